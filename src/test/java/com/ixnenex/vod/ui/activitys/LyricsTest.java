/*
 * Plays a song with an LRC file beside it and reads, by reflection, the private rows the lyric
 * tools cache for drawing and the renderer's current line. The first test checks which lyric line
 * each of the two rows holds and how far it is highlighted as playback moves on. The second test
 * drives the tools directly by seeking, to check which line is chosen, what a past line reports,
 * what happens at the end of the song and what an offset tag does. The renderer comes from a
 * shared instance, so the line index read after a seek is the one that seek set.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixlatro.player.EhMediaPlayer;
import com.ixlatro.player.LyricsDrawTools;
import com.ixlatro.player.renderer.DualSurfaceAllRenderer;
import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.video.VideoPlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lyrics.LyricsRenderer;
import model.LyricLineDrawInfo;

/** A song's LRC lyrics drawn in time with the player, from the draw state the lyric tools keep. */
@RunWith(RobolectricTestRunner.class)
public class LyricsTest {
    /** Three word-timed lines, sung by him, her and both. */
    private static final String LRC = "[ti:月亮代表我的心]\n"
            + "[00:00.50]男:<00:00.50>月亮<00:01.00>代表<00:01.50>\n"
            + "[00:01.50]女:<00:01.50>我的<00:02.00>心<00:02.50>\n"
            + "[00:02.50]合:<00:02.50>你问<00:02.90>\n";

    /**
     * Reads a private field declared on c itself, not inherited, so c must be the class that
     * declares name.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The first (row 1) or second (row 2) row as the lyric tools last drew it. */
    private static LyricLineDrawInfo row(LyricsDrawTools tools, int row) throws Exception {
        // Row 2 reads the field named cachedDisplayBean2; a row other than 1 or 2 names no field
        // and throws.
        return (LyricLineDrawInfo) field(tools, LyricsDrawTools.class, "cachedDisplayBean" + row);
    }

    @Test
    public void theLyricsBesideASongAreDrawnAsItPlays() throws Exception {
        HomeActivity home = Behind.home(true);
        // The lyrics are written beside the song's media under its id, so they are found when the
        // song is queued.
        Files.write(new File(Device.disk, "songs/1000/10000001.lrc").toPath(), LRC.getBytes(StandardCharsets.UTF_8));
        home.findViewById(R.id.home_song_name).performClick();
        // A condition that never holds makes this a plain one-second wait for the song page to
        // open.
        Device.runUntil(() -> false, 1000);
        Device.click(home, "月亮代表我的心");
        Device.click(home, "Add");
        EhMediaPlayer player = ((VideoPlayView) home.videoPlayView).player;
        LyricsDrawTools tools = (LyricsDrawTools) field(player, EhMediaPlayer.class, "lyricsDrawTools");
        // Past 800 ms the first line, sung from 500 to 1500 ms, is under way. Row 1 therefore has
        // a highlight, while row 2 still waits with char index -1.
        Device.runUntil(() -> "月亮代表我的心".equals(home.currentSong.songName) && player.getCurrentPosition() > 800, 20000);
        LyricLineDrawInfo first = row(tools, 1);
        assertEquals("月亮代表", first.lineText);
        assertTrue(first.charIndex >= 0);
        assertTrue(first.highlightWidth > 0);
        assertTrue(first.showSexTag);
        assertEquals("我的心", row(tools, 2).lineText);
        assertEquals(-1, row(tools, 2).charIndex);
        // At 1700 ms the second line, from 1500 ms, is current. It sits in row 2, tagged as the
        // second singer, and row 1 has moved on to the third line.
        Device.runUntil(() -> player.getCurrentPosition() > 1700, 20000);
        assertEquals(1, LyricsRenderer.getInstance().lineIndex);
        LyricLineDrawInfo second = row(tools, 2);
        assertEquals("我的心", second.lineText);
        assertTrue(second.charIndex >= 0);
        assertEquals(1, second.sexIndex);
        assertEquals("你问", row(tools, 1).lineText);
        // the song has no pictures of its own: the lyric background pictures show behind the lines
        DualSurfaceAllRenderer renderer = (DualSurfaceAllRenderer) field(player, EhMediaPlayer.class, "mRenderer");
        assertNotNull(field(renderer, DualSurfaceAllRenderer.class, "overlayImage"));
    }

    @Test
    public void theOffsetShiftsTheLinesAndTheLastLineStays() {
        LyricsDrawTools tools = new LyricsDrawTools(RuntimeEnvironment.getApplication());
        LyricsRenderer lyrics = LyricsRenderer.getInstance();
        assertTrue(tools.loadLrcStr(LRC, "", ""));
        tools.seekTo(1400);
        assertEquals(0, lyrics.lineIndex);
        tools.seekTo(1600);
        assertEquals(1, lyrics.lineIndex);
        assertEquals(-2, lyrics.findCharIndex(0, 1600));
        // A seek past every line keeps the last one, index 2.
        tools.seekTo(60000);
        assertEquals(2, lyrics.lineIndex);
        assertTrue(tools.loadLrcStr("[offset:500]\n" + LRC, "", ""));
        tools.seekTo(1100);
        assertEquals(1, lyrics.lineIndex);
        assertEquals(0, lyrics.findCharIndex(1, 1100));
    }
}
