/*
 * Wraps the native song-database library, loaded once when the class initialises. Setup, sorting,
 * combined and paged queries, click-count bookkeeping and file handling are declared native and
 * run outside Java. Song queries return JniSongInfo records and singer queries JniSingerInfo
 * records, grouped in QueryResult or QuerySingerResult with the previous and next pages and a
 * total count. The Java side holds only a ProgressCallback reference and a string-to-int helper
 * that JniSongInfo uses.
 */
package com.ixlatro.utilcode2;

import android.text.TextUtils;

/**
 * 加载.so
 */
public class SongDatabase {
    private static final String TAG = "SongDatabase";

    static {
        // If the library can't be found this throws UnsatisfiedLinkError and the class fails to
        // initialise, so none of its methods can be used.
        System.loadLibrary("song-database");
    }

    // ----------------------------
    // --- Data Class
    // ----------------------------

    public static class QueryResult {
        /**
         * Returned filled by the native query methods; no Java code here builds one.
         */
        public JniSongInfo[] results;
        public JniSongInfo[] prevPageResults;
        public JniSongInfo[] nextPageResults;
        public long totalCount;
        public String remainingNameChars;
        public String remainingSpellChars;
    }

    public static class QuerySingerResult {
        /**
         * Singer counterpart of QueryResult, also filled by native code.
         */
        public JniSingerInfo[] results;
        public JniSingerInfo[] prevPageResults;
        public JniSingerInfo[] nextPageResults;
        public long totalCount;
        public String remainingSpellChars;
    }

    // Progress
    private ProgressCallback progressCallback;

    // Utils
    public static int string2Int(String value, int defaultValue) {
        // Same rule as ConvertDataUtils.string2Int: null or empty text gives defaultValue, and
        // text that doesn't parse prints its stack trace and gives defaultValue.
        int temp = defaultValue;
        if (TextUtils.isEmpty(value)) {
            return temp;
        }
        try {
            temp = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    // ----------------------------
    // --- 进度相关
    // ----------------------------

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public native void setMaxSongBM(String maxSongBM);
    public native String getMaxSongBM();
    public native void trimMemory();
    public native void setDebugMode(boolean debugMode);

    public native boolean init(String dbPath, String musicDataPath,
                               String langPinyinPath, String songDataSuorcePath);
    public native boolean initDatabase();

    public native boolean loadClickCounts(String clickCountFilePath);
    public native boolean saveClickCountCacheToFile(String clickCountFilePath);
    public native boolean updateClickCountCache(String songBm, boolean newRecord);

    public native boolean singerInit(String singer, String singerPath);

    public native void sortByLang(String lang);
    public native void singerSortByLang(String lang);

    public native QueryResult queryCombined(
            String name, String spell, String singer, String songType, String lang,
            String volume, int fuzzyQuery, String strock, int flag, int sortMode, int songBmRange);
    public native QuerySingerResult querySingerCombined(
            String singer, String spellQuery, String spell, String songTypeSpell, String langNumber,
            String songTypeNumber, int fuzzyQuery, int flag);

    public native QueryResult queryByClickCount(int lang, int songType, boolean newRecord,
                                                boolean idOrdered, int limit);

    public native boolean searchFiles(String[] searchExts, String[] langFilter,
                                      String outputPath);

    public native QueryResult queryByBmsCombined(
            String selectedBms, String name, String spell, String totalSongType,
            String langNumber, String songTypeNumber,
            int pageNow, int pageSize, int flag);

    public native boolean readSongBmsFromFile(String filePath, String dataSourcePath);

    public native boolean appendLineToFile(String filePath, String line);
    public native JniSongInfo queryBySongBm(String songBM);
    public native JniSongInfo[] queryBySongBms(String[] selectedBMS, int startIndex, int endIndex);

    public native void close();
}
