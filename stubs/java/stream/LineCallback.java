/*
 * Stand-in for the async server library's line callback (renamed, not on Maven Central).
 */
package stream;

public interface LineCallback {
    void onLine(String line);
}
