/*
 * Drives the box's built-in web server over real HTTP while the Robolectric app runs. Each test
 * opens Home with a network address and stops the auto-play timer. It then sends GETs from a
 * separate client thread, while the test thread keeps the app running until that thread ends.
 * Replies are checked as text: the status code, a space, then the body, which is mostly a JSONP
 * call wrapped in cb(...). The command tests read the shared SongControl queue directly to see
 * what the phone's requests changed.
 */
package com.ixnenex.vod.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.ui.activitys.Behind;
import com.ixnenex.vod.ui.activitys.HomeActivity;
import com.ixnenex.vod.video.VideoPlayViewBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The phone remote: the box's web server on port 8080, asked by an HTTP client on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WebServerTest {

    /** Home behind the licence on a box with an address, the auto-play timer held so that the queue stays as the phone leaves it. */
    private static HomeActivity home() throws Exception {
        HomeActivity home = Behind.home(true, true);
        home.timer.cancel();
        return home;
    }

    /** The status and body of the reply to a GET of path, while the app runs. */
    private static String get(String path) throws Exception {
        // A one-element array lets the lambda hand its result back. It is read only after the
        // client thread has ended or the wait has run out.
        String[] reply = new String[1];
        Thread client = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + WEBTools.DEFAULT_PORT + path).openConnection();
                c.setReadTimeout(10000);
                // A status of 400 or above is read from the error stream, which can be null; the
                // body is then left empty. For example, a 404 with no body gives "404 ".
                try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                    reply[0] = c.getResponseCode() + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                // Any failure, such as a refused connection or a read timeout, becomes the
                // exception's text. The asserts then print it, instead of the thread dying
                // quietly.
                reply[0] = e.toString();
            }
        });
        client.start();
        // Waits up to 20 s while the app keeps running. If the client is still alive at that
        // point, the returned reply is null.
        Device.runUntil(() -> !client.isAlive(), 20000);
        return reply[0];
    }

    private static String utf8(String s) throws Exception {
        // Percent-encodes Chinese names as UTF-8, so the query string stays ASCII.
        return URLEncoder.encode(s, "UTF-8");
    }

    private static List<String> queue() {
        List<String> names = new ArrayList<>();
        // alreadySongList is static, so this reads the queue, in order, as the server's commands
        // left it.
        for (SongInfo s : SongControl.alreadySongList) names.add(s.songName);
        return names;
    }

    @Test
    public void theIndexPageAndTheAddressAsAQrCode() throws Exception {
        HomeActivity home = home();
        String index = get("/");
        assertTrue(index, index.startsWith("200 ") && index.contains("/SearchServlet") && index.contains("/CommandServlet"));
        // A singer image that does not exist is still expected to come back as 200 with PNG data.
        assertTrue(get("/singer/nobody.jpg").matches("(?s)200 .PNG.*"));
        Device.click(home, "QR code");
        assertEquals("http://127.0.0.1:8080", Device.qrCode(Device.dialog().findViewById(R.id.qrcode)));
    }

    @Test
    public void songsAndSingersAreSearchedPageByPage() throws Exception {
        home();
        String spell = get("/SearchServlet?songName=YL&page=0&jsonpCallback=cb");
        assertTrue(spell, spell.startsWith("200 cb(") && spell.contains("月亮代表我的心") && spell.contains("一路上有你") && !spell.contains("甜蜜蜜"));
        String singer = get("/SearchServlet?singer=" + utf8("张学友") + "&page=0&jsonpCallback=cb");
        assertTrue(singer, singer.contains("吻别") && !singer.contains("甜蜜蜜"));
        String second = get("/SearchServlet?page=1&jsonpCallback=cb");
        // Page 1 of the unfiltered search must report maxPage 2. Counting the "sONGBM" keys (split
        // length minus one) shows it holds two songs.
        assertTrue(second, second.contains("\"page\":1,\"maxPage\":2"));
        assertEquals(2, second.split("sONGBM").length - 1);
        String singers = get("/SingerServlet?singer=Z&page=0&jsonpCallback=cb");
        assertTrue(singers, singers.contains("张学友") && !singers.contains("邓丽君"));
        String region = get("/SingerServlet?singerType=" + utf8("港台") + "&page=0&jsonpCallback=cb");
        assertTrue(region, region.contains("张学友") && region.contains("蔡依林") && !region.contains("邓丽君") && !region.contains("Beatles"));
        String newest = get("/SearchServlet?sortType=TopByNewSong&page=0&jsonpCallback=cb");
        assertTrue(newest, newest.startsWith("200 cb(") && newest.contains("Michelle") && newest.contains("吻别") && !newest.contains("甜蜜蜜"));
        String banner = get("/SearchServletBanner?songType=ban1.txt&page=0&jsonpCallback=cb");
        assertTrue(banner, banner.contains("Hey Jude") && banner.contains("Yesterday") && !banner.contains("吻别"));
        assertTrue(get("/DiskListServlet").startsWith("404"));
    }

    @Test
    public void thePhoneQueuesTopsAndCommands() throws Exception {
        home();
        // The reply echoes the command with code "0". Add1 queues 10000001, and Pro1 then puts
        // 10000002 ahead of it, as the queue check shows.
        assertEquals("200 cb({\"code\":\"0\",\"cmd\":\"Add1\"})", get("/CommandServlet?cmd=Add1&cmdValue=10000001&jsonpCallback=cb"));
        get("/CommandServlet?cmd=Pro1&cmdValue=10000002&jsonpCallback=cb");
        assertEquals(List.of("甜蜜蜜", "月亮代表我的心"), queue());
        get("/CommandServlet?cmd=Del1&cmdValue=10000002&jsonpCallback=cb");
        assertEquals(List.of("月亮代表我的心"), queue());
        get("/CommandServlet?cmd=Mute&jsonpCallback=cb");
        // Mute takes effect asynchronously, so the test waits up to 2 s for the static muted flag
        // before asserting.
        Device.runUntil(() -> VideoPlayViewBase.muted, 2000);
        assertTrue(VideoPlayViewBase.muted);
        // An unknown command still gets a 200 reply with code "0".
        assertEquals("200 cb({\"code\":\"0\",\"cmd\":\"Nope\"})", get("/CommandServlet?cmd=Nope&jsonpCallback=cb"));
    }

    @Test
    public void thePlaylistToneAndFilesAreRead() throws Exception {
        home();
        get("/CommandServlet?cmd=Add1&cmdValue=10000001&jsonpCallback=cb");
        String playlist = get("/PlaylistServlet?jsonpCallback=cb");
        assertTrue(playlist, playlist.contains("\"number\":1") && playlist.contains("\"xH\":\"10000001\""));
        assertTrue(get("/GetTone").matches("200 \\{.*\"pitch\":5.*\\}"));
        assertTrue(get("/login").contains("\"fileName\":\"disk.txt\""));
        // /db/disk.txt must serve the database file byte for byte; both sides are decoded as
        // UTF-8.
        assertEquals("200 " + new String(Files.readAllBytes(new File(Constant.TXTDB_DISK).toPath()), StandardCharsets.UTF_8), get("/db/disk.txt"));
        assertTrue(get("/songs/10000001.wav").startsWith("200 RIFF"));
        // For a song file on the box, the getSongUrl reply carries 200. For 10000003.mp4 it
        // carries 404.
        assertTrue(get("/getSongUrl?fileName=10000001.wav").contains("200"));
        assertTrue(get("/getSongUrl?fileName=10000003.mp4").contains("404"));
    }

    @Test
    public void favouritesLogInAndListThroughTheCloud() throws Exception {
        home();
        // Login goes through the cloud: the right password gives success true, and a wrong one
        // gives success false.
        assertTrue(get("/LoginServlet?username=8888&password=123456&jsonpCallback=cb").contains("\"success\":true"));
        assertTrue(get("/LoginServlet?username=8888&password=000000&jsonpCallback=cb").contains("\"success\":false"));
        String favourites = get("/SearchServletCollect?username=8888&password=123456&jsonpCallback=cb");
        assertTrue(favourites, favourites.contains("吻别"));
        // The favourites still list the song, and the cloud log records one list call refused with
        // 401.
        assertTrue(Device.cloud.log.contains("GET /api/fav/list 401"));
    }
}
