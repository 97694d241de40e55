/*
 * Stand-in for the async server library's data callback (renamed, not on Maven Central).
 */
package callbacks;

import stream.ContentSource;
import stream.Emitter;

public interface DataCallback {
    void onData(Emitter emitter, ContentSource data);
}
