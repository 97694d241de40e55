/*
 * Checks Home's screens end to end. Each test opens Home through Behind with the test songs and
 * clicks views, either by id or by the text Device.click finds. It lets the app run for a set
 * time, then reads the result from the top fragment or from Device.screen, whose lines carry two
 * leading spaces, as the asserts show. Together the tests cover the TV and DJ layouts, tile
 * navigation, spell and stroke search, paging and filters, singer pages, the other song lists,
 * switching language, the zero-days state, and the exit and shutdown prompts.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixlatro.utilcode.FragmentUtils;
import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.ui.fragments.NewSongTypeFragment;
import com.ixnenex.vod.ui.fragments.NewYbSongNameFragment;
import com.ixnenex.vod.ui.fragments.SongTypeFragment;
import com.ixnenex.vod.ui.fragments.TvSingerFragment;
import com.ixnenex.vod.ui.fragments.TvSongNameFragment;
import com.ixnenex.vod.ui.fragments.VarietyTypeFragment;
import com.ixnenex.vod.video.VideoPlayView;
import com.ixnenex.vod.video.VideoPlayViewDj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Home, behind the licence, on the test songs: tiles, song pages, singers, lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Fragment top(HomeActivity home) {
        // The top fragment is the page now in front, so its class tells which page a click opened.
        return FragmentUtils.getTopFragment(home.getSupportFragmentManager());
    }

    private static List<String> screen(HomeActivity home) {
        return Device.screen(home);
    }

    @Test
    public void homeOpensInTvAndDjMode() throws Exception {
        HomeActivity tv = Behind.home(true);
        assertTrue(tv.videoPlayView instanceof VideoPlayView);
        assertTrue(screen(tv).contains("  Singers"));
        // Behind.home(false) adds a second display before start, and Home then uses the DJ video
        // view.
        HomeActivity dj = Behind.home(false);
        assertTrue(dj.videoPlayView instanceof VideoPlayViewDj);
        assertTrue(screen(dj).contains("  Singers"));
    }

    @Test
    public void eachTileOpensItsPage() throws Exception {
        HomeActivity home = Behind.home(true);
        // tiles and pages are parallel arrays: the i-th tile must open the i-th fragment class.
        // "Home" is clicked after each one, so the next tile is clicked from the home screen.
        int[] tiles = {R.id.home_singer, R.id.home_song_name, R.id.home_ranking, R.id.home_other_songs, R.id.home_song_type, R.id.home_requirement};
        Class<?>[] pages = {TvSingerFragment.class, TvSongNameFragment.class, NewSongTypeFragment.class, SongTypeFragment.class,
                VarietyTypeFragment.class, NewYbSongNameFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // Gives the fragment change 300 ms to finish before the top fragment is read.
            Device.runUntil(() -> false, 300);
            assertEquals(pages[i], top(home).getClass());
            Device.click(home, "Home");
        }
    }

    @Test
    public void spellAndStrokesNarrowTheSongsAndGreyTheLettersThatLeadNowhere() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        // After Y then L, only the two matching names are shown and "Yesterday" drops out. D stays
        // enabled because it still leads to a song; A is disabled.
        Device.click(home, "Y");
        Device.click(home, "L");
        List<String> shown = screen(home);
        assertTrue(shown.contains("  月亮代表我的心") && shown.contains("  一路上有你"));
        assertFalse(shown.contains("  Yesterday"));
        View root = home.getWindow().getDecorView();
        assertTrue(Device.find(root, "D").isEnabled());
        assertFalse(Device.find(root, "A").isEnabled());
        // Clear empties the input before the switch to the stroke keyboard. The two strokes then
        // narrow the list to songs such as "月亮代表我的心".
        Device.click(home, "Clear");
        Device.click(home, "Stroke");
        Device.click(home, "丿");
        Device.click(home, "乛");
        assertTrue(screen(home).contains("  月亮代表我的心"));
        assertFalse(screen(home).contains("  甜蜜蜜"));
    }

    @Test
    public void pagesTurnAndTabsAndLocalFilter() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        assertTrue(screen(home).contains("  Yesterday"));
        // The first page shows "Yesterday", and Next reaches "小城故事". Local then hides cloud songs
        // such as "Yesterday".
        Device.click(home, "Next");
        assertTrue(screen(home).contains("  小城故事"));
        Device.click(home, "Local");
        assertTrue(screen(home).contains("  月亮代表我的心"));
        assertFalse(screen(home).contains("  Yesterday"));
        Device.click(home, "Cloud");
        // Cloud brings back the full list before the language filter, so Cantonese shows "吻别" and
        // hides "甜蜜蜜".
        Device.click(home, "Cantonese");
        assertTrue(screen(home).contains("  吻别"));
        assertFalse(screen(home).contains("  甜蜜蜜"));
    }

    @Test
    public void aSingerOpensThatSingersSongs() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_singer).performClick();
        Device.runUntil(() -> false, 1000);
        // A singer's name opens the song-name page, filtered to that singer's songs.
        Device.click(home, "张学友");
        assertEquals(TvSongNameFragment.class, top(home).getClass());
        List<String> shown = screen(home);
        assertTrue(shown.contains("  吻别") && shown.contains("  一路上有你"));
        assertFalse(shown.contains("  甜蜜蜜"));
    }

    @Test
    public void categoryVarietyNewSongAndBannerListsShowTheirSongs() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_other_songs).performClick();
        Device.runUntil(() -> false, 500);
        // image0 on the category page opens one category's list, which must include "小城故事" but not
        // "吻别".
        home.findViewById(R.id.image0).performClick();
        Device.runUntil(() -> false, 1000);
        assertTrue(screen(home).contains("  小城故事"));
        assertFalse(screen(home).contains("  吻别"));
        Device.click(home, "Home");
        home.findViewById(R.id.home_song_type).performClick();
        Device.runUntil(() -> false, 500);
        home.findViewById(R.id.txt_product).performClick();
        Device.runUntil(() -> false, 1000);
        assertTrue(screen(home).contains("  Let It Be"));
        Device.click(home, "Home");
        home.findViewById(R.id.home_ranking).performClick();
        Device.runUntil(() -> false, 500);
        // The New songs tab on the ranking page must list both "Michelle" and "吻别".
        Device.click(home, "New songs");
        assertTrue(screen(home).contains("  Michelle") && screen(home).contains("  吻别"));
        Device.click(home, "Home");
        // The title text opens the banner list, which shows "Hey Jude" but not "吻别".
        home.findViewById(R.id.title_text).performClick();
        Device.runUntil(() -> false, 1000);
        assertTrue(screen(home).contains("  Hey Jude"));
        assertFalse(screen(home).contains("  吻别"));
    }

    @Test
    public void theLanguageDialogSwitchesEveryText() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        // The song page is built before the switch. After "简体" is chosen, the home titles and
        // tiles must read in simplified Chinese, with no English title left.
        Device.click(home, "Home");
        Device.click(home, "English");
        Device.click(home, "简体");
        List<String> shown = screen(home);
        assertTrue(shown.toString(), shown.containsAll(List.of("  歌曲", "  歌星", "  按歌星点歌", "  主页", "  简体")));
        assertFalse(shown.contains("  Singers"));
    }

    @Test
    public void withNoDaysLeftCloudSongsAreRefusedAndTheRechargeCodeToo() throws Exception {
        HomeActivity home = Behind.home(true);
        // Behind leaves the token with 0 days, so Home shows the expired notice. A cloud song is
        // then refused with a toast and a recharge dialog.
        assertTrue(screen(home).contains("  Service expired"));
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        Device.click(home, "Yesterday");
        assertTrue(Device.toasts.contains("No service days left"));
        // Yields the top fragment's simple name only while a dialog is showing, and null
        // otherwise.
        assertEquals("VipCzmDialog", Device.dialog() == null ? null : top(home).getClass().getSimpleName());
        // Types the code "1A" and sends it. The cloud refuses the recharge with 403, and after
        // that call the test waits another half second for the toast.
        Device.click(home, "1");
        Device.click(home, "A");
        Device.click(home, "OK");
        Device.runUntil(() -> Device.cloud.log.contains("GET /api/box/recharge 403"), 5000);
        Device.runUntil(() -> false, 500);
        assertTrue(Device.toasts.toString(), Device.toasts.contains("Recharge failed\nThis box has no licence"));
    }

    @Test
    public void exitAndShutDownAskFirst() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.tv_exit).performClick();
        assertTrue(screen(home).contains("  Exit the app?"));
        Device.click(home, "Cancel");
        // The static settings flag is set before the click, so the shutdown button asks its
        // question.
        com.ixnenex.vod.common.Constant.mSysDataBean.shutdown = 1;
        home.findViewById(R.id.iv_shutdown).performClick();
        assertTrue(screen(home).contains("  Shut down the device?"));
    }
}
