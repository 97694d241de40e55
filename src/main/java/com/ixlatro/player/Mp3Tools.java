/*
 * Records audio to MP3 through one Mp3Recorder that the constructor creates with fixed settings. A
 * shared instance is created lazily by getInstance. Each operation checks that the recorder exists
 * and then delegates to it.
 */
package com.ixlatro.player;

import com.zallevia.audiorecorder.Mp3Recorder;
import com.zallevia.audiorecorder.OnRecordListener;
import com.zallevia.audiorecorder.PCMFormat;

import java.io.IOException;

public class Mp3Tools implements AudioRecordTools {

    /**
     * Created on the first getInstance call. Because the constructor is public, separate instances
     * with their own recorders can also exist.
     */
    private static Mp3Tools sInstance;
    private Mp3Recorder mp3Recorder;
    private OnRecordListener mListener;


    public Mp3Tools() {
        mp3Recorder = new Mp3Recorder(44100, 16, PCMFormat.PCM_16BIT, 32, 44100);
    }

    public static Mp3Tools getInstance() {
        if (sInstance == null) {
            sInstance = new Mp3Tools();
        }

        return sInstance;
    }

    @Override
    public boolean isRecord() {
        if (mp3Recorder != null) {
            return mp3Recorder.isRecording();
        }

        return false;
    }

    @Override
    public void setListener(OnRecordListener onRecordListener) {
        if (mp3Recorder != null) {
            // The listener goes straight to the recorder, which reports recording events to it.
            mp3Recorder.setOnRecordListener(onRecordListener);
        }
    }

    @Override
    public void startRecord(String dir, String name) {
        if (mp3Recorder != null) {
            try {
                // An IOException from startRecording is caught and not rethrown, so this method
                // never passes that failure to callers.
                mp3Recorder.startRecording(dir, name);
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
