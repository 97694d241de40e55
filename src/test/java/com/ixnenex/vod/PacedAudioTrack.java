package com.ixnenex.vod;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;

/**
 * The box's audio output. Robolectric's AudioTrack takes every sample at once and reports it
 * played; a device's plays them at their rate and takes no more than its buffer holds. This one
 * does as a device does, in real time, so that a song lasts as long as it is.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long writtenFrames;
    private long playedFrames;
    private long playingSince = -1;

    private synchronized long played() {
        long frames = playedFrames;
        if (playingSince >= 0) frames += (System.nanoTime() - playingSince) * track.getSampleRate() / 1_000_000_000L;
        return Math.min(frames, writtenFrames);
    }

    /** How many of size bytes fit in the buffer now. */
    private synchronized int fits(int size) {
        int frameSize = track.getFormat().getFrameSizeInBytes();
        long free = track.getBufferSizeInFrames() - (writtenFrames - played());
        return (int) Math.max(0, Math.min(size / frameSize, free)) * frameSize;
    }

    private synchronized int wrote(int bytes) {
        if (bytes > 0) writtenFrames += bytes / track.getFormat().getFrameSizeInBytes();
        return bytes;
    }

    @Override
    @Implementation
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        return wrote(super.native_write_byte(data, offset, fits(size), format, blocking));
    }

    @Override
    @Implementation
    protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
        return wrote(super.native_write_native_bytes(data, position, fits(size), format, blocking));
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        return (int) played();
    }

    @Override
    @Implementation
    protected void play() {
        super.play();
        synchronized (this) {
            if (playingSince < 0) playingSince = System.nanoTime();
        }
    }

    @Implementation
    protected synchronized void native_pause() {
        playedFrames = played();
        playingSince = -1;
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        synchronized (this) {
            writtenFrames = playedFrames = 0;
            if (playingSince >= 0) playingSince = System.nanoTime();
        }
    }
}
