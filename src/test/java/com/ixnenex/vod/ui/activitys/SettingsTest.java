package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.EnentBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The settings behind the admin password, and a remote key learnt there. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The home events the app posts. */
    public static class Events {
        public final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EnentBean bean) {
            codes.add(bean.enent);
        }
    }

    private static HomeActivity settings() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.iv_setting).performClick();
        Device.runUntil(() -> false, 500);
        Device.type("198198");
        Device.click(home, "OK");
        return home;
    }

    @Test
    public void thePasswordOpensTheSettingsWhichAreSaved() throws Exception {
        HomeActivity home = settings();
        assertTrue(Device.screen(home).contains("  Settings"));
        Device.click(home, "Hide subtitles");
        Device.click(home, "Save");
        String saved = new String(Files.readAllBytes(new File(Constant.APP_DIR_DB, "sysSet.json").toPath()));
        assertTrue(saved, saved.contains("\"isHideTxt\":true"));
    }

    @Test
    public void aLearntRemoteKeySkipsToTheNextSong() throws Exception {
        HomeActivity home = settings();
        Device.click(home, "Remote keys");
        Device.dialog().findViewById(R.id.KEY_NEXTSONG).performClick();
        Device.runUntil(() -> false, 500);
        Device.dialog().findViewById(2131427355).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
        Device.runUntil(() -> false, 500);
        Device.click(home, "Save");
        assertEquals(KeyEvent.KEYCODE_F5, Constant.mKeyCodeBean.KEY_NEXTSONG);
        Events events = new Events();
        EventBus.getDefault().register(events);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
        assertTrue(events.codes.contains(1001));
    }
}
