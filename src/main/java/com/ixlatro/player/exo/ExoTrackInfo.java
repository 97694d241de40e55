/*
 * A mutable holder that is filled through the setters and handed out as an ITrackInfo; the getters
 * return the stored ints as set, and any value never set reads as 0.
 */
package com.ixlatro.player.exo;

import com.ixlatro.player.misc.ITrackInfo;

/**
 * A track found by ExoMediaPlayer: its renderer, its group in that renderer and its index there.
 */
public class ExoTrackInfo implements ITrackInfo {
    private int trackType;
    private int renderId;
    /**
     * The index of the group within the renderer; trackId then indexes one track inside that
     * group.
     */
    private int trackGroupId;
    private int trackId;

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public void setRenderId(int renderId) {
        this.renderId = renderId;
    }

    public void setTrackGroupId(int trackGroupId) {
        this.trackGroupId = trackGroupId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public int renderId() {
        return renderId;
    }

    @Override
    public int trackGroupId() {
        return trackGroupId;
    }

    @Override
    public int trackId() {
        return trackId;
    }
}
