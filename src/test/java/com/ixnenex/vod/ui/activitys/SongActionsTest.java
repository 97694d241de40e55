/*
 * Drives the TV song page of the home activity and checks the queue held in
 * SongControl.alreadySongList. It covers adding and topping songs, the selected-songs dialog,
 * auto-play moving queued songs into SongControl.hasSongList, the favourites login against the
 * cloud's request log and data folder, the player overlay, the tone and atmosphere dialogs,
 * deleting a song file and the audio preview. songPage cancels home.timer so auto-play cannot take
 * what a test queues, and the tests that need auto-play open the page themselves without
 * cancelling it. logIn waits for Device.cloud.log to grow, so each call must follow a click that
 * shows the login dialog. queue and favourites give the queue names and the account's saved JSON
 * for assertions.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.Songs;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.SongInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Choosing songs on the TV song page, the queue dialog, and the auto-play that takes the queue. */
@RunWith(RobolectricTestRunner.class)
public class SongActionsTest {

    /**
     * Names come out in queue order, head first, so list equality checks the order as well as the
     * content.
     */
    private static List<String> queue() {
        List<String> names = new ArrayList<>();
        for (SongInfo s : SongControl.alreadySongList) names.add(s.songName);
        return names;
    }

    /** The song page, with the auto-play timer held so that the queue stays as the test leaves it. */
    private static HomeActivity songPage() throws Exception {
        HomeActivity home = Behind.home(true);
        // Cancelled before the page opens, so auto-play cannot take the head of the queue while
        // the test inspects it.
        home.timer.cancel();
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        return home;
    }

    @Test
    public void aSongIsAddedOrPutOnTop() throws Exception {
        HomeActivity home = songPage();
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Add");
        assertTrue(Device.toasts.contains("Added to the queue"));
        Device.click(home, "甜蜜蜜");
        Device.click(home, "Top");
        assertTrue(Device.toasts.contains("Moved to the top of the queue"));
        // Top puts 甜蜜蜜 ahead of the song added before it, so the queue reads it first.
        assertEquals(List.of("甜蜜蜜", "月亮代表我的心"), queue());
    }

    @Test
    public void theQueueDialogTopsAndDeletes() throws Exception {
        HomeActivity home = songPage();
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Add");
        Device.click(home, "甜蜜蜜");
        Device.click(home, "Add");
        home.findViewById(R.id.cl_selected_song).performClick();
        Device.runUntil(() -> false, 1000);
        List<android.view.View> tops = new ArrayList<>();
        // findViewsWithText takes an ArrayList<View>, and the double cast lets the List declared
        // above be passed; every row's Top label is matched, in view order.
        Device.dialog().getWindow().getDecorView().findViewsWithText((ArrayList<android.view.View>) (ArrayList<?>) tops, "Top", android.view.View.FIND_VIEWS_WITH_TEXT);
        // The second Top belongs to 甜蜜蜜, the later row, and clicking it swaps the two songs.
        tops.get(1).performClick();
        Device.runUntil(() -> false, 500);
        assertEquals(List.of("甜蜜蜜", "月亮代表我的心"), queue());
        List<android.view.View> deletes = new ArrayList<>();
        Device.dialog().getWindow().getDecorView().findViewsWithText((ArrayList<android.view.View>) (ArrayList<?>) deletes, "Delete", android.view.View.FIND_VIEWS_WITH_TEXT);
        // After the swap index 0 is 甜蜜蜜, so deleting it leaves only 月亮代表我的心.
        deletes.get(0).performClick();
        Device.runUntil(() -> false, 500);
        assertEquals(List.of("月亮代表我的心"), queue());
    }

    @Test
    public void autoPlayTakesTheNextQueuedSong() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Add");
        // The timer is still running here, so auto-play takes the queued song; the wait ends when
        // the queue is empty or after 15 s.
        Device.runUntil(() -> SongControl.alreadySongList.isEmpty(), 15000);
        // The message names the song playing, which tells a late start apart from a song that
        // never left the queue.
        assertTrue("playing " + (home.currentSong == null ? null : home.currentSong.songName), queue().isEmpty());
        List<String> sung = new ArrayList<>();
        // hasSongList holds the songs already taken for play, and the queued song must be among
        // them.
        for (SongInfo s : SongControl.hasSongList) sung.add(s.songName);
        assertTrue(sung.toString(), sung.contains("月亮代表我的心"));
    }

    @Test
    public void aFavouritesLoginShowsTheSavedSongs() throws Exception {
        HomeActivity home = songPage();
        home.findViewById(R.id.cl_selected_song).performClick();
        Device.runUntil(() -> false, 500);
        Device.click(home, "Favourites");
        Device.type("8888");
        // Clicking textP before typing sends the second string to the password, the same steps
        // logIn takes.
        Device.dialog().findViewById(R.id.textP).performClick();
        Thread.sleep(250);
        Device.type("123456");
        Device.click(home, "OK");
        // A 200 on the list request shows that the login worked; the extra pause lets the list
        // draw before the screen is read.
        Device.runUntil(() -> Device.cloud.log.contains("GET /api/fav/list 200"), 5000);
        Device.runUntil(() -> false, 500);
        assertTrue(Device.screen(home).contains("  吻别"));
    }

    @Test
    public void theControlsShowOverTheVideo() throws Exception {
        HomeActivity home = songPage();
        // The controls are looked up in the video root view, the layer drawn over the video, not
        // in the activity's layout.
        android.view.View overlay = home.videoPlayView.getVideoRootView();
        home.findViewById(R.id.iv_volume_sub).performClick();
        Device.runUntil(() -> false, 500);
        assertEquals(android.view.View.VISIBLE, overlay.findViewById(R.id.playing_status).getVisibility());
        // Volume down shows playing_status with the volume as text, and that text must equal the
        // player's own state value.
        assertEquals(String.valueOf(home.videoPlayView.getStateVolume()), ((android.widget.TextView) overlay.findViewById(R.id.play_status_vol)).getText().toString());
        Device.click(home, "Mute");
        assertEquals(android.view.View.VISIBLE, overlay.findViewById(R.id.playing_mute).getVisibility());
        Device.click(home, "Pause");
        assertEquals(android.view.View.VISIBLE, overlay.findViewById(R.id.playing_pause).getVisibility());
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void theToneDialogSetsTheKey() throws Exception {
        HomeActivity home = songPage();
        Device.click(home, "Key");
        // on a dense screen the volume's value keeps the text size that it has in pixels
        android.widget.TextView value = Device.dialog().findViewById(R.id.migc_vol).findViewById(R.id.tv_vol_val);
        assertEquals(new android.widget.TextView(value.getContext()).getTextSize(), value.getTextSize(), 0f);
        // The test expects the player's pitch to read 7 and the overlay to show #2 after this
        // step.
        Device.click(home, "+2");
        assertEquals(7f, home.videoPlayView.getStatePitch(), 0f);
        android.view.View overlay = home.videoPlayView.getVideoRootView();
        assertEquals("#2", ((android.widget.TextView) overlay.findViewById(R.id.play_status_vol)).getText().toString());
    }

    @Test
    public void anAtmosphereShowsOverTheVideo() throws Exception {
        HomeActivity home = songPage();
        Device.click(home, "Atmosphere");
        // Picking the icon sets an atmosphere, and its face_img must then be visible on the
        // overlay.
        Device.dialog().findViewById(R.id.icon).performClick();
        Device.runUntil(() -> false, 500);
        android.view.View overlay = home.videoPlayView.getVideoRootView();
        assertEquals(android.view.View.VISIBLE, overlay.findViewById(R.id.face_img).getVisibility());
        // opened again, the kept dialog shows its tiles once
        Device.dialog().dismiss();
        Device.runUntil(() -> false, 500);
        Thread.sleep(250);
        Device.click(home, "Atmosphere");
        // Welcome is counted as one tile's label; a count above 1 means the tiles were added to
        // the kept dialog a second time.
        assertEquals(1, java.util.Collections.frequency(Device.screen(home), "  Welcome"));
    }

    /** Logs in on the showing favourites login dialog with the cloud stand-in's account 8888. */
    private static void logIn(HomeActivity home, String pass) throws Exception {
        Device.type("8888");
        Device.dialog().findViewById(R.id.textP).performClick();
        Thread.sleep(250);
        Device.type(pass);
        // The log size before OK marks where the cloud's reply will appear, whatever its status,
        // so one helper serves both right and wrong passwords.
        int answered = Device.cloud.log.size();
        Device.click(home, "OK");
        // Waits up to 5 s for that reply, then pauses so the app can act on it.
        Device.runUntil(() -> Device.cloud.log.size() > answered, 5000);
        Device.runUntil(() -> false, 500);
    }

    private static String favourites() throws Exception {
        // Reads the file the cloud server keeps for account 8888, so asserts see what the server
        // stored rather than what the app holds.
        return new String(java.nio.file.Files.readAllBytes(new java.io.File(Device.cloudData, "fav/8888.json").toPath()), "UTF-8");
    }

    @Test
    public void aFavouriteAsksForALoginAndIsKeptByTheCloud() throws Exception {
        HomeActivity home = songPage();
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Favourite");

        // A wrong password gets 401 on the list request, and song 10000001 must stay out of the
        // saved file.
        logIn(home, "654321");
        assertTrue(Device.cloud.log.contains("GET /api/fav/list 401"));
        assertFalse(favourites().contains("10000001"));
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Favourite");
        // The repeated Favourite click asks for a login again; with the right password the save
        // POST must follow.
        logIn(home, "123456");
        Device.runUntil(() -> Device.cloud.log.contains("POST /api/fav/save 200"), 5000);
        assertTrue(favourites().contains("10000001"));
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Favourite");
        // A third Favourite of the same song is refused with a message instead of a second save.
        assertTrue(Device.screen(home).contains("  This song is already in the list"));
    }

    @Test
    public void aDeletedSongFileNeedsTheSettingsPassword() throws Exception {
        HomeActivity home = songPage();
        java.io.File file = new java.io.File(Device.disk, "songs/1000/10000001.wav");
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Delete");
        Device.type("1234");
        Device.click(home, "OK");
        // A wrong password must leave the file on the disk.
        assertTrue(file.exists());
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Delete");
        Device.type("198198");
        Device.click(home, "OK");

        // After the settings password, this second OK confirms the deletion.
        Device.click(home, "OK");

        assertFalse(file.exists());
        // The local file cache must also forget the name, or the song would still count as local.
        assertFalse(com.ixnenex.vod.common.LocalFileCache.isLocal("10000001.wav"));
    }

    @Test
    public void thePreviewPlaysTheSongOnTheDjPage() throws Exception {
        HomeActivity home = Behind.home(false);
        home.timer.cancel();
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        boolean[] heard = new boolean[1];
        // Each buffer written to an AudioTrack is checked; the flag is set once a buffer starts
        // with Songs.ORIGINAL then Songs.BACKING as 16-bit little-endian samples, and the length
        // check skips buffers too short to hold both.
        org.robolectric.shadows.ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            if (data.length >= 4 && b.getShort(0) == Songs.ORIGINAL && b.getShort(2) == Songs.BACKING) heard[0] = true;
        });
        // Two parents up from the title's view is the list row that holds its preview button.
        android.view.View item = (android.view.View) Device.find(home.getWindow().getDecorView(), "月亮代表我的心").getParent().getParent();
        item.findViewById(R.id.tv_preview).performClick();
        Device.runUntil(() -> heard[0], 20000);
        assertTrue(heard[0]);
        // The preview plays the song without putting it in the queue.
        assertTrue(queue().isEmpty());
    }

    @Test
    public void theQueueDialogsSungPublicAndFavouriteActions() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Add");
        Device.click(home, "甜蜜蜜");
        Device.click(home, "Add");
        // Auto-play takes the first song and leaves one; the timer is cancelled only then, so the
        // remaining song stays.
        Device.runUntil(() -> queue().size() == 1, 15000);
        home.timer.cancel();
        // songCountText shows the queue length, checked again after Top from the sung list adds a
        // song.
        assertEquals("1", home.songCountText.getText().toString());
        home.findViewById(R.id.cl_selected_song).performClick();
        Device.runUntil(() -> false, 500);
        // song_icon_iv on the queued row sets or clears 甜蜜蜜 as a public song, each way behind a
        // confirm dialog.
        Device.dialog().findViewById(R.id.song_icon_iv).performClick();
        assertTrue(Device.screen(home).contains("  Add \"甜蜜蜜\" to the public songs?"));
        Device.click(home, "OK");
        assertTrue(SongControl.isPublicSong(SongControl.alreadySongList.get(0)));
        Device.dialog().findViewById(R.id.song_icon_iv).performClick();
        assertTrue(Device.screen(home).contains("  Remove \"甜蜜蜜\" from the public songs?"));
        Device.click(home, "Cancel");
        // Sung lists the songs already played; Top from there puts 月亮代表我的心 back at the head.
        Device.click(home, "Sung");
        assertTrue(Device.screen(home).contains("  月亮代表我的心"));
        Device.click(home, "Top");
        assertEquals(List.of("月亮代表我的心", "甜蜜蜜"), queue());
        assertEquals("2", home.songCountText.getText().toString());
        Device.click(home, "Favourites");
        logIn(home, "123456");
        assertTrue(Device.screen(home).contains("  吻别"));
        Device.click(home, "Delete");
        // The delete must post the new list, and the server's file must then be without 10000004.
        Device.runUntil(() -> Device.cloud.log.contains("POST /api/fav/save 200"), 5000);
        assertFalse(favourites().contains("10000004"));
        Device.click(home, "Log out");
        // Logging out empties the user name and hides the Log out button itself.
        assertEquals("", SongControl.mFavoritesUser);
        assertFalse(Device.screen(home).contains("  Log out"));
    }

    @Test
    public void theFavouritesPasswordChangesOnlyWithTheOldOne() throws Exception {
        HomeActivity home = songPage();
        home.findViewById(R.id.cl_selected_song).performClick();
        Device.runUntil(() -> false, 500);
        Device.click(home, "Favourites");
        logIn(home, "123456");
        // 000000 is the wrong old password and gets 401; 123456 is right and gets 200, so only the
        // second pass changes the password.
        for (String old : new String[]{"000000", "123456"}) {
            Device.click(home, "Change password");
            Device.type(old);
            Device.dialog().findViewById(R.id.textP).performClick();
            Thread.sleep(250);
            Device.type("654321");
            // Marks the log size so that each pass waits for its own reply.
            int answered = Device.cloud.log.size();
            Device.click(home, "OK");
            Device.runUntil(() -> Device.cloud.log.size() > answered, 5000);
            Device.runUntil(() -> false, 500);
        }
        // The last two log entries must be the two password requests, in this order.
        assertEquals(List.of("GET /api/fav/pass 401", "GET /api/fav/pass 200"), Device.cloud.log.subList(Device.cloud.log.size() - 2, Device.cloud.log.size()));
        assertTrue(favourites().contains("\"pass\":\"654321\""));
        // Both the server's file and the password the app holds must now have the new value.
        assertEquals("654321", SongControl.mFavoritesPass);
    }
}
