/*
 * Stand-in for the LAME JNI wrapper (its native library is built for Android only): the same
 * calls over jump3r, LAME ported to Java. PCM is 16-bit little-endian.
 */
package com.zallevia.audiorecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

import java.util.HashMap;
import java.util.Map;

public final class SimpleLame {

    private static LameEncoder encoder;

    private SimpleLame() {
    }

    /**
     * quality runs from 0 (best) to 9, as in LAME; outBitrate is in kbit/s.
     */
    public static void init(int inSampleRate, int channels, int outSampleRate, int outBitrate, int quality) {
        close();
        Map<String, Object> mp3 = new HashMap<>();
        mp3.put(LameEncoder.P_BITRATE, outBitrate);
        mp3.put(LameEncoder.P_QUALITY, quality);
        encoder = new LameEncoder(new AudioFormat(inSampleRate, 16, channels, true, false),
                new AudioFormat(LameEncoder.MPEG1L3, outSampleRate, -1, channels, -1, -1, false, mp3));
    }

    /**
     * Encodes pcmBytes bytes of pcm into mp3; returns the number of mp3 bytes written.
     */
    public static int encode2(byte[] pcm, int pcmBytes, byte[] mp3, int mp3Size) {
        if (encoder == null || pcmBytes <= 0) {
            return 0;
        }
        return encoder.encodeBuffer(pcm, 0, pcmBytes, mp3);
    }

    /**
     * Writes the frames the encoder still holds into mp3; returns the number of mp3 bytes written.
     */
    public static int flush(byte[] mp3) {
        return encoder == null ? 0 : encoder.encodeFinish(mp3);
    }

    public static void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
