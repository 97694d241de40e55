/*
 * Wraps one SongDatabase behind a lazily created shared instance. It loads the song, singer, disk
 * and USB text databases plus the new-song, banned-song and click-count files, then answers song
 * and singer queries and converts JniSongInfo results to SongInfo. The query methods map a sort or
 * mode code onto one of several search fields before calling the database's combined queries.
 * Index updates append lines to the disk or USB list files and keep LocalFileCache in step, and
 * initDatabase fills the database that the queries read.
 */
package com.ixnenex.vod.common;

import android.text.TextUtils;

import util.IdGenerator;

import com.ixlatro.utilcode2.JniSingerInfo;
import com.ixlatro.utilcode2.JniSongInfo;
import com.ixlatro.utilcode2.ProgressCallback;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.entity.BanSongCfgBean;
import com.ixnenex.vod.entity.NewSongCfgBean;
import com.ixnenex.vod.entity.SingerInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.utils.TxtFileUtils;

import java.util.ArrayList;
import java.util.List;

public class TxtDbTools {
    // 声明一个静态的唯一实例
    private static TxtDbTools INSTANCE;
    /**
     * This is the only database every method here delegates to; it is created with the instance
     * and never reassigned.
     */
    private SongDatabase songDb = new SongDatabase();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TxtDbTools getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TxtDbTools();
        }
        return INSTANCE;
    }

    /**
     * Parses the string id with ConvertDataUtils.string2Int and copies the name, picture and
     * strokes into a SingerInfo; a null jniInfo throws NullPointerException.
     */
    public SingerInfo JniSingerInfoToSingerInfo(JniSingerInfo jniInfo){
        return new SingerInfo(ConvertDataUtils.string2Int(jniInfo.id),jniInfo.name,jniInfo.picture,jniInfo.strokes);
    }
    /**
     * Returns null for null input. Otherwise it maps musicTrack to a two-value trackType (1
     * becomes 0, and any other value, such as 2 or 0, becomes 1) and also passes the raw
     * musicTrack. It sets harmony tone and two other numeric fields to 0 with an empty string, and
     * asks LocalFileCache whether the file is already local.
     */
    public SongInfo JniSongInfoToSongInfo(JniSongInfo info) {
        if (info != null) {
            int trackType = info.musicTrack == 1 ? 0 : 1;
            String songBM = info.songBM;
            String singerV = info.singer;
            String songNameV = info.songName;
            String langV = info.lang;
            String songTypeV = info.songType;
            String fileNameV = info.fileName;
            int trackTypeV = info.musicTrack;
            int harmonyTone = 0;
            String singerFirstLetterV = info.singerStroke;
            String songFirstLetterV = info.stroke;
            String singerName = info.singerPicture;
            boolean isUseLocat = LocalFileCache.isLocal(info.fileName);
            return new SongInfo(songBM, singerV, songNameV, langV, songTypeV,
                    harmonyTone, fileNameV, "", 0, trackType,
                    trackTypeV, 0, singerFirstLetterV, songFirstLetterV,
                    singerName, isUseLocat);
        }
        return null;

    }


    /**
     * Builds the same SongInfo as JniSongInfoToSongInfo, including the LocalFileCache lookup.
     */
    public SongInfo JniSongInfoToSongInfoNo(JniSongInfo info) {
        if (info != null) {
            int trackType = info.musicTrack == 1 ? 0 : 1;
            String songBM = info.songBM;
            String singerV = info.singer;
            String songNameV = info.songName;
            String langV = info.lang;
            String songTypeV = info.songType;
            String fileNameV = info.fileName;
            int trackTypeV = info.musicTrack;
            int harmonyTone = 0;
            String singerFirstLetterV = info.singerStroke;
            String songFirstLetterV = info.stroke;
            String singerName = info.singerPicture;
            boolean isUseLocat = LocalFileCache.isLocal(info.fileName);
            return new SongInfo(songBM, singerV, songNameV, langV, songTypeV,
                    harmonyTone, fileNameV, "", 0, trackType,
                    trackTypeV, 0, singerFirstLetterV, songFirstLetterV,
                    singerName, isUseLocat);
        }
        return null;

    }

    /**
     * Appends one line to the disk index file; updateDownDiskIndex calls it from a background
     * thread.
     */
    public boolean addDiskSongFileName(String newfileName) {
        return songDb.appendLineToFile(Constant.TXTDB_DISK, newfileName);
    }
    /**
     * Appends one line to the USB song list file and returns the database's success flag.
     */
    public boolean addUseSongDb(String newfileName) {
        return songDb.appendLineToFile(Constant.TXTDB_USBSONGS, newfileName);
    }

    public void close(){
        songDb.close();
    }

    /**
     * Returns the successor of the database's current maximum song code; for example, a stored
     * maximum of A0099 gives A0100.
     */
    public String getMaxSongBM() {
        return getNextNumber(songDb.getMaxSongBM());
    }
    /**
     * Increments the trailing numeric part of a code and keeps its letter prefix and zero padding;
     * null, empty or digit-free input falls back to the fixed starting code.
     */
    public String getNextNumber(String input) {
        if (input == null || input.isEmpty()) {
            return "90000001";
        }

        // Everything before the first digit is kept as the prefix, so for A-5 the prefix is A- and
        // 5 becomes 6.
        int firstDigitIndex = -1;
        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i))) {
                firstDigitIndex = i;
                break;
            }
        }

        if (firstDigitIndex == -1) {
            return "90000001";
        }

        String letters = input.substring(0, firstDigitIndex);
        String numberStr = input.substring(firstDigitIndex);

        try {
            long number = Long.parseLong(numberStr);
            long nextNumber = number + 1;
            String nextNumberStr = String.valueOf(nextNumber);

            // Pads the result back to the old width: 0099 parses to 99, becomes 100, and is
            // formatted with %04d to 0100. When the number needs a new digit, 999 gives 1000 and
            // the result grows by one character.
            if (nextNumberStr.length() < numberStr.length()) {
                nextNumberStr = String.format("%0" + numberStr.length() + "d", nextNumber);
            }

            return letters + nextNumberStr;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(IdGenerator.concat("数字部分格式不正确: ", numberStr));
        }
    }
    /**
     * Rebuilds the region-to-banner map from the ban config and loads the song codes of each
     * listed file. The map is cleared first so that a repeat call does not double the entries, and
     * a missing config leaves the map empty.
     */
    public void initBanSong() {
        LanguageUtil.getInstance().mTvBannerMap.clear();
        String banSongConfig = Constant.APP_DIR_DBBAN + "config.txt";
        if(CacheKeyUtils.exists(banSongConfig)){
            List<String> linesbanSongConfig = TxtFileUtils.readTextToList(Constant.APP_DIR_DBBAN, "config.txt");
            if (!linesbanSongConfig.isEmpty()) {
                ArrayList<String> lisfile=new ArrayList<>();
                String line;
                for (int i = 0; i < linesbanSongConfig.size(); i++) {
                    line=linesbanSongConfig.get(i);
                    if(!TextUtils.isEmpty(line)){
                        // The pipe is escaped because split takes a regex. Because split drops
                        // trailing empty fields, a line ending in an empty sixth field yields five
                        // parts and is skipped.
                        String[] split = line.split("\\|");
                        if(split.length>5){
                            BanSongCfgBean item = new BanSongCfgBean(split[0], split[1], split[2], split[3], split[4],split[5]);
                            if(!LanguageUtil.getInstance().mTvBannerMap.containsKey(item.region)){
                                LanguageUtil.getInstance().mTvBannerMap.put(item.region,new ArrayList<>());
                            }
                            LanguageUtil.getInstance().mTvBannerMap.get(item.region).add(item);
                            // Several config lines may share one list file; collecting the
                            // distinct names means each file is read only once.
                            if(!lisfile.contains( item.listFile) ){
                                lisfile.add(item.listFile);
                            }

                        }
                    }
                }
                if(!lisfile.isEmpty()){
                    for (String txtFileCfgFormat : lisfile) {
                        songDb.readSongBmsFromFile(Constant.APP_DIR_DBBAN+txtFileCfgFormat,txtFileCfgFormat);
                    }
                }

            }
        }
    }
    /**
     * Loads songs (with the disk and USB lists) and singers first, then the new-song and ban
     * configs, which feed further files into the same database, and then the click counts. Only
     * the song and singer init results decide the return value; the later steps do not affect it.
     */
    public boolean initDatabase() {

        boolean ret1 = songDb.init(Constant.TXTDB_SONGS,Constant.TXTDB_DISK,Constant.TXTDB_USBSONGS, Constant.APP_DIR_DB);
        boolean ret2 = songDb.singerInit(Constant.TXTDB_SINGER,Constant.APP_DIR_DB);
        getInstance().initNewSong();
        getInstance().initBanSong();
        String appClickCount = Constant.APP_CLICKCOUNT;
        loadClickCounts(appClickCount);
        return ret1 && ret2;
    }

    /**
     * Clears and refills the new-song config list, reading each entry's song-code file, and then
     * groups the lang.txt values by key. Unlike initBanSong, a file named on several lines is read
     * once per line.
     */
    public void initNewSong() {
        Constant.mNewSongCfg.clear();
        String banSongConfig = Constant.APP_DIR_DBNEW + "config.txt";
        if(CacheKeyUtils.exists(banSongConfig)){
            List<String> linesbanSongConfig = TxtFileUtils.readTextToList(Constant.APP_DIR_DBNEW, "config.txt");
            if (!linesbanSongConfig.isEmpty()) {

                String line;
                for (int i = 0; i < linesbanSongConfig.size(); i++) {
                    line=linesbanSongConfig.get(i);
                    if(!TextUtils.isEmpty(line)){
                        String[] split = line.split("\\|");
                        // A line needs at least four fields; anything after the fourth is ignored.
                        if(split.length>3){
                            NewSongCfgBean item = new NewSongCfgBean(split[0], split[1], split[2], split[3]);
                            Constant.mNewSongCfg.add(item);
                            songDb.readSongBmsFromFile(Constant.APP_DIR_DBNEW+item.txtFile,item.txtFile);
                        }
                    }
                }


            }

            // This sits inside the config.txt check, so mNewSongLng is cleared and reloaded only
            // when config.txt exists.
            Constant.mNewSongLng.clear();
            String banSongLang = Constant.APP_DIR_DBNEW + "lang.txt";
            if(CacheKeyUtils.exists(banSongLang)){
                List<String> banSongLangs = TxtFileUtils.readTextToList(Constant.APP_DIR_DBNEW, "lang.txt");
                if (!banSongLangs.isEmpty()) {

                    String line;
                    for (int i = 0; i < banSongLangs.size(); i++) {
                        line=banSongLangs.get(i);
                        if(!TextUtils.isEmpty(line)){
                            String[] split = line.split("\\|");
                            // The third field is the key and the second is the value, so x|en|NEW
                            // adds en to the list under NEW. The first field is not used, and
                            // duplicate values are kept.
                            if(split.length>2){
                                String key=split[2];
                                String value=split[1];

                                if(!Constant.mNewSongLng.containsKey(key)){
                                    Constant.mNewSongLng.put(key,new ArrayList<>());
                                }
                                Constant.mNewSongLng.get(key).add(value);
                            }
                        }
                    }


                }
            }
        }
    }

    public boolean loadClickCounts(String fileName){
        return songDb.loadClickCounts(fileName);
    }

    public SongDatabase.QueryResult queryByClickCount( int minCount,  int maxCount, boolean orderDescFirst, boolean isCusSet, int pageSize){
        return songDb.queryByClickCount(minCount,maxCount,orderDescFirst,isCusSet,pageSize);
    }

    /**
     * Same as the full querySinger, with no removed singers.
     */
    public SongDatabase.QuerySingerResult querySinger(String language, int queryType, String condition,
                                                int descendLangMode, int page, int itemsPerPage) {
        return querySinger(language,queryType,condition,"", descendLangMode, page,itemsPerPage);
    }

    /**
     * Same as the full querySong, with an empty paths argument.
     */
    public SongDatabase.QueryResult querySong(String language, int minorLangs, String condition,
                                              String removedSongs, int descendLangMode,
                                              int orderType, int page, int itemsPerPage,
                                              int flag) {
        return querySong( language,  minorLangs,  condition,removedSongs, descendLangMode,""/*paths*/,orderType,  page,  itemsPerPage, flag);
    }
    public SongInfo querySongBm(String songBm) {
        return  JniSongInfoToSongInfo(songDb.queryBySongBm(songBm));
    }
    /**
     * Fetches all the codes in one database call and converts each hit. A null or empty result
     * gives an empty list, and a null element is added to the list as null.
     */
    public List<SongInfo> querySongBms(String[] songBms) {
        List<SongInfo> songInfoList = new ArrayList<>();
        JniSongInfo[] jniSongInfoList =songDb.queryBySongBms(songBms,100,1);
        if(jniSongInfoList!=null && jniSongInfoList.length>0){

            for (JniSongInfo jniSongInfo :  jniSongInfoList) {
                songInfoList.add((JniSongInfoToSongInfo(jniSongInfo)));
            }
        }
        return songInfoList;
    }
    /**
     * orderType chooses which field condition fills: 1 the first-letter field, 2 or 4 the singer
     * name, 3 the song name, and any other value drops condition. A non-zero descendLangMode is
     * formatted through IdGenerator.formatNumber, zero sends an empty string, and minorLangs is
     * passed as given.
     */
    public SongDatabase.QueryResult querySongByFile(String minorLangs, String condition,
                                                       int descendLangMode, String paths,
                                                       int orderType, int page, int itemsPerPage,
                                                       int flag) {
        String singerNameCnEn = "";
        String singerfirstNameCnEn ="";
        String songName = "";

        // orderType 决定 condition 填入哪个查询字段
        if(orderType==1){
            singerfirstNameCnEn = condition;
        } else if(orderType==2 || orderType==4){
            singerNameCnEn = condition;
        } else if(orderType==3){
            songName = condition;
        }
        String condition2 = descendLangMode != 0 ? IdGenerator.formatNumber(descendLangMode, "") : "";

        SongDatabase.QueryResult jniSongInfoList =songDb.queryByBmsCombined(minorLangs,singerNameCnEn,condition2,singerfirstNameCnEn,paths,songName,page,itemsPerPage,flag);

        return jniSongInfoList;
    }

    public boolean saveClickCountCacheToFile(String fileName){
        return songDb.saveClickCountCacheToFile(fileName);
    }

    /**
     * Rescans the given disks into the disk index. LocalFileCache is cleared only on success, so
     * later isLocal checks reflect the new index.
     */
    public boolean scanDisk(String[] diskName, String[] diskPoint) {
        boolean ret = songDb.searchFiles(diskName, diskPoint,Constant.TXTDB_DISK);
        if(ret) LocalFileCache.clear();
        return ret;
    }

    public void setCallBack(ProgressCallback progressCallback) {
        if (songDb != null) {
            songDb.setProgressCallback(progressCallback);
        }
    }

    public void setDebug(boolean isDebug) {
        if (songDb != null) {
            songDb.setDebugMode(isDebug);
        }
    }

    public void setMaxSongBM(String str) {
        songDb.setMaxSongBM(str);

    }

    /**
     * Reorders the song data and then the singer data for the same language.
     */
    public void sortByLang(String language) {
        songDb.sortByLang(language);
        songDb.singerSortByLang(language);

    }

    public boolean updateClickCountCache(String songBm, boolean isWrite) {
        return songDb.updateClickCountCache(songBm,isWrite);

    }

    /**
     * Returns at once; a new thread appends the name to the disk index and then marks the file
     * local in LocalFileCache. Each call starts its own thread, so appends from rapid calls may
     * land in any order.
     */
    public void updateDownDiskIndex(String filenam) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TxtDbTools.this.addDiskSongFileName(filenam);
                LocalFileCache.update(filenam,true);
            }
        }).start();
    }

    /**
     * Here descendLangMode picks the field that language fills (1 first letter, 2 or 4 singer
     * name, 3 song name, otherwise unused). A non-zero queryType is formatted into the second
     * argument, and condition goes in its own slot alongside removedSingers.
     */
    public SongDatabase.QuerySingerResult querySinger(String language, int queryType, String condition,
                                                      String removedSingers, int descendLangMode,
                                                      int page, int itemsPerPage) {
        String singerNameCnEn = "";
        String singerfirstNameCnEn = "";
        String songName = "";

        // descendLangMode 决定 language 填入哪个查询字段
        if(descendLangMode==1){
            singerfirstNameCnEn = language;
        } else if(descendLangMode==2 || descendLangMode==4){
            singerNameCnEn = language;
        } else if(descendLangMode==3){
            songName = language;
        }
        String condition2 = queryType != 0 ? IdGenerator.formatNumber(queryType, "") : "";

        return songDb.querySingerCombined(singerNameCnEn,condition2,singerfirstNameCnEn,condition,songName,removedSingers,page,itemsPerPage);
    }

    /**
     * orderType picks the field that language fills, using the same 1, 2/4 and 3 mapping as
     * querySongByFile. A non-zero minorLangs is formatted with IdGenerator.formatNumber, zero
     * becomes an empty string, and descendLangMode is passed through as a number.
     */
    public SongDatabase.QueryResult querySong(String language, int minorLangs, String condition,
                                              String removedSongs, int descendLangMode, String paths,
                                              int orderType, int page, int itemsPerPage,
                                              int flag) {
        String singerNameCnEn = "";
        String singerfirstNameCnEn = "";
        String songName = "";

        // orderType 决定 language 填入哪个查询字段
        if(orderType==1){
            singerfirstNameCnEn = language;
        } else if(orderType==2 || orderType==4){
            singerNameCnEn = language;
        } else if(orderType==3){
            songName = language;
        }
        String condition2 = minorLangs != 0 ? IdGenerator.formatNumber(minorLangs, "") : "";

        return songDb.queryCombined(singerNameCnEn,condition2,singerfirstNameCnEn,condition,songName,removedSongs,descendLangMode,paths,page,itemsPerPage,flag);
    }

}
