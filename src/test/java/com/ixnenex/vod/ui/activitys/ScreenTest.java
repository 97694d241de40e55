/*
 * Checks layout on real drawing. Each control with an id must show at full size in its window,
 * after any scroll view above it is scrolled, and laid-out text must fit with no ellipsis, no
 * overflow and no break inside a Latin word. Dialogs are walked from their content view down. On
 * the number pads and the text entry, each key is also checked in a drawn snapshot for a shape of
 * its own and for overlap with the key before it. Chooser rows are checked for text contrast
 * against the pixels behind them. All helpers add to one fault list, and each test ends by
 * asserting it is empty, so one run reports every fault.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.Songs;
import com.ixnenex.vod.widget.ScaleButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Every control the code binds lies inside its window, its text whole: Home's bars in TV and DJ
 * mode, the song dialog, and the dialogs the settings, the queue, USB songs and Wi-Fi open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {
    /**
     * Home's controls, checked in both TV and DJ mode.
     */
    private static final int[] HOME = {R.id.cl_vip, R.id.tv_song_list, R.id.tv_language_select, R.id.tv_udisk_song, R.id.tv_qrcode,
            R.id.cl_local_song, R.id.cl_selected_song, R.id.iv_wifi, R.id.iv_setting, R.id.iv_shutdown, R.id.tv_exit,
            R.id.tv_home, R.id.tv_record, R.id.bt_face, R.id.mbtn_tone, R.id.cb_mic, R.id.iv_volume_sub, R.id.iv_volume_add,
            R.id.cb_stop, R.id.iv_tune_sub, R.id.iv_tune_add, R.id.cb_sound, R.id.iv_full_screen};
    /**
     * The song dialog's action buttons.
     */
    private static final int[] SONG_DIALOG = {R.id.pop_video_addPlay, R.id.pop_video_priority, R.id.pop_video_collect,
            R.id.pop_video_del, R.id.pop_video_back};

    /** The windows of keys: the number pads and the text entry. */
    private static final List<String> PADS = List.of("settings password", "favourites login", "text entry");

    /** What shows cut or run together, with the window it is in. */
    private final List<String> faults = new ArrayList<>();

    /**
     * The view shows whole in its window (scrolled to, inside a scroller), and a text shows whole:
     * no word broken over lines, nothing left out, every line inside (a control the code hides, as
     * downloads offline, aside).
     */
    private void inside(String window, View view) {
        // A gone control is skipped and reports nothing.
        if (view.getVisibility() == View.GONE) return;
        String name = window + " " + view.getResources().getResourceEntryName(view.getId());
        // Scrolls each scroll view above the view so the view's top sits at the scroller's top,
        // before visibility is measured.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof ScrollView) {
                Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
                ((ScrollView) v.getParent()).offsetDescendantRectToMyCoords(view, r);
                ((ScrollView) v.getParent()).scrollTo(0, r.top);
            }
        }
        Rect seen = new Rect();
        // A fault unless the part visible on screen is exactly the view's own size.
        if (!view.isShown() || !view.getGlobalVisibleRect(seen) || seen.width() != view.getWidth() || seen.height() != view.getHeight()) {
            faults.add(name + " shows " + seen + " of " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof TextView && ((TextView) view).getLayout() != null) {
            TextView text = (TextView) view;
            Layout lines = text.getLayout();
            CharSequence s = lines.getText();
            // The laid-out text must fit the height inside the padding, with one pixel of slack.
            boolean whole = lines.getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom() + 1;
            for (int i = 0; i < lines.getLineCount(); i++) {
                int end = lines.getLineEnd(i);
                // Each line must have no ellipsis and fit the layout width within a pixel. It also
                // must not break between two Latin letters or digits: "Remote keys" split after
                // "Remo" fails, while a break after the space or between Chinese characters
                // passes. The end == length test keeps the last line from reading past the text.
                whole &= lines.getEllipsisCount(i) == 0 && lines.getLineWidth(i) <= lines.getWidth() + 1
                        && (end == s.length() || !latin(s.charAt(end - 1)) || !latin(s.charAt(end)));
            }
            if (!whole) faults.add(name + " cuts \"" + s + "\"");
        }
    }

    private static boolean latin(char c) {
        // ASCII letters and digits only, so Chinese text may break anywhere.
        return c < 128 && Character.isLetterOrDigit(c);
    }

    /** Each view with an id in the showing dialog's layout lies inside its window, and on a pad each key shows as its own shape. */
    private void dialog(String window) {
        View root = Device.dialog().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Only the pad windows pass the snapshot on, so only their keys get the shape check.
        walk(window, root.findViewById(android.R.id.content), PADS.contains(window) ? shot : null);
    }

    private void walk(String window, View view, Bitmap shot) {
        // Invisible and gone views are skipped, along with everything below them.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id, and the content root, are not checked for their own place.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) inside(window, view);
        if (view instanceof ScaleButton && shot != null) key(window, view, shot);
        // A recycler with fewer child views than adapter items shows only part of its rows.
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() < ((RecyclerView) view).getAdapter().getItemCount()) {
            faults.add(window + " shows " + ((RecyclerView) view).getChildCount() + " of its " + ((RecyclerView) view).getAdapter().getItemCount() + " rows");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(window, ((ViewGroup) view).getChildAt(i), shot);
        }
    }

    /** A key shows as a shape of its own colour, apart from the keys beside it. */
    private void key(String window, View key, Bitmap shot) {
        String name = window + " key " + ((TextView) key).getText();
        int[] at = new int[2];
        key.getLocationInWindow(at);
        View parent = (View) key.getParent();
        int[] p = new int[2];
        parent.getLocationInWindow(p);
        // A key running past the snapshot is already reported by inside, so it is not sampled
        // here.
        if (at[0] + key.getWidth() > shot.getWidth() || at[1] + key.getHeight() > shot.getHeight()) return; // cut: told by inside
        // Samples 2 px inside the key's top edge at its centre, and 2 px left of its left edge at
        // mid height, clamped to the parent's left. Equal colours mean the key has no edge of its
        // own.
        int corner = shot.getPixel(at[0] + key.getWidth() / 2, at[1] + 2);
        int around = shot.getPixel(Math.max(p[0], at[0] - 2), at[1] + key.getHeight() / 2);
        if (key.getBackground() == null || corner == around) faults.add(name + " has no shape of its own");
        ViewGroup row = (ViewGroup) parent;
        int i = row.indexOfChild(key);
        // getRight and getLeft are in the row's coordinates, so a shown previous key that touches
        // or overlaps this one is a fault.
        if (i > 0 && row.getChildAt(i - 1).isShown() && row.getChildAt(i - 1).getRight() >= key.getLeft()) {
            faults.add(name + " runs into the key before it");
        }
    }

    /** The rows of a chooser show their text readably on the chooser's ground. */
    private void readable(AlertDialog chooser) {
        ListView list = chooser.getListView();
        View root = chooser.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            // Compares the luminance of the text colour with that of the pixel just inside the
            // row's top-left corner, both from 0 to 1. White on black gives 1.0, while white on
            // grey 200 gives about 0.22 and fails the 0.4 bar.
            double contrast = Math.abs(luminance(row.getCurrentTextColor()) - luminance(shot.getPixel(at[0] + 2, at[1] + 1)));
            if (contrast < 0.4) faults.add("chooser row \"" + row.getText() + "\" contrast " + contrast);
        }
    }

    private static double luminance(int color) {
        // Weighted sum of red, green and blue, scaled to a range of 0 to 1.
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    }

    @Test
    public void homesControlsLieInsideTheScreenInTvAndDjMode() throws Exception {
        // Each mode opens its own home page and adds to the same fault list.
        for (boolean tv : new boolean[]{true, false}) {
            HomeActivity home = Behind.home(tv);
            for (int id : HOME) inside(tv ? "tv" : "dj", home.findViewById(id));
        }
        assertEquals(List.of(), faults);
    }

    @Test
    public void theSongDialogShowsAllItsButtons() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        Device.click(home, "月亮代表我的心");
        View root = Device.dialog().getWindow().getDecorView();
        for (int id : SONG_DIALOG) inside("song", root.findViewById(id));
        assertEquals(List.of(), faults);
    }

    @Test
    public void theSettingsAndTheDialogsTheyOpenShowEveryControl() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.iv_setting).performClick();
        Device.runUntil(() -> false, 500);
        // One digit first, so the password pad is checked with entry under way, then the rest of
        // the password is typed.
        Device.type("1");
        dialog("settings password");
        Device.type("98198");
        Device.click(home, "OK");
        dialog("settings");
        // stepvol opens a chooser dialog, whose rows are then checked for contrast.
        Device.dialog().findViewById(R.id.stepvol).performClick();
        Device.runUntil(() -> false, 500);
        readable((AlertDialog) ShadowAlertDialog.getLatestDialog());
        ShadowAlertDialog.getLatestDialog().dismiss();
        Device.runUntil(() -> false, 500);
        Device.click(home, "Remote keys");
        dialog("remote keys");
        Device.click(home, "Close");
        Device.click(home, "Close");
        // Posting this event opens the dialog that is checked next as tv input.
        EventBus.getDefault().post(new com.ixnenex.vod.entity.EnentBean(1033));
        Device.runUntil(() -> false, 500);
        dialog("tv input");
        assertEquals(List.of(), faults);
    }

    @Test
    public void theQueueUsbAndWifiDialogsShowEveryControl() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.cl_selected_song).performClick();
        Device.runUntil(() -> false, 500);
        dialog("queue");
        Device.click(home, "Favourites");
        dialog("favourites login");
        Device.dialog().dismiss();
        Device.click(home, "Close");
        File usb = Device.plugUsb();
        // Six songs are written, and every row of the USB list must show.
        for (String name : new String[]{"Blue Moon-Sinatra", "Fly Me-Sinatra", "My Way-Sinatra", "Summer Wind-Sinatra", "Strangers-Sinatra", "New York-Sinatra"}) {
            Files.write(new File(usb, name + ".wav").toPath(), Songs.wav(1));
        }
        Device.click(home, "USB songs");
        dialog("usb songs");
        Device.dialog().dismiss();
        Device.runUntil(() -> false, 500);
        WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A fake scan result, so the Wi-Fi dialog lists a network to click.
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("Karaoke-5G", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 5180)));
        home.findViewById(R.id.iv_wifi).performClick();
        Device.runUntil(() -> false, 4000);
        dialog("wifi");
        // Clicking the network opens the text entry pad, which is checked as a pad.
        Device.click(home, "Karaoke-5G");
        dialog("text entry");
        assertEquals(List.of(), faults);
    }
}
