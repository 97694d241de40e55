package com.ixnenex.vod;

import com.ixnenex.vod.ui.activitys.InitialActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The host side of InitialActivity's nested main loop. On a device, loopMainLooper runs
 * Looper.loop() inside a message until postUpdate's handler throws. Robolectric's main looper can't
 * leave a nested loop that way (an exception puts it in a crashed state), so here the loop is the
 * test's own: the main looper runs its messages in time as they come, until one throws, and that
 * exception ends the wait just as it ends the app's loop.
 */
@Implements(InitialActivity.class)
public class NestedLoopShadow extends ShadowActivity {

    @Implementation
    public static void loopMainLooper() {
        try {
            while (true) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
        } catch (RuntimeException | InterruptedException e) {
            // the wait is over
        }
    }
}
