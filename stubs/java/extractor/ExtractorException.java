/*
 * Stand-in for the media extractor's error (renamed, not on Maven Central).
 */
package extractor;

public class ExtractorException extends Exception {
    public ExtractorException(String message) {
        super(message);
    }
}
