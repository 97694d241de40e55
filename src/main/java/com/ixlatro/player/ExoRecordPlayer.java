/*
 * Plays a song through ExoMediaPlayer while an Mp3Tools recorder records; recording starts
 * whenever playback starts and stops on release or on a recorder error. setDataSource keeps the
 * first path as the media source and the second as the recording file, and setRecordDir stores the
 * directory; startRecordSong passes both to the recorder. Pause is ignored.
 */
package com.ixlatro.player;

import android.content.Context;

import com.zallevia.audiorecorder.OnRecordListener;
import com.ixlatro.player.exo.ExoMediaPlayer;

public class ExoRecordPlayer extends ExoMediaPlayer {
    private OnRecordListener mOnRecordListener = new OnRecordListener() {
        @Override
        public void onRecordStart() {
        }

        @Override
        public void onRecording(int decibel, double db) {

        }

        // A recorder failure ends the session as a normal completion.
        @Override
        public void onRecordError() {
            stopRecordSong();
            notifyOnCompletion();
        }

        @Override
        public void onRecordStop() {

        }
    };

    private AudioRecordTools audioRecordTools;
    private String mRecordDir;
    private String mRecordFile;

    public ExoRecordPlayer(Context context) {
        super(context);
        audioRecordTools = new Mp3Tools();
        audioRecordTools.setListener(mOnRecordListener);
    }

    /**
     * Empty, so pause calls leave both playback and recording running.
     */
    @Override
    public void pause() throws IllegalStateException {
        // 录制模式下忽略暂停
    }

    @Override
    public void release() {
        // Stops any recording and detaches the listener after the player is released; setting the
        // tools to null makes later calls skip this block.
        super.release();
        if (audioRecordTools != null) {
            stopRecordSong();
            audioRecordTools.setListener(null);
            audioRecordTools = null;
        }
    }


    @Override
    public void setDataSource(String sourcePath, String songFilePath) throws IllegalArgumentException, SecurityException, IllegalStateException {
        // songFilePath is not played here; it serves only as the recording target.
        mMediaSource = mMediaSourceHelper.getMediaSource(sourcePath);
        mRecordFile = songFilePath;
    }

    @Override
    public void setRecordDir(String recordDir) throws IllegalArgumentException, SecurityException, IllegalStateException {
        super.setRecordDir(recordDir);
        mRecordDir = recordDir;
    }

    @Override
    public void start() throws IllegalStateException {
        // startRecordSong returns early if already recording, so repeated start calls keep a
        // single recording.
        super.start();
        startRecordSong();
    }

    private void startRecordSong() {
        if(audioRecordTools.isRecord())
        {
            return;
        }

        audioRecordTools.startRecord(mRecordDir, mRecordFile);
    }

    private void stopRecordSong() {
        if(audioRecordTools.isRecord()) {
            audioRecordTools.stopRecord();
        }
    }
}
