/*
 * Runs the launcher alone, without Behind, and checks what it shows and which licence calls it
 * makes. The cloud refuses every token request, so a start with a network ends at an error dialog.
 * Retry repeats the same requests, and cancel finishes the activity. Without a network no box call
 * is made and a visible counter rises as the check repeats. The last test grants the check by hand
 * and sees songs, language texts, and web and picture files laid down before Home starts.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.Songs;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.TokenDataBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The launcher up to the licence check, which the cloud stand-in always refuses. */
@RunWith(RobolectricTestRunner.class)
public class InitialActivityTest {
    /**
     * One refused check is three token requests in a row, each answered 403.
     */
    private static final List<String> REFUSED = Arrays.asList("GET /api/box/token 403", "GET /api/box/token 403", "GET /api/box/token 403");

    /** The calls on the box's licence side, leaving out what other screens still fetch. */
    private static List<String> boxCalls() {
        List<String> calls = new ArrayList<>();
        // Keeps only /api/box/ paths from the shared cloud log, so language and other fetches
        // cannot shift the indexes the tests compare.
        for (String call : Device.cloud.log) if (call.contains("/api/box/")) calls.add(call);
        return calls;
    }

    private InitialActivity launchToDialog() throws Exception {
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        // Waits up to 10 s for the first dialog, which marks the end of the check.
        Device.runUntil(() -> Device.dialog() != null, 10000);
        return activity;
    }

    @Test
    public void startShowsLogoAndAddressThenEndsAtTheLicenceError() throws Exception {
        Device.prepare(true);
        InitialActivity activity = launchToDialog();
        List<String> screen = Device.screen(activity);
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("  <ic_login_tvlogo>", "  ip:127.0.0.1",
                "[dialog MessageDialog2]", "  " + activity.getString(R.string.token_error))));
        // The sys request comes first and succeeds. Entries 1 to 3 are the refused token requests.
        assertEquals("GET /api/box/sys 200", boxCalls().get(0));
        assertEquals(REFUSED, boxCalls().subList(1, 4));
    }

    @Test
    public void retryAsksForTheTokenAgainAndCancelCloses() throws Exception {
        Device.prepare(true);
        InitialActivity activity = launchToDialog();
        Dialog first = Device.dialog();
        first.findViewById(R.id.confirm).performClick();
        // Waits for a dialog other than the one just clicked, so entries 4 to 6 can be read as the
        // retried round.
        Device.runUntil(() -> Device.dialog() != null && Device.dialog() != first, 10000);
        assertEquals(REFUSED, boxCalls().subList(4, 7));
        Device.dialog().findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheWifiButtonShowsAndTheCheckRepeats() throws Exception {
        Device.prepare(false);
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.textView3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_wifi).getVisibility());
        // The status text ends with the attempt count, 1 at start. After just over 3 s of running,
        // it reaches 2.
        assertTrue(status.getText().toString().endsWith("\n1"));
        Device.runUntil(() -> false, 3100);
        assertTrue(status.getText().toString().endsWith("\n2"));
        // Without a network, no box call is logged at all.
        assertEquals(Collections.emptyList(), boxCalls());
    }

    @Test
    public void behindTheLicenceTheStartLoadsTheSongsAndOpensHome() throws Exception {
        Device.prepare(false);
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        // Songs are written after the launcher is set up but before the success callback, which is
        // what loads them.
        Songs.write();
        TokenDataBean token = new TokenDataBean();
        token.remainDay = 0;
        OkHttpTools.InitToken = token;
        OkHttpTools.RemainDay = 0;
        // Sets the token as a granted check would, with 0 days left, then calls the success
        // callback directly.
        new InitialActivity.TokenStateCallBack(activity).onStatrSuccess(true);
        Device.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(Device.cloud.log.contains("GET /api/lang 200"));
        // The language fetch logged above fills the English map with 7 entries.
        assertEquals(7, LanguageUtil.getInstance().mTvMainMap.get("en").size());
        // An unfiltered query of the loaded songs must total 10.
        assertEquals(10, TxtDbTools.getInstance().querySong("", 0, "", "", 0, 0, 0, 20, 1).totalCount);
        assertTrue(new File(Constant.APP_DIR_WEB, "en_us_index_foreign.html").isFile());
        assertTrue(new File(Constant.APP_DIR_LRCPIC, "lrcpic1.jpg").isFile());
    }
}
