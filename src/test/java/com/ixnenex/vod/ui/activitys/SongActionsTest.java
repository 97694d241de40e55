package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.SongInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Choosing songs on the TV song page, the queue dialog, and the auto-play that takes the queue. */
@RunWith(RobolectricTestRunner.class)
public class SongActionsTest {

    private static List<String> queue() {
        List<String> names = new ArrayList<>();
        for (SongInfo s : SongControl.alreadySongList) names.add(s.songName);
        return names;
    }

    /** The song page, with the auto-play timer held so that the queue stays as the test leaves it. */
    private static HomeActivity songPage() throws Exception {
        HomeActivity home = Behind.home(true);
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
        Device.dialog().getWindow().getDecorView().findViewsWithText((ArrayList<android.view.View>) (ArrayList<?>) tops, "Top", android.view.View.FIND_VIEWS_WITH_TEXT);
        tops.get(1).performClick();
        Device.runUntil(() -> false, 500);
        assertEquals(List.of("甜蜜蜜", "月亮代表我的心"), queue());
        List<android.view.View> deletes = new ArrayList<>();
        Device.dialog().getWindow().getDecorView().findViewsWithText((ArrayList<android.view.View>) (ArrayList<?>) deletes, "Delete", android.view.View.FIND_VIEWS_WITH_TEXT);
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
        Device.runUntil(() -> SongControl.alreadySongList.isEmpty(), 15000);
        assertTrue("playing " + (home.currentSong == null ? null : home.currentSong.songName), queue().isEmpty());
        List<String> sung = new ArrayList<>();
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
        Device.dialog().findViewById(R.id.textP).performClick();
        Thread.sleep(250);
        Device.type("123456");
        Device.click(home, "OK");
        Device.runUntil(() -> Device.cloud.log.contains("GET /api/fav/list 200"), 5000);
        Device.runUntil(() -> false, 500);
        assertTrue(Device.screen(home).contains("  吻别"));
    }

    @Test
    public void theControlsShowOverTheVideo() throws Exception {
        HomeActivity home = songPage();
        android.view.View overlay = home.videoPlayView.getVideoRootView();
        home.findViewById(R.id.iv_volume_sub).performClick();
        Device.runUntil(() -> false, 500);
        assertEquals(android.view.View.VISIBLE, overlay.findViewById(R.id.playing_status).getVisibility());
        assertEquals(String.valueOf(home.videoPlayView.getStateVolume()), ((android.widget.TextView) overlay.findViewById(R.id.play_status_vol)).getText().toString());
        Device.click(home, "Mute");
        assertEquals(android.view.View.VISIBLE, overlay.findViewById(R.id.playing_mute).getVisibility());
        Device.click(home, "Pause");
        assertEquals(android.view.View.VISIBLE, overlay.findViewById(R.id.playing_pause).getVisibility());
    }

    @Test
    public void theToneDialogSetsTheKey() throws Exception {
        HomeActivity home = songPage();
        Device.click(home, "Key");
        Device.click(home, "+2");
        assertEquals(7f, home.videoPlayView.getStatePitch(), 0f);
        android.view.View overlay = home.videoPlayView.getVideoRootView();
        assertEquals("#2", ((android.widget.TextView) overlay.findViewById(R.id.play_status_vol)).getText().toString());
    }

    @Test
    public void anAtmosphereShowsOverTheVideo() throws Exception {
        HomeActivity home = songPage();
        Device.click(home, "Atmosphere");
        Device.dialog().findViewById(R.id.icon).performClick();
        Device.runUntil(() -> false, 500);
        android.view.View overlay = home.videoPlayView.getVideoRootView();
        assertEquals(android.view.View.VISIBLE, overlay.findViewById(R.id.face_img).getVisibility());
    }
}
