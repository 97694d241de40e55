/*
 * Keeps the app's song lists in static fields and moves songs between them: the requested queue,
 * the sung history, recordings, favorites and a public list. Most methods change a list and then
 * call Outlined.postEvent with code 100 and the default EventBus so views can refresh. The paging
 * helpers cut one list into 1-based pages. Favorites are saved to a JSON file per user or uploaded
 * through OkHttpTools, and the public list is saved to publiclist.json or fetched online. Both
 * store only song ids and rebuild full SongInfo objects through TxtDbTools.querySongBms, while
 * recordings are rebuilt from mp3 file names. All of this state is shared and static, and only
 * yidianMoveSongEnd is declared synchronized.
 */
package com.ixnenex.vod.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.media3.exoplayer.Outlined;

import com.ixlatro.player.PlayType;
import com.ixlatro.utilcode2.JniSongInfo;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.FavoritesBean;
import com.ixnenex.vod.entity.FavoritesSongBean;
import com.ixnenex.vod.entity.PlayBean;
import com.ixnenex.vod.entity.PlayDataBean;
import com.ixnenex.vod.entity.SongDataInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpclient.HttpCallback;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.httpclient.ViewFavHttpCallBack;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.utils.TxtFileUtils;
import com.ixnenex.vod.widget.SlidingPageView.FragmentSingerView;
import com.ixnenex.vod.widget.SlidingPageView.FragmentSongView;
import com.ixnenex.vod.widget.dialog.ConfirmAddSongDialog;

import java.util.stream.Collectors;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SongControl {
    public static ArrayList<FragmentSingerView> commonSingeLayoutList = new ArrayList<>();
    public static ArrayList<FragmentSongView> commonSongLayoutList = new ArrayList<>();
    /**
     * Requested-song queue. Index 0 is the head that yiDianToYiChang() moves to the history, and
     * addList and addTopList refuse new songs once it holds 100. Entries are matched either by
     * musicdbpk or by the redisSongsKey stamped on them when they are added.
     */
    public static List<SongInfo> alreadySongList = new ArrayList<>();
    /**
     * Sung history, filled from the queue by yiDianToYiChang and yidianMoveSongEnd, and directly
     * by addYiChangList.
     */
    public static List<SongInfo> hasSongList = new ArrayList<>();
    public static List<SongInfo> recordlist = new ArrayList<>();
    /**
     * Favorites of the user held in mFavoritesUser. getUserPass or getUserPassHttp replace it as a
     * whole, and saveFavorites or saveFavoritesHttp write it back.
     */
    public static List<SongInfo> favoriteslist = new ArrayList<>();
    public static List<SongInfo> publiclist = new ArrayList<>();
    public static boolean useScore = false;
    /**
     * Set together with mFavoritesPass by getUserPass and getUserPassHttp. saveFavorites builds
     * its file name from it, and saveFavoritesHttp skips the upload while either value is empty.
     */
    public static String mFavoritesUser = "";
    public static String mFavoritesPass = "";
    public static boolean isDiscoOPen = false;
    public static int mPowerType = 0;

    /**
     * Empties the queue and posts the refresh event even when the queue was already empty.
     */
    public static void clearYiDianSong() {
        alreadySongList.clear();
        Outlined.postEvent(100, EventBus.getDefault());
    }

    /**
     * 清除已点列表中的云端数据
     */
    public static void clearYiDianSongCloud() {
        // Nothing is posted when the queue is already empty.
        if (!alreadySongList.isEmpty()) {
            // Removal goes through the iterator so the list can shrink during the scan without a
            // ConcurrentModificationException. Entries flagged isLocal, for example by
            // cloudToYiDianSong, are kept.
            for (Iterator<SongInfo> it = alreadySongList.iterator(); it.hasNext(); ) {
                if (!it.next().isLocal) {
                    it.remove();
                }
            }
            Outlined.postEvent(100, EventBus.getDefault());
        }
    }

    // 未实现，始终返回0
    public int setSystemVol(Context context, int volume, int flagType) {
        return 0;
    }

    public static void clearRecordSong() {
        recordlist.clear();
    }

    /**
     * The search runs only when the queue holds at least one entry that is not local. If every
     * entry is local, nothing moves, even when one of them matches.
     */
    public synchronized static void yidianMoveSongEnd(String redisSongsKey) {
        boolean isMoveFlag = false;
        int MAX_SUM = 0;
        int index = 0;
        if (!alreadySongList.isEmpty()) {
            for (int i = 0; i < alreadySongList.size(); i++) {
                if (!alreadySongList.get(i).isLocal) {
                    MAX_SUM++;
                }
            }
            if (MAX_SUM > 0) {
                for (int i = 0; i < alreadySongList.size(); i++) {
                    // The argument is compared against musicdbpk, and the first match wins.
                    if (alreadySongList.get(i).musicdbpk.equals(redisSongsKey)) {
                        isMoveFlag = true;
                        index = i;
                        break;
                    }
                }
            }
        }
        if (isMoveFlag) {
            int size = alreadySongList.size();
            // A clone goes to hasSongList, so the history copy is a separate object from the one
            // just removed from the queue.
            SongInfo songInfo = (SongInfo) alreadySongList.get(index).clone();// 克隆对象
            alreadySongList.remove(index);// 从加歌列表中移除
            hasSongList.add(songInfo);// 添加到已唱列表中
            // Posts EnentBean(100) directly to EventBus instead of going through
            // Outlined.postEvent, and only when an entry actually moved.
            EventBus.getDefault().post(new EnentBean<>(100));
        }
    }

    /**
     * 已唱数据
     */
    public static SongDataInfo getSungSongData(int page, int page_num) {
        // Pages are 1-based: page 2 with page_num 10 takes indices 10 to 19, and a page past the
        // end gives an empty list.
        ArrayList<SongInfo> list = new ArrayList<>();
        for (int i = 0; i < hasSongList.size(); i++) {
            if (i >= (page - 1) * page_num && i < page * page_num) {
                list.add(hasSongList.get(i));
            }
        }
        // total is reported as 1 for an empty list, so a total of 1 can mean zero songs or one
        // song.
        int total = hasSongList.size() == 0 ? 1 : hasSongList.size();
        return new SongDataInfo(total, list);
    }

    /**
     * 已点歌曲数据
     */
    public static SongDataInfo getAddSongData(int page, int page_num) {
        // Uses the same slicing and the same minimum total of 1, applied to the queue.
        ArrayList<SongInfo> songlist = new ArrayList<>();
        for (int i = 0; i < alreadySongList.size(); i++) {
            if (i >= (page - 1) * page_num && i < page * page_num) {
                songlist.add(alreadySongList.get(i));
            }
        }
        int total = alreadySongList.size() == 0 ? 1 : alreadySongList.size();
        return new SongDataInfo(total, songlist);
    }

    /**
     * 获取录音列表数据
     */
    public static SongDataInfo getRecordSongData(int page, int page_num) {
        ArrayList<SongInfo> songlist = new ArrayList<>();
        for (int i = 0; i < recordlist.size(); i++) {
            if (i >= (page - 1) * page_num && i < page * page_num) {
                songlist.add(recordlist.get(i));
            }
        }
        int total = recordlist.size() == 0 ? 1 : recordlist.size();
        return new SongDataInfo(total, songlist);
    }

    /**
     * Deletes the recording file named by recordSongName before dropping the entry. A negative pos
     * throws inside the try, which is only printed, and the list stays unchanged.
     */
    public static void delRecordSongFile(int pos) {
        try {
            if (pos < recordlist.size()) {
                SongInfo songInfo = recordlist.get(pos);
                if (!TextUtils.isEmpty(songInfo.recordSongName)) {
                    CacheKeyUtils.delete(new File(songInfo.recordSongName));
                }
                recordlist.remove(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the song is appended, 2 when the queue already holds 100 songs, and 3 when
     * the same musicdbpk is already queued. Each refusal also posts EnentBean(2100, 7) or
     * EnentBean(2100, 1).
     */
    public static int addList(Context context, SongInfo songInfo) {
        boolean isExist = false;
        for (int i = 0; i < alreadySongList.size(); i++) {
            if (TextUtils.equals(alreadySongList.get(i).musicdbpk, songInfo.musicdbpk)) {
                isExist = true;
                break;
            }
        }
        // The size check runs before the duplicate check, so a duplicate offered to a full queue
        // reports 2.
        if (alreadySongList.size() > 99) {///歌曲列表达到100 不添加自动过滤
            EventBus.getDefault().post(new EnentBean<>(2100, 7));
            return 2;
        }
        if (isExist) {
            EventBus.getDefault().post(new EnentBean<>(2100, 1));
            return 3;
        }
        // The insertion time in milliseconds becomes redisSongsKey, the key that
        // yidianDelectSongByByRedisSongsKey and yidianTopSongByRedisSongsKey look up later.
        songInfo.redisSongsKey = "" + System.currentTimeMillis();
        alreadySongList.add(songInfo);
        Outlined.postEvent(100, EventBus.getDefault());

        return 0;
    }

    //置顶 已点列表歌曲
    public static int addTopList(Context context, SongInfo songInfo) {
        // A song already queued is moved to the top with no capacity check. A new song is inserted
        // at 0 under the 100-song limit. The method returns 2 only when that limit stops a new
        // song, and 0 otherwise.
        boolean isExist = false;
        int songIndex = 0;
        // The loop has no break, so when musicdbpk values repeat, the last match is the one moved.
        for (int i = 0; i < alreadySongList.size(); i++) {
            if (alreadySongList.get(i).musicdbpk.equals(songInfo.musicdbpk)) {
                isExist = true;
                songIndex = i;
            }
        }
        if (isExist) {
            topAlreadySong(songIndex, songInfo);
        } else {
            if (alreadySongList.size() > 99) {///歌曲列表达到100 不添加自动过滤
                EventBus.getDefault().post(new EnentBean<>(2100, 7));
                return 2;
            }
            songInfo.redisSongsKey = System.currentTimeMillis() + "";
            alreadySongList.add(0, songInfo);
            Outlined.postEvent(100, EventBus.getDefault());
        }
        return 0;
    }

    /**
     * Always returns true, whether or not the song was found.
     */
    public static Boolean addTopList2(Context context, String musicdbpk) {
        // The key is converted by string2Int and back to a String before matching, so the
        // comparison uses the integer form; for example "007" is looked up as "7".
        int songIndex = ConvertDataUtils.string2Int(musicdbpk);
        SongInfo songInfo = null;
        boolean isExist = false;
        for (int i = 0; i < alreadySongList.size(); i++) {
            if (alreadySongList.get(i).musicdbpk.equals(String.valueOf(songIndex))) {
                songInfo = alreadySongList.get(i);
                isExist = true;
                // songIndex is reused to hold the position of the match in the queue.
                songIndex = i;
                break;
            }
        }
        if (isExist) {
            topAlreadySong(songIndex, songInfo);
        }
        return true;
    }

    /**
     * When songIndex is not below the list size, nothing is removed but songInfo is still inserted
     * at position 0. Callers must pass the index where songInfo actually sits, or the queue gains
     * an extra entry.
     */
    public static void topAlreadySong(int songIndex, SongInfo songInfo) {
        if (alreadySongList.size() > songIndex) {
            alreadySongList.remove(songIndex);
        }
        alreadySongList.add(0, songInfo);
        Outlined.postEvent(100, EventBus.getDefault());
    }

    /**
     * Does the same move-to-top on publiclist, then calls savePublic() so publiclist.json keeps
     * the new order.
     */
    public static void topPublicSong(int songIndex, SongInfo songInfo) {
        if (publiclist.size() > songIndex) {
            publiclist.remove(songIndex);
        }
        publiclist.add(0, songInfo);
        savePublic();
        Outlined.postEvent(100, EventBus.getDefault());
    }

    /**
     * Does the same steps as topAlreadySong on alreadySongList.
     */
    public static void topYiDianSong(int songIndex, SongInfo songInfo) {
        if (alreadySongList.size() > songIndex) {
            alreadySongList.remove(songIndex);
        }
        alreadySongList.add(0, songInfo);
        Outlined.postEvent(100, EventBus.getDefault());
    }

    //删除 已点列表歌曲
    public static void yidianDelectSong(int songIndex) {
        // An index out of range removes nothing, but the refresh event is still posted.
        if (alreadySongList.size() > songIndex) {
            alreadySongList.remove(songIndex);
        }
        Outlined.postEvent(100, EventBus.getDefault());
    }

    //删除 已点列表歌曲
    public static void yidianDelectSong2(String musicdbpk) {
        // Removes the first entry whose musicdbpk matches. The event is posted whether or not a
        // match was found.
        int songIndex = 0;
        boolean isExist = false;
        for (int i = 0; i < alreadySongList.size(); i++) {
            if (alreadySongList.get(i).musicdbpk.equals(musicdbpk)) {
                isExist = true;
                songIndex = i;
                break;
            }
        }
        if (isExist) {
            if (alreadySongList.size() > songIndex) {
                alreadySongList.remove(songIndex);
            }
        }
        Outlined.postEvent(100, EventBus.getDefault());
    }


    //删除 已点列表歌曲
    public static boolean yidianDelectSongByByRedisSongsKey(String redisSongsKey) {
        // Returns whether an entry with that redisSongsKey was removed. On a non-empty queue the
        // refresh event is posted whether or not anything matched.
        if (alreadySongList.size() > 0) {
            boolean isTopFlag = false;
            for (SongInfo song : alreadySongList) {
                if (song.redisSongsKey.equals(redisSongsKey)) {
                    isTopFlag = true;
                    // Removing inside the for-each works only because break follows at once, so
                    // the iterator is never advanced after the list changes.
                    alreadySongList.remove(song);
                    break;
                }
            }
            Outlined.postEvent(100, EventBus.getDefault());
            return isTopFlag;
        } else {
            return false;
        }
    }

    //置顶 已点列表歌曲
    public static boolean yidianTopSongByRedisSongsKey(String redisSongsKey) {

        // Moves the entry with that redisSongsKey to position 0 and returns whether it was found.
        // It relies on the same remove-then-break rule as the delete method.
        if (alreadySongList.size() > 0) {
            boolean isTopFlag = false;
            for (SongInfo song : alreadySongList) {
                if (song.redisSongsKey.equals(redisSongsKey)) {
                    isTopFlag = true;
                    alreadySongList.remove(song);
                    alreadySongList.add(0, song);
                    break;
                }
            }
            Outlined.postEvent(100, EventBus.getDefault());
            return isTopFlag;
        } else {
            return false;
        }
    }

    /**
     * Whenever the queue is non-empty, the given song is added to hasSongList even if it is not in
     * the queue. remove() finds the queue entry through SongInfo's equals.
     */
    public static void yiDianToYiChang(SongInfo songInfo) {
        if (alreadySongList.size() > 0) {
            hasSongList.add(songInfo);
            alreadySongList.remove(songInfo);
            Outlined.postEvent(100, EventBus.getDefault());
        }
    }

    /**
     * Moves the head of the queue (index 0) to the end of the sung history. An empty queue is left
     * alone and no event is posted.
     */
    public static void yiDianToYiChang() {
        if (alreadySongList.size() > 0) {
            hasSongList.add(alreadySongList.get(0));
            alreadySongList.remove(0);
            Outlined.postEvent(100, EventBus.getDefault());
        }
    }

    public static void clearYiChangSong() {
        hasSongList.clear();
    }

    /**
     * 将已点列表中相同歌曲标记为本地歌曲
     */
    public static void cloudToYiDianSong(SongInfo songInfo) {
        // Every queued entry with the same musicdbpk is flagged isLocal. That keeps it through
        // clearYiDianSongCloud and leaves it out of the count in yidianMoveSongEnd.
        alreadySongList.stream().filter((song) -> isSameSong(songInfo, song)).forEach(SongControl::markLocal);
        Outlined.postEvent(100, EventBus.getDefault());
    }

    public static void markLocal(SongInfo song) {
        song.isLocal = true;
    }

    public static boolean isSameSong(SongInfo song, SongInfo other) {
        return other.musicdbpk.equals(song.musicdbpk);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Filter used by getOnLinePublic to pick the cache files whose names are not among the public
     * list's file names.
     */
    public static boolean isNotInSet(Set<String> names, File file) {
        return !names.contains(file.getName());
    }

    public static void addYiChangList(SongInfo songInfo) {

        // Entries whose musicdbpk is "-2000" are never added to the history, and no event is
        // posted for them.
        if (songInfo.musicdbpk.equals("-2000")) {
            return;
        }
        hasSongList.add(songInfo);
        Outlined.postEvent(100, EventBus.getDefault());
    }

    //删除已唱列表歌曲
    public static void yiChangDelectSong(int songIndex) {
        if (hasSongList.size() > songIndex) {
            hasSongList.remove(songIndex);
        }
        Outlined.postEvent(100, EventBus.getDefault());
    }

    //添加 收藏列表歌曲
    public static boolean addFavoritesList(Context context, SongInfo songInfo) {
        // Returns true only when the song was appended and saved to the local JSON file. A full
        // list of 100 shows the dialog with text code 8, and a duplicate musicdbpk shows code 1.
        // Both of those cases return false without posting the event.
        boolean isExist = false;
        for (int i = 0; i < favoriteslist.size(); i++) {
            if (TextUtils.equals(favoriteslist.get(i).musicdbpk, songInfo.musicdbpk)) {
                isExist = true;
                break;
            }
        }
        if (favoriteslist.size() > 99) {///歌曲列表达到100 不添加自动过滤
            ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(context, R.style.dialog_fragment_style);
            dialog.setShowText(8);
            dialog.show();
            return false;
        }
        if (!isExist) {
            favoriteslist.add(songInfo);
            saveFavorites();
        } else {
            ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(context, R.style.dialog_fragment_style);
            dialog.setShowText(1);
            dialog.show();
            return false;
        }
        Outlined.postEvent(100, EventBus.getDefault());
        return true;
    }

    //添加 收藏列表歌曲
    public static boolean addFavoritesListHttp(Context context, SongInfo songInfo) {
        // Makes the same checks as addFavoritesList but saves through saveFavoritesHttp, which
        // does nothing unless a user and a password are set.
        boolean isExist = false;
        for (int i = 0; i < favoriteslist.size(); i++) {
            if (favoriteslist.get(i).musicdbpk.equals(songInfo.musicdbpk)) {
                isExist = true;
                break;
            }
        }
        if (favoriteslist.size() > 99) {///歌曲列表达到100 不添加自动过滤
            ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(context, R.style.dialog_fragment_style);
            dialog.setShowText(8);
            dialog.show();
            return false;
        }
        if (!isExist) {
            favoriteslist.add(songInfo);
            saveFavoritesHttp();
        } else {
            ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(context, R.style.dialog_fragment_style);
            dialog.setShowText(1);
            dialog.show();
            return false;
        }
        Outlined.postEvent(100, EventBus.getDefault());
        return true;
    }

    //删除收藏列表歌曲
    public static void favoritesDelectSong(int songIndex) {
        // The upload through saveFavoritesHttp happens only when an entry was actually removed.
        if (favoriteslist.size() > songIndex) {
            favoriteslist.remove(songIndex);
            saveFavoritesHttp();
        }
        Outlined.postEvent(100, EventBus.getDefault());
    }

    //清除收藏列表歌曲
    public static void clearfavoritesSong() {
        // After clearing, the list is saved to the local file, not uploaded.
        favoriteslist.clear();
        saveFavorites();
        Outlined.postEvent(100, EventBus.getDefault());
    }


    /**
     * Uses the same 1-based slicing and minimum total of 1 as getSungSongData.
     */
    public static SongDataInfo getFavoritesSongData(int page, int page_num) {
        ArrayList<SongInfo> songlist = new ArrayList<>();
        for (int i = 0; i < favoriteslist.size(); i++) {
            if (i >= (page - 1) * page_num && i < page * page_num) {
                songlist.add(favoriteslist.get(i));
            }
        }
        int total = favoriteslist.size() == 0 ? 1 : favoriteslist.size();
        return new SongDataInfo(total, songlist);
    }

    /**
     * Sends the whole list on every call, reduced to musicdbpk, singer and songName. The callback
     * only shows a toast, counting status 1 as success, and leaves favoriteslist unchanged.
     */
    public static void saveFavoritesHttp() {
        if (TextUtils.isEmpty(mFavoritesUser) || TextUtils.isEmpty(mFavoritesPass))
            return;
        ArrayList<FavoritesSongBean> favoritesList = new ArrayList<>();
        for (SongInfo song : favoriteslist) {
            FavoritesSongBean songBean = new FavoritesSongBean(song.musicdbpk, song.singer, song.songName);
            favoritesList.add(songBean);
        }
        OkHttpTools.getInstance().setFavList(mFavoritesUser, mFavoritesPass, favoritesList,
                new ViewFavHttpCallBack() {
                    @Override
                    public void onHttpSuccess(int i, int status, String s, List<FavoritesSongBean> list) {
                        if (status != 1) {
                            Tools.showToast(R.string.op_failed);
                        } else {
                            Tools.showToast(R.string.favorites_saved);
                        }
                    }
                });
    }

    /**
     * The file stores the password next to the song ids, and getUserPass compares against it to
     * load the list again.
     */
    public static void saveFavorites() {
        FavoritesBean favoritesBean = new FavoritesBean();
        favoritesBean.pass = mFavoritesPass;
        favoritesBean.data = new ArrayList<>();
        for (SongInfo song : favoriteslist) {
            FavoritesSongBean songBean = new FavoritesSongBean(song.musicdbpk, song.singer, song.songName);
            favoritesBean.data.add(songBean);
        }

        // The file name contains the user name, so each user's favorites live in their own file
        // under Constant.APP_DIR_DB.
        String str = "favorites_" + mFavoritesUser + ".json";
        String favString = ConvertDataUtils.parseObj2Json(favoritesBean);
        TxtFileUtils.writeTxtToFile(favString, Constant.APP_DIR_DB, str);
    }

    /**
     * Returns 1 when the stored password matches, -2 when it is empty or differs, and -1 when the
     * file is missing, empty or cannot be parsed. On 1 and -1 the method clears favoriteslist and
     * takes over the user and password, so -1 starts a fresh list for that user. On -2 nothing
     * changes.
     */
    public static int getUserPass(String user, String pass) {

        String str = "favorites_" + user + ".json";
        boolean isDirFile = CacheKeyUtils.isFileExists(Constant.APP_DIR_DB + str);
        if (isDirFile) {
            String text = TxtFileUtils.getFromText(Constant.APP_DIR_DB, str);
            if (!TextUtils.isEmpty(text)) {
                FavoritesBean favoritesBean = ConvertDataUtils.parseJson2Obj(text, FavoritesBean.class);
                if (favoritesBean != null) {
                    if (TextUtils.isEmpty(favoritesBean.pass) || !favoritesBean.pass.equals(pass)) {
                        return -2;
                    } else {
                        favoriteslist.clear();
                        mFavoritesUser = user;
                        mFavoritesPass = pass;
                        if (favoritesBean.data != null) {
                            List<String> mStrList = new ArrayList<>();
                            List<SongInfo> mSongList2 = new ArrayList<>();
                            for (FavoritesSongBean song : favoritesBean.data) {
                                mStrList.add(song.musicdbpk + "");
                            }
                            if (!mStrList.isEmpty()) {
                                String[] mSongIds = mStrList.toArray(new String[]{});
                                // Only ids are stored, so the full SongInfo objects come back from
                                // TxtDbTools. Null results are skipped, so ids it cannot resolve
                                // drop out without notice.
                                mSongList2 = TxtDbTools.getInstance().querySongBms(mSongIds);
                                if (mSongList2 != null && !mSongList2.isEmpty()) {
                                    for (SongInfo song : mSongList2) {
                                        if (song != null)
                                            favoriteslist.add(song);
                                    }
                                }
                            }
                        }
                        return 1;
                    }
                }
            }
            favoriteslist.clear();
            mFavoritesUser = user;
            mFavoritesPass = pass;
            return -1;
        } else {
            favoriteslist.clear();
            mFavoritesUser = user;
            mFavoritesPass = pass;
            return -1;
        }
    }

    /**
     * Takes a favorites list fetched elsewhere. With an empty user or password it returns, leaving
     * the current list and credentials as they were. Otherwise it replaces favoriteslist the same
     * way getUserPass does, and it posts no event.
     */
    public static void getUserPassHttp(String user, String pass, List<FavoritesSongBean> list) {
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
            favoriteslist.clear();
            mFavoritesUser = user;
            mFavoritesPass = pass;
            if (list != null && !list.isEmpty()) {
                List<String> mStrList = new ArrayList<>();
                List<SongInfo> mSongList2 = new ArrayList<>();
                for (FavoritesSongBean song : list) {
                    mStrList.add(song.musicdbpk + "");
                }
                if (!mStrList.isEmpty()) {
                    String[] mSongIds = mStrList.toArray(new String[]{});
                    mSongList2 = TxtDbTools.getInstance().querySongBms(mSongIds);
                    if (mSongList2 != null && !mSongList2.isEmpty()) {
                        for (SongInfo song : mSongList2) {
                            if (song != null)
                                favoriteslist.add(song);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the emptied list, so publiclist.json is overwritten to match. No refresh event is
     * posted.
     */
    public static void clearPublicSong() {
        publiclist.clear();

        savePublic();
    }

    /**
     * Asks for confirmation first. Only onConfirm removes the entry at songIndex and saves, using
     * the index captured when the dialog opened.
     */
    public static void publicDelectSong(Context context, int songIndex, String name) {
        ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(context, R.style.dialog_fragment_style);
        dialog.setShowText(95, name);
        dialog.show();
        dialog.setOnClickListener(new ConfirmAddSongDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                if (publiclist.size() > songIndex) {
                    publiclist.remove(songIndex);
                    savePublic();
                }
                Outlined.postEvent(100, EventBus.getDefault());
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Unlike the other page helpers, it tests for an empty list with isEmpty(), but the result is
     * the same: total is at least 1.
     */
    public static SongDataInfo getPublicSongData(int page, int page_num) {
        ArrayList<SongInfo> songlist = new ArrayList<>();
        for (int i = 0; i < publiclist.size(); i++) {
            if (i >= (page - 1) * page_num && i < page * page_num) {
                songlist.add(publiclist.get(i));
            }
        }
        int total = publiclist.isEmpty() ? 1 : publiclist.size();
        return new SongDataInfo(total, songlist);
    }

    /**
     * Uses SongInfo's equals through List.contains, unlike the musicdbpk comparisons used
     * elsewhere.
     */
    public static boolean isPublicSong(SongInfo songInfo) {
        return publiclist.contains(songInfo);
    }

    public static void addPublicList(Context context, SongInfo songInfo) {
        // A song already in the list, matched by musicdbpk, opens the delete prompt instead, so
        // adding works as a toggle.
        for (int i = 0; i < publiclist.size(); i++) {
            if (publiclist.get(i).musicdbpk.equals(songInfo.musicdbpk)) {
                // 已存在则提示删除
                publicDelectSong(context, i, publiclist.get(i).songName);
                return;
            }
        }
        // Refuses only once the list holds more than 100 entries. Otherwise a confirmation dialog
        // adds the song and saves it on confirm.
        if (publiclist.size() > 100) {///歌曲列表大于100 不添加自动过滤
            ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(context, R.style.dialog_fragment_style);
            dialog.setShowText(93);
            dialog.show();
            return;
        }
        ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(context, R.style.dialog_fragment_style);
        dialog.setShowText(94, songInfo.songName);
        dialog.show();
        dialog.setOnClickListener(new ConfirmAddSongDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                publiclist.add(songInfo);
                savePublic();
                Outlined.postEvent(100, EventBus.getDefault());
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Stores only musicdbpk, singer and songName. getPublic restores the other fields from the
     * database by musicdbpk.
     */
    public static void savePublic() {
        List<FavoritesSongBean> favList = new ArrayList<>();
        for (SongInfo song : publiclist) {
            FavoritesSongBean songBean = new FavoritesSongBean(song.musicdbpk, song.singer, song.songName);
            favList.add(songBean);
        }

        String str = "publiclist.json";
        String favString = ConvertDataUtils.parseObj2Json(favList);
        TxtFileUtils.writeTxtToFile(favString, Constant.APP_DIR_DB, str);
    }

    /**
     * With i == 1 it loads from disk when Constant.isDisk is set, and with i == 0 it fetches
     * online. Any other value leaves the list empty, because it is cleared first.
     */
    public static void getPublic(int i) {

        publiclist.clear();
        if (i == 1) {
            if (Constant.isDisk) {
                boolean isDirFile = CacheKeyUtils.isFileExists(Constant.APP_DIR_DB + "publiclist.json");
                if (isDirFile) {
                    String text = TxtFileUtils.getFromText(Constant.APP_DIR_DB, "publiclist.json");
                    if (!TextUtils.isEmpty(text)) {
                        List<FavoritesSongBean> favList = ConvertDataUtils.jsonToArrayList(text, FavoritesSongBean.class);
                        if (!favList.isEmpty()) {
                            List<String> mStrList = new ArrayList<>();
                            List<SongInfo> mSongList2 = new ArrayList<>();
                            for (FavoritesSongBean song : favList) {
                                mStrList.add(song.musicdbpk + "");
                            }
                            if (!mStrList.isEmpty()) {
                                String[] mSongIds = mStrList.toArray(new String[]{});
                                mSongList2 = TxtDbTools.getInstance().querySongBms(mSongIds);
                                if (mSongList2 != null && !mSongList2.isEmpty()) {
                                    for (SongInfo song : mSongList2) {
                                        if (song != null)
                                            publiclist.add(song);
                                    }
                                }
                            }
                        }
                    }
                }


                // When the file yields nothing, the list is filled from a TxtDbTools.querySong
                // call instead, converting each JniSongInfo with JniSongInfoToSongInfo.
                if (publiclist.isEmpty()) {
                    SongDatabase.QueryResult result = TxtDbTools.getInstance().querySong("", 0, "", "", 0,
                            "", 0, 1, 10, 1);

                    if (result != null && result.totalCount > 0 && result.results != null) {
                        for (JniSongInfo song : result.results) {
                            SongInfo songInfo = TxtDbTools.getInstance().JniSongInfoToSongInfo(song);
                            publiclist.add(songInfo);
                        }
                    }
                }
            }
        }
        if (i == 0) {
            getOnLinePublic();
        }

    }

    /**
     * The list is cleared before the request, so it stays empty until onSuccess fills it, and
     * onFailed leaves it empty.
     */
    public static void getOnLinePublic() {
        publiclist.clear();
        OkHttpTools.getInstance().getPublicSong(new HttpCallback<PlayBean>() {
            @Override
            public void onSuccess(PlayBean playBean) {
                if (playBean == null || playBean.data == null || playBean.data.isEmpty()) {
                    return;
                }
                for (PlayDataBean song : playBean.data) {
                    // Entries without playUrl1 are skipped.
                    if (!TextUtils.isEmpty(song.playUrl1)) {
                        int bc = song.bc;
                        // A bc above 1 is lowered by one, so 3 becomes 2, while 0 and 1 stay as
                        // they are. isBcStatus is true only when the result is 0.
                        if (bc > 1) {
                            bc = bc - 1;
                        }
                        boolean isBcStatus = bc == 0;
                        String dk = song.songId + "";
                        SongInfo songInfo = new SongInfo(dk, song.singer, song.songName, "1",
                                "0", 1, song.playUrl1, "", 0,
                                isBcStatus ? 1 : 0, bc
                                , 0, "", "", "",
                                true);
                        publiclist.add(songInfo);
                    }
                }

                // Cache cleanup runs only when the list received entries and the cache directory
                // has files.
                if (publiclist.isEmpty()) return;
                ArrayList<File> files = CacheKeyUtils.listFilesInDir(Constant.APP_DIR_LOGOSONG);
                if (files == null || files.isEmpty()) {
                    return;
                }
                // 删除不在公共列表中的本地缓存文件
                Set<String> fileNames = publiclist.stream().map(songInfo -> DownloadUtils.getInstance().getUrlFileName(songInfo.fileName))
                        .filter(SongControl::isNotEmpty).collect(Collectors.toSet());

                // If no entry yields a file name, nothing is deleted. Otherwise every file in
                // Constant.APP_DIR_LOGOSONG whose name is not in the set is deleted.
                if (!fileNames.isEmpty()) {
                    files.stream().filter(f -> isNotInSet(fileNames, f)).forEach(File::delete);
                }
            }

            @Override
            public void onFailed(int code, String error) {

            }
        });
    }

    /**
     * Rebuilds recordlist from the mp3 files in Constant.APP_DIR_RECORD, sorted by descending file
     * name. It keeps only recordings whose song id the database knows.
     */
    public static void initRecordList() {
        ArrayList<File> mYSFileList = CacheKeyUtils.listFilesInDir(Constant.APP_DIR_RECORD);
        recordlist.clear();
        List<String> mStrList = new ArrayList<>();
        List<SongInfo> mSongList = new ArrayList<>();
        if (mYSFileList != null && !mYSFileList.isEmpty()) {
            // 使用 Collections.sort() 方法进行降序排序
            Collections.sort(mYSFileList, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    // 按照文件名降序排列
                    return file2.getName().compareTo(file1.getName());
                }
            });
            for (File ysFile : mYSFileList) {
                // Non-mp3 files are skipped. The extension is compared exactly, so "MP3" does not
                // match.
                String extension = ysFile == null ? "" : CacheKeyUtils.getFileExtension(ysFile.getPath());
                if (TextUtils.isEmpty(extension) || !extension.equals("mp3")) {
                    continue;
                }
                String fileName = ysFile.getName();
                // A name must split on "_" into exactly three parts, and any other shape is
                // ignored. For "A_123_B.mp3" the timer is "A", musicdbpk is "123", and the full
                // name becomes redisSongsKey.
                String[] parts = fileName.split("_");
                if (parts.length == 3) {
                    String musicdbpk = parts[1];
                    if (!TextUtils.isEmpty(musicdbpk)) {
                        mStrList.add(musicdbpk + "");
                        SongInfo songInfo = new SongInfo();
                        songInfo.musicdbpk = musicdbpk;
                        songInfo.recordSongName = ysFile.getAbsolutePath();
                        songInfo.recordSongTimer = parts[0];
                        songInfo.redisSongsKey = fileName;
                        mSongList.add(songInfo);
                    }
                }
            }
            //查询操作数据库
            List<SongInfo> mSongList2 = new ArrayList<>();
            if (!mStrList.isEmpty()) {
                String[] mSongIds = mStrList.toArray(new String[]{});
                mSongList2 = TxtDbTools.getInstance().querySongBms(mSongIds);
                // Lookups are keyed by musicdbpk, so one database entry serves every recording of
                // the same song.
                Map<String, SongInfo> songInfoMap = new HashMap<>();
                if (mSongList2 != null && !mSongList2.isEmpty()) {
                    for (SongInfo song : mSongList2) {
                        if (song != null)
                            songInfoMap.put(song.musicdbpk, song);
                    }
                }
                for (SongInfo recordSongInfo : mSongList) {
                    SongInfo songInfo = songInfoMap.get(recordSongInfo.musicdbpk);
                    if (songInfo != null) {
                        // Cloning gives each recording its own SongInfo. Setting the record fields
                        // then leaves the database object and other recordings of the same song
                        // unchanged.
                        songInfo = (SongInfo) songInfo.clone();
                        songInfo.filePlayType = PlayType.RECORD_PLAY;
                        songInfo.recordSongName = recordSongInfo.recordSongName;
                        songInfo.recordSongTimer = recordSongInfo.recordSongTimer;
                        songInfo.redisSongsKey = recordSongInfo.redisSongsKey;
                        recordlist.add(songInfo);
                    }
                }
            }
        }
    }
}
