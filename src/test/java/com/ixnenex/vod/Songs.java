package com.ixnenex.vod;

import com.ixnenex.vod.common.Constant;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A small song and singer database, written where the app reads it. */
public final class Songs {
    public static final String[] SONGS = {
            "10000001||月亮代表我的心||YLDBWDX||邓丽君||1||1||10000001.mp4||3524||60||1||0||yue liang dai biao wo de xin||",
            "10000002||甜蜜蜜||TMM||邓丽君||1||1||10000002.mp4||311||60||1||0||tian mi mi||",
            "10000003||小城故事||XCGS||邓丽君||2||1||10000003.mp4||234||60||1||0||xiao cheng gu shi||",
            "10000004||吻别||WB||张学友||1||2||10000004.mp4||252||60||2||0||wen bie||",
            "10000005||一路上有你||YLSYN||张学友||2||2||10000005.mp4||125||60||2||0||yi lu shang you ni||",
            "10000006||Yesterday||Y||The Beatles||1||4||10000006.mp4||||60||1||0||Yesterday||",
            "10000007||Let It Be||LIB||The Beatles||201||4||10000007.mp4||||60||1||0||Let It Be||",
            "10000008||Hey Jude||HJ||The Beatles||201||4||10000008.mp4||||60||1||0||Hey Jude||",
            "10000009||我只在乎你||WZZHN||邓丽君||1||1||10000009.mp4||3524||60||1||0||wo zhi zai hu ni||",
            "10000010||Michelle||M||The Beatles||1||4||10000010.mp4||||60||1||0||Michelle||",
    };
    public static final String[] SINGERS = {
            "1||邓丽君||DLJ||541||1||dlj.jpg||deng li jun||",
            "2||张学友||ZXY||731||2||zxy.jpg||zhang xue you||",
            "3||The Beatles||TB||||4||tb.jpg||The Beatles||",
    };

    private Songs() {
    }

    /** Songs.txt and Singers.txt (the first two songs' files are on the song disk), a new-song list and a banner list. */
    public static void write() throws IOException {
        new File(Constant.APP_DIR_DB).mkdirs();
        Files.write(new File(Constant.TXTDB_SONGS).toPath(), String.join("\n", SONGS).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(Constant.TXTDB_SINGER).toPath(), String.join("\n", SINGERS).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(Constant.TXTDB_DISK).toPath(), "10000001.mp4\n10000002.mp4\n".getBytes(StandardCharsets.UTF_8));
        write(Device.disk + "/songs/1000", "10000001.mp4", "");
        write(Device.disk + "/songs/1000", "10000002.mp4", "");
        new File(Constant.APP_CLICKCOUNT).delete();
        write(Constant.APP_DIR_DBNEW, "config.txt", "新歌|New songs|new1.txt|new1.jpg");
        write(Constant.APP_DIR_DBNEW, "new1.txt", "10000010\n10000004");
        write(Constant.APP_DIR_DBBAN, "config.txt", "1|Beatles|The best of|ban1.jpg|en|ban1.txt");
        write(Constant.APP_DIR_DBBAN, "ban1.txt", "10000006\n10000007\n10000008");
    }

    private static void write(String dir, String name, String text) throws IOException {
        new File(dir).mkdirs();
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
