/*
 * Runs the song database wrapper against the small test database. Before each test the device is
 * prepared offline, the test songs are written, and the singleton reloads them from those files.
 * Each test reads one part of a query result and compares it with the known test data: song names,
 * the spell or stroke characters still open, totals, or the previous page. The last test shows
 * that click counts saved to a file are read back by a fresh initDatabase.
 */
package com.ixnenex.vod.common;

import static org.junit.Assert.assertEquals;

import com.ixlatro.utilcode2.JniSingerInfo;
import com.ixlatro.utilcode2.JniSongInfo;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixnenex.vod.Device;
import com.ixnenex.vod.Songs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The song database (the native library) through the app's wrapper, on the small test database. */
@RunWith(RobolectricTestRunner.class)
public class TxtDbToolsTest {
    /**
     * The wrapper is one shared instance, so the click-count cache kept by one call is still there
     * for the next. initDatabase is what rebuilds it from the files on disk.
     */
    private final TxtDbTools db = TxtDbTools.getInstance();

    @Before
    public void load() throws Exception {
        // The order matters: the device is set up first, then the test songs are written, and only
        // then does initDatabase read them.
        Device.prepare(false);
        Songs.write();
        db.initDatabase();
    }

    private static List<String> names(JniSongInfo[] songs) {
        List<String> names = new ArrayList<>();
        for (JniSongInfo s : songs) names.add(s.songName);
        return names;
    }

    /** querySong(text, word count, language, type value, query type, language first, keyboard, cloud/local, page size, page). */
    private SongDatabase.QueryResult query(String text, String language, String typeValue, int queryType, int keyboard, int cloudLocal, int size, int page) {
        // Fixes the word count at 0 and the language-first argument at "", so each test changes
        // only the filters named in this helper's parameters.
        return db.querySong(text, 0, language, typeValue, queryType, "", keyboard, cloudLocal, size, page);
    }

    @Test
    public void spellNarrowsTheSongsAndTellsWhichLettersGoOn() {
        // On keyboard 1, "YL" matches two names, and remainingSpellChars gives the letters that
        // can still extend the input. With empty text, that list covers every first letter in the
        // test data.
        SongDatabase.QueryResult r = query("YL", "", "", 0, 1, 0, 10, 1);
        assertEquals(List.of("月亮代表我的心", "一路上有你"), names(r.results));
        assertEquals("DS", r.remainingSpellChars);
        assertEquals("HLMTWXY", query("", "", "", 0, 1, 0, 10, 1).remainingSpellChars);
    }

    @Test
    public void strokesFindTheSongsWhoseNamesBeginSo() {
        // On keyboard 2, the stroke digits "35" leave two songs, and remainingNameChars names the
        // one next stroke that still matches.
        SongDatabase.QueryResult r = query("35", "", "", 0, 2, 0, 10, 1);
        assertEquals(List.of("月亮代表我的心", "我只在乎你"), names(r.results));
        assertEquals("2", r.remainingNameChars);
    }

    @Test
    public void singerTypeAndLanguageFilterPageByPage() {
        // With a page size of 3, page 2 of the singer's 4 songs holds only the fourth.
        // prevPageResults returns the three songs of page 1.
        SongDatabase.QueryResult singer = query("", "", "邓丽君", 4, 0, 0, 3, 2);
        assertEquals(4, singer.totalCount);
        assertEquals(List.of("我只在乎你"), names(singer.results));
        assertEquals(List.of("月亮代表我的心", "甜蜜蜜", "小城故事"), names(singer.prevPageResults));
        assertEquals(List.of("Let It Be", "Hey Jude"), names(query("", "", "201", 1, 0, 0, 10, 1).results));
        assertEquals(4, query("", "4", "", 0, 0, 0, 10, 1).totalCount);
    }

    @Test
    public void localAndCloudSongsAreTold() {
        // With cloudLocal set to 1, only the two local songs are returned. With 2, the total is 8.
        assertEquals(List.of("月亮代表我的心", "甜蜜蜜"), names(query("", "", "", 0, 0, 1, 10, 1).results));
        assertEquals(8, query("", "", "", 0, 0, 2, 10, 1).totalCount);
    }

    @Test
    public void singersBySpell() {
        JniSingerInfo[] singers = db.querySinger("Z", 0, "", "", 1, 8, 1).results;
        assertEquals(1, singers.length);
        assertEquals("zhang xue you", singers[0].strokes);
    }

    @Test
    public void clickCountsSurviveAReload() {
        // Two clicks on the same song give it a count of 2. After the count is saved and the
        // database reloaded, the click-count query returns that song alone.
        db.updateClickCountCache("10000004", true);
        db.updateClickCountCache("10000004", true);
        db.saveClickCountCacheToFile(Constant.APP_CLICKCOUNT);
        db.initDatabase();
        assertEquals(List.of("吻别"), names(db.queryByClickCount(2, 10, true, false, 10).results));
    }
}
