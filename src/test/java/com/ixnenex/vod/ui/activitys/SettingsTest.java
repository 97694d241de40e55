/*
 * Drives the home screen through the settings password pad and checks three things: what each of
 * the two passwords opens, that saved settings and learnt remote keys come back after a simulated
 * restart, and how a mode change asks for a restart. The settings and open helpers share one path:
 * click the settings icon, pause, type the password, press OK. restart replaces the global
 * Constant beans with fresh ones and relaunches InitialActivity, so any value checked afterwards
 * must have come back from disk. Results are read from Device's screen text and dialogs, from
 * sysSet.json under Constant.APP_DIR_DB, and from an EventBus subscriber.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.KeyCodeBean;
import com.ixnenex.vod.entity.SysDataBean;
import com.ixnenex.vod.utils.InitDataUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The settings behind the two passwords, kept over a restart, and a remote key learnt there. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The home events the app posts. */
    public static class Events {
        /**
         * Codes are kept in arrival order and duplicates are kept, so tests check membership
         * rather than count.
         */
        public final List<Integer> codes = new ArrayList<>();

        /**
         * Only the key test registers this, after its restart, so events posted earlier are never
         * recorded.
         */
        @Subscribe
        public void on(EnentBean bean) {
            codes.add(bean.enent);
        }
    }

    /** Home, then the settings behind password. */
    private static HomeActivity settings(String password) throws Exception {
        HomeActivity home = Behind.home(true);
        open(home, password);
        return home;
    }

    private static void open(HomeActivity home, String password) throws Exception {
        home.findViewById(R.id.iv_setting).performClick();
        // The never-true condition makes this a plain 500 ms pause, so the pad is showing before
        // Device.type writes into it.
        Device.runUntil(() -> false, 500);
        Device.type(password);
        Device.click(home, "OK");
    }

    /** What a new process starts with, then the launcher, which loads the saved settings and keys. */
    private static void restart() throws Exception {
        // New empty beans throw away what this process already holds, so the asserts after a
        // restart can pass only if the launcher reloads the saved values.
        Constant.mSysDataBean = new SysDataBean();
        Constant.mKeyCodeBean = new KeyCodeBean();
        // setup takes the launcher through create, start and resume, the steps in which it reads
        // the saved settings and keys.
        Robolectric.buildActivity(InitialActivity.class).setup();
        Device.runUntil(() -> false, 500);
    }

    @Test
    public void theSecondPasswordOpensTheAdvancedSettingsWhichSurviveARestart() throws Exception {
        // The first password opens the basic settings, which lack the Add folder entry that the
        // second password shows.
        HomeActivity home = settings("168168");
        assertTrue(Device.screen(home).contains("  Settings"));
        assertFalse(Device.screen(home).contains("  Add folder"));
        Device.click(home, "Close");
        open(home, "198198");
        assertTrue(Device.screen(home).contains("  Add folder"));
        Device.click(home, "Hide subtitles");
        // The osd entry opens a dialog whose text field takes the message; after Send, the message
        // is what mSysDataBean.osd must hold after the restart.
        Device.dialog().findViewById(R.id.osd).performClick();
        Device.runUntil(() -> false, 500);
        ((EditText) Device.dialog().findViewById(R.id.text)).setText("Happy hour");
        Device.click(home, "Send");
        Device.click(home, "Save");
        // The file is read straight after Save with no wait, so the click must have written it
        // already; the file text is the assert message, so a failure shows what was written.
        String saved = new String(Files.readAllBytes(new File(Constant.APP_DIR_DB, "sysSet.json").toPath()));
        assertTrue(saved, saved.contains("\"isHideTxt\":true"));
        restart();
        // Both values were set before the restart, so they prove the round trip through the saved
        // JSON.
        assertTrue(Constant.mSysDataBean.isHideTxt);
        assertEquals("Happy hour", Constant.mSysDataBean.osd);
    }

    @Test
    public void twoQuickTapsOpenThePasswordPadOnce() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.iv_setting).performClick();
        // The second click comes before any pause; the test passes only if a single pad takes the
        // typed password and OK reaches the advanced settings.
        home.findViewById(R.id.iv_setting).performClick();
        Device.runUntil(() -> false, 500);
        Device.type("198198");
        Device.click(home, "OK");
        assertTrue(Device.screen(home).contains("  Add folder"));
    }

    @Test
    public void aLearntRemoteKeySkipsToTheNextSongAfterARestart() throws Exception {
        HomeActivity home = settings("198198");
        Device.click(home, "Remote keys");
        // Clicking the next-song slot in the keys dialog selects it, so the key pressed next is
        // stored for that slot.
        Device.dialog().findViewById(R.id.KEY_NEXTSONG).performClick();
        Device.runUntil(() -> false, 500);
        Device.dialog().findViewById(2131427355).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
        Device.runUntil(() -> false, 500);
        Device.click(home, "Save");
        restart();
        // The launcher has reread the key map, so F5 now sits in the KEY_NEXTSONG slot.
        assertEquals(KeyEvent.KEYCODE_F5, Constant.mKeyCodeBean.KEY_NEXTSONG);
        Events events = new Events();
        EventBus.getDefault().register(events);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
        // Pressing F5 on the home screen must post an EnentBean whose enent is 1001, the code this
        // test expects for next song.
        assertTrue(events.codes.contains(1001));
    }

    @Test
    public void aPickedSongFolderIsKeptOnReload() throws Exception {
        HomeActivity home = settings("198198");
        Device.click(home, "Add folder");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Device.runUntil(() -> false, 500);
        Device.click(home, "确定");
        // Song paths are stored with a trailing slash, so the expected entry is the disk path
        // followed by /.
        String picked = Device.disk.getPath() + "/";
        assertTrue(Constant.mSysDataBean.songPaths.toString(), Constant.mSysDataBean.songPaths.contains(picked));
        // getInitSetData loads the settings again, and the picked folder must then show in
        // Constant.mSongPaths as well.
        InitDataUtils.getInitSetData();
        assertTrue(Constant.mSongPaths.contains(picked));
    }

    @Test
    public void aChangedModeAsksForARestart() throws Exception {
        HomeActivity home = settings("198198");
        Device.click(home, "TV mode");
        Device.click(home, "Save");
        assertTrue(Device.screen(home).contains("  Restart now to use the new settings?"));
        Device.click(home, "OK");
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAtTheRestartPromptKeepsTheRunningMode() throws Exception {
        HomeActivity home = settings("198198");
        // Taken before the toggle, so the checkbox can later be compared with the mode the app is
        // running in.
        boolean running = Constant.isTv;
        Device.click(home, "TV mode");
        Device.click(home, "Save");
        // Back closes the prompt as a refusal: the checkbox goes back to the running mode and the
        // activity stays open.
        Device.dialog().onBackPressed();
        assertFalse(Device.screen(home).contains("  Restart now to use the new settings?"));
        assertEquals(running, ((CheckBox) Device.dialog().findViewById(R.id.isTv)).isChecked());
        assertFalse(home.isFinishing());
    }
}
