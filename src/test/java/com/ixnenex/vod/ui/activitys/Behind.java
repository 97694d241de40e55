package com.ixnenex.vod.ui.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.Songs;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.TokenDataBean;
import com.ixnenex.vod.httpclient.OkHttpTools;

import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * Starts behind the licence: the test alone sets what a granted check leaves (a token with 0 days
 * left), then the launcher goes on as after that check, loads the test songs and hands over to Home
 * (TV or DJ layout, as sysSet.json says; a DJ box has its second screen).
 */
public final class Behind {
    private Behind() {
    }

    public static HomeActivity home(boolean tv) throws Exception {
        return home(tv, false);
    }

    /** As home(tv), on a box with Wi-Fi at 127.0.0.1 (the launcher then gives the phone remote its address). */
    public static HomeActivity home(boolean tv, boolean network) throws Exception {
        return home(tv, network, "");
    }

    /** As home(tv, network), with more settings in sysSet.json (a JSON fragment such as "isOnline":1). */
    public static HomeActivity home(boolean tv, boolean network, String settings) throws Exception {
        Device.prepare(network);
        if (!tv) ShadowDisplayManager.addDisplay("w1920dp-h1080dp");
        Songs.write();
        Files.write(new File(Constant.APP_DIR_DB, "sysSet.json").toPath(), ("{\"isTv\":" + tv + (settings.isEmpty() ? "" : "," + settings) + "}").getBytes());
        InitialActivity launcher = Robolectric.buildActivity(InitialActivity.class).setup().get();
        TokenDataBean token = new TokenDataBean();
        token.remainDay = 0;
        OkHttpTools.InitToken = token;
        OkHttpTools.RemainDay = 0;
        new InitialActivity.TokenStateCallBack(launcher).onStatrSuccess(true);
        Device.runUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null, 20000);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        Device.started.add(home.get());
        Device.runUntil(() -> false, 2000);
        return home.get();
    }
}
