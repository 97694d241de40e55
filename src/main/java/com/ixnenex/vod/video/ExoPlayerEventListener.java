/*
 * Callback interface for player events: preparation, buffering percent, completion, info and error
 * codes, video size changes and finished seeks.
 */
package com.ixnenex.vod.video;

public interface ExoPlayerEventListener {
    void onPrepared();

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onInfo(int what, int extra);

    void onError(int framework_err, int impl_err, Throwable e);

    void onVideoSizeChanged(int width, int height);

    void onSeekEnd();
}
