package com.ixlatro.utilcode;

import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.SongInfo;

/**
 * Song bookkeeping outside playback.
 */
public final class SongUtils {

    private SongUtils() {
    }

    /** Counts one more request of the song, for the most-sung lists. */
    public static void recordClick(SongInfo song) {
        TxtDbTools.getInstance().updateClickCountCache(song.musicdbpk, true);
    }
}
