/*
 * Stand-in for the JSON builder's writer error (renamed, not on Maven Central).
 */
package json;

public class LocalPlugin extends RuntimeException {
    public LocalPlugin(String message) {
        super(message);
    }
}
