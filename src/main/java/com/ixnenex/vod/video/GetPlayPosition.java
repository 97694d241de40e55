/*
 * Single-method interface that supplies the current playback position as an int.
 */
package com.ixnenex.vod.video;

public interface GetPlayPosition {
    int getCurrentPosition();
}
