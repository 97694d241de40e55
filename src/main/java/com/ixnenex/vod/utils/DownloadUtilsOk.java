/*
 * Keeps a single queue of song downloads built on FileDownloader and works out where song files
 * live on the configured storage roots. startNextTask takes the first non-local entry of
 * SongControl.alreadySongList and checks it with getDownLoadSongPathBean; an unusable entry is
 * dropped and the next one is tried, while a usable one is handed to startDownLoad. The download
 * callbacks then move the song on through SongControl and call startNextTask again, so the queue
 * keeps going until no non-local song is left. The current task is kept in shared fields that
 * listeners and callers read. init must run before any download starts.
 */
package com.ixnenex.vod.utils;

import android.app.Application;
import android.text.TextUtils;

import androidx.media3.exoplayer.Outlined;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.DefaultConnectionCountAdapter;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import util.IdGenerator;

import java.io.File;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class DownloadUtilsOk {
    /**
     * Receives queue progress and results: type 0 is progress, 1 is completion and -1 is error.
     */
    private SyncDownloadListener mDownloadListener;
    /**
     * True only while startNextTask has a download running. nextDown reads it so it does not start
     * a second chain.
     */
    private boolean isQueueRunning = false;
    /**
     * Bean of the song now downloading, or null when the queue is idle. It is reset at the start
     * of every startNextTask.
     */
    public DownFileBean mNowDown;
    private int downIndex = -1;
    /**
     * Id returned by BaseDownloadTask.start() for the current task, or 0 when idle.
     */
    public int mNowDownId;
    /**
     * Percentage from 0 to 100 for the current task, written by the progress callback.
     */
    public float mProgress = 0;
    public int mSpeed = 0;
    /**
     * musicdbpk of the song now downloading. It is "0" when idle, and it is also the value the
     * one-off download passes to its listener.
     */
    public String mMusicdbpk = "0";

    private static DownloadUtilsOk instance;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static DownloadUtilsOk getInstance() {
        if (instance == null) {
            instance = new DownloadUtilsOk();
        }
        return instance;
    }

    /**
     * A URL counts as tokenized only if it carries a token query parameter, either first
     * ("?token=") or later ("&token="). Null or empty gives false.
     */
    public boolean checkQnUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains("&token=") || url.contains("?token="));
    }

    public String getUrlFile(String url) {
        if (checkQnUrl(url)) {
            int endIndex = url.indexOf("?");
            if (endIndex != -1) {
                String rawFileUrl = url.substring(0, endIndex);
                endIndex = rawFileUrl.lastIndexOf("/") + 1;
                if (endIndex >= rawFileUrl.length()) {
                    return url;
                } else {
                    return rawFileUrl.substring(endIndex);
                }
            }
        }
        return url;
    }

    /**
     * Must be called from Application.onCreate before any create() call. isOkDown picks OkHttp
     * connections: at most 3 network threads, a network interceptor and 30-second timeouts.
     * Otherwise it uses plain URL connections with 15 000 ms timeouts and no proxy.
     */
    public void init(final Application application, boolean isOkDown) {
        if (isOkDown) {
            FileDownloader.setupOnApplicationOnCreate(application)
                    .maxNetworkThreadCount(3)
                    .database(new NoDatabaseMaker())
                    .connectionCountAdapter(new DefaultConnectionCountAdapter())
                    .connectionCreator(
                            new OkHttp3Connection.Creator(new OkHttpClient.Builder()
                                    .addNetworkInterceptor(new SpeedLimitInterceptor2(1 * 1024))
                                    .connectTimeout(15 * 2, TimeUnit.SECONDS)
                                    .readTimeout(15 * 2, TimeUnit.SECONDS)));
        } else {
            FileDownloader.setupOnApplicationOnCreate(application)
                    .database(new NoDatabaseMaker())
                    .connectionCreator(
                            new FileDownloadUrlConnection
                                    .Creator(new FileDownloadUrlConnection.Configuration()
                                    .connectTimeout(15 * 1000)
                                    .readTimeout(15 * 1000)
                                    .proxy(Proxy.NO_PROXY)));
        }
    }


    public String getDownSongPathFull(String fileName, String basePath) {    //获取缓存路径
        String songPath = basePath;

        // The cloud folder wins over the prefix folder if the file is already there.
        if (CacheKeyUtils.isFileExists(songPath + "cloud/" + fileName)) {  //优先取MP3/cloud/abcdefg.mkv

            songPath = IdGenerator.concatThree(songPath, "cloud/",  fileName);

        } else {

            String path;
            if (TextUtils.isEmpty(fileName)) {
                path = "";
            } else if (CacheKeyUtils.getFileNameNoExtension(fileName).length() > 4) {
                path = fileName.substring(0, 4) + "/";
            } else {
                path = "";
            }

            songPath = IdGenerator.concatThree(songPath, path, fileName);
        }
        return songPath;
    }

    public String getUrlFileName(String downUrl) {
        try {
            URI uri = new URI(downUrl);
            String path = uri.getPath();
            return path.substring(path.lastIndexOf('/') + 1);
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Runs on a new background thread so the disk scan does not block the caller. For each storage
     * root it deletes files in the "cloud/" folder whose extension is exactly "temp". Roots with a
     * missing or empty cloud folder are skipped.
     */
    public void delTempFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String mSongPath : Constant.mSongPaths) {
                    ArrayList<File> files = CacheKeyUtils.listFilesInDir(mSongPath + "cloud/");
                    if (files != null && !files.isEmpty()) {
                        for (File songPath : files) {
                            String shortName = songPath == null ? "" : CacheKeyUtils.getFileExtension(songPath.getPath());
                            if (!TextUtils.isEmpty(shortName)) {
                                if (shortName.equals("temp")) {
                                    CacheKeyUtils.deleteFile(songPath);
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Equal byte counts and zero bytes so far both give 100. Otherwise the result is the plain
     * ratio, so 512 of 2048 gives 25.0.
     */
    public static float getProgress(int soFarBytes, int totalBytes) {  // 0-100
        if (soFarBytes == totalBytes || soFarBytes == 0) {
            return 100;
        } else {
            return ((float) soFarBytes / totalBytes) * 100f;
        }
    }

    /**
     * Takes everything after the last "/", query included, so "h/a/b.mkv?t=1" gives "b.mkv?t=1".
     * No slash or a null URL gives "".
     */
    public String getDownFileName(String downUrl) {
        String fileName = "";
        if (downUrl != null) {
            int sp = downUrl.lastIndexOf("/");
            if (sp > -1) {
                fileName = downUrl.substring(sp + 1);
            }
        }
        return fileName;
    }


    /**
     * Only one queue listener is kept, and a later call replaces the earlier one.
     */
    public void setDownListener(SyncDownloadListener Listener) { //下载监听器
        mDownloadListener = Listener;
    }

    public interface SyncDownloadListener {
        void onDownLoadCompleted(String fileName, String mMusicdbpk, float progress, long mSpeed, int tag, int type);
    }

    /**
     * Returns the first root whose free space, in whole GiB, is below the configured diskSpace
     * plus 2. With diskSpace 4, a root with 5.9 GiB free truncates to 5, and 5 < 6 returns it. It
     * gives "" if no root is that low.
     */
    public String getNotFreeSpacePath() {
        if (!Constant.mSongPaths.isEmpty()) {
            for (int i = 0; i < Constant.mSongPaths.size(); i++) {
                long diskcount = CacheKeyUtils.getAvailableSize(Constant.mSongPaths.get(i)) / (1024 * 1024 * 1024);
                if (diskcount < Constant.mSysDataBean.diskSpace + 2) {
                    return Constant.mSongPaths.get(i);
                }
            }
        }
        return "";
    }

    //获取空间比较大的磁盘路径
    public String getFreeSpacePath() {
        // Round-robin: downIndex carries over between calls, so each call starts one root after
        // the last one checked. It wraps from the last index to 0 and checks each root at most
        // once. A root qualifies only if its free whole GiB is strictly above diskSpace. An empty
        // root list gives "".
        for (int i = 0; i < Constant.mSongPaths.size(); i++) {
            downIndex++;
            if (downIndex > Constant.mSongPaths.size() - 1) {
                downIndex = 0;
            }
            long diskcount = CacheKeyUtils.getAvailableSize(Constant.mSongPaths.get(downIndex)) / (1024 * 1024 * 1024);
            if (diskcount > Constant.mSysDataBean.diskSpace) {
                return Constant.mSongPaths.get(downIndex);
            }
        }
        return "";
    }

    /**
     * Same free-space test applied to one given path: the path is returned if it passes and "" if
     * it does not.
     */
    public String getFreeSpacePath(String songPath) {
        long diskcount = CacheKeyUtils.getAvailableSize(songPath) / (1024 * 1024 * 1024);
        if (diskcount > Constant.mSysDataBean.diskSpace) {
            return songPath;
        }
        return "";
    }


    /**
     * A one-off download that is separate from the queue. It does not touch mNowDown or
     * isQueueRunning, and it does not force a re-download of an existing file.
     */
    public void startDownLoadSync(String url, String path, final SyncDownloadListener downloadListener) {

        FileDownloader.getImpl().create(url)
                .setForceReDownload(false)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    public void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        // The percentage is cut to a whole number, so 300 of 1000 bytes gives 30.
                        // Unknown totals (0 or less) are not reported.
                        if (downloadListener != null
                                && totalBytes > 0) {
                            downloadListener.onDownLoadCompleted(task.getFilename(), mMusicdbpk, (int) ((soFarBytes * 100f) / totalBytes), task.getSpeed(), 0, 0);
                        }
                    }

                    @Override
                    public void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    public void completed(final BaseDownloadTask task) {
                        if (downloadListener != null) {
                            // Completion reports the full target path rather than the bare file
                            // name.
                            downloadListener.onDownLoadCompleted(task.getTargetFilePath(), mMusicdbpk, 100, 0, 0, 1);
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {

                    }

                    @Override
                    public void error(final BaseDownloadTask task, Throwable ex) {
                        if (downloadListener != null) {
                            // On error the exception message is passed in the file-name slot, with
                            // musicdbpk "0" and type -1.
                            downloadListener.onDownLoadCompleted(ex.getMessage(), "0", 0, 0, 0, -1);
                        }
                    }


                }).start();

    }

    /**
     * Empties the cloud song list, then cancels all tasks through delete and lets the other parts
     * of the app know with an EventBus post.
     */
    public void clear() {
        SongControl.clearYiDianSongCloud();
        isQueueRunning = false;
        if (mNowDown != null) {
            delete(true, mNowDown.AllFileName);
        }
        Outlined.postEvent(110, EventBus.getDefault());
    }

    /**
     * A file counts as present if any root holds it either in its prefix folder or in "cloud/".
     * Names of 4 characters or fewer have no prefix folder and are looked for directly under the
     * root.
     */
    public boolean isExist(String songPath) {
        String playPath = getDownSongPath(songPath);
        for (String SongPath : Constant.mSongPaths) {

            if (CacheKeyUtils.isFileExists(SongPath + playPath + songPath)) {
                return true;
            }
            if (CacheKeyUtils.isFileExists(SongPath + "cloud/" + songPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses every FileDownloader task, clears their stored data, and then restarts the queue. If
     * a non-local song is still listed, downloading carries on with it.
     */
    public void delete(boolean isDelFile, String songPath) {
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().clearAllTaskData(); //恢复所有的状态、进度、已下载文件

        startNextTask();
    }

    /**
     * Takes the song out of the song list, keyed by its musicdbpk as a string.
     */
    public void delList(SongInfo songInfo) {
        SongControl.yidianDelectSong2("" + songInfo.musicdbpk);
    }

    /**
     * Drops the current song from the list before the restart inside delete, so that song is not
     * chosen again.
     */
    public void deleteNow() {
        isQueueRunning = false;
        if (mNowDown != null) {
            delList(mNowDown.songInfo);
            delete(false, mNowDown.AllFileName);
        }
    }

    /**
     * Does nothing unless the online flag is 1 and no download is running. That keeps repeated
     * calls from starting parallel chains.
     */
    public void nextDown() {
        if (Constant.isOline != 1) {
            return;
        }
        if (!isQueueRunning) {
            startNextTask();
        }
    }

    /**
     * Checks a song before it is queued, in order: with the offline flag 0 it gives 0 if days
     * remain and -9 if not; -6 means no roots; -1 means no name or a name without a prefix folder;
     * -4 means the file already exists; -9 means online with no days left; -2 means no root has
     * enough space; 0 means it can be downloaded. For example, "abc.mkv" gives -1.
     */
    public int getDownLoadSongPath(SongInfo songInfo) {
        if (Constant.isOline == 0) {
            if (OkHttpTools.RemainDay > 0) {
                return 0;
            }
            return -9;
        } else if (Constant.mSongPaths == null || Constant.mSongPaths.isEmpty()) {
            return -6;
        } else {
            if (songInfo != null && !TextUtils.isEmpty(songInfo.fileName)) {
                String otherPath = getDownSongPath(songInfo.fileName);
                if (TextUtils.isEmpty(otherPath)) {
                    return -1;
                } else {

                    // Every root is searched before free space is looked at, so a copy already on
                    // any disk stops a duplicate download.
                    for (String songPath : Constant.mSongPaths) {
                        String otherPathTemp = IdGenerator.concat(songPath, otherPath);

                        if (CacheKeyUtils.isDir(otherPathTemp)) {
                            if (CacheKeyUtils.isFileExists(IdGenerator.builderFrom(otherPathTemp).append(songInfo.fileName).toString())) {
                                return -4;
                            }
                        }
                        String cloudPath = IdGenerator.concat(songPath, "cloud/");
                        if (CacheKeyUtils.isDir(cloudPath)) {
                            if (CacheKeyUtils.isFileExists(IdGenerator.builderFrom(cloudPath).append(songInfo.fileName).toString())) {

                                return -4;

                            }
                        }
                    }


                    // Space is checked only for flag 1. Other non-zero flags go straight to 0
                    // after the existence check.
                    if (Constant.isOline == 1) {
                        if (OkHttpTools.RemainDay <= 0) {
                            return -9;
                        } else {
                            String freePath = getFreeSpacePath();
                            if (TextUtils.isEmpty(freePath)) {
                                return -2;
                            }
                        }
                    }


                    return 0;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Only the first non-local song is looked at, and later ones wait their turn. It returns null
     * when there is none.
     */
    private DownFileBean getNeedDownBean() {
        DownFileBean defaultValue = null;
        if (!SongControl.alreadySongList.isEmpty()) {
            for (SongInfo songInfo : SongControl.alreadySongList) {
                if (!songInfo.isLocal) {
                    defaultValue = getDownLoadSongPathBean(songInfo);
                    break;
                }
            }
        }
        return defaultValue;
    }

    /**
     * Lists the waiting non-local songs, leaving out the one whose musicdbpk matches the current
     * download.
     */
    public List<SongInfo> getNeedDownList() {
        List<SongInfo> defaultValue = new ArrayList<>();
        if (!SongControl.alreadySongList.isEmpty()) {
            for (SongInfo songInfo : SongControl.alreadySongList) {
                if (!songInfo.isLocal) {

                    if (mNowDown == null || !TextUtils.equals(mNowDown.songInfo.musicdbpk, songInfo.musicdbpk)) {
                        defaultValue.add(songInfo);
                    }

                }
            }
        }
        return defaultValue;
    }

    /**
     * Unlike getNeedDownList, this count includes the song now downloading.
     */
    public long getListCount() {
        return SongControl.alreadySongList.stream().filter(songInfo -> !songInfo.isLocal).count();
    }

    /**
     * Builds the bean for the queue, using the same codes as getDownLoadSongPath, with -3 for no
     * days left. Only code 0 carries a URL and a target path.
     */
    public DownFileBean getDownLoadSongPathBean(SongInfo songInfo) {
        DownFileBean bean = new DownFileBean();
        bean.songInfo = songInfo;
        if (Constant.mSongPaths == null || Constant.mSongPaths.isEmpty()) {
            return bean.setCode(-6);
        } else {
            if (songInfo != null && !TextUtils.isEmpty(songInfo.fileName)) {
                String path = getDownSongPath(songInfo.fileName);
                if (TextUtils.isEmpty(path)) {
                    return bean.setCode(-1);
                } else {
                    // isDirExist records whether any root has the prefix folder or the cloud
                    // folder.
                    boolean isDirExist = false;
                    String folderPath = "";
                    for (String rootPath : Constant.mSongPaths) {
                        folderPath = IdGenerator.concat(rootPath, path);

                        if (CacheKeyUtils.isDir(folderPath)) {
                            isDirExist = true;
                            if (CacheKeyUtils.isFileExists(IdGenerator.builderFrom(folderPath).append(songInfo.fileName).toString())) {
                                return bean.setCode(-4);
                            }
                        }
                        folderPath = IdGenerator.concat(rootPath, "cloud/");
                        if (CacheKeyUtils.isDir(folderPath)) {
                            isDirExist = true;
                            if (CacheKeyUtils.isFileExists(IdGenerator.builderFrom(folderPath).append(songInfo.fileName).toString())) {
                                return bean.setCode(-4);
                            }
                        }
                    }

                    // Days are checked after the existence search, so a file already on disk still
                    // gives -4 and not -3.
                    if (OkHttpTools.RemainDay < 1) {
                        return bean.setCode(-3);
                    }

                    // After the loop, folderPath holds the cloud folder of the last root. That
                    // folder is kept only if its disk passes the free-space test.
                    if (isDirExist) {
                        folderPath = getInstance().getFreeSpacePath(folderPath);
                    } else {
                        folderPath = "";
                    }

                    // Otherwise it falls back to the cloud folder of the next round-robin root
                    // with room.
                    if (TextUtils.isEmpty(folderPath)) {
                        String rootPath = getInstance().getFreeSpacePath();
                        if (!TextUtils.isEmpty(rootPath)) {
                            folderPath = IdGenerator.concat(rootPath, "cloud/");
                        }
                    }
                    if (TextUtils.isEmpty(folderPath)) {
                        return bean.setCode(-2);
                    }

                    String downUrl = OkHttpTools.getInstance().getDownSongUrl(songInfo.fileName);
                    // The folder is passed as the bean's FileName and folder plus file name as
                    // AllFileName, which is the save path later handed to startDownLoad. The tag
                    // of 81 is not above 100, so startDownLoad does not check space again for it.
                    DownloadUtilsOk.DownFileBean downFileBean = new DownloadUtilsOk.DownFileBean(downUrl, folderPath, IdGenerator.builderFrom(folderPath).append(songInfo.fileName).toString(),songInfo, true, 81);
                    return downFileBean.setCode(0);
                }
            } else {
                return bean.setCode(-1);
            }

        }
    }

    /**
     * Gives the prefix folder for a file name: "abcdefg.mkv" gives "abcd/", while "abc.mkv" or an
     * empty name gives "".
     */
    public String getDownSongPath(String songPath) {
        if (!TextUtils.isEmpty(songPath)
                && CacheKeyUtils.getFileNameNoExtension(songPath).length() > 4) {
            return songPath.substring(0, 4) + "/";
        }
        return "";
    }

    /**
     * Resets the shared state first, so an idle queue always reads as null, 0 and "0". It only
     * runs when the online flag is 1.
     */
    public void startNextTask() {
        if (Constant.isOline != 1) {
            return;
        }

        mNowDown = null;
        mNowDownId = 0;
        mProgress = 0;
        mMusicdbpk = "0";
        isQueueRunning = false;
        DownFileBean bean = getNeedDownBean();
        if (bean != null) {
            // A song that cannot be downloaded is removed and the method calls itself to try the
            // next one. The chain stops only when getNeedDownBean returns null, so it depends on
            // the removal taking the song out of alreadySongList.
            if (bean.code != 0) { //无法下载
                isQueueRunning = false;
                if (bean.songInfo != null) {
                    SongControl.yidianDelectSong2("" + bean.songInfo.musicdbpk);
                }
                startNextTask();  //下一队列任务
            } else {
                isQueueRunning = true;
                mNowDown = bean;
                mMusicdbpk = mNowDown.songInfo.musicdbpk;
                startDownLoad(bean.FileUrl, bean.AllFileName, bean.isDir, bean.tag);
                // The EventBus post comes after the download starts, so listeners see mNowDown
                // already set.
                Outlined.postEvent(110, EventBus.getDefault());
            }
        }
    }

    /**
     * Describes one queued download along with its outcome code. Two beans are equal when their
     * URLs match, and the hash uses the same field, so FileUrl must not be null.
     */
    public class DownFileBean {
        public SongInfo songInfo;
        public String FileName = "";
        public String AllFileName = "";
        public String FileUrl = "";
        public boolean isDir;
        public int tag;
        public int code = -4;  //<0都是错误的

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            if (obj == this) return true;
            if (getClass() != obj.getClass()) return false;
            final DownFileBean nan = (DownFileBean) obj;
            return FileUrl.equals(nan.FileUrl);
        }

        @Override
        public int hashCode() {
            return FileUrl.hashCode();
        }

        /**
         * Returns this, so a bean can be built, coded and returned in one expression.
         */
        public DownFileBean setCode(int code) {
            this.code = code;
            return this;
        }

        public DownFileBean() {
        }

        public DownFileBean(String fileUrl, String fileName, String allFileName, SongInfo songInfo, boolean isDir, int tag) {
            this.FileName = fileName;
            this.AllFileName = allFileName;
            this.FileUrl = fileUrl;
            this.songInfo = songInfo;

            this.isDir = isDir;
            this.tag = tag;
        }
    }

    //下载视频
    public void startDownLoad(String fileUrl, String savePath, boolean isDir, int tags) {
        // Tags above 100 need a root with free space; without one the task is skipped and the
        // queue moves on. Queue beans use tag 81 and skip this check.
        if (tags > 100 && TextUtils.isEmpty(getFreeSpacePath())) {
            startNextTask();
            return;
        }
        // The save path is downloaded over again even if a file is already there. A failure is
        // retried up to 3 times before error is called, and speed updates come at most every 500
        // ms.
        mNowDownId = FileDownloader.getImpl().create(fileUrl)
                .setForceReDownload(true)
                .setPath(savePath)
                .setAutoRetryTimes(3)//失败重试
                .setMinIntervalUpdateSpeed(500)
                .setTag(tags)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        mProgress = getProgress(soFarBytes, totalBytes);
                        mSpeed = task.getSpeed();
                        if (mDownloadListener != null
                                && totalBytes > 0) {
                            mDownloadListener.onDownLoadCompleted(task.getFilename(), mMusicdbpk, mProgress, task.getSpeed(), 0, 0);
                        }
                    }

                    @Override
                    public void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    public void completed(BaseDownloadTask task) {

                        // The finished song is recorded and handed to SongControl before
                        // startNextTask clears mNowDown, because that call would lose the song.
                        TxtDbTools.getInstance().updateDownDiskIndex(task.getFilename());
                        if (mNowDown != null) {
                            if (mNowDown.songInfo != null) {
                                SongControl.cloudToYiDianSong(mNowDown.songInfo);
                            }
                        }
                        startNextTask();
                        if (mDownloadListener != null) {
                            // The tag set at start comes back here as an Integer.
                            mDownloadListener.onDownLoadCompleted(task.getFilename(), mMusicdbpk, 100, 0, (Integer) task.getTag(), 1);
                        }
                    }

                    @Override
                    public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {

                        // A failed song is moved to the end of the list and not removed, so it is
                        // tried again after the others.
                        if (mNowDown != null) {
                            SongControl.yidianMoveSongEnd("" + mNowDown.songInfo.musicdbpk);
                        }

                        startNextTask();

                        if (mDownloadListener != null) {
                            String fileName = task.getFilename();

                            // If no file name is known yet, the name is taken from the URL path.
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = getUrlFileName(task.getUrl());
                            }
                            mDownloadListener.onDownLoadCompleted(fileName, "0", 0, 0, 0, -1);
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {

                    }
                }).start();

    }

    /**
     * Roots are searched in list order. For each root the prefix folder comes before "cloud/", and
     * the first existing path is returned. It gives "" when the file is not found or the name is
     * empty.
     */
    public String getPlaySongPath(String songPath) {

        if (!TextUtils.isEmpty(songPath)) {
            String playPath = getDownSongPath(songPath);
            for (String SongPath : Constant.mSongPaths) {
                String NewPath = IdGenerator.concatThree(SongPath, playPath, songPath);
                if (CacheKeyUtils.isFileExists(NewPath)) {
                    return NewPath;
                }
                NewPath = IdGenerator.concatThree(SongPath, "cloud/" , songPath);
                if (CacheKeyUtils.isFileExists(NewPath)) {
                    return NewPath;
                }
            }
        }
        return "";
    }

    /**
     * Same search as the string overload, run on songInfo.fileName.
     */
    public String getPlaySongPath(SongInfo songInfo) {

        if (songInfo != null && !TextUtils.isEmpty(songInfo.fileName)) {
            String playPath = getDownSongPath(songInfo.fileName);
            for (String SongPath : Constant.mSongPaths) {
                String NewPath = IdGenerator.builderFromBoth(SongPath, playPath).append(songInfo.fileName).toString();
                if (CacheKeyUtils.isFileExists(NewPath)) {
                    return NewPath;
                }
                NewPath = IdGenerator.builderFromBoth(SongPath, "cloud/").append(songInfo.fileName).toString();
                if (CacheKeyUtils.isFileExists(NewPath)) {
                    return NewPath;
                }
            }
        }
        return "";
    }

    /**
     * Returns the first root that holds "logo.dat", or "" if none does.
     */
    public String getLogoSongPath() {
        for (String SongPath : Constant.mSongPaths) {
            String NewLogoPath = IdGenerator.concat(SongPath, "logo.dat");
            if (CacheKeyUtils.isFileExists(NewLogoPath)) {
                return NewLogoPath;
            }
        }
        return "";
    }

    /**
     * Looks for the given file under the app's logo directory and returns its path if it exists,
     * otherwise "".
     */
    public String getLogoSongPath2(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        String NewLogoPath = IdGenerator.appendToString(Constant.APP_DIR_LOGOSONG, fileName, stringBuilder);
        if (CacheKeyUtils.isFileExists(NewLogoPath)) {
            return NewLogoPath;
        }
        return "";
    }
}
