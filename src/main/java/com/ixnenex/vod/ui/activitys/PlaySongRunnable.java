/*
 * Starts playback of one song on a HomeActivity. It first sets record or record-playback mode from
 * the song's play type, then keeps the click-count cache up to date, then calls the video view's
 * play with the song's track and channel settings. Finally it refreshes the song text and the
 * title and singer shown in the player.
 */
package com.ixnenex.vod.ui.activitys;

import com.ixlatro.player.PlayType;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.utils.SystemInfoUtils;
import com.ixnenex.vod.video.VideoPresentationBase;

public final class PlaySongRunnable implements Runnable {
    public final boolean isReplay;
    public final HomeActivity activity;
    public final String filePath;
    public final SongInfo song;

    public PlaySongRunnable(HomeActivity activity, SongInfo song, boolean isReplay, String path) {
        this.activity = activity;
        this.song = song;
        this.isReplay = isReplay;
        this.filePath = path;
    }

    @Override
    public void run() {
        switch (song.filePlayType) {
            // The recording flag goes to the presentation when one exists, otherwise to the global
            // Constant flag; the recording file name joins current millis, song key and device
            // uid, e.g. 123_42_uid.mp3.
            case ISRECORD_PLAY:
                if (activity.presentation != null) {
                    ((VideoPresentationBase) activity.presentation).setRecord(true);
                } else {
                    Constant.isRecording = true;
                }
                song.recordSongName = System.currentTimeMillis() + "_" + song.musicdbpk + "_" + SystemInfoUtils.getAndroidUid() + ".mp3";
                break;
            case RECORD_PLAY:
                // 播放回放
                if (activity.presentation != null) {
                    ((VideoPresentationBase) activity.presentation).setRecordPlay(song.songName, true);
                }
                activity.videoPlayView.setRecordPlayView(true);
                break;
            default:
                break;
        }
        // Only a first-time normal play counts a click; the cache is written to file once
        // pendingEvent passes 5, so on the sixth counted play, and then the counter resets.
        if (!isReplay && song.filePlayType == PlayType.NORMAL_PLAY) {
            TxtDbTools.getInstance().updateClickCountCache(song.musicdbpk, true);
            activity.pendingEvent++;
            if (activity.pendingEvent > 5) {
                TxtDbTools.getInstance().saveClickCountCacheToFile(Constant.APP_CLICKCOUNT);
                activity.pendingEvent = 0;
            }
        } else if (activity.pendingEvent > 0) {
            TxtDbTools.getInstance().saveClickCountCacheToFile(Constant.APP_CLICKCOUNT);
            activity.pendingEvent = 0;
        }
        // recordSongName is set here only by the record branch; for other play types it is
        // whatever the song already held.
        activity.videoPlayView.play(filePath, isReplay, song.trackId, song.dspId,
                song.yc, song.bc, activity.isYouTube, song.filePlayType, song.recordSongName);
        activity.updateSongText();
        activity.videoPlayView.setSongInfo(song.songName, song.singer);
    }

}
