/*
 * Callback SongDatabase can hold to report a long cursor and an int progress value.
 */
package com.ixlatro.utilcode2;

public interface ProgressCallback {

    void onProgress(long currentCursor, int progress);
}
