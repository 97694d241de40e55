/*
 * Stand-in for the async server library's completion callback (renamed, not on Maven Central).
 */
package callbacks;

public interface CompletedCallback {
    void onCompleted(Exception ex);
}
