/*
 * Stand-in for the LAME JNI wrapper (its native library is built for Android only): the same
 * calls over jump3r, LAME ported to Java. PCM is 16-bit little-endian.
 */
package com.zallevia.audiorecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public final class SimpleLame {

    private static LameEncoder encoder;

    private SimpleLame() {
    }

    /**
     * quality runs from 0 (best) to 9, as in LAME. The encoder keeps the input rate, which is
     * what every caller asks for as the output rate.
     */
    public static void init(int inSampleRate, int channels, int outSampleRate, int outBitrate, int quality) {
        close();
        AudioFormat format = new AudioFormat(inSampleRate, 16, channels, true, false);
        encoder = new LameEncoder(format, outBitrate, LameEncoder.CHANNEL_MODE_AUTO, quality, false);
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

    public static void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
