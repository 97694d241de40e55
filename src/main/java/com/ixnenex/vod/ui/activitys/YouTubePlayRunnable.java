/*
 * Does one of two jobs chosen by taskType: 0 runs database start-up for an InitialActivity, and
 * any other value plays a SongInfo on a HomeActivity. The payload's type depends on the job: a
 * boolean array that receives the init result for 0, a SongInfo otherwise. A mismatched activity
 * or payload fails with a ClassCastException. The start-up job may scan song folders and
 * initializes the song database. It can also delete cached downloads and loads the public song
 * list, then reports completion on the UI thread.
 */
package com.ixnenex.vod.ui.activitys;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ixlatro.player.PlayType;
import com.ixlatro.utilcode2.JniSongInfo;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.common.App;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpclient.OkHttpBase;
import com.ixnenex.vod.utils.DownloadUtils;

public final class YouTubePlayRunnable implements Runnable {
    public final FragmentActivity activity;
    public final Cloneable payload;
    public final int taskType;

    public YouTubePlayRunnable(FragmentActivity activity, Cloneable payload, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                InitialActivity initialActivity = (InitialActivity) this.activity;
                if (initialActivity.databaseUpdated) {
                    // The scan runs only when the database was updated, auto-scan is on and song
                    // paths are configured; the scanning status is posted to the UI thread first.
                    if (Constant.mSysDataBean.autoScan && Constant.mSongPaths != null && !Constant.mSongPaths.isEmpty()) {
                        initialActivity.runOnUiThread(new InitialActivity.ScanningStatusRunnable(initialActivity));
                        String[] songPathsArray = Constant.mSongPaths.toArray(new String[0]);
                        String[] suffixes = {"mp4", "mkv", "mpg", "mpeg", "avi"};
                        TxtDbTools.getInstance().scanDisk(songPathsArray, suffixes);
                    }
                }
                // The callback and the debug flag are set before initDatabase runs, so both apply
                // to it.
                TxtDbTools.getInstance().setCallBack(new InitialActivity.DbProgressCallback(initialActivity));
                boolean bDebug = OkHttpBase.isDebugMode(App.instance);
                TxtDbTools.getInstance().setDebug(bDebug);
                boolean initDatabase = TxtDbTools.getInstance().initDatabase();
                // The result goes into slot 0 of the caller's array, the same array later handed
                // to DbLoadFinishedRunnable.
                boolean[] result = (boolean[]) payload;
                result[0] = initDatabase;
                try {
                    // With auto-delete on and a download location reported as short of space, each
                    // song file returned by the click-count query is deleted from that location if
                    // it exists there.
                    if (Constant.mSysDataBean.autoDel) {
                        String noFreeSpacePath = DownloadUtils.getInstance().getNotFreeSpacePath();
                        if (!TextUtils.isEmpty(noFreeSpacePath)) {
                            SongDatabase.QueryResult queryResult = TxtDbTools.getInstance().queryByClickCount(1, 10, true, true, 1000);
                            if (queryResult != null && queryResult.results != null) {
                                for (JniSongInfo jniSongInfo : queryResult.results) {
                                    String downSongPathFull = DownloadUtils.getInstance().getDownSongPathFull(jniSongInfo.fileName, noFreeSpacePath);
                                    if (CacheKeyUtils.fileExists(downSongPathFull))
                                        CacheKeyUtils.delete(CacheKeyUtils.getFile(downSongPathFull));
                                }
                            }
                        }
                    }
                    SongControl.getPublic(Constant.mSysDataBean.publicSongType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initialActivity.runOnUiThread(new InitialActivity.DbLoadFinishedRunnable(initialActivity, result));
                initialActivity.postUpdate();
                break;
            default:
                // Plays the file as a normal, non-replay track with an empty record name, then
                // updates the displayed song text.
                HomeActivity homeActivity = (HomeActivity) this.activity;
                final SongInfo song = (SongInfo) this.payload;
                homeActivity.videoPlayView.play(song.fileName, false, song.trackId, song.dspId,
                        song.yc, song.bc, homeActivity.isYouTube, PlayType.NORMAL_PLAY, "");
                homeActivity.updateSongText();
                homeActivity.videoPlayView.setSongInfo(song.songName, song.singer);
                break;
        }
    }
}
