/*
 * Runs a one-at-a-time download queue for the songs in SongControl.alreadySongList that are not
 * local, and helps find song files that are already on the configured disks. startNextTask resets
 * the shared state, takes the first non-local song and asks getDownLoadSongPathBean for a target.
 * A song that cannot be downloaded is dropped and the next one is tried; otherwise startDownLoad
 * fetches it into the temp directory through FileDownloader. The completed and error callbacks
 * call startNextTask again, which chains the queue until no song is left. Each song is stored on a
 * disk under a directory named after the first four characters of its file name, and init must run
 * before any download starts.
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

/** 下载工具类 **/
public class DownloadUtils {

    /**
     * Receives state 0 on progress, state 1 on completion and state -1 on error from
     * startDownLoad.
     */
    private SyncDownloadListener mDownloadListener;

    public void setDownListener(SyncDownloadListener callback) {
        mDownloadListener = callback;
    }

    public interface SyncDownloadListener {
        /**
         * Before this method is called, tag is 0 except on completion, where it is the tag that
         * startDownLoad set on the task. A progress call gives progress as a percentage from 0 to
         * 100.
         */
        void onDownLoadCompleted(String fileName, String musicdbPK, float progress, long speed, int tag, int state);
    }

    /**
     * The single shared instance, created lazily by getInstance and reused by all callers of the
     * queue.
     */
    private static DownloadUtils instance;
    //指定正在下载任务ID
    public int mNowDownId;
    //是否正在下载
    private boolean isQueueRunning = false;
    //查询空闲盘，需要记录查询位置
    private int downIndex = -1;

    /**
     * Describes one queued download. The file is written to TmpPath + AllFileName, then moved to
     * Path + AllFileName. code holds getDownLoadSongPathBean's result: 0 ready, -6 no disks, -1
     * bad name, -4 already on a disk, -2 no disk with enough space, -3 no remaining days.
     */
    public class DownFileBean {
        public String Path = "";
        public String TmpPath = "";
        public String AllFileName = "";
        public String FileUrl = "";
        public SongInfo songInfo;
        public boolean isDir;
        public int tag;

        /**
         * Defaults to -4, the same value used for "already downloaded". A bean that never had
         * setCode called therefore looks like a skip.
         */
        public int code = -4;

        @Override
        public boolean equals(Object obj) {
            if (null == obj) {
                return false;
            }
            //检查是否为同一个对象的引用
            if (this == obj) {
                return true;
            }
            //类型比较
            if (this.getClass() != obj.getClass()) {
                return false;
            }
            //下载地址相还比较
            DownFileBean other = (DownFileBean) obj;
            // Identity is the download URL alone, so two beans for the same URL are equal even if
            // their paths differ. hashCode below stays consistent with this.
            return this.FileUrl.equals(other.FileUrl);
        }

        @Override
        public int hashCode() {
            return this.FileUrl.hashCode();
        }

        public DownFileBean setCode(int code) {
            this.code = code;
            return this;
        }

        public DownFileBean() {
        }

        /**
         * isWatermark is stored in isDir, and tag is later set on the FileDownloader task.
         */
        public DownFileBean(String fileUrl, String path, String tmpPath, String allFileName, SongInfo song, boolean isWatermark, int tag) {
            this.Path = path;
            this.TmpPath = tmpPath;
            this.AllFileName = allFileName;
            this.FileUrl = fileUrl;
            this.songInfo = song;
            this.isDir = isWatermark;
            this.tag = tag;
        }
    }

    //当前正在下载的
    public DownFileBean mNowDown;

    //当前下载进度
    public float mProgress = 0f;
    //下载速度
    public int mSpeed = 0;
    //当前下载歌曲编号
    public String mMusicdbpk = "0";

    /**
     * Returns a percentage, for example 512 of 2048 gives 25. Equal counts return 100 directly, so
     * the 0-of-0 case gives 100 instead of dividing zero by zero.
     */
    public static float getProgress(int now, int all) {
        if (now == all) return 100F;

        float r = (float) now / all;
        return r * 100F;
    }

    public static DownloadUtils getInstance() {
        if (null == instance) instance = new DownloadUtils();
        return instance;
    }

    public String getUrlFileName(String url) {
        String fileName = "";
        try {
            URI uri = new URI(url);
            String path = uri.getPath();
            fileName = path.substring(path.lastIndexOf('/') + 1);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    //带token的地址，取出其中的文件名
    public String getUrlFile(String url) {
        if (checkQnUrl(url)) {
            int queryIndex = url.indexOf("?");
            if (queryIndex != -1) {
                String noQuery = url.substring(0, queryIndex);
                int nameIndex = noQuery.lastIndexOf("/") + 1;
                if (nameIndex < noQuery.length()) {
                    url = noQuery.substring(nameIndex);
                }
            }
        }
        return url;
    }

    /**
     * "a/b/c.mp4" gives "c.mp4". A null path, or one without "/", gives "".
     */
    public String getDownFileName(String path) {
        if (null != path) {
            int firstLookIndex = path.lastIndexOf("/");
            if (firstLookIndex > -1)
                return path.substring(firstLookIndex + 1);
        }
        return "";
    }

    /**
     * Pausing and clearing every task stops the current download, then startNextTask picks again
     * from the list. Callers must remove the song from the list first, or the same song is chosen
     * again.
     */
    public void delete(boolean is, String file) {

        //这里重启下载器，移除所有任务，在去重新下载一次才能实现删除
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().clearAllTaskData();

        startNextTask();
    }

    //后台删除临时下载目录中的文件
    public void delTempFile() {
        // Runs on a new thread so that file deletion does not block the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = CacheKeyUtils.getFileByPath(Constant.APP_DIR_TEMPSONG);
                if (dir == null || !dir.exists() || !dir.isDirectory()) return;
                File[] files = dir.listFiles();
                if (files == null || files.length == 0) return;
                // Only plain files directly in the temp directory are deleted; subdirectories are
                // left in place. The loop stops at the first file that cannot be deleted.
                for (File child : files) {
                    //删除失败则停止
                    if (child.isFile() && (child.isFile() ? !child.delete()
                            : child.isDirectory() && !CacheKeyUtils.deleteDir(child))) {
                        return;
                    }
                }
            }
        }).start();
    }

    /**
     * Removes the song from the list by its musicdbpk.
     */
    public void delList(SongInfo songInfo) {
        SongControl.yidianDelectSong2("" + songInfo.musicdbpk);
    }

    /**
     * The current song is removed from the list before delete restarts the queue, so startNextTask
     * moves on to the next song.
     */
    public void deleteNow() {
        isQueueRunning = false;
        if (null != mNowDown) {
            delList(mNowDown.songInfo);
            delete(false, mNowDown.AllFileName);
        }
    }

    /**
     * The whole list is cleared first, so the startNextTask inside delete finds nothing to start.
     * Event 110 is posted even when nothing was downloading.
     */
    public void clear() {
        SongControl.clearYiDianSongCloud();
        isQueueRunning = false;
        if (null != mNowDown)
            delete(true, mNowDown.AllFileName);

        Outlined.postEvent(110, EventBus.getDefault());
    }

    /**
     * True for a non-empty URL that carries a token parameter, either first ("?token=") or later
     * ("&token=").
     */
    public boolean checkQnUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains("&token=") || url.contains("?token="));
    }

    /**
     * Starts the queue only when online (isOline == 1) and no download is already running. Calling
     * it repeatedly does not start a second download.
     */
    public void nextDown() {
        if (Constant.isOline != 1) return;
        if (!isQueueRunning)
            startNextTask();
    }

    //待下载的列表，不含当前正在下载的
    public List<SongInfo> getNeedDownList() {
        // Lists the non-local songs, skipping the one currently downloading (matched by
        // musicdbpk).
        List<SongInfo> downList = new ArrayList<>();
        if (SongControl.alreadySongList.isEmpty()) return downList;
        for (SongInfo item : SongControl.alreadySongList) {
            if (!item.isLocal) {
                if (null != mNowDown && TextUtils.equals(mNowDown.songInfo.musicdbpk, item.musicdbpk))
                    continue;
                downList.add(item);
            }
        }
        return downList;
    }

    //需要下载的歌曲数量
    public long getListCount() {
        // Counts every non-local song, including the one downloading now, unlike getNeedDownList.
        return SongControl.alreadySongList.stream().filter(item -> !item.isLocal).count();
    }

    /**
     * Only the first non-local song is considered. Its bean is returned whatever its code, and
     * startNextTask deals with a non-zero code.
     */
    private DownFileBean getNeedDownBean() {
        if (SongControl.alreadySongList.isEmpty()) return null;
        for (SongInfo item : SongControl.alreadySongList) {
            if (!item.isLocal)
                return getDownLoadSongPathBean(item);
        }
        return null;
    }

    /**
     * With okHttp, downloads use up to 3 network threads over OkHttp with
     * SpeedLimitInterceptor2(256) and 30-second timeouts. Otherwise they use URL connections with
     * 15-second timeouts and no proxy. Both setups use NoDatabaseMaker and need the Application,
     * so this belongs in application start-up.
     */
    public void init(Application context, boolean okHttp) {
        if (okHttp) {
            //多线程 3; okHttp
            FileDownloader.setupOnApplicationOnCreate(context)
                    .maxNetworkThreadCount(3)
                    .database(new NoDatabaseMaker())
                    .connectionCountAdapter(new DefaultConnectionCountAdapter())
                    .connectionCreator(new OkHttp3Connection.Creator((new OkHttpClient.Builder()
                            .addNetworkInterceptor(new SpeedLimitInterceptor2(256))
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS))
                    ));
        } else {
            FileDownloader.setupOnApplicationOnCreate(context)
                    .database(new NoDatabaseMaker())
                    .connectionCreator(new FileDownloadUrlConnection
                            .Creator(new FileDownloadUrlConnection.Configuration()
                            .connectTimeout(15_000)
                            .readTimeout(15_000)
                            .proxy(Proxy.NO_PROXY)
                    ));
        }
    }

    /**
     * Returns a status code like getDownLoadSongPathBean's, but no remaining days gives -9 here
     * instead of -3. When offline (isOline == 0) it returns 0 as long as days remain, without
     * checking disks or existing files.
     */
    public int getDownLoadSongPath(SongInfo songInfo) {

        // 脱机状态
        if (Constant.isOline == 0) {
            //可用时间
            if (OkHttpTools.RemainDay > 0) {
                return 0;
            }
            return -9;//剩余时间
        }

        if (null == Constant.mSongPaths || Constant.mSongPaths.isEmpty()) {
            return -6; //没有路径
        }

        if (null == songInfo || TextUtils.isEmpty(songInfo.fileName)) {
            return -1;//非法
        }

        //获取目录
        String dbPath = getDownSongPath(songInfo.fileName);

        //为空 表示非法
        if (TextUtils.isEmpty(dbPath)) {
            return -1;
        }

        //循环磁盘查找是否下载过
        for (String mfile : Constant.mSongPaths) {
            // A disk is searched for the file only if it already has the four-character prefix
            // directory.
            String saveFile = IdGenerator.concat(mfile, dbPath);

            if (CacheKeyUtils.isDir(saveFile)) {
                boolean is = CacheKeyUtils.isFileExists(IdGenerator.newBuilder(saveFile).append(songInfo.fileName).toString());
                if (is)
                    return -4;
            }
        }

        // The free-disk check runs only when online. Any isOline value other than 0 or 1 falls
        // through to 0.
        if (Constant.isOline == 1) {
            // 可用天数大于0,
            if (OkHttpTools.RemainDay > 0) {
                //如果没有
                if (TextUtils.isEmpty(getFreeSpacePath())) {
                    return -2;//磁盘不足。
                }
            } else {
                return -9;//剩余时间0
            }
        }

        return 0;
    }

    //获取下载的初始文件
    public DownFileBean getDownLoadSongPathBean(SongInfo songInfo) {
        // songInfo is set before any early return, so startNextTask can remove a song from the
        // list even when the bean's code is an error.
        DownFileBean result = new DownFileBean();
        result.songInfo = songInfo;

        if (null == Constant.mSongPaths || Constant.mSongPaths.isEmpty()) {
            return result.setCode(-6);//没有路径
        }

        if (null == songInfo || TextUtils.isEmpty(songInfo.fileName)) {
            return result.setCode(-1);//非法
        }

        //获取目录
        String dbPath = getDownSongPath(songInfo.fileName);

        //为空 表示非法
        if (TextUtils.isEmpty(dbPath)) {
            return result.setCode(-1);//非法
        }

        //循环磁盘查找是否下载过
        String saveFileName = "";
        boolean isOldFilePath = false;//目录已存在
        for (String mfile : Constant.mSongPaths) {
            saveFileName = IdGenerator.concat(mfile, dbPath);

            //存在
            if (CacheKeyUtils.isDir(saveFileName)) {
                isOldFilePath = true;
                boolean is = CacheKeyUtils.isFileExists(IdGenerator.newBuilder(saveFileName).append(songInfo.fileName).toString());
                if (is)
                    return result.setCode(-4);//磁盘下载过 忽略
            }
        }

        // 可用天数大于0,
        if (OkHttpTools.RemainDay > 0) {
            //分配的磁盘
            if (isOldFilePath)
                saveFileName = getInstance().getFreeSpacePath(saveFileName);
            else
                saveFileName = IdGenerator.concat(getInstance().getFreeSpacePath(), dbPath);

            // If a prefix directory already existed, that path is kept only while its disk has
            // more than diskSpace GiB free. Otherwise a disk is chosen round-robin and the prefix
            // directory is added. An empty result gives -2.
            if (TextUtils.isEmpty(saveFileName))
                return result.setCode(-2);//磁盘不足。
        } else {
            return result.setCode(-3);//剩余时间 0 ,无法下载

        }

        // Downloads always go to the shared temp directory first; the completed callback moves the
        // file to the chosen disk.
        String temFileName = Constant.APP_DIR_TEMPSONG;

        String fileUrl = OkHttpTools.getInstance().getDownSongUrl(songInfo.fileName);

        // Tag 81 is set on the task and comes back to the listener in the completion call.
        return new DownFileBean(fileUrl, saveFileName, temFileName, songInfo.fileName, songInfo, true, 81).setCode(0);
    }

    //在各磁盘中查找已下载的歌曲文件
    public String getPlaySongPath(String name) {
        // Returns the first disk where the disk root, the four-character prefix directory and the
        // name joined together point to an existing file. For "12345678.mkv" the prefix directory
        // is "1234/". It returns "" if no disk has the file.
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        String path = getDownSongPath(name);
        //循环磁盘，文件路径
        for (String mfile : Constant.mSongPaths) {
            String saveFile = IdGenerator.concat(mfile, path, name);
            if (CacheKeyUtils.isFileExists(saveFile))
                return saveFile;
        }

        return "";
    }

    //在各磁盘中查找已下载的歌曲文件
    public String getPlaySongPath(SongInfo songInfo) {
        // Same search as the name-based overload, built with IdGenerator.newBuilder, and it
        // returns "" for a null song or an empty file name.
        if (null == songInfo || TextUtils.isEmpty(songInfo.fileName)) {
            return "";
        }

        String path = getDownSongPath(songInfo.fileName);
        for (String mfile : Constant.mSongPaths) {
            String saveFile = IdGenerator.newBuilder(mfile, path).append(songInfo.fileName).toString();
            if (CacheKeyUtils.isFileExists(saveFile))
                return saveFile;
        }

        return "";
    }

    //歌曲文件是否已存在于某个磁盘
    public boolean isExist(String name) {
        // Joins the parts with plain string concatenation, so no separator is inserted between the
        // disk root, the prefix and the name.
        String path = getDownSongPath(name);
        for (String mfile : Constant.mSongPaths) {
            if (CacheKeyUtils.isFileExists(mfile + path + name))
                return true;
        }
        return false;
    }

    //查找各磁盘中的logo文件
    public String getLogoSongPath() {
        // Returns the first disk that has a logo.dat at its root, or "" if none does.
        for (String mfile : Constant.mSongPaths) {
            String logoFile = IdGenerator.concat(mfile, "logo.dat");
            if (CacheKeyUtils.isFileExists(logoFile))
                return logoFile;
        }
        return "";
    }

    public String getLogoSongPath2(String name) {
        StringBuilder builder = new StringBuilder();
        // Looks only in the app's logo directory, not on the song disks.
        String logoFile = IdGenerator.buildString(Constant.APP_DIR_LOGOSONG, name, builder);
        if (CacheKeyUtils.isFileExists(logoFile))
            return logoFile;
        return "";
    }

    //获取目录路径，取文件名前4位作为目录
    public String getDownSongPath(String fileName) {
        //为空 表示非法
        if (TextUtils.isEmpty(fileName) || CacheKeyUtils.getFileName(fileName).length() <= 4) {
            return "";
        }

        //截取前n个字符。
        return fileName.substring(0, 4) + "/";
    }

    //获取完整路径，取文件名前4位作为目录
    public String getDownSongPathFull(String fileName, String ini) {
        // Unlike getDownSongPath, a name that is too short does not give "": ini is joined
        // straight to the file name, with no prefix directory.
        String result = "";
        //为空 表示非法
        if (TextUtils.isEmpty(fileName) || CacheKeyUtils.getFileName(fileName).length() <= 4) {
            result = "";
        } else {
            //截取前n个字符。
            result = fileName.substring(0, 4) + "/";
        }

        return IdGenerator.concat(ini, result, fileName);
    }

    //循环获取磁盘大于N,返回当前可用的磁盘路径 根据设置保留空间自动调整
    public String getFreeSpacePath() {
        //循环查找空闲可存磁盘
        for (int i = 0; i < Constant.mSongPaths.size(); i++) {
            // downIndex persists between calls, so the search starts one disk after the last pick
            // and wraps around. With 3 disks and a previous pick of 0, it checks 1, 2, 0. It makes
            // at most one full pass.
            ++downIndex;
            if (downIndex > Constant.mSongPaths.size() - 1) downIndex = 0;

            // Free space is counted in whole GiB by integer division, and must strictly exceed
            // diskSpace. For example, 10.9 GiB free counts as 10 and fails when diskSpace is 10.
            long mSpace = (CacheKeyUtils.getFreeSpace(Constant.mSongPaths.get(downIndex)) / (1024 * 1024 * 1024));

            if (mSpace > Constant.mSysDataBean.diskSpace) {
                return Constant.mSongPaths.get(downIndex);
            }
        }

        //如果没有空闲的磁盘，就返回空
        return "";
    }

    //返回第一个剩余空间小于预留空间加2G的磁盘路径
    public String getNotFreeSpacePath() {
        if (!Constant.mSongPaths.isEmpty()) {
            for (int i = 0; i < Constant.mSongPaths.size(); i++) {
                // Picks the first disk whose whole-GiB free space is below diskSpace + 2. With
                // diskSpace 5, a disk with 6 GiB or less matches.
                if (CacheKeyUtils.getFreeSpace(Constant.mSongPaths.get(i)) / (1024 * 1024 * 1024)
                        < Constant.mSysDataBean.diskSpace + 2) {
                    return Constant.mSongPaths.get(i);
                }
            }
        }
        return "";
    }

    //获取空闲磁盘，当前磁盘预留空间，大于1G，返回磁盘路径
    public String getFreeSpacePathTemp(String saveFileName) {
        // Needs more than 1 whole GiB, so at least 2 GiB must be free.
        long mSpace = (CacheKeyUtils.getFreeSpace(saveFileName) / (1024 * 1024 * 1024));
        if (mSpace > 1) {
            return saveFileName;
        }
        //当前保存磁盘空间不足
        return "";
    }

    //获取空闲磁盘，当前磁盘预留空间，大于N,返回磁盘路径
    public String getFreeSpacePath(String saveFileName) {
        // Same test as the round-robin search, but only for the given path, and it does not move
        // downIndex.
        if ((CacheKeyUtils.getFreeSpace(saveFileName) / (1024 * 1024 * 1024)) > Constant.mSysDataBean.diskSpace) {
            return saveFileName;
        }
        //当前保存磁盘空间不足
        return "";
    }

    public void startDownLoad(String url, String path, boolean isDirTask, int tag) {
        // Every queued download is forced to download again, retries up to 3 times and updates
        // speed at most every 500 ms. The returned task id becomes mNowDownId, and the callbacks
        // below update the shared progress state.
        mNowDownId = FileDownloader.getImpl().create(url)
                .setForceReDownload(true)
                .setPath(path)
                //失败重连3次
                .setAutoRetryTimes(3)
                .setMinIntervalUpdateSpeed(500)
                .setTag(Integer.valueOf(tag))
                .setListener(new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Progress and speed are stored on every call, but the listener is told
                        // only when the total size is known (greater than zero).
                        mProgress = getProgress(soFarBytes, totalBytes);
                        mSpeed = task.getSpeed();
                        if (null != mDownloadListener && totalBytes > 0) {
                            mDownloadListener.onDownLoadCompleted(task.getFilename(), mMusicdbpk, mProgress, task.getSpeed(), 0, 0);
                        }
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        // The move reads mNowDown, so it must run before startNextTask, which
                        // resets mNowDown to null.
                        TxtDbTools.getInstance().updateDownDiskIndex(task.getFilename());

                        if (null != mNowDown && null != mNowDown.songInfo) {
                            SongControl.cloudToYiDianSong(mNowDown.songInfo);
                            // 将文件从tmpDisk mv真实磁盘
                            CacheKeyUtils.moveFile(
                                    CacheKeyUtils.getFileByPath(mNowDown.TmpPath + mNowDown.AllFileName),
                                    CacheKeyUtils.getFileByPath(mNowDown.Path + mNowDown.AllFileName), true
                            );
                        }

                        // The next song is started before the listener hears about this
                        // completion.
                        startNextTask();

                        if (null != mDownloadListener) {
                            mDownloadListener.onDownLoadCompleted(task.getFilename(), mMusicdbpk, 100F, 0, (Integer) task.getTag(), 1);
                        }
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        if (null != mNowDown) {
                            // The song's pk is passed to SongControl.yidianMoveSongEnd before
                            // startNextTask, so the next pick depends on what that call leaves
                            // first in the list.
                            SongControl.yidianMoveSongEnd("" + mNowDown.songInfo.musicdbpk);
                        }
                        startNextTask();
                        if (null != mDownloadListener) {
                            String msg = task.getFilename();
                            // If the task has no file name yet, the last segment of the URL path
                            // is used. The pk is reported as "0".
                            msg = TextUtils.isEmpty(msg) ? getUrlFileName(task.getUrl()) : msg;
                            mDownloadListener.onDownLoadCompleted(msg, "0", 0, 0, 0, -1);
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {
                    }

                    @Override
                    public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void blockComplete(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    //开始下载
    public void startNextTask() {
        // Nothing happens unless online (isOline == 1). The shared state is reset before choosing,
        // and with an empty list the queue simply stays idle.
        if (Constant.isOline != 1) return;
        mNowDown = null;
        mNowDownId = 0;
        mProgress = 0f;
        mMusicdbpk = "0";
        isQueueRunning = false;
        DownFileBean val = getNeedDownBean();
        if (null != val) {
            // A song that cannot be downloaded is removed and the method calls itself. A run of
            // such songs therefore recurses once per song until one is ready or the list has none
            // left.
            if (val.code != 0) {
                isQueueRunning = false;
                if (null != val.songInfo) {
                    SongControl.yidianDelectSong2("" + val.songInfo.musicdbpk);
                }
                startNextTask();
            } else {
                isQueueRunning = true;
                mNowDown = val;
                mMusicdbpk = val.songInfo.musicdbpk;
                // The download targets the temp file; isDir and tag are passed through to
                // startDownLoad.
                startDownLoad(mNowDown.FileUrl, mNowDown.TmpPath + mNowDown.AllFileName, mNowDown.isDir, mNowDown.tag);
                Outlined.postEvent(110, EventBus.getDefault());
            }
        }
    }

    /**
     * 监听下载curl地址下载进度回调
     */
    public void startDownLoadSync(String curl, String natchurl, SyncDownloadListener callback) {
        // Independent of the queue: it does not touch mNowDown or isQueueRunning, and does not
        // force a re-download. Progress is sent as a whole percentage (333 of 1000 gives 33),
        // completion sends the target file path, and an error sends the exception message in place
        // of the file name. The pk sent is whatever song the queue is on.
        FileDownloader.getImpl().create(curl)
                .setForceReDownload(false)
                .setPath(natchurl)
                .setListener(new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (null != callback && totalBytes > 0) {
                            callback.onDownLoadCompleted(task.getFilename(), mMusicdbpk, (int) (soFarBytes * 100F / totalBytes), task.getSpeed(), 0, 0);
                        }
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        if (null != callback) {
                            callback.onDownLoadCompleted(task.getTargetFilePath(), mMusicdbpk, 100F, 0, 0, 1);
                        }
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        if (null != callback) {
                            callback.onDownLoadCompleted(e.getMessage(), "0", 0, 0, 0, -1);
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask task) {
                    }

                    @Override
                    public void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }

                    @Override
                    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void blockComplete(BaseDownloadTask task) {

                    }
                })
                .start();
    }

}
