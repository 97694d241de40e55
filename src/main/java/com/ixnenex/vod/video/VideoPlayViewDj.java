/*
 * Plays media through one EhMediaPlayer and keeps volume, pitch, track, mute and pause in step
 * between the player, an inflated control panel and a PlayStateListener. play() stores per-song
 * settings and passes the path either straight to the player or to a YouTube loader. onPrepared
 * then starts playback and applies track, pitch and volume from those settings. Clicks, touches
 * and the setState methods lead into adjustPitch, setVolumeLevel, setMute, setOriginalTrack or
 * setStatePause, which change the player and button states and report through notifyPlayState.
 * notifyPlayState also hides the buffering indicator for some event types, here and on any
 * attached presentation.
 */
package com.ixnenex.vod.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.func.YouTubeLoadCallback;

import com.ixlatro.player.EhMediaPlayer;
import com.ixlatro.player.IMediaPlayer;
import com.ixlatro.player.PlayType;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixlatro.utilcode.ViewHandler;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.serialTools.base.SerialTools;

import free.rm.skytube.businessobjects.YouTube.YouTubeTasks;

import java.util.Timer;

public class VideoPlayViewDj extends VideoPlayViewBase implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    /**
     * Current level in 0..maxVolume, written by setVolumeLevel after clamping; it is kept while
     * muted so unmuting can restore it.
     */
    public int volume = 50;
    /**
     * Pitch step in 0..10; the player receives pitch - 5, so 5 means no shift.
     */
    public int pitch = 5;
    /**
     * Both come from play(); onPrepared treats a value of -1 or less as having no per-song choice.
     */
    public int trackMode;
    public int pitchMode;
    /**
     * Upper bound used by setVolumeLevel; setPlayOptions raises it to 100.
     */
    public int maxVolume = 70;
    /**
     * When true, onPrepared keeps the previous original-track choice instead of deriving it from
     * trackMode.
     */
    public boolean keepTrack = false;
    /**
     * Chooses the volume onPrepared applies to songs without lyrics: the current volume when true,
     * defaultVolumeA when false. Songs with lyrics get defaultVolumeB either way.
     */
    public boolean useDefaultVolume = true;
    public int defaultVolumeA = 60;
    public int defaultVolumeB = 60;
    public boolean hasLyrics = false;
    public Timer hideTimer = null;
    public int hideCounter = 0;
    /**
     * Time of the last accepted full-screen change; scheduleMenuRefresh drops requests within 300
     * ms of it.
     */
    public long lastMenuTime;
    public boolean menuVisible = false;
    public boolean rectsReady = true;
    /**
     * Audio track indices handed to setAudioOriginal for the original and music modes; play() and
     * setPlayOptions overwrite them.
     */
    public int originalTrackIndex = 2;
    public int musicTrackIndex = 1;
    /**
     * The constructor replaces these 1x1 rects through setVideoRects and setScreenSize.
     */
    public Rect layoutRect = new Rect(0, 0, 1, 1);
    public Rect displayRect = new Rect(0, 0, 1, 1);
    public Rect videoRect = new Rect(0, 0, 1, 1);
    public final ViewHandler handler;
    public final ImageView recordIcon;
    public final SurfaceView surfaceView;
    public final RelativeLayout controlPanel;
    public final TextView positionText;
    public final TextView durationText;
    public final SeekBar seekBar;
    public final TextView volumeText;
    public final TextView closeMenuText;
    public final TextView songNameText;
    public final TextView singerText;
    public final TextView exitFullBtn;
    public final ImageView menuBackground;
    public final ImageView replayBtn;
    public final ImageView trackBtn;
    public final ImageView pauseBtn;
    public final ImageView nextBtn;
    public final ImageView muteBtn;
    public final ImageView volumeUpBtn;
    public final ImageView volumeDownBtn;
    public final ImageView forwardBtn;
    public final ImageView rewindBtn;
    public final View bufferView;
    /**
     * Reset to 0 before each YouTube load.
     */
    public int playCount = 0;
    public boolean screenFull = false;
    public long duration = 0;
    public final EhMediaPlayer mediaPlayer;
    public VideoPresentationBase presentation;
    public PlayStateListener stateListener;
    /**
     * Time of the last accepted next-song click; starting at 0 means the first click always passes
     * the one-second check.
     */
    public long lastNextTime;
    public View.OnClickListener clickListener;

    /**
     * Shows the same buffering state on the attached presentation, when there is one, as on this
     * view.
     */
    private void setTvBufVis(int visibility) {
        if (presentation != null) {
            presentation.showBuffer(visibility);
        }
        bufferView.setVisibility(visibility);
    }

    public VideoPlayViewDj(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("HandlerLeak")
    public VideoPlayViewDj(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One listener serves every control and picks the action by view id. The control panel is
        // registered too, but its id has no case, so a click on it does nothing.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                long now = System.currentTimeMillis();
                switch (view.getId()) {
                    case R.id.video_ctrl_exit:
                        setScreenFull(false);
                        return;
                    case R.id.video_ctrl_q:
                        replay();
                        return;
                    case R.id.video_ctrl_o:
                        toggleOriginalTrack();
                        return;
                    case R.id.video_ctrl_play:
                        togglePause();
                        return;
                    case R.id.video_ctrl_next:
                        // Presses within one second of the last accepted one are dropped, and only
                        // accepted presses move lastNextTime.
                        if (now - lastNextTime > 1000L) {
                            playNext();
                            lastNextTime = now;
                            return;
                        }
                        return;
                    case R.id.video_ctrl_stop:
                        if (mediaPlayer == null) {
                            return;
                        }
                        // Skips ahead 10 s without passing the end. For example, at 175000 ms of
                        // 180000, the new position 185000 is not below the duration, so the seek
                        // goes to 180000.
                        long duration = mediaPlayer.getDuration();
                        long nowd = mediaPlayer.getCurrentPosition();
                        long newpos = nowd + 1000 * 10;
                        if (newpos < duration) {
                            duration = newpos;
                        }
                        mediaPlayer.seekTo(duration);
                        return;
                    case R.id.video_ctrl_me:
                        toggleMute();
                        return;
                    case R.id.video_ctrl_up:
                        setStateVolumeUPDown(true);
                        return;
                    case R.id.video_ctrl_down:
                        setStateVolumeUPDown(false);
                        return;
                    case R.id.video_ctrl_back:
                        if (mediaPlayer == null) {
                            return;
                        }
                        long duration1 = mediaPlayer.getDuration();
                        long nowd1 = mediaPlayer.getCurrentPosition();
                        // Skips back 10 s, stopping at 0. For example, at 4000 ms the target is 0;
                        // duration1 ends up holding the target whenever the target lies below the
                        // duration.
                        long newpos1 = Math.max(0L, nowd1 - 1000 * 10);
                        if (newpos1 < duration1) {
                            duration1 = newpos1;
                        }
                        mediaPlayer.seekTo(duration1);
                        return;
                    case R.id.video_ctrl_close:
                        showMenu(false);
                        return;
                }
            }
        };
        screenFull = false;
        duration = 0;
        // The player must exist before the lyric pictures and record directory are applied to it;
        // its listeners are attached only at the end.
        mediaPlayer = new EhMediaPlayer(context);
        loadLyricPics(mediaPlayer);
        mediaPlayer.setmRecordDir(Constant.APP_DIR_RECORD);
        handler = new ViewHandler(this, 2);
        long now = System.currentTimeMillis();
        // Inflating into this view must come before every findViewById below, since the final
        // fields are bound from this layout.
        View.inflate(getContext(), R.layout.view_video_play, this);

        recordIcon = findViewById(R.id.mic_recording_icon);
        surfaceView = findViewById(R.id.video_player);
        controlPanel = findViewById(R.id.video_ctrl_panel);
        durationText = findViewById(R.id.video_ctrl_time_duration);
        positionText = findViewById(R.id.video_ctrl_time_pos);
        seekBar = findViewById(R.id.video_ctrl_pos);
        volumeText = findViewById(R.id.video_ctrl_volume);
        songNameText = findViewById(R.id.video_ctrl_song_name);
        singerText = findViewById(R.id.video_ctrl_singer);
        closeMenuText = findViewById(R.id.video_ctrl_close);
        // The id comes from the leanback library, so the layout must contain a view with that id.
        menuBackground = findViewById(androidx.leanback.R.id.background);
        replayBtn = findViewById(R.id.video_ctrl_q);
        trackBtn = findViewById(R.id.video_ctrl_o);
        pauseBtn = findViewById(R.id.video_ctrl_play);
        nextBtn = findViewById(R.id.video_ctrl_next);
        muteBtn = findViewById(R.id.video_ctrl_me);
        volumeUpBtn = findViewById(R.id.video_ctrl_up);
        volumeDownBtn = findViewById(R.id.video_ctrl_down);
        exitFullBtn = findViewById(R.id.video_ctrl_exit);
        forwardBtn = findViewById(R.id.video_ctrl_stop);
        rewindBtn = findViewById(R.id.video_ctrl_back);
        bufferView = findViewById(R.id.video_tv_buf_layout);

        closeMenuText.setOnClickListener(onClickListener);
        controlPanel.setOnClickListener(onClickListener);
        replayBtn.setOnClickListener(onClickListener);
        trackBtn.setOnClickListener(onClickListener);
        pauseBtn.setOnClickListener(onClickListener);
        nextBtn.setOnClickListener(onClickListener);
        muteBtn.setOnClickListener(onClickListener);
        volumeUpBtn.setOnClickListener(onClickListener);
        volumeDownBtn.setOnClickListener(onClickListener);
        exitFullBtn.setOnClickListener(onClickListener);
        forwardBtn.setOnClickListener(onClickListener);
        rewindBtn.setOnClickListener(onClickListener);

        seekBar.setOnTouchListener(new VideoPlayViewDjSeekTouchListener(this));
        // Sets layoutRect to (0,50,0,0) and displayRect to (0,50,200,200); the next call makes
        // videoRect 200x200.
        setVideoRects(0, 50, 0, 0, 200, 200);
        setScreenSize(200, 200);
        // The panel starts visible even though menuVisible is still false.
        controlPanel.setVisibility(View.VISIBLE);
        menuBackground.setVisibility(View.VISIBLE);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
    }

    @Override
    public void setTvQrShowState(boolean show) {

    }

    @Override
    public final void setViewport(int left, int top, int right, int bottom) {
        new Rect(left, top, right, bottom);
    }

    /**
     * Unlike showMenu(false), this leaves menuVisible unchanged, so dispatchTouchEvent may still
     * treat the menu as shown.
     */
    @Override
    public final void hideMenu() {
        controlPanel.setVisibility(View.GONE);
        menuBackground.setVisibility(View.GONE);
    }

    @Override
    public final void setScreenSize(int width, int height) {
        videoRect = new Rect(0, 0, width, height);
    }

    /**
     * The first two arguments are the shared origin: layoutRect ends at the third and fourth,
     * displayRect at the fifth and sixth.
     */
    @Override
    public final void setVideoRects(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6) {
        layoutRect = new Rect(paramInt1, paramInt2, paramInt3, paramInt4);
        displayRect = new Rect(paramInt1, paramInt2, paramInt5, paramInt6);
        rectsReady = true;
    }

    /**
     * Besides storing the default volumes and flags, it sets the track indices to original 1 and
     * music 2 and raises the volume limit to 100; a later play() sets the indices again.
     */
    @Override
    public final void setPlayOptions(int paramInt1, int paramInt2, boolean keepTrack, boolean useDefaultVolume) {
        defaultVolumeA = paramInt1;
        defaultVolumeB = paramInt2;
        int paramInt4 = 1;
        originalTrackIndex = paramInt4;
        musicTrackIndex = 2;
        maxVolume = 100;
        this.keepTrack = keepTrack;
        this.useDefaultVolume = useDefaultVolume;
    }

    /**
     * Acts on ACTION_DOWN (0). Outside full screen, a touch asks for full screen and still reaches
     * the children. In full screen with the menu hidden, the first touch only opens the menu and
     * is consumed. With the menu shown, touches reset hideCounter and pass through.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        int i = 0;
        if (paramMotionEvent.getAction() == i) {
            if (screenFull) {
                hideCounter = i;
                if (menuVisible) {
                    return super.dispatchTouchEvent(paramMotionEvent);
                }
                showMenu(true);
                return true;
            }
            setScreenFull(true);
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public final void toggleFullScreen() {
        screenFull = !screenFull;
        scheduleMenuRefresh();
    }

    @Override
    public boolean getIsScreenFull() {
        return screenFull;
    }

    public EhMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public long getPlayPos() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public boolean getStateMute() {
        return muted;
    }

    @Override
    public boolean getStatePause() {
        return paused;
    }

    @Override
    public float getStatePitch() {
        // Returns the 0..10 step, not the shifted value sent to the player.
        return pitch;
    }

    @Override
    public boolean getStateTrack() {
        return originalTrack;
    }

    @Override
    public int getStateVolume() {
        return volume;
    }

    @Override
    public SurfaceView getVideoView() {
        return surfaceView;
    }

    @Override
    public boolean getShowMenu() {
        return false;
    }

    @Override
    public View getVideoRootView() {
        return null;
    }

    /**
     * Shows the labels and passes the same strings to the player.
     */
    @Override
    public final void setSongInfo(String song, String singer) {
        songNameText.setText(song);
        singerText.setText(singer);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSongInfo(song, singer);
        }
    }

    @Override
    public final void toggleMute() {
        setMute(!muted);
    }

    /**
     * Leaves the player alone and only reports VIDEO_STATE_NEXTSONG, so the listener has to load
     * the next song.
     */
    @Override
    public final void playNext() {
        notifyPlayState(VideoEventType.VIDEO_STATE_NEXTSONG, 1, "nextsong");
    }

    @Override
    public final void togglePause() {
        setStatePause(!paused);
    }

    /**
     * Clamps to 0..10 and sends pitch - 5 to the player: 12 becomes 10 and the player gets +5, -1
     * becomes 0 and the player gets -5. sourceType only picks the event tag, and the listener is
     * told only when notify is true.
     */
    @Override
    public final void adjustPitch(int pitch, int sourceType, boolean notify) {
        if (pitch > 10) {
            pitch = 10;
        } else if (pitch < 0) {
            pitch = 0;
        }
        this.pitch = pitch;
        mediaPlayer.setPitch(pitch - 5);
        String eventTag = "powerPitch";
        if (sourceType == 1) {
            eventTag = "powerPitchUp";
        } else if (sourceType == 2) {
            eventTag = "powerPitchDown";
        }
        if (notify) {
            notifyPlayState(VideoEventType.VIDEO_STATE_PITCH, this.pitch, eventTag);
        }
    }

    @Override
    public final void replay() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.rePlay();
        notifyPlayState(VideoEventType.VIDEO_STATE_REPLAY, 1, "original");
    }

    @Override
    public final void toggleOriginalTrack() {
        setOriginalTrack(!originalTrack, true);
    }

    /**
     * Per-song settings are stored here and applied in onPrepared. An http path shows the
     * buffering indicator until an event in notifyPlayState hides it. A YouTube path is resolved
     * through YouTubeTasks, whose callback is given this view, the label and the play type.
     */
    @Override
    public final void play(String path, boolean hasLyrics, int trackMode, int pitchMode, int originalIndex, int musicIndex, boolean isYouTube, PlayType playType, String idLabel) {
        this.hasLyrics = hasLyrics;
        this.trackMode = trackMode;
        this.pitchMode = pitchMode;
        originalTrackIndex = originalIndex;
        musicTrackIndex = musicIndex;
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            setTvBufVis(View.VISIBLE);
        }
        if (!isYouTube) {
            mediaPlayer.setVideoPath(path, idLabel, playType);
        } else {
            playCount = 0;
            YouTubeLoadCallback youTubeLoadCallback = new YouTubeLoadCallback(this, path, idLabel, playType, 2);
            YouTubeTasks.getInstance().setVideoListener(youTubeLoadCallback);
            YouTubeTasks.getInstance().loadVideo(path);
        }
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        notifyPlayState(VideoEventType.VIDEO_STATE_COMPLETION, 1, "completion");
    }

    /**
     * Cancels the timer and every pending handler message so none runs against a detached view,
     * then closes the serial link held by the SerialTools singleton.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = null;
        handler.removeCallbacksAndMessages(null);
        SerialTools.getInstance().closeSerial();
    }

    @Override
    public final boolean onError(IMediaPlayer iMediaPlayer, int paramInt1, int paramInt2) {
        notifyPlayState(VideoEventType.VIDEO_STATE_ERROR, 1, "error");
        return false;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int paramInt1, int paramInt2) {
        return false;
    }

    /**
     * Applies the settings stored by play() in this order: start, duration label, track, pitch,
     * volume, menu, pause and mute. Then it reports VIDEO_STATE_OPEN.
     */
    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        duration = mediaPlayer.getDuration();
        durationText.setText(ConvertDataUtils.getSecondToTime((int) (duration / 1000L)));
        boolean isOriginal = false;
        // With keepTrack set, the previous originalTrack is kept. Otherwise trackMode 1 means
        // original and any other value means music. A song with lyrics forces original after both
        // cases.
        if (!keepTrack) {
            if (trackMode > -1) {
                isOriginal = (trackMode == 1);
            }
            originalTrack = isOriginal;
        }
        if (hasLyrics) {
            originalTrack = true;
        }
        setOriginalTrack(originalTrack, false);

        // A pitchMode of -1 or less falls back to 5; larger values are clamped to 0..10 inside
        // adjustPitch.
        if (pitchMode > -1) {
            pitch = pitchMode;
        } else {
            pitch = 5;
        }
        setStatePitch(pitch);
        // Both branches overwrite i. For example, with useDefaultVolume true, a song without
        // lyrics keeps the current 50 and a song with lyrics gets defaultVolumeB (60). With it
        // false, the song without lyrics gets defaultVolumeA.
        int i = volume;
        if (useDefaultVolume) {
            i = hasLyrics ? defaultVolumeB : volume;
        } else {
            i = hasLyrics ? defaultVolumeB : defaultVolumeA;
        }
        // Passing false keeps this automatic change from being reported as a volume event.
        setVolumeLevel(i, 0, false);
        if (screenFull) {
            showMenu(true);
        }
        // Clears the pause state and button without sending an event, since playback has just
        // started.
        paused = false;
        pauseBtn.setSelected(false);
        // Mute is applied again because setVolumeLevel above has just given the player an audible
        // level.
        if (muted) {
            setMute(muted);
        }
        notifyPlayState(VideoEventType.VIDEO_STATE_OPEN, 1, "open");
    }

    @Override
    public void setPlayParameters(boolean useDefaultVolume) {
    }

    /**
     * Moves one step and clamps in adjustPitch, so an up press at 10 stays at 10 but is still
     * reported.
     */
    @Override
    public void setStatePitchUPDown(boolean up) {
        int i = pitch + (up ? 1 : -1);
        adjustPitch(i, up ? 1 : 2, true);
    }

    @Override
    public void setPlayStateListener(PlayStateListener listener) {
        stateListener = listener;
    }

    @Override
    public final void setPlayViews(SurfaceView mainView, SurfaceView subView, View rootView) {
        if (mediaPlayer != null) {
            mediaPlayer.setView(mainView, subView, 0, 0);
        }
    }

    @Override
    public void setPlayerType(int paramInt) {
    }

    @Override
    public void setProgress(int paramInt) {
    }

    @Override
    public void setPresentation(VideoPresentationBase presentation) {
        this.presentation = presentation;
    }

    @Override
    public void setRecordPlayView(boolean recording) {
        recordIcon.setVisibility(recording ? View.VISIBLE : View.GONE);
    }

    /**
     * The flag changes at once, but the layout change is posted and can be dropped by the 300 ms
     * guard in scheduleMenuRefresh.
     */
    @Override
    public void setScreenFull(boolean paramBoolean) {
        screenFull = paramBoolean;
        scheduleMenuRefresh();
    }

    /**
     * Moves in steps of 5. For example, from 68 with maxVolume 70, an up press gives 73, which is
     * clamped to 70.
     */
    @Override
    public void setStateVolumeUPDown(boolean paramBoolean) {
        int i = volume;
        int j = 5;
        if (!paramBoolean) {
            j = -5;
        }
        i += j;
        setVolumeLevel(i, paramBoolean ? 1 : 2, true);
    }

    /**
     * The event value is 1 for paused and 0 for playing; the tag is "play" in both cases.
     */
    @Override
    public void setStatePause(boolean paramBoolean) {
        if (paramBoolean) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
        paused = paramBoolean;
        pauseBtn.setSelected(paramBoolean);
        int i;
        String tag = "play";
        if (paused) {
            i = 1;
        } else {
            i = 0;
        }
        notifyPlayState(VideoEventType.VIDEO_STATE_PAUSE, i, tag);
    }

    @Override
    public void setStatePitch(int paramInt) {
        adjustPitch(paramInt, 0, false);
    }

    @Override
    public void setStateVolume(int paramInt) {
        setVolumeLevel(paramInt, 0, false);
    }

    @Override
    public void setVolumeText(String paramString) {
        volumeText.setText(paramString);
    }

    @Override
    public final void stopPlayback() {
        mediaPlayer.stop();
    }

    /**
     * Drops requests within 300 ms (0x12c) of the last accepted one. An accepted request posts the
     * exit or enter task 100 ms (0x64) later, chosen from screenFull at the moment of scheduling.
     */
    public final void scheduleMenuRefresh() {
        if (System.currentTimeMillis() - lastMenuTime > 0x12c) {
            if (!screenFull) {
                postDelayed(new VideoPlayViewDjExitFullScreenTask(this), 0x64L);
            } else {
                postDelayed(new VideoPlayViewDjEnterFullScreenTask(this), 0x64L);
            }
            lastMenuTime = System.currentTimeMillis();
        }
    }

    /**
     * Chooses the events that hide buffering by ordinal position, so reordering the VideoEventType
     * constants changes which events hide it. The listener is optional.
     */
    public final void notifyPlayState(VideoEventType type, int value, String tag) {
        int ordinal = type.ordinal();
        // These states hide the buffering indicator
        if (ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 11 || ordinal == 12) {
            setTvBufVis(View.GONE);
        }
        if (stateListener != null) {
            stateListener.playState(type, value, tag);
        }
    }

    /**
     * Muting sets the player to 0 but keeps the volume field. Unmuting restores that level through
     * setVolumeLevel, which reports a volume event before the mute event.
     */
    public final void setMute(boolean mute) {
        muted = mute;
        if (mute) {
            mediaPlayer.setVolume(0);
        } else {
            setVolumeLevel(volume, 0, true);
        }
        muteBtn.setSelected(muted);
        int paramInt2;
        if (muted) {
            paramInt2 = 1;
        } else {
            paramInt2 = 0;
        }
        notifyPlayState(VideoEventType.VIDEO_STATE_MUTE, paramInt2, "mute!");
    }

    /**
     * Picks the track index for the chosen mode; isSelected only decides whether the listener
     * hears of it, and onPrepared passes false.
     */
    public final void setOriginalTrack(boolean original, boolean isSelected) {
        originalTrack = original;
        int trackIndex = original ? originalTrackIndex : musicTrackIndex;
        mediaPlayer.setAudioOriginal(trackIndex);
        trackBtn.setSelected(originalTrack);
        if (isSelected) {
            notifyPlayState(VideoEventType.VIDEO_STATE_TRACK, originalTrack ? 1 : 0, "original");
        }
    }

    /**
     * Clamps to 0..maxVolume, so 120 with a limit of 100 gives 100 and -5 gives 0. It then updates
     * the player, the field and the label; sourceType only picks the tag.
     */
    public final void setVolumeLevel(int level, int sourceType, boolean isFromUser) {
        int actualLevel = level;
        int max = maxVolume;
        if (level > max) {
            actualLevel = max;
        } else if (level < 0) {
            actualLevel = 0;
        }
        mediaPlayer.setVolume(actualLevel);
        volume = actualLevel;
        setVolumeText(volume + "");
        String tag = "volume";
        if (sourceType == 1) {
            tag = "volumeUp";
        } else if (sourceType == 2) {
            tag = "volumeDown";
        }

        if (isFromUser) {
            notifyPlayState(VideoEventType.VIDEO_STATE_VOLUME, volume, tag);
        }
    }

    /**
     * Unlike hideMenu, this records menuVisible, which dispatchTouchEvent checks.
     */
    public final void showMenu(boolean show) {
        menuVisible = show;
        if (show) {
            hideCounter = 0;
            controlPanel.setVisibility(View.VISIBLE);
            menuBackground.setVisibility(View.VISIBLE);
        } else {
            controlPanel.setVisibility(View.GONE);
            menuBackground.setVisibility(View.GONE);
        }
    }

}
