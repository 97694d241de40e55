/*
 * Extends ExoMediaPlayer so that starting playback also starts an MP3 recording through Mp3Tools,
 * which reports back through the OnRecordListener callbacks. setDataSource must run before start,
 * because start records to recordFileName inside Constant.APP_DIR_RECORD; release stops any
 * recording and detaches the listener.
 */
package com.ixnenex.vod.video;

import android.content.Context;

import androidx.media3.exoplayer.Outlined;

import com.zallevia.audiorecorder.OnRecordListener;
import com.ixlatro.player.exo.ExoMediaPlayer;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.utils.Mp3Tools;
import com.ixnenex.vod.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class ExoRecordPlayer extends ExoMediaPlayer implements OnRecordListener {
    public Mp3Tools mp3Recorder;
    public String recordFileName;

    /**
     * Registers this player as the recorder's listener so error and stop callbacks reach the
     * methods below.
     */
    public ExoRecordPlayer(Context context) {
        super(context);
        mp3Recorder = new Mp3Tools();
        mp3Recorder.setListener(this);
    }

    /**
     * Builds the media source from path through the inherited helper and keeps recordFileName for
     * the next start; playback does not begin here.
     */
    @Override
    public final void setDataSource(String path, String recordFileName) {
        this.mMediaSource = mMediaSourceHelper.getMediaSource(path);
        this.recordFileName = recordFileName;
    }

    @Override
    public final void onRecordStart() {

    }

    @Override
    public final void onRecording(int mctype, double db) {

    }

    /**
     * On a recording failure, shows a toast, stops the recorder if it is still running and reports
     * completion, so listeners treat playback as finished.
     */
    @Override
    public final void onRecordError() {
        Tools.showToast(R.string.play_record_fail);
        if (mp3Recorder.isRecord()) mp3Recorder.stopRecord();
        notifyOnCompletion();
    }

    /**
     * Announces the end of recording on the default EventBus.
     */
    @Override
    public final void onRecordStop() {
        Outlined.postEvent(106, EventBus.getDefault());
    }

    @Override
    public final void release() {
        super.release();
        // The null check lets release run twice; afterwards mp3Recorder is null, so start must not
        // be called again on this instance.
        if (mp3Recorder != null) {
            if (mp3Recorder.isRecord()) mp3Recorder.stopRecord();
            mp3Recorder.setListener(null);
            mp3Recorder = null;
        }
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void start() {
        super.start();
        // A recording still running is stopped first, so each start begins one fresh recording
        // file.
        if (mp3Recorder.isRecord()) mp3Recorder.stopRecord();
        mp3Recorder.startRecord(Constant.APP_DIR_RECORD, recordFileName);
    }
}
