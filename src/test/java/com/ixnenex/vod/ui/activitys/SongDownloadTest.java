package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.Songs;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpclient.OkHttpTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A cloud song downloaded to the song disk. Alone in its class: the downloader keeps its service
 * in statics, which a second test in the same process would find bound to the first one's box.
 */
@RunWith(RobolectricTestRunner.class)
public class SongDownloadTest {

    /** What a licence with days left leaves: set by the test alone. */
    private static void daysLeft(int days) {
        OkHttpTools.InitToken.remainDay = days;
        OkHttpTools.RemainDay = days;
    }

    /** The download row's progress (%) and speed (bytes a second) as the list shows them, or null. */
    private static double[] shown(HomeActivity home) {
        Matcher m = Pattern.compile("  ([\\d.]+)%\\n([\\d.]+)(K|M)?B/S").matcher(String.join("\n", Device.screen(home)));
        if (!m.find()) return null;
        return new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)) * (m.group(3) == null ? 1 : m.group(3).equals("K") ? 1024 : 1 << 20)};
    }

    private static List<String> queue() {
        List<String> names = new ArrayList<>();
        for (SongInfo s : SongControl.alreadySongList) names.add(s.songName);
        return names;
    }

    @Test
    public void aCloudSongIsDownloadedWithItsProgressThenPlaysAsLocal() throws Exception {
        HomeActivity home = Behind.home(true, false, "\"isOnline\":1");
        Files.createDirectories(new File(Device.cloudData, "down/song").toPath());
        Files.write(new File(Device.cloudData, "down/song/10000006.wav").toPath(), Songs.wav(120));
        daysLeft(30);
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        Device.click(home, "Yesterday");
        Device.click(home, "Add");
        Device.click(home, "Let It Be");
        Device.click(home, "Add");
        home.findViewById(R.id.cl_local_song).performClick();
        Device.runUntil(() -> Device.screen(home).stream().anyMatch(t -> t.matches("  [1-9]\\d?\\.\\d\\d%\\n.*/S")), 20000);
        long since = System.nanoTime();
        double from = shown(home)[0];
        assertTrue(Device.screen(home).toString(), Device.screen(home).contains("  Yesterday"));
        // the song coming in is 1., the queue after it starts at 2.
        assertTrue(Device.screen(home).toString(), Device.screen(home).containsAll(List.of("  1.", "  2.")));
        View row = Device.find(Device.dialog().getWindow().getDecorView(), "Let It Be");
        while (row.findViewById(R.id.album_image) == null) row = (View) row.getParent();
        row.findViewById(R.id.album_image).performClick();
        assertFalse(queue().contains("Let It Be"));
        File song = new File(Device.disk, "songs/1000/10000006.wav");
        double[] fastest = {0};
        Device.runUntil(() -> {
            double[] now = shown(home);
            if (now != null) fastest[0] = Math.max(fastest[0], now[1]);
            return song.exists();
        }, 300000);
        assertTrue(song.exists());
        // the speed shown is about the bytes per second that came in
        double came = Songs.wav(120).length * (1 - from / 100) / ((System.nanoTime() - since) / 1e9);
        assertTrue(fastest[0] + " B/s shown, " + came + " came", fastest[0] > came / 3 && fastest[0] < came * 3);
        Device.runUntil(() -> "Yesterday".equals(home.currentSong.songName), 20000);
        assertTrue(home.currentSong.isLocal);
        assertTrue(new String(Files.readAllBytes(new File(Constant.TXTDB_DISK).toPath()), StandardCharsets.UTF_8).contains("10000006.wav"));
    }
}
