/*
 * Lists the playback and lyrics modes for normal, picture or video.
 */
package com.ixlatro.player;

public enum LyricsPlayType {
    /**
     * 正常播放
     */
    NORMAL_PLAY,
    PLAYBACK_PICTURE_PLAY,
    PLAYBACK_VIDEO_PLAY,
    LYRICS_PICTURE_PLAY,
    LYRICS_VIDEO_PLAY
}
