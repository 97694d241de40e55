/*
 * Builds a small library for tests: song and singer records as ||-separated lines, plus WAV and
 * Matroska audio whose channels and tracks each hold one constant sample value, so any decoded
 * sample shows its source. write() puts them where Constant and Device.disk point, so
 * Device.prepare must run first.
 */
package com.ixnenex.vod;

import com.ixnenex.vod.common.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** A small song and singer database, written where the app reads it. */
public final class Songs {
    /**
     * Fields are joined by || with a trailing ||, and empty fields show as ||||. Only 10000001 and
     * 10000002 get files on the disk.
     */
    public static final String[] SONGS = {
            "10000001||月亮代表我的心||YLDBWDX||邓丽君||1||1||10000001.wav||3524||60||2||0||yue liang dai biao wo de xin||",
            "10000002||甜蜜蜜||TMM||邓丽君||1||1||10000002.mkv||311||60||2||0||tian mi mi||",
            "10000003||小城故事||XCGS||邓丽君||2||1||10000003.mp4||234||60||1||0||xiao cheng gu shi||",
            "10000004||吻别||WB||张学友||1||2||10000004.mp4||252||60||2||0||wen bie||",
            "10000005||一路上有你||YLSYN||张学友||2||2||10000005.mp4||125||60||2||0||yi lu shang you ni||",
            "10000006||Yesterday||Y||The Beatles||1||4||10000006.wav||||60||1||0||Yesterday||",
            "10000007||Let It Be||LIB||The Beatles||201||4||10000007.mp4||||60||1||0||Let It Be||",
            "10000008||Hey Jude||HJ||The Beatles||201||4||10000008.mp4||||60||1||0||Hey Jude||",
            "10000009||我只在乎你||WZZHN||邓丽君||1||1||10000009.mp4||3524||60||1||0||wo zhi zai hu ni||",
            "10000010||Michelle||M||The Beatles||1||4||10000010.mp4||||60||1||0||Michelle||",
    };
    public static final String[] SINGERS = {
            "1||邓丽君||DLJ||541||1||dlj.jpg||deng li jun||",
            "2||张学友||ZXY||731||2||zxy.jpg||zhang xue you||",
            "3||The Beatles||TB||||4||tb.jpg||The Beatles||",
            "4||蔡依林||CYL||||3||cyl.jpg||cai yi lin||",
    };

    /** How long each song on the disk plays. */
    public static final int SECONDS = 3;
    /** The songs' sample rate; a frame's left sample is its original (vocal) part, the right its backing. */
    static final int RATE = 8000;
    /**
     * The WAV holds ORIGINAL on the left and BACKING on the right. The Matroska file holds
     * ORIGINAL in both channels of track 1 and SECOND_TRACK in both channels of track 2.
     */
    public static final short ORIGINAL = 1000, BACKING = -1000, SECOND_TRACK = 2000;

    private Songs() {
    }

    /** A song of one stereo track: left channel original, right channel backing (16-bit PCM in WAV). */
    public static byte[] wav(int seconds) {
        byte[] pcm = pcm(seconds, ORIGINAL, BACKING);
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its first 8 bytes, hence 36 + data. The format
        // chunk gives PCM, 2 channels, RATE Hz, RATE * 4 bytes a second and 4-byte frames of 16
        // bits. For 3 seconds the data is 96000 bytes and the file 96044.
        b.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(RATE).putInt(RATE * 4).putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(pcm.length).put(pcm);
        return b.array();
    }

    /** A song of two stereo tracks, original then backing (16-bit PCM in Matroska). */
    public static byte[] mkv(int seconds) throws IOException {
        ByteArrayOutputStream tracks = new ByteArrayOutputStream(), cluster = new ByteArrayOutputStream();
        // Tracks are numbered t = 1 and 2, the same t that each block below carries in its first
        // byte with the top bit set.
        for (int t = 1; t <= 2; t++) {
            tracks.write(el(0xAE, cat(el(0xD7, t), el(0x73C5, t), el(0x83, 2), el(0x86, "A_PCM/INT/LIT".getBytes()),
                    el(0xE1, cat(el(0xB5, ByteBuffer.allocate(8).putDouble(RATE).array()), el(0x9F, 2), el(0x6264, 16))))));
        }
        cluster.write(el(0xE7, 0));
        // One block per track every 100 ms, its time written as the two bytes ms >> 8 and ms: 3
        // seconds gives 30 steps and 60 blocks timed 0 to 2900.
        for (int ms = 0; ms < seconds * 1000; ms += 100) {
            for (int t = 1; t <= 2; t++) {
                byte[] pcm = pcm(1, t == 1 ? ORIGINAL : SECOND_TRACK, t == 1 ? ORIGINAL : SECOND_TRACK);
                // Only the first RATE / 10 * 4 = 3200 bytes of the second made by pcm are kept:
                // 800 stereo frames, exactly 100 ms.
                cluster.write(el(0xA3, cat(new byte[]{(byte) (0x80 | t), (byte) (ms >> 8), (byte) ms, (byte) 0x80}, Arrays.copyOf(pcm, RATE / 10 * 4))));
            }
        }
        // The length is the double seconds * 1000.0, which is 3000.0 for 3 seconds and matches the
        // blocks above.
        byte[] info = el(0x1549A966, cat(el(0x2AD7B1, 1000000), el(0x4489, ByteBuffer.allocate(8).putDouble(seconds * 1000.0).array())));
        return cat(el(0x1A45DFA3, cat(el(0x4282, "matroska".getBytes()), el(0x4287, 4), el(0x4285, 2))),
                el(0x18538067, cat(info, el(0x1654AE6B, tracks.toByteArray()), el(0x1F43B675, cluster.toByteArray()))));
    }

    private static byte[] pcm(int seconds, short left, short right) {
        // 4 bytes per frame, two 16-bit little-endian samples, so one second is 32000 bytes.
        ByteBuffer b = ByteBuffer.allocate(seconds * RATE * 4).order(ByteOrder.LITTLE_ENDIAN);
        while (b.hasRemaining()) b.putShort(left).putShort(right);
        return b.array();
    }

    /** An EBML element: its id, its size in eight bytes, its data. */
    private static byte[] el(int id, byte[] data) {
        // toByteArray gives the shortest two's-complement form, which puts a zero byte before ids
        // whose top bit is set (0xAE becomes 00 AE); the next line drops it.
        byte[] idBytes = BigInteger.valueOf(id).toByteArray();
        if (idBytes[0] == 0) idBytes = Arrays.copyOfRange(idBytes, 1, idBytes.length);
        ByteBuffer b = ByteBuffer.allocate(idBytes.length + 8 + data.length);
        // The size always takes eight bytes: the 01 first byte marks EBML's eight-byte length form
        // and data.length fills the rest, so 5 data bytes give 01 00 00 00 00 00 00 05.
        return b.put(idBytes).putLong(0x0100000000000000L | data.length).put(data).array();
    }

    private static byte[] el(int id, long value) {
        // Numbers are stored as full 8-byte big-endian values, so el(0x83, 2) carries seven zero
        // bytes then 2.
        return el(id, ByteBuffer.allocate(8).putLong(value).array());
    }

    private static byte[] cat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p);
        return out.toByteArray();
    }

    /** Songs.txt and Singers.txt (the first two songs' files are on the song disk), a new-song list and a banner list. */
    public static void write() throws IOException {
        new File(Constant.APP_DIR_DB).mkdirs();
        Files.write(new File(Constant.TXTDB_SONGS).toPath(), String.join("\n", SONGS).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(Constant.TXTDB_SINGER).toPath(), String.join("\n", SINGERS).getBytes(StandardCharsets.UTF_8));
        // Names the two files written under songs/1000 on Device.disk just below.
        Files.write(new File(Constant.TXTDB_DISK).toPath(), "10000001.wav\n10000002.mkv\n".getBytes(StandardCharsets.UTF_8));
        new File(Device.disk, "songs/1000").mkdirs();
        Files.write(new File(Device.disk, "songs/1000/10000001.wav").toPath(), wav(SECONDS));
        Files.write(new File(Device.disk, "songs/1000/10000002.mkv").toPath(), mkv(SECONDS));
        new File(Constant.APP_CLICKCOUNT).delete();
        write(Constant.APP_DIR_DBNEW, "config.txt", "新歌|New songs|new1.txt|new1.jpg");
        write(Constant.APP_DIR_DBNEW, "new1.txt", "10000010\n10000004");
        write(Constant.APP_DIR_DBBAN, "config.txt", "1|Beatles|The best of|ban1.jpg|en|ban1.txt");
        write(Constant.APP_DIR_DBBAN, "ban1.txt", "10000006\n10000007\n10000008");
    }

    /**
     * Makes dir if missing, then writes text as UTF-8, replacing any file already there.
     */
    private static void write(String dir, String name, String text) throws IOException {
        new File(dir).mkdirs();
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
