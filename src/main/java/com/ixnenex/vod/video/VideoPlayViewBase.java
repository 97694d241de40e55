/*
 * Defines the abstract FrameLayout that playback views extend. It declares the controls callers
 * use without knowing the concrete view: playback, pitch, volume, track, full screen, menu and
 * on-screen text. It holds four static flags that every instance and subclass reads and writes as
 * shared state. loadLyricPics is a static helper that gives a player the lyric pictures found in
 * the app directory. setSongInfo is the only control method with a default body, and that body is
 * empty.
 */
package com.ixnenex.vod.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlatro.player.EhMediaPlayer;
import com.ixlatro.player.PlayType;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.common.Constant;

import java.io.File;
import java.util.ArrayList;

public abstract class VideoPlayViewBase extends FrameLayout {

    /**
     * Static, so one value serves every view; 5 is the middle of the 0..10 pitch scale that
     * VideoPlayViewDj clamps to.
     */
    public static int defaultPitch = 5;
    /**
     * Being static, the mute, original-track and pause states outlive a single view object, and
     * VideoPlayViewDj uses them directly as its current state.
     */
    public static boolean muted = false;
    public static boolean originalTrack = false;
    public static boolean paused = false;

    public VideoPlayViewBase(@NonNull Context context) {
        super(context);
    }

    public VideoPlayViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayViewBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns on lyric mode 1 on the player with the collected picture paths. When the listing is
     * null or empty it returns before touching the player, so any earlier lyric setting stays.
     * When files exist but none pass the filter, setUseLyrics is still called, with an empty list.
     */
    public static void loadLyricPics(EhMediaPlayer player) {
        ArrayList<File> lrcPicFiles = CacheKeyUtils.listFiles(Constant.APP_DIR_LRCPIC);
        ArrayList<String> lrcPicPaths = new ArrayList<>();
        if(lrcPicFiles == null || lrcPicFiles.isEmpty()){
            return;
        }
        for (File file : lrcPicFiles) {
            // A null entry gets an empty extension and is then skipped by the isEmpty test below.
            String fileExtension = file == null ? "" : CacheKeyUtils.getFileExtension(file.getPath());
            // The test is containment in ".jpg", not equality, so any non-empty extension string
            // found inside ".jpg" is accepted, such as ".jpg" itself or a shorter piece of it.
            if (!TextUtils.isEmpty(fileExtension) && ".jpg".contains(fileExtension)) {
                lrcPicPaths.add(file.getAbsolutePath());
            }
        }
        player.setUseLyrics(1, lrcPicPaths);
    }

    public abstract void hideMenu();

    public abstract void setScreenSize(int i, int i2);

    public abstract void setVideoRects(int i, int i2, int i3, int i4, int i5, int i6);

    public abstract void setViewport(int i, int i2, int i3, int i4);

    public abstract void setPlayOptions(int i, int i2, boolean z, boolean z2);

    public abstract void toggleFullScreen();

    public abstract boolean getIsScreenFull();

    public abstract long getPlayPos();

    public abstract boolean getShowMenu();

    public abstract boolean getStateMute();

    public abstract boolean getStatePause();

    public abstract float getStatePitch();

    public abstract boolean getStateTrack();

    public abstract int getStateVolume();

    public abstract SurfaceView getVideoView();

    public abstract View getVideoRootView();

    /**
     * Empty by default, so a view that shows no song labels need not override it.
     */
    public void setSongInfo(String str, String str2) {
    }

    public abstract void toggleMute();

    public abstract void playNext();

    public abstract void togglePause();

    public abstract void adjustPitch(int pitch, int mode, boolean notify);

    public abstract void replay();

    public abstract void toggleOriginalTrack();

    public abstract void play(String videoUrl, boolean hasLyrics, int trackMode, int pitchMode, int originalTrackIndex, int musicTrackIndex, boolean isYouTube, PlayType playType, String title);

    public abstract void setPlayViews(SurfaceView mainView, SurfaceView subView, View rootView);

    public abstract void stopPlayback();

    public abstract void setPlayParameters(boolean z);

    public abstract void setPlayStateListener(PlayStateListener playStateListener);

    public abstract void setPlayerType(int playerType);

    public abstract void setPresentation(VideoPresentationBase videoPresentationBase);

    public abstract void setProgress(int progress);

    public abstract void setRecordPlayView(boolean z);

    public abstract void setScreenFull(boolean z);

    public abstract void setStatePause(boolean paused);

    public abstract void setStatePitch(int pitch);

    public abstract void setStatePitchUPDown(boolean up);

    public abstract void setStateVolume(int volume);

    public abstract void setStateVolumeUPDown(boolean z);

    public abstract void setTvQrShowState(boolean z);

    public abstract void setVolumeText(String volumeText);
}
