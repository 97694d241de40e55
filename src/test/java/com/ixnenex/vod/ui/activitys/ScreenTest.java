package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Every control the code binds lies inside its window, its text whole: Home's bars in TV and DJ mode, and the song dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {
    private static final int[] HOME = {R.id.cl_vip, R.id.tv_song_list, R.id.tv_language_select, R.id.tv_udisk_song, R.id.tv_qrcode,
            R.id.cl_local_song, R.id.cl_selected_song, R.id.iv_wifi, R.id.iv_setting, R.id.iv_shutdown, R.id.tv_exit,
            R.id.tv_home, R.id.tv_record, R.id.bt_face, R.id.mbtn_tone, R.id.cb_mic, R.id.iv_volume_sub, R.id.iv_volume_add,
            R.id.cb_stop, R.id.iv_tune_sub, R.id.iv_tune_add, R.id.cb_sound, R.id.iv_full_screen};
    private static final int[] SONG_DIALOG = {R.id.pop_video_addPlay, R.id.pop_video_priority, R.id.pop_video_collect,
            R.id.pop_video_del, R.id.pop_video_back};

    /** The view lies inside root, and a text shows whole (a control the code hides, as downloads offline, aside). */
    private static void inside(View root, View view) {
        if (view.getVisibility() == View.GONE) return;
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect bounds = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " " + bounds + " outside " + window, view.isShown() && !bounds.isEmpty() && window.contains(bounds));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            float needed = text.getPaint().measureText(text.getText().toString()) + text.getTotalPaddingLeft() + text.getTotalPaddingRight();
            assertTrue(name + " cuts \"" + text.getText() + "\"", view.getWidth() >= needed - 1);
        }
    }

    @Test
    public void homesControlsLieInsideTheScreenInTvAndDjMode() throws Exception {
        for (boolean tv : new boolean[]{true, false}) {
            HomeActivity home = Behind.home(tv);
            View root = home.getWindow().getDecorView();
            for (int id : HOME) inside(root, home.findViewById(id));
        }
    }

    @Test
    public void theSongDialogShowsAllItsButtons() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        Device.click(home, "月亮代表我的心");
        View root = Device.dialog().getWindow().getDecorView();
        for (int id : SONG_DIALOG) inside(root, root.findViewById(id));
    }
}
