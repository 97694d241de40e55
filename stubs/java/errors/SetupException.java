/*
 * Stand-in for the media extractor's error while a service sets up its lists (renamed, not on Maven Central).
 */
package errors;

public class SetupException extends Exception {
    public SetupException(Throwable cause) {
        super(cause);
    }
}
