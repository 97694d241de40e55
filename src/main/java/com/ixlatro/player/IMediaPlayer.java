/*
 * Declares the player contract that the play views program against: a source goes in through one
 * of the setDataSource forms, a display or surface takes the picture, and the transport, volume,
 * pitch and track calls act on it. Everything the player reports comes back through the nested
 * single-method listeners, each installed by its own setter, so a view hears of preparation,
 * completion, errors or lyrics only after it registers for them.
 */
package com.ixlatro.player;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixlatro.player.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A media player as the play views drive it: sources, surfaces, transport, tracks and pitch, and
 * the listeners for its events. Info codes: 3 first frame, 701 buffering, 702 buffered,
 * 10001 rotation.
 */
public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        /**
         * The size in pixels, plus the sample aspect ratio as the fraction sarNum/sarDen.
         */
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    /** The lyrics of the source, as LRC text, and its pictures. */
    interface OnLyricListener {
        /**
         * ExoMediaSourceHelper calls this on the main thread with the whole text of the .lrc file
         * that sits beside a local song, read as UTF-8.
         */
        void OnLyric(String lyric);

        /**
         * ImageUtils.byteArrayToBitmap turns these bytes into a Bitmap, or gives null when they
         * don't decode.
         */
        void OnLyricPic(byte[] picture);
    }

    interface OnPositionListener {
        void OnPosition(long position);
    }

    void setDataSource(String path) throws IOException;

    void setDataSource(String path, String second) throws IOException;

    void setDataSource(FileDescriptor fd) throws IOException;

    /**
     * The same shape as ExoMediaSourceHelper.getMediaSourceL, where isAudio decides that only the
     * audio copy delivers lyrics.
     */
    void setDataSourceL(String path, boolean isAudio) throws IOException;

    void setDisplay(SurfaceHolder holder);

    void setDisplay(SurfaceHolder holder, int output);

    void setSurface(Surface surface);

    void prepareAsync();

    void start();

    void stop();

    void pause();

    void reset();

    void release();

    void seekTo(long position);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getAudioSessionId();

    void setVolume(float left, float right);

    void setPitch(float pitch);

    void setLooping(boolean looping);

    void setWakeMode(Context context, int mode);

    void setRecordDir(String dir);

    void setChannelConfig(int channelConfig);

    /**
     * The ITrackInfo names the renderer, the group and the index that hold the track, as
     * ExoTrackInfo records them.
     */
    void selectTrack(int track, ITrackInfo trackInfo);

    int getSelectedTrack(int trackType);

    ITrackInfo[] getTrackInfo();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnLyricListener(OnLyricListener listener);
}
