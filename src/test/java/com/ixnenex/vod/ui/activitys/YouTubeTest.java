/*
 * Tests YouTube search and playback from a catalogue folder. catalogue writes nine WAV files,
 * registers a 3000 ms duration for each with the MediaMetadataRetriever shadow, and points the
 * vod.youtube system property at the folder. The first test drives the TV search page through its
 * on-screen keys. The second queries the app's HTTP server on WEBTools.DEFAULT_PORT as a phone
 * would, through get, which runs a blocking HttpURLConnection on its own thread so the test thread
 * can keep the app running while it waits.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.Songs;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.httpserver.WEBTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** YouTube songs from the video service's stand-in (a catalogue folder the test writes), on the TV page and from the phone. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

    /** Eight "Blue Sky" videos and one "Red Rose", 3 s each. */
    private static File catalogue() throws Exception {
        // Each call makes a new temp folder, so catalogues from earlier tests are not mixed in.
        File folder = Files.createTempDirectory("youtube").toFile();
        for (String title : new String[]{"Blue Sky 1", "Blue Sky 2", "Blue Sky 3", "Blue Sky 4", "Blue Sky 5", "Blue Sky 6", "Blue Sky 7", "Blue Sky 8", "Red Rose"}) {
            File video = new File(folder, title + ".wav");
            Files.write(video.toPath(), Songs.wav(Songs.SECONDS));
            // The duration is registered under the file's path as 3000 ms, which the page shows as
            // 0:03.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        }
        System.setProperty("vod.youtube", folder.getPath());
        return folder;
    }

    private static String get(String path) throws Exception {
        String[] reply = new String[1];
        Thread client = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + WEBTools.DEFAULT_PORT + path).openConnection();
                try (InputStream in = c.getInputStream()) {
                    reply[0] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                // A failure becomes the reply text, so the assert message shows the exception.
                reply[0] = e.toString();
            }
        });
        client.start();
        // Waits up to 20 s for the request thread to end; if it has not ended, reply[0] is still
        // null.
        Device.runUntil(() -> !client.isAlive(), 20000);
        return reply[0];
    }

    @Test
    public void theTvPageSearchesPagesAndPlaysAVideo() throws Exception {
        catalogue();
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_requirement).performClick();
        Device.runUntil(() -> false, 1000);
        // Types BLUE key by key, then searches; Red Rose must not match.
        for (String key : new String[]{"B", "L", "U", "E", "Search"}) Device.click(home, key);
        // The first page shows Blue Sky 1 and Blue Sky 6 with a duration of 0:03, while Blue Sky 8
        // waits for Next.
        assertTrue(Device.screen(home).containsAll(java.util.List.of("  Blue Sky 1", "  Blue Sky 6", "  0:03")));
        assertFalse(Device.screen(home).contains("  Red Rose"));
        Device.click(home, "Next");
        assertTrue(Device.screen(home).contains("  Blue Sky 8"));
        assertFalse(Device.screen(home).contains("  Blue Sky 1"));
        Device.click(home, "Blue Sky 8");
        Device.runUntil(() -> "Blue Sky 8".equals(home.currentSong.songName), 20000);
        // Videos from this source carry |YouTube| as their singer.
        assertEquals("|YouTube|", home.currentSong.singer);
        // A play position above zero shows that the file is playing, not only chosen.
        Device.runUntil(() -> home.videoPlayView.getPlayPos() > 0, 20000);
        assertTrue(home.videoPlayView.getPlayPos() > 0);
    }

    @Test
    public void thePhoneSearchesAndQueuesAVideo() throws Exception {
        File folder = catalogue();
        HomeActivity home = Behind.home(true, true);
        // Cancelling the timer keeps the queued video at the head for the asserts.
        home.timer.cancel();
        String found = get("/SearchServletYb?songName=red+rose&jsonpCallback=cb");
        // The search answers in JSONP: the callback name wraps the JSON, and song names sit under
        // the sONGNAME key.
        assertTrue(found, found.startsWith("cb(") && found.contains("\"sONGNAME\":\"Red Rose\"") && !found.contains("Blue Sky"));
        // A search with no match still answers, with number, page and maxPage all 0 and an empty
        // song list.
        assertEquals("cb({\"number\":0,\"page\":0,\"maxPage\":0,\"songList\":[]})", get("/SearchServletYb?songName=green&jsonpCallback=cb"));
        // The vid is the video's file URI, URL-encoded in the command, and it must come back as
        // the queued song's fileName.
        String vid = android.net.Uri.fromFile(new File(folder, "Red Rose.wav")).toString();
        get("/CommandServlet?cmd=Add1&cmdValue=99000100&vid=" + java.net.URLEncoder.encode(vid, "UTF-8") + "&songname=Red+Rose&jsonpCallback=cb");
        assertEquals("Red Rose", SongControl.alreadySongList.get(0).songName);
        assertEquals(vid, SongControl.alreadySongList.get(0).fileName);
    }
}
