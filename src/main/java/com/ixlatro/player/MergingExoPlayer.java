/*
 * Plays one video source and one separate audio source as a single player, using two
 * ExoMediaPlayer instances that the constructor builds through initPlayer. Lifecycle calls
 * (prepareAsync, start, pause, stop, reset, release) go to both players, video first. Surface,
 * display, wake mode and video-size callbacks go only to the video player. Position, duration,
 * playing state, tracks, seeking, pitch and the remaining listeners go only to the audio player,
 * so the audio stream defines the timeline. The expected order is setDataSource(audio, video),
 * then prepareAsync, then start.
 */
package com.ixlatro.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixlatro.player.exo.ExoMediaPlayer;
import com.ixlatro.player.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;

public class MergingExoPlayer extends AbstractMediaPlayer {
    /**
     * Renders the picture; looping is set when it is created and again on every start.
     */
    protected ExoMediaPlayer mMediaPlayerVideo;
    /**
     * Drives timing, state queries, track selection and most callbacks for the merged player.
     */
    protected ExoMediaPlayer mMediaPlayerAudio;
    private Context mContext;

    public MergingExoPlayer(Context context) {
        // Assigned before initPlayer runs, because initPlayer passes it to both new ExoMediaPlayer
        // instances.
        mContext = context;
        initPlayer();
    }

    /**
     * Accepts a path and does nothing with it; media is loaded only through the two-path overload
     * below.
     */
    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public void setDataSource(String audiopPath, String videoPath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // TextUtils.isEmpty is true for both null and "", so either one sends the bundled asset
        // URI to the video player. For example, setDataSource("a.mp3", "") loads the asset as
        // video and a.mp3 as audio. The audio path is passed through unchanged.
        String path = TextUtils.isEmpty(videoPath) ? "asset:///br.mp4" : videoPath;
        mMediaPlayerVideo.setDataSourceL(path, false);
        mMediaPlayerAudio.setDataSourceL(audiopPath, true);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {

    }

    @Override
    public void prepareAsync() {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.prepareAsync();
        }
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.prepareAsync();
        }
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.setSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.setDisplay(holder);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder, int paramInt) {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.setDisplay(holder, paramInt);
        }
    }

    @Override
    public void start() {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.start();
            mMediaPlayerVideo.setLooping(true);
        }
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.start();
        }
    }

    @Override
    public void stop() {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.stop();
        }
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.stop();
        }
    }

    /**
     * Can be called again to rebuild both players. Any existing instance is stopped and released
     * first. Listeners that were set through this class belong to the old audio instance, so they
     * must be registered again after a rebuild.
     */
    public void initPlayer() {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.stop();
            mMediaPlayerVideo.release();
        }
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.stop();
            mMediaPlayerAudio.release();
        }
        mMediaPlayerVideo = new ExoMediaPlayer(mContext);
        mMediaPlayerVideo.setLooping(true);
        mMediaPlayerAudio = new ExoMediaPlayer(mContext);
    }

    @Override
    public void pause() {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.pause();
        }
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.pause();
        }
    }

    @Override
    public void selectTrack(int paramInt, ITrackInfo trackinfo) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.selectTrack(paramInt, trackinfo);
        }
    }

    @Override
    public void seekTo(long second) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.seekTo(second);
        }
    }

    @Override
    public void reset() {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.reset();
        }
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.reset();
        }
    }

    @Override
    public void release() {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.release();
        }
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.release();
        }
    }

    @Override
    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener onbufferingupdatelistener) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.setOnBufferingUpdateListener(onbufferingupdatelistener);
        }
    }

    @Override
    public void setOnLyricListener(IMediaPlayer.OnLyricListener onLyricListener) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.setOnLyricListener(onLyricListener);
        }
    }

    @Override
    public void setVolume(float paramFloat1, float paramFloat2) {
        // the video player stays muted; sound comes from the audio player
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.setVolume(0, 0);
        }
        if (mMediaPlayerAudio != null) {
            // The caller's left and right volumes reach the audio player unchanged.
            mMediaPlayerAudio.setVolume(paramFloat1, paramFloat2);
        }
    }

    @Override
    public void setPitch(float pitch) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.setPitch(pitch);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the audio player's state only. It returns false when that player is absent.
        if (mMediaPlayerAudio != null) {
            return mMediaPlayerAudio.isPlaying();
        }
        return false;
    }

    @Override
    public int getSelectedTrack(int paramInt) {
        if (mMediaPlayerAudio != null) {
            return mMediaPlayerAudio.getSelectedTrack(paramInt);
        }
        // Value returned when there is no audio player to ask.
        return 1;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.setWakeMode(context, mode);
        }
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener onerrorlistener) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.setOnErrorListener(onerrorlistener);
        }
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.setOnInfoListener(onInfoListener);
        }
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener oncompletionlistener) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.setOnCompletionListener(oncompletionlistener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (mMediaPlayerVideo != null) {
            mMediaPlayerVideo.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mMediaPlayerAudio != null) {
            return mMediaPlayerAudio.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        if (mMediaPlayerAudio != null) {
            return mMediaPlayerAudio.getAudioSessionId();
        }
        return 0;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        if (mMediaPlayerAudio != null) {
            return mMediaPlayerAudio.getTrackInfo();
        }
        return null;
    }

    @Override
    public long getDuration() {
        if (mMediaPlayerAudio != null) {
            return mMediaPlayerAudio.getDuration();
        }
        return 0;
    }

    @Override
    public void resetListeners() {
        if (mMediaPlayerAudio != null) {
            mMediaPlayerAudio.resetListeners();
        }
    }

    /**
     * This and the overrides below do nothing: channel config, single-path sources, looping and
     * the record directory are not applied to either player.
     */
    @Override
    public void setChannelConfig(int mAudioChannelConfig) {

    }

    @Override
    public void setDataSourceL(String path, boolean noAudioFlag) throws IllegalArgumentException, SecurityException, IllegalStateException {

    }

    @Override
    public void setLooping(boolean isLooping) {

    }

    @Override
    public void setRecordDir(String dirPath) {

    }
}
