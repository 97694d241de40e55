/*
 * Wraps an EhMediaPlayer in an inflated layout and turns remote-key, touch and control calls into
 * player commands for volume, pitch, pause, mute, seeking and audio-track choice. play() stores
 * per-song options and either hands the URL to the player or passes it to YouTubeTasks with a
 * callback bound to this view; when the player reports prepared, onPrepared starts playback and
 * applies the stored track, pitch, volume and mute settings. Each state change goes through
 * notifyPlayState, which hides the buffering indicator for some event types and forwards to the
 * optional PlayStateListener. Full-screen and menu state are shared with a VideoPresentationBase,
 * which must be set before touch, key or full-screen calls reach it.
 */
package com.ixnenex.vod.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.media3.exoplayer.Outlined;

import app.func.YouTubeLoadCallback;

import com.ixlatro.player.EhMediaPlayer;
import com.ixlatro.player.IMediaPlayer;
import com.ixlatro.player.PlayType;
import com.ixlatro.utilcode.ViewHandler;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.serialTools.base.SerialTools;
import com.ixnenex.vod.utils.KeyUtils;
import com.ixnenex.vod.utils.QRCodeUtil;

import free.rm.skytube.businessobjects.YouTube.YouTubeTasks;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayView extends VideoPlayViewBase implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
    /**
     * Shared by all instances: the amount each volume up or down step moves the volume, e.g. 60
     * becomes 65.
     */
    public static int volumeStep = 5;

    public final RelativeLayout qrCodeLayout;
    public final ImageView qrCodeImage;

    public final EhMediaPlayer player;
    public final SurfaceView videoSurface;
    public final View videoRootView;

    public VideoPresentationBase presentation;

    public PlayStateListener playStateListener;

    public final ViewHandler handler;
    public View overlayView;

    /**
     * Gate for setQRCodeShow, set through setTvQrShowState; while false the QR code is never
     * shown.
     */
    public boolean qrCodeEnabled;
    public int loadIndex;
    public boolean fullScreen;
    /**
     * volume is the level last applied and is kept while muted so unmute can restore it; maxVolume
     * is the clamp ceiling, 70 until setPlayOptions raises it to 100.
     */
    public int volume;
    public int maxVolume;
    public boolean forceOriginal;
    public long duration;

    // 播放参数
    public boolean restoreVolume;
    /**
     * Per-song values from play(); a value below 0 means no preference, so onPrepared falls back
     * to its defaults.
     */
    public int initialTrack;
    public int initialPitch;
    public int defaultVolume;
    public int forcedVolume;
    public boolean keepTrack;
    public Rect videoRect;
    public Rect tipRect;
    public Rect tipRectLarge;
    /**
     * Time of the last posted full-screen task, used by postTipUpdate to drop repeat calls.
     */
    public long lastTipUpdateTime;
    /**
     * Player track indices for original and accompaniment audio; the constructor starts them at 2
     * and 1, setPlayOptions sets them to 1 and 2, and play() overrides both per song.
     */
    public int originalTrackIndex;
    public int accompanyTrackIndex;
    public Timer hideTimer;
    public boolean needsUpdate;

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated and its views looked up before the player listeners are attached.
     */
    @SuppressLint("HandlerLeak")
    public VideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.volume = 50;
        this.maxVolume = 70;
        this.keepTrack = false;
        this.restoreVolume = false;
        this.defaultVolume = 60;
        this.forcedVolume = 60;
        this.forceOriginal = false;
        this.hideTimer = null;
        this.needsUpdate = true;
        this.originalTrackIndex = 2;
        this.accompanyTrackIndex = 1;
        this.tipRect = new Rect(0, 0, 1, 1);
        this.tipRectLarge = new Rect(0, 0, 1, 1);
        new Rect(0, 0, 1, 1);
        this.videoRect = new Rect(0, 0, 1, 1);
        this.qrCodeEnabled = false;
        this.loadIndex = 0;
        this.fullScreen = false;
        this.duration = 0;
        this.forceOriginal = false;

        player = new EhMediaPlayer(context);
        VideoPlayViewBase.loadLyricPics(player);
        player.setmRecordDir(Constant.APP_DIR_RECORD);
        handler = new ViewHandler(this, 1);
        System.currentTimeMillis();
        View.inflate(getContext(), R.layout.video_view, this);
        videoSurface = findViewById(R.id.svPlayer);
        qrCodeLayout = findViewById(R.id.rlQrBg);
        qrCodeImage = findViewById(R.id.ivQrCode);
        videoRootView = findViewById(R.id.clviewPlayer);
        // Gives tipRect (0,50,0,0) and tipRectLarge (0,50,200,200) as left, top, right, bottom,
        // and a 200 by 200 videoRect until real sizes arrive.
        setVideoRects(0, 50, 0, 0, 200, 200);
        setScreenSize(200, 200);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
    }

    @Override
    public void setPlayerType(int type) {
    }

    /**
     * Hiding the menu here only hides the QR code panel.
     */
    @Override
    public final void hideMenu() {
        setQRCodeShow(false);
    }

    @Override
    public final void setViewport(int x, int y, int width, int height) {
        new Rect(x, y, width, height);
    }

    @Override
    public final void setScreenSize(int width, int height) {
        this.videoRect = new Rect(0, 0, width, height);
    }

    /**
     * Both rectangles share the same left and top; only right and bottom differ, and needsUpdate
     * is set.
     */
    @Override
    public final void setVideoRects(int x, int y, int w1, int h1, int w2, int h2) {
        this.tipRect = new Rect(x, y, w1, h1);
        this.tipRectLarge = new Rect(x, y, w2, h2);
        this.needsUpdate = true;
    }

    @Override
    public void setPlayParameters(boolean randomVol) {
    }

    /**
     * Applies device-wide options: the volume ceiling becomes 100, the track indices become 1 for
     * original and 2 for accompaniment, and the current volume resets to defaultVol.
     */
    @Override
    public final void setPlayOptions(
            int defaultVol,
            int forcedVol,
            boolean keepTrack,
            boolean restoreVol) {
        defaultVolume = defaultVol;
        forcedVolume = forcedVol;
        originalTrackIndex = 1;
        accompanyTrackIndex = 2;
        maxVolume = 100;
        this.keepTrack = keepTrack;
        restoreVolume = restoreVol;
        volume = defaultVol;
    }

    @Override
    public void setRecordPlayView(boolean bool) {}

    /**
     * Hands the two surfaces to the player and stores the third view in overlayView.
     */
    @Override
    public final void setPlayViews(SurfaceView videoSurface, SurfaceView playOverlay, View audioWaves) {
        if (player == null) {
            return;
        }
        overlayView = audioWaves;
        player.setView(videoSurface, playOverlay ,0,0);
    }

    @Override
    public void setTvQrShowState(boolean show) {
        this.qrCodeEnabled = show;
    }

    @Override
    public final boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Reports the error to the listener as VIDEO_STATE_ERROR.
     */
    @Override
    public final boolean onError(IMediaPlayer mp, int what, int extra) {
        notifyPlayState(VideoEventType.VIDEO_STATE_ERROR, 1, "error");
        return false;
    }

    /**
     * Converts a percentage of the duration to a seek position, rounding up: 25 percent of a
     * duration of 200000 seeks to 50000, and 0 or below seeks to the start.
     */
    @Override
    public void setProgress(int percent) {
        long pos = 0;
        if (percent > 0)
            pos = (long) Math.ceil(percent / 100.0f * player.getDuration());

        if (player == null) {
            return;
        }
        player.seekTo(pos);
    }

    /**
     * Stores the per-song options read later by onPrepared, then starts loading; playback itself
     * begins in onPrepared.
     */
    @Override
    public final void play(String url, boolean forceOriginal, int defaultOriginal,
               int defaultPitch, int originalTrack, int accompanyTrack, boolean isYoutube,
               PlayType playType, String folder) {
        this.forceOriginal = forceOriginal;
        this.initialTrack = defaultOriginal;
        this.initialPitch = defaultPitch;
        this.originalTrackIndex = originalTrack;
        this.accompanyTrackIndex = accompanyTrack;
        // Only http URLs show the buffering indicator; 0 and 8 passed to setTvBufVis match
        // View.VISIBLE and View.GONE.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            setTvBufVis(0);
        }
        if (!isYoutube) {
            player.setVideoPath(url, folder, playType);
        } else {
            // For YouTube, the callback is registered before loadVideo so the load result reaches
            // this view; loadIndex restarts at 0 for each new video.
            loadIndex = 0;
            YouTubeLoadCallback ytloadCallback = new YouTubeLoadCallback(this, url, folder ,playType, 1);
            YouTubeTasks.getInstance().setVideoListener(ytloadCallback);
            YouTubeTasks.getInstance().loadVideo(url);
        }
    }

    /**
     * Runs when the player is ready: starts playback, caches the duration, then applies track,
     * pitch, volume and mute in that order.
     */
    @Override
    public final void onPrepared(IMediaPlayer mp) {
        if (player == null) {
            return;
        }
        player.start();
        duration = player.getDuration();

        // Unless keepTrack is set, the track follows initialTrack: 1 selects original, while 0 or
        // -1 select accompaniment; forceOriginal then overrides either choice.
        if (!keepTrack) {
            originalTrack = initialTrack > -1 ? initialTrack == 1 : false;
        }
        if (forceOriginal) {
            originalTrack = true;
        }
        int index = originalTrack ? originalTrackIndex : accompanyTrackIndex;
        player.setAudioOriginal(index);
        notifyPlayState(VideoEventType.VIDEO_STATE_TRACK, originalTrack ? 1 : 0, "original");
        // A negative initialPitch falls back to 5, the middle of 0 to 10, which adjustPitch turns
        // into a player shift of 0.
        defaultPitch = initialPitch > -1 ? initialPitch : 5;
        setStatePitch(defaultPitch);
        int v;
        // restoreVolume keeps the level from the previous song, otherwise defaultVolume is used,
        // and forceOriginal picks forcedVolume in both cases; e.g. volume 65, defaultVolume 60 and
        // restoreVolume true give 65.
        if (restoreVolume) {
            v = !forceOriginal ? volume: forcedVolume;
        } else {
            v = !forceOriginal ? defaultVolume : forcedVolume;
        }
        setVolumeLevel(v, 0, false);
        paused = false;
        // setVolumeLevel has just written the level to the player, so mute is applied again to
        // keep a muted session silent.
        if(muted){
            setMute(muted);
        }
        notifyPlayState(VideoEventType.VIDEO_STATE_OPEN, 1, "open");
    }

    @Override
    public final void onCompletion(IMediaPlayer mp) {
        notifyPlayState(VideoEventType.VIDEO_STATE_COMPLETION, 1, "completion");
    }

    /**
     * Posts the enter or exit full-screen task matching fullScreen; calls within 300 ms of the
     * last posted one are dropped, e.g. calls at 1000 and 1200 ms post one task and a call at 1400
     * ms posts another. The first call passes because lastTipUpdateTime starts at 0.
     */
    public final void postTipUpdate() {
        // ignore updates that come within 300 ms of the previous one
        if ((System.currentTimeMillis() - lastTipUpdateTime) <= 300)
            return;
        if (!fullScreen)
            VideoPlayView.this.postDelayed(new VideoPlayViewExitFullScreenTask(this), 0);
        else
            VideoPlayView.this.postDelayed(new VideoPlayViewEnterFullScreenTask(this), 0);
        lastTipUpdateTime = System.currentTimeMillis();
    }

    /**
     * Cancels the hide timer, removes every pending handler callback and message (a null token
     * matches all) and closes the serial connection, so no timer or handler work runs against a
     * detached view.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hideTimer != null)
            hideTimer.cancel();
        hideTimer = null;
        handler.removeCallbacksAndMessages(null);
        SerialTools.getInstance().closeSerial();
    }

    @Override
    public void setStateVolume(int newVolume) {
        this.setVolumeLevel(newVolume, 0, false);
    }

    /**
     * Any volume step first clears mute, then moves by volumeStep within 0 to maxVolume, e.g. 98
     * up with a ceiling of 100 gives 100.
     */
    @Override
    public void setStateVolumeUPDown(boolean up) {
        if (muted) {
            muted = false;
            notifyPlayState(VideoEventType.VIDEO_STATE_MUTE, 0, "mute!");
        }
        setVolumeLevel(volume + (up ? volumeStep : -volumeStep), up ? 1 : 2, true);
    }

    @Override
    public void setStatePitch(int pitch) {
        adjustPitch(pitch, 0, false);
    }

    /**
     * Moves pitch one step; adjustPitch keeps it within 0 to 10.
     */
    @Override
    public void setStatePitchUPDown(boolean up) {
        adjustPitch(defaultPitch + (up ? 1 : -1), up ? 1 : 2, true);
    }

    /**
     * paused is updated after the player call and reported as 1 for paused, 0 for playing.
     */
    @Override
    public void setStatePause(boolean pause) {
        if (pause) // 暂停
            player.pause();
        else // 继续播放
            player.start();
        paused = pause;
        notifyPlayState(VideoEventType.VIDEO_STATE_PAUSE, pause ? 1 : 0, "play");
    }

    @Override
    public boolean getStatePause() {
        return paused;
    }

    @Override
    public boolean getStateMute() {
        return muted;
    }

    @Override
    public long getPlayPos(){
        return player.getCurrentPosition();
    }

    @Override
    public int getStateVolume() {
        return volume;
    }

    /**
     * Returns the 0 to 10 pitch level, not the shift sent to the player.
     */
    @Override
    public float getStatePitch() {
        return defaultPitch;
    }

    @Override
    public boolean getStateTrack() {
        return originalTrack;
    }

    public EhMediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public View getVideoRootView() {
        return videoRootView;
    }

    @Override
    public SurfaceView getVideoView() {
        return videoSurface;
    }

    @Override
    public final void stopPlayback() {
        player.stop();
    }

    @Override
    public final void setSongInfo(String songInfo, String singer) { if (player != null) player.setSongInfo(songInfo, singer); }

    /**
     * In full screen, on key release, the confirm key opens a hidden menu and back closes an open
     * one, each consuming the key; every other case goes to normal dispatch. presentation must be
     * set whenever fullScreen is true.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_UP) && fullScreen) {
            if (KeyUtils.isConfirmKey(event.getKeyCode())) {
                if (!presentation.getShowMenu()) {
                    setMenuShown(true);
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (presentation.getShowMenu()) {
                    setMenuShown(false);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A touch-down outside full screen switches to full screen and still dispatches the touch; in
     * full screen it opens a hidden menu and consumes the touch, or passes the touch through when
     * the menu is already open.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            if(fullScreen) {
                if (presentation.getShowMenu()) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    setMenuShown(true);
                    return true;
                }
            }else{
                setScreenFull(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both setScreenFull and toggleFullScreen update the flag before postTipUpdate, because the
     * posted task is chosen from fullScreen.
     */
    @Override
    public void setScreenFull(boolean full) {
        fullScreen = full;
        postTipUpdate();
        presentation.setTipShow(full);
    }

    @Override
    public boolean getIsScreenFull() { return this.fullScreen; }

    @Override
    public final void toggleFullScreen() {
        fullScreen = !fullScreen;
        postTipUpdate();
        presentation.setTipShow(fullScreen);
    }

    @Override
    public final void togglePause() {
        setStatePause(!paused);
    }

    @Override
    public final void toggleMute() {
        setMute(!muted);
    }

    @Override
    public final void playNext() {
        notifyPlayState(VideoEventType.VIDEO_STATE_NEXTSONG, 1, "nextsong");
    }

    /**
     * Restarts the current media and reports VIDEO_STATE_REPLAY.
     */
    @Override
    public final void replay() {
        if (player == null) {
            return;
        }
        player.rePlay();
        notifyPlayState(VideoEventType.VIDEO_STATE_REPLAY, 1, "original");
    }

    @Override
    public boolean getShowMenu() {
        return presentation.getShowMenu();
    }

    @Override
    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    @Override
    public void setPresentation(VideoPresentationBase presentation) {
        this.presentation = presentation;
    }

    /**
     * Forwards a visibility value to the presentation's buffering indicator; does nothing before
     * setPresentation.
     */
    private void setTvBufVis(int visibly){
        if(null != presentation){
            presentation.showBuffer(visibly);
        }
    }

    /**
     * Event types at ordinals 2, 3, 4, 11 and 12 of VideoEventType hide the buffering indicator
     * before the listener hears of them, so reordering that enum changes which ones do. With no
     * listener set, only the indicator is updated.
     */
    public final void notifyPlayState(VideoEventType eventType, int stateVal, String strValue){
        // these states hide the buffering indicator
        int ordinal = eventType.ordinal();
        if (ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 11 || ordinal == 12) {
            setTvBufVis(8);
        }
        if (null != playStateListener) {
            playStateListener.playState(eventType, stateVal, strValue);
        }
    }

    /**
     * Flips between original and accompaniment using the current per-song indices and reports 1
     * for original, 0 for accompaniment.
     */
    @Override
    public final void toggleOriginalTrack() {
        originalTrack = !originalTrack;
        int index = originalTrack ? originalTrackIndex : accompanyTrackIndex;
        player.setAudioOriginal(index);
        notifyPlayState(VideoEventType.VIDEO_STATE_TRACK, originalTrack ? 1 : 0, "original");
    }

    public final void setMenuShown(boolean shown) {
        presentation.showMenu(shown);
    }

    /**
     * Muting sets only the player to 0 and keeps volume, so unmuting restores it: volume 65 muted
     * plays silent, and unmuted plays at 65 again.
     */
    public final void setMute(boolean mute) {
        this.muted = mute;
        if (mute) {
            player.setVolume(0);
        } else {
            this.setVolumeLevel(volume, 0, true);
        }
        notifyPlayState(VideoEventType.VIDEO_STATE_MUTE, this.muted ? 1 : 0, "mute!");
    }

    /**
     * Clamps to 0..maxVolume before applying, e.g. 75 with a ceiling of 70 becomes 70;
     * setVolumeText receives the clamped level, action 1 and 2 label the message as up or down,
     * and only calls with showMessage notify the listener.
     */
    public final void setVolumeLevel(int newVolume, int action, boolean showMessage) {
        if (newVolume > maxVolume) {
            newVolume = maxVolume;
        } else if (newVolume < 0) {
            newVolume = 0;
        }

        player.setVolume(newVolume);
        this.volume = newVolume;

        setVolumeText("" + volume);
        String msg;
        switch (action) {
        case 1:
            msg = "volumeUp";
            break;
        case 2:
            msg = "volumeDown";
            break;
        default:
            msg = "volume";
        }

        if(showMessage){
            notifyPlayState(VideoEventType.VIDEO_STATE_VOLUME, volume, msg);
        }
    }

    /**
     * Clamps to 0..10 and sends the level minus 5 to the player, so 7 becomes a shift of +2 and 0
     * becomes -5; an EventBus event is posted on every call, whether or not a message is shown.
     */
    @Override
    public final void adjustPitch(int newPitch, int action, boolean showMessage) {
        if (newPitch > 10) {
            newPitch = 10;
        } else if (newPitch < 0) {
            newPitch = 0;
        }
        defaultPitch = newPitch;
        player.setPitch(newPitch - 5);
        Outlined.postEvent(3000, EventBus.getDefault());
        String msg;
        switch (action) {
        case 1:
            msg = "powerPitchUp";
            break;
        case 2:
            msg = "powerPitchDown";
            break;
        default:
            msg = "powerPitch";
        }
        if(showMessage){
            notifyPlayState(VideoEventType.VIDEO_STATE_PITCH,defaultPitch,msg);
        }
    }

    @Override
    public void setVolumeText(String volume) {

    }

    // 显示二维码逻辑
    public void setQRCodeShow(boolean show) {
        // Builds a fresh 200 by 200 QR bitmap from OkHttpTools.qrCodeUrl each time it is shown;
        // the panel stays hidden when showing is off, qrCodeEnabled is false or the URL is empty.
        if (show && qrCodeEnabled) {
            // 没有图片地址的时候不显示二维码
            if (!TextUtils.isEmpty(OkHttpTools.qrCodeUrl)) {
                int qrCodeWidth = 200;
                int qrCodeHeight = 200;
                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(OkHttpTools.qrCodeUrl, qrCodeWidth, qrCodeHeight);
                qrCodeImage.setImageBitmap(bitmap);
                qrCodeLayout.setVisibility(View.VISIBLE);
            } else {
                qrCodeLayout.setVisibility(View.GONE);
            }
        } else {
            qrCodeLayout.setVisibility(View.GONE);
        }
    }
}
