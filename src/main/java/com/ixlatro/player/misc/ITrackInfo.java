package com.ixlatro.player.misc;

/**
 * One track of the source: its type (1 video, 2 audio, 4 text) and where the player keeps it.
 */
public interface ITrackInfo {
    int getTrackType();

    int renderId();

    int trackGroupId();

    int trackId();
}
