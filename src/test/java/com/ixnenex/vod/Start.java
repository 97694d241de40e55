package com.ixnenex.vod;

import com.ixnenex.vod.ui.activitys.InitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the app from its launcher on the Robolectric device, with the cloud
 * stand-in up; prints the screen each time it changes. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Device.prepare(true);
        ActivityController<InitialActivity> launcher = Robolectric.buildActivity(InitialActivity.class).setup();
        List<String> last = new ArrayList<>();
        int asked = 0;
        int shown = 0;
        for (int second = 0; second < 30; second++) {
            Device.runUntil(() -> false, 1000);
            for (; asked < Device.cloud.log.size(); asked++) System.out.println("[cloud] " + Device.cloud.log.get(asked));
            for (; shown < Device.toasts.size(); shown++) System.out.println("[toast] " + Device.toasts.get(shown));
            List<String> now = Device.screen(launcher.get());
            if (!now.equals(last)) {
                System.out.println("--- screen after " + (second + 1) + " s");
                now.forEach(System.out::println);
                last = now;
            }
        }
    }
}
