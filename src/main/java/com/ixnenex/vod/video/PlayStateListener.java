/*
 * Receives play-state events from VideoPlayView with an integer value and a short label string.
 */
package com.ixnenex.vod.video;

public interface PlayStateListener {
    void playState(VideoEventType eventType, int stateVal, String strValue);
}
