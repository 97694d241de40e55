/*
 * Two tests, run through the settings and the USB dialog. The first opens the public song
 * management behind the settings password, moves the second public song to the top with its Top
 * button, then clears the list, checking both the shared list and the screen. The second writes
 * seven songs onto a plugged stick and pages through them. It then plays one straight from the
 * stick and imports another, checking the copied file, both text databases and a search by
 * initials.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.Songs;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The public song list, and songs on a USB stick. */
@RunWith(RobolectricTestRunner.class)
public class PublicAndUsbSongsTest {

    @Test
    public void thePublicListIsShownToppedAndCleared() throws Exception {
        HomeActivity home = Behind.home(true);
        home.findViewById(R.id.iv_setting).performClick();
        Device.runUntil(() -> false, 500);
        // The password the settings dialog asks for.
        Device.type("198198");
        Device.click(home, "OK");
        Device.dialog().findViewById(R.id.public_mg).performClick();
        Device.runUntil(() -> false, 500);
        assertTrue(Device.screen(home).containsAll(List.of("  Public song", "  Welcome")));
        List<android.view.View> tops = new ArrayList<>();
        // findViewsWithText wants an ArrayList of View, so the list is cast through a wildcard. It
        // gathers every Top button in the dialog.
        Device.dialog().getWindow().getDecorView().findViewsWithText((ArrayList<View>) (ArrayList<?>) tops, "Top", View.FIND_VIEWS_WITH_TEXT);
        // The second Top button belongs to Welcome, which must then head the list.
        tops.get(1).performClick();
        Device.runUntil(() -> false, 500);
        assertEquals("Welcome", SongControl.publiclist.get(0).songName);
        Device.click(home, "Clear");
        assertTrue(SongControl.publiclist.isEmpty());
        assertFalse(Device.screen(home).contains("  Welcome"));
    }

    @Test
    public void usbSongsAreListedPlayedAndImported() throws Exception {
        HomeActivity home = Behind.home(true);
        File usb = Device.plugUsb();
        String[] names = {"Blue Moon-Sinatra", "Fly Me-Sinatra", "My Way-Sinatra", "Summer Wind-Sinatra", "Strangers-Sinatra", "New York-Sinatra", "Zebra Song-Band"};
        // Files are named title-singer. The seventh, Zebra Song, lies past the first page, which
        // the next and last buttons move between.
        for (String name : names) Files.write(new File(usb, name + ".wav").toPath(), Songs.wav(Songs.SECONDS));
        Device.click(home, "USB songs");
        assertTrue(Device.screen(home).contains("  Blue Moon"));
        assertFalse(Device.screen(home).contains("  Zebra Song"));
        Device.dialog().findViewById(R.id.next).performClick();
        Device.runUntil(() -> false, 500);
        assertTrue(Device.screen(home).contains("  Zebra Song"));
        Device.dialog().findViewById(R.id.last).performClick();
        Device.runUntil(() -> false, 500);
        // Climbs from the title text up to the row holding the cover, whose click plays the song.
        View row = Device.find(Device.dialog().getWindow().getDecorView(), "My Way");
        while (row.findViewById(R.id.song_cover_view) == null) row = (View) row.getParent();
        row.findViewById(R.id.song_cover_view).performClick();
        Device.runUntil(() -> "My Way".equals(home.currentSong.songName), 20000);
        // Played from the stick: the current song's file is the stick's own path.
        assertEquals(new File(usb, "My Way-Sinatra.wav").getPath(), home.currentSong.fileName);
        row = Device.find(Device.dialog().getWindow().getDecorView(), "Blue Moon");
        while (row.findViewById(R.id.bf_layout) == null) row = (View) row.getParent();
        // The row's bf_layout asks to import the song, and OK confirms.
        row.findViewById(R.id.bf_layout).performClick();
        assertTrue(Device.screen(home).contains("  Import this song from the USB disk?"));
        Device.click(home, "OK");
        Device.runUntil(() -> Device.toasts.contains("Added,song queued"), 10000);
        // The import writes the song onto the stick at 1000/10000011.wav, under the id it
        // assigned.
        assertTrue(new File(usb, "1000/10000011.wav").exists());
        assertEquals(View.GONE, Device.dialog().findViewById(R.id.pb_loading).getVisibility());
        String imported = new String(Files.readAllBytes(new File(Constant.TXTDB_USBSONGS).toPath()), StandardCharsets.UTF_8);
        // The imported line starts with id, title, initials and singer, each followed by a double
        // bar.
        assertTrue(imported, imported.startsWith("10000011||Blue Moon||BM||Sinatra||"));
        assertTrue(new String(Files.readAllBytes(new File(Constant.TXTDB_DISK).toPath()), StandardCharsets.UTF_8).contains("\n10000011.wav"));
        Device.dialog().dismiss();
        home.findViewById(R.id.home_song_name).performClick();
        Device.runUntil(() -> false, 1000);
        // Typing the initials B and M on the song page finds the imported song.
        Device.click(home, "B");
        Device.click(home, "M");
        assertTrue(Device.screen(home).contains("  Blue Moon"));
    }
}
