/*
 * Records the microphone with AudioRecord on a background thread and passes each buffer through
 * SimpleLame into a file. startRecording does the setup on the caller's thread: it makes the
 * folder, sizes the buffer, creates the recorder and opens the output. The volatile recording flag
 * is the only signal between the two threads; stopRecording clears it and the capture loop clears
 * it when it ends. Every listener callback runs on the capture thread. onRecordStart comes once
 * encoding is set up and onRecording once per non-empty read. After the resources are released,
 * either onRecordStop or onRecordError follows.
 */
package com.zallevia.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone into an mp3 file on its own thread, reporting start, level, stop and
 * errors to its listener.
 */
public class Mp3Recorder {

    private final int sampleRate;
    private final int channelConfig;
    private final PCMFormat format;
    private final int bitrate;
    private final int outSampleRate;
    private OnRecordListener listener;
    /**
     * Volatile so the capture loop sees stopRecording's write from another thread.
     */
    private volatile boolean recording;
    private Thread thread;

    public Mp3Recorder(int sampleRate, int channelConfig, PCMFormat format, int bitrate, int outSampleRate) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.format = format;
        this.bitrate = bitrate;
        this.outSampleRate = outSampleRate;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts recording into dir/name; a recording already running goes on.
     */
    public void startRecording(String dir, String name) throws IOException {
        // A second start while recording returns quietly and ignores the new dir and name.
        if (recording) {
            return;
        }
        File folder = new File(dir);
        // Passes for an existing directory; if the path is a file, mkdirs fails and an IOException
        // is thrown before any recorder is made.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        File file = new File(folder, name);
        // Only CHANNEL_IN_STEREO counts as two channels; every other config is encoded as one.
        int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        // At least a tenth of a second: 44100 Hz mono 16-bit gives 4410 × 1 × 2 = 8820 bytes, used
        // unless the platform minimum is larger.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelConfig, format.getAudioFormat()),
                sampleRate / 10 * channels * format.getBytesPerFrame());
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                format.getAudioFormat(), bufferSize);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // Releases the recorder that could not be used; recording stays false, so a later
            // start can try again.
            record.release();
            throw e;
        }
        // Set before the thread starts, so isRecording is already true on return and the loop does
        // not exit on its first check.
        recording = true;
        thread = new Thread(() -> capture(record, out, channels, bufferSize), "Mp3Recorder");
        thread.start();
    }

    public void stopRecording() {
        recording = false;
        Thread t = thread;
        thread = null;
        // No join when called on the capture thread, for instance from a listener callback,
        // because a thread cannot wait for itself; otherwise it waits at most 2 s.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                // Keeps the caller's interrupt status after giving up the wait.
                Thread.currentThread().interrupt();
            }
        }
    }

    private void capture(AudioRecord record, FileOutputStream out, int channels, int bufferSize) {
        byte[] pcm = new byte[bufferSize];
        // Sized from the PCM buffer: 8820 bytes gives 7200 + 11025 = 18225.
        byte[] mp3 = new byte[(int) (7200 + bufferSize * 1.25)];
        boolean failed = false;
        try {
            // A recorder that failed to initialise throws here; the catch turns that into
            // onRecordError, and the finally still releases everything.
            record.startRecording();
            SimpleLame.init(sampleRate, channels, outSampleRate, bitrate, 5);
            if (listener != null) {
                listener.onRecordStart();
            }
            while (recording) {
                int read = record.read(pcm, 0, pcm.length);
                // A negative read is an AudioRecord error code; the loop stops and the flush is
                // skipped.
                if (read < 0) {
                    failed = true;
                    break;
                }
                // An empty read goes back to the flag check without reporting a level or encoding.
                if (read == 0) {
                    continue;
                }
                if (listener != null) {
                    // The level is passed twice, truncated to an int and as the exact value.
                    double db = decibels(pcm, read);
                    listener.onRecording((int) db, db);
                }
                int encoded = SimpleLame.encode2(pcm, read, mp3, mp3.length);
                out.write(mp3, 0, encoded);
            }
            // The remaining frames are flushed only after a clean stop, so a failed file is not
            // finished off.
            if (!failed) {
                out.write(mp3, 0, SimpleLame.flush(mp3));
            }
        } catch (Exception e) {
            failed = true;
        } finally {
            // Cleared on every exit, errors included, so isRecording turns false and
            // startRecording works again.
            recording = false;
            SimpleLame.close();
            record.release();
            try {
                out.close();
            } catch (IOException e) {
                failed = true;
            }
        }
        // Comes after the file is closed, so the listener can read the finished file on stop.
        if (listener != null) {
            if (failed) {
                listener.onRecordError();
            } else {
                listener.onRecordStop();
            }
        }
    }

    /** The loudness of 16-bit samples, 10·log10 of their mean square. */
    private static double decibels(byte[] pcm, int length) {
        double sum = 0;
        int samples = length / 2;
        // Reads the bytes as little-endian 16-bit samples, and an odd trailing byte is ignored. If
        // every sample is 1000, the mean square is 1e6 and the result is 60 dB; silence gives 0
        // instead of negative infinity.
        for (int i = 0; i + 1 < length; i += 2) {
            int v = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) v * v;
        }
        return samples == 0 || sum == 0 ? 0 : 10 * Math.log10(sum / samples);
    }
}
