/*
 * Wraps an IMediaPlayer in its own state machine, builds a concrete player for each source and
 * play type, and routes its video to a renderer that can draw lyrics over background pictures.
 * setView or addCallback chooses and initializes the renderer and, when lyrics are enabled,
 * creates the lyrics tools. setVideoPath then releases any old player, creates a new one, wires
 * the internal listeners, binds a surface and prepares asynchronously. Once lyric text loads, a
 * background thread redraws lyrics every 80 ms from a position that a main-thread task caches
 * every 40 ms. The internal listeners update mCurrentState before forwarding to the caller's
 * listeners.
 */
package com.ixlatro.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixlatro.player.exo.ExoMediaPlayer;
import com.ixlatro.player.exo.ImageUtils;
import com.ixlatro.player.misc.ITrackInfo;
import com.ixlatro.player.renderer.IRenderer;
import com.ixlatro.player.renderer.NativeRenderer;
import com.ixlatro.player.renderer.RendererFactory;
import com.ixlatro.player.renderer.RendererType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EhMediaPlayer {


    //所有可能的内部状态
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;                //空白
    private static final int STATE_PREPARING = 1;           //准备播放
    private static final int STATE_PREPARED = 2;            //准备好了
    private static final int STATE_PLAYING = 3;             //正在播放
    private static final int STATE_PAUSED = 4;              //暂停播放
    private static final int STATE_PLAYBACK_COMPLETED = 5;  //播放完成

    /**
     * Only this class changes it; isInPlaybackState lets player calls through for every value
     * except ERROR, IDLE and PREPARING.
     */
    private int mCurrentState = STATE_IDLE;                 //目前的播放器状态
    /**
     * Last percent reported by the player; openVideo resets it to 0 before each new source.
     */
    private int mCurrentBufferPercentage;
    private Context mContext;

    /**
     * Null before the first source and after release; openVideo replaces it with a new player each
     * time.
     */
    private IMediaPlayer mMediaPlayer;
    private String mUrl;
    private String mRecordDir = "";      //ISRECORD_PLAY时用

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    /**
     * Set true once lyric text loads; the prepared handler sets a background only if this is
     * already true, so lyrics must arrive before prepare completes for a background to appear.
     */
    private boolean isLrc;

    /**
     * Created only by addCallback when lyrics are enabled; while null, lyric text and pictures
     * from the player are dropped.
     */
    private LyricsDrawTools lyricsDrawTools;
    /**
     * Second data-source argument; the record player uses it as the recording file name.
     */
    private String mPicOrMp4File;
    private PlayType mPlayType = PlayType.NORMAL_PLAY;
    private boolean mIsDualSurface = false;     //是否是双surface
    /**
     * Any value above 0 enables lyrics; both addCallback and the prepared handler read it.
     */
    private int mUseLyrics = 1;                 //使用歌词
    /**
     * Replaced by addCallback; before that, bindSurfaceHolder takes its input surface from this
     * default unless the type is NATIVE_SURFACE.
     */
    private IRenderer mRenderer = new NativeRenderer();
    private RendererType mRendererType = RendererType.SINGLE_SURFACE; //默认使用系统显示
    /**
     * Default background paths from setUseLyrics; up to five are picked at random on each prepare.
     */
    private List<String> mLrcPics = new ArrayList<>();
    /**
     * Filled by OnLyricPic and cleared in createPlayer, so it holds pictures for the current
     * source only.
     */
    private List<byte[]> mPics = new ArrayList<>(); //绘制歌词的背景图
    private String mSongName = "";
    private String mSingerName = "";
    private SurfaceView mSurfaceView1;
    private SurfaceView mSurfaceView2;
    /**
     * True once the player has delivered a picture; it selects mPics over mLrcPics as the
     * background source.
     */
    private boolean isLrcBmp;

    public EhMediaPlayer(Context context) {
        mContext = context;
    }

    /**
     * Moves to PREPARED, then sets a background only when a caller listener exists, lyrics are
     * enabled and lyric text is already loaded. A single picture goes to the renderer as one
     * Bitmap, and zero or several go as a list.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;

            if (mOnPreparedListener != null) {
                if(mUseLyrics > 0) { //使用歌词
                        if(isLrc) {
                            if (isLrcBmp) {//使用背景图
                                List<String> path = null;
                                Bitmap bitmap = null;
                                boolean isOne = false;
                                // The copy keeps later OnLyricPic additions out of the list handed
                                // to the renderer.
                                final ArrayList<byte[]> pics = new ArrayList<>();
                                pics.addAll(mPics);
                                // With exactly one picture it is decoded here; if decoding returns
                                // null, no background is set.
                                if(pics.size() == 1) {
                                    isOne = true;
                                    bitmap = ImageUtils.byteArrayToBitmap(pics.get(0));
                                }

                                if (isOne) {
                                    if (bitmap != null) {  //设置歌词背景图
                                        mRenderer.setOverlayImage(bitmap, 0, 0, 0, 0);
                                    }
                                }
                                else {  //设置歌词背景图
                                    // path is null in this branch; the byte arrays carry the
                                    // images.
                                    mRenderer.setOverlayImage(path, pics, 0, 0, 0, 0);
                                }

                            } else {   //使用默认系统背景图
                                boolean isOne = false;
                                List<String> path = null;
                                Bitmap bitmap = null;
                                // For example, 8 paths give 5 distinct random ones, and 3 paths
                                // give all 3.
                                path = getRandomFive(mLrcPics);
                                // One path is decoded from file; an empty list falls through to
                                // the list overload with nothing in it.
                                if(path.size() == 1){
                                    bitmap = BitmapFactory.decodeFile(path.get(0));
                                    isOne = true;
                                }


                                if (isOne) {
                                    if (bitmap != null) {  //设置歌词背景图
                                        mRenderer.setOverlayImage(bitmap, 0, 0, 0, 0);
                                    }
                                }
                                else {  //设置歌词背景图
                                    mRenderer.setOverlayImage(path, null, 0, 0, 0, 0);
                                }
                            }
                        }
                }

                mOnPreparedListener.onPrepared(mMediaPlayer);
            }
        }
    };




    /**
     * Marks the player COMPLETED before forwarding; since COMPLETED still counts as a playback
     * state, start and seekTo keep working afterward.
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {

                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };

    /**
     * Forwards every info event and returns true whatever the caller's listener returns.
     */
    private IMediaPlayer.OnInfoListener mInfoListener =
            new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(mp, arg1, arg2);
                    }

                    return true;
                }

            };

    /**
     * Enters ERROR, which blocks playback calls until the next openVideo; true is returned whether
     * or not the caller handled the error.
     */
    private IMediaPlayer.OnErrorListener mErrorListener =
            new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
                    mCurrentState = STATE_ERROR;

            /* If an error handler has been supplied, use it and finish. */
                    if (mOnErrorListener != null) {
                        if (mOnErrorListener.onError(mMediaPlayer, framework_err, impl_err)) {
                            return true;
                        }
                    }

                    return true;
                }
            };

    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener =
            new IMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                    mCurrentBufferPercentage = percent;
                }
            };




    /**
     * 歌词处理Listener
     */
    private IMediaPlayer.OnLyricListener mOnLyricListener = new IMediaPlayer.OnLyricListener() {


        // Ignores empty text; a successful load marks lyrics present and starts the refresh, and
        // startLrcThread does nothing if the refresh is already running.
        @Override
        public void OnLyric(String lyric) {
            if (TextUtils.isEmpty(lyric)) {
                return;
            }
            if (lyricsDrawTools != null) {
                if (lyricsDrawTools.loadLrcStr(lyric, mSongName, mSingerName)) {
                    isLrc = true;
                    startLrcThread();
                }
            }
        }


        @Override
        public void OnLyricPic(byte[] pic) {
            // Pictures are kept only when lyrics tools exist, that is when addCallback ran with
            // lyrics enabled. They accumulate across calls until the next source.
            if (pic == null) return;

            if (lyricsDrawTools != null) {
            mPics.add(pic);
                isLrcBmp = true;
            }
        }
    };

    /**
     * Always returns a new list. Null gives an empty list, five or fewer entries give a copy in
     * the same order, and more give five distinct random entries. Indices are drawn from a
     * shrinking pool so none repeats; e.g. with pool 0..6, nextInt(7)=2 removes index 2 and the
     * next draw picks from the remaining 6.
     */
    public static List<String> getRandomFive(List<String> list) {  //选5张
        if (list == null)
            return new ArrayList<>();
        if(list.size() <= 5  )
            return new ArrayList<>(list);

        final List<String> rets = new ArrayList<>();
        final List<Integer> idxList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            idxList.add(i);
        }
        Random r = new Random();
        for (int i = 0; i < 5; i++) {
            final int idx = r.nextInt(idxList.size());
            rets.add(list.get(idxList.remove(idx)));
        }
        return rets;
    }




    public int getAudioSessionId() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getAudioSessionId();
        }
        return 0;
    }

    /**
     * Returns 0 while no source is ready; the long position is cast to int.
     */
    public synchronized int getCurrentPosition() {
        if (isInPlaybackState()) {
            return (int) mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * -1 means no source is ready, which keeps it apart from a real duration of 0.
     */
    public long getDuration() {
        if (isInPlaybackState()) {
            return (long) mMediaPlayer.getDuration();
        }

        return -1;
    }

    /**
     * Null without a player; getTrackNum calls this only while playing.
     */
    public ITrackInfo[] getTrackInfo() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getTrackInfo();
        }
        return null;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * Pauses only while actually playing, so a completed player keeps its COMPLETED state.
     */
    public void pause() {
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
    }

    //设置暂停后要重新播放
    public void rePlay(){
        if (!TextUtils.isEmpty(mUrl) || !TextUtils.isEmpty(mPicOrMp4File)) {
            setVideoPath(mUrl, mPicOrMp4File, mPlayType);
        }
    }

    /**
     * Stops the lyric refresh and clears the renderer's lyrics and background before tearing down
     * the player; the state goes to IDLE only if a player existed.
     */
    public void release() {
        //清除歌词
        stopLrcThread();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
        }
    }

    /**
     * Player exceptions are caught and printed, so a failed seek leaves the state unchanged.
     */
    public void seekTo(long msec) {
        try {
            if (isInPlaybackState()) {
                mMediaPlayer.seekTo(msec);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most calls here, this needs only a player, not a playback state.
     */
    public void selectChannel(int channelConfig) {
        if (mMediaPlayer == null) {
            return;
        }

        mMediaPlayer.setChannelConfig(channelConfig);
    }


    /**
     * Returns 0 unless playing, so setAudioOriginal does nothing while paused or preparing.
     */
    private int getTrackNum() {
        int ret = 0;
        if (isPlaying()) {
            ITrackInfo[] trackInfos = this.getTrackInfo();
            for (int i = 0; i < trackInfos.length; i++) {
                if (2 == trackInfos[i].getTrackType()) { //音轨
                    ret++;
                }
            }

        } else {
            ret = 0;
        }
        return ret;
    }

    /**
     * Selects the track only while playing; setAudioOriginal does not use the returned flag.
     */
    private boolean setAudioTrack(int track) {
        boolean ret = false;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.selectTrack(track, null);
            ret = true;
        }
        return ret;
    }

    /**
     * track counts from 0, as the song database gives it. With one audio track the channel is
     * switched instead (0 left, 1 right). With several tracks the track itself is selected. When not
     * playing, nothing happens.
     */
    public void setAudioOriginal(int track) {
        int num = getTrackNum();
        if (num == 1) {
            selectChannel(track);
        } else if (num > 1) {
            setAudioTrack(track);
        }

    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setPitch(float pitch) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPitch(pitch);
        }
    }

    /**
     * Maps 0..100 to 0.0..1.0 on both channels, e.g. 50 gives 0.5; values outside that range are
     * scaled the same way without clamping.
     */
    public void setVolume(int volume) {
        if (mMediaPlayer != null) {
            float v = volume / (float) 100;
            mMediaPlayer.setVolume(v, v);
        }
    }

    /**
     * 设置歌名和歌手名
     *
     * @param songname
     * @param singername
     */
    public void setSongInfo(String songname, String singername) {
        this.mSongName = (songname == null ? "" : songname);
        this.mSingerName = (singername == null ? "" : singername);
    }

    /**
     * 是否使用歌词,如果使用，显示系统提供的默认背景图
     *
     * @param useLyrics
     */
    public void setUseLyrics(int useLyrics, List<String> bgPicPaths) {
        // Each call replaces the default paths, and null or empty leaves none. The renderer type
        // is read from mUseLyrics only in addCallback, so this must come before setView to change
        // it.
        this.mUseLyrics = useLyrics;
        mLrcPics.clear();
        if (bgPicPaths == null || bgPicPaths.isEmpty()) {
            return;
        }
        mLrcPics.addAll(bgPicPaths);
    }

    //设置录屏涵录音保存路径
    public void setmRecordDir(String recordDir) {
        this.mRecordDir = recordDir;
    }

    /**
     * Writes the same field as setVideoPath's picPath, so the next setVideoPath overwrites it.
     */
    public void setrRecordFile(String file){
        this.mPicOrMp4File = file;
    }

    /**
     * Opens the source at once; if both url and picPath are empty, openVideo returns early and the
     * old player keeps running.
     */
    public void setVideoPath(String url, String picPath, PlayType playType) {
        mUrl = url;
        mPlayType = playType;
        mPicOrMp4File = picPath;

        openVideo();
    }


    /**
     * Either view may be null; without lyrics, addCallback picks a dual-surface renderer only when
     * both are given.
     */
    public void setView(SurfaceView view, SurfaceView view2, int left, int top){
        mSurfaceView1 = view;
        mSurfaceView2 = view2;
        addCallback(mSurfaceView1 != null ? mSurfaceView1.getHolder() : null,
                mSurfaceView2 != null ? mSurfaceView2.getHolder() : null,
                left, top);
    }

    /**
     * NATIVE_SURFACE sends the player straight to a SurfaceView, preferring the first one; every
     * other type gets the renderer's input surface, which addCallback initializes.
     */
    private void bindSurfaceHolder(){
        if(mMediaPlayer == null)
            return;
        if(mRendererType == RendererType.NATIVE_SURFACE) { //单surface
            if (mSurfaceView1 != null) {
                mMediaPlayer.setSurface(mSurfaceView1.getHolder().getSurface());
            } else if (mSurfaceView2 != null) {
                mMediaPlayer.setSurface(mSurfaceView2.getHolder().getSurface());
            }
        }else
        {
            mMediaPlayer.setSurface(mRenderer.getInputSurface());
        }
    }

    public void setVolume(float left, float right){
        if(mMediaPlayer != null)
        mMediaPlayer.setVolume(left, right);
    }

    /**
     * Also restarts after completion, because COMPLETED passes isInPlaybackState.
     */
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }

    }

    /**
     * Marks the player COMPLETED, so isInPlaybackState still passes after stop.
     */
    public void stop() {
        if (isInPlaybackState()) {
            mMediaPlayer.stop();
            mCurrentState = STATE_PLAYBACK_COMPLETED;
        }
    }

    /**
     * Clears the lyric flags and pictures for the new source. Record mode gets a recording player
     * that has the record dir. A URL ending in ".ehl" gets the merging player.
     */
    public IMediaPlayer createPlayer(){
        isLrc = false;
        isLrcBmp = false;
        mPics.clear();

        IMediaPlayer mediaPlayer;
        // Only the play type and the URL suffix decide the class; a null mUrl in default mode
        // yields ExoMediaPlayer.
        switch (mPlayType){
            case ISRECORD_PLAY:
                mediaPlayer = new ExoRecordPlayer(mContext);
                mediaPlayer.setRecordDir(mRecordDir);
                break;
            default:
                if(!TextUtils.isEmpty(mUrl) && mUrl.endsWith(".ehl")){
                    mediaPlayer = new MergingExoPlayer(mContext);
                }else{
                    mediaPlayer = new ExoMediaPlayer(mContext);
                }
                break;
        }

        return mediaPlayer;
    }

    private void openVideo() {
        if (TextUtils.isEmpty(mUrl) && TextUtils.isEmpty(mPicOrMp4File)) {
            // not ready for playback just yet, will try again later
            return;
        }

        // Tears down the previous player and lyric refresh first, so only one player exists at a
        // time.
        release();
        try {
            mMediaPlayer = createPlayer();

            // The listeners go on before prepareAsync, because prepared, error and lyric events
            // reach this class only through them.
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnLyricListener(mOnLyricListener);


            mCurrentBufferPercentage = 0;
            mMediaPlayer.setDataSource(mUrl, mPicOrMp4File);
            // The surface is bound after the source is set and before preparing.
            bindSurfaceHolder();
            mMediaPlayer.prepareAsync();
            // mPreparedListener later moves the state from PREPARING to PREPARED.
            mCurrentState = STATE_PREPARING;
        } catch (IOException ex) {

            // The failure goes through mErrorListener with codes 1 and 0, the same path a player
            // error takes, so the caller's error listener sees it.
            mCurrentState = STATE_ERROR;

            mErrorListener.onError(mMediaPlayer, 1, 0);
            return;
        } catch (IllegalArgumentException ex) {

            mCurrentState = STATE_ERROR;

            mErrorListener.onError(mMediaPlayer, 1, 0);
            return;
        }
    }

    /**
     * Lyrics force DUAL_SURFACE_ALL even with a single holder. Without lyrics, two holders give
     * DUAL_SURFACE_DEFAULT and fewer give NATIVE_SURFACE. Each call builds and initializes a new
     * renderer and, with lyrics, a new LyricsDrawTools.
     */
    public void addCallback(SurfaceHolder holder, SurfaceHolder holder2, int left, int top) {
        mIsDualSurface = (holder != null) && (holder2 != null);

        if(mUseLyrics > 0){
            mRendererType = RendererType.DUAL_SURFACE_ALL;
        }else{
            mRendererType = mIsDualSurface ? RendererType.DUAL_SURFACE_DEFAULT: RendererType.NATIVE_SURFACE;
        }

        mRenderer = RendererFactory.createRenderer(mRendererType);
        mRenderer.initialize();
        if(mUseLyrics > 0) {
            //如果使用歌词，创建歌词渲染工具
            lyricsDrawTools = new LyricsDrawTools(mContext);
            mRenderer.setLyricsDrawTools(lyricsDrawTools);
        }
        mRenderer.addCallback(holder, holder2, left, top);
    }


    /**
     * Serves as the scheduler's thread factory; as a daemon thread, the refresh never keeps the
     * process alive on its own.
     */
    static Thread createLrcThread(Runnable r) {
        Thread t = new Thread(r, "LrcRefreshThread");
        t.setDaemon(true);
        return t;
    }

    /**
     * 定时调度事件
     */
    private ScheduledExecutorService mScheduler;

    /**
     * Starts both loops together, the main-thread position poll every 40 ms and the background
     * redraw every 80 ms; a live scheduler makes the call a no-op.
     */
    public void startLrcThread() {

        if (mScheduler == null || mScheduler.isShutdown()) {
            mScheduler =  Executors.newSingleThreadScheduledExecutor(EhMediaPlayer::createLrcThread);
            // 同步 getCurrentPosition 到主线程 (~25fps)
            mMainHandler.post(mPositionUpdateTask);
            mScheduler.scheduleWithFixedDelay(this::runLrcRefresh,
                    0, 80, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Waits up to 1000 ms for a running redraw, then forces shutdown; if the caller is
     * interrupted, its interrupt flag is restored. The renderer's lyrics and background are
     * cleared even when no scheduler was running.
     */
    public void stopLrcThread() {
        // 停止位置查询
        mMainHandler.removeCallbacks(mPositionUpdateTask);
        if (mScheduler != null) {
            mScheduler.shutdown();
            try {
                if (!mScheduler.awaitTermination(1000L, TimeUnit.MILLISECONDS)) {
                    mScheduler.shutdownNow();
                }
            } catch (InterruptedException e) {
                mScheduler.shutdownNow();
                Thread.currentThread().interrupt();
            } finally {
                mScheduler = null;
            }
        }

        mRenderer.clearLyrics();
        //清空背景图
        mRenderer.clearOverlayImage();
    }
    /**
     * Bound to the main looper, so player positions are read on the main thread while redraws run
     * on the scheduler thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the main thread writes these three fields and the refresh thread reads
     * them.
     */
    private volatile long mCachedPosition = 0;
    private volatile long mCachedPositionTime = 0;
    private volatile boolean mIsPlaying = false;

    /**
     * Posts itself again every 40 ms while the scheduler is live; removeCallbacks in stopLrcThread
     * and the scheduler check both end the loop.
     */
    private final Runnable mPositionUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (isInPlaybackState()) {
                long newPos = mMediaPlayer.getCurrentPosition();
                mCachedPosition = newPos;
                mCachedPositionTime = System.currentTimeMillis();
                mIsPlaying = mMediaPlayer.isPlaying();
            }
            if (mScheduler != null && !mScheduler.isShutdown()) {
                mMainHandler.postDelayed(this, 40);
            }
        }
    };

    /**
     * PREPARED, PLAYING, PAUSED and COMPLETED pass; ERROR, IDLE, PREPARING and a missing player
     * fail.
     */
    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    /**
     * Relies on lyricsDrawTools, which exists whenever loaded lyric text has started the
     * scheduler.
     */
    private void lrcWorkWithPosition(long time) {
        lyricsDrawTools.seekTo(time);
        mRenderer.updateLyrics();
    }


    // 根据缓存的位置推算当前播放时间并刷新歌词
    private void runLrcRefresh() {
            // Fills the gap between polls: e.g. a cached 10000 ms taken 30 ms ago while playing
            // gives 10030, and when not playing the cached value is used as is. Exceptions are
            // printed, so one failed frame does not cancel the periodic task.
            try {
                if (isInPlaybackState()) {
                    long newPos = mCachedPosition;
                    if (mIsPlaying) {
                        newPos += System.currentTimeMillis() - mCachedPositionTime;
                    }
                        lrcWorkWithPosition(newPos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

}
