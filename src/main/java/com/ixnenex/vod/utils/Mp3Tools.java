/*
 * Exposes one MP3 recorder through the AudioRecordTools interface, forwarding each call to the
 * recorder when it exists. getInstance lazily creates one shared instance, while the public
 * constructor still allows separate recorders.
 */
package com.ixnenex.vod.utils;

import com.zallevia.audiorecorder.Mp3Recorder;
import com.zallevia.audiorecorder.OnRecordListener;
import com.zallevia.audiorecorder.PCMFormat;

import java.io.IOException;

public class Mp3Tools implements AudioRecordTools {
    private Mp3Recorder mp3Recorder;

    private OnRecordListener mListener;

    private static Mp3Tools sInstance;

    /**
     * Lazily creates the instance on first call with no locking, and later calls return the same
     * object.
     */
    public static Mp3Tools getInstance(){
        if(sInstance == null){
            sInstance = new Mp3Tools();
        }
        return sInstance;
    }

    public Mp3Tools() {
        // The recorder is created once per instance with fixed settings, and every later call
        // reuses it.
        mp3Recorder = new Mp3Recorder(44100, 16, PCMFormat.PCM_16BIT, 32, 44100);
    }

    @Override
    public boolean isRecord() {
        // Reports false when no recorder exists.
        if (mp3Recorder != null) {
            return mp3Recorder.isRecording();
        }
        return false;
    }

    @Override
    public void setListener(OnRecordListener listener) {
        if (mp3Recorder != null) {
            mp3Recorder.setOnRecordListener(listener);
        }
    }

    @Override
    public void startRecord(String url, String fileName) {
        if (mp3Recorder != null) {
            try {
                mp3Recorder.startRecording(url, fileName);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void stopRecord() {
        if (mp3Recorder != null) {
            mp3Recorder.stopRecording();
        }
    }

}
