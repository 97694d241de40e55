package com.ixnenex.vod.video;

import android.view.SurfaceHolder;

import com.ixlatro.utilcode.LogUtils;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {

    public final VideoSurfaceview surfaceView;

    public VideoSurfaceCallback(VideoSurfaceview surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        LogUtils.print("tag", "surfaceCreated");
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.print("tag", "surfaceChanged");
        VideoSurfaceview videoSurfaceview = this.surfaceView;
        // Playback starts only when the surface reaches the video's own size; a change to any
        // other size leaves the player idle. A video of 3840x2160 and above keeps the surface's own
        // size (VideoSurfaceSizeListener), so any size is its size.
        boolean expectedSize = (videoSurfaceview.videoWidth >= 3840 && videoSurfaceview.videoHeight >= 2160)
                || (videoSurfaceview.videoWidth == width && videoSurfaceview.videoHeight == height);
        if (videoSurfaceview.mediaPlayer != null && expectedSize) {
            // A saved position of 0 means there is nothing to restore. It is cleared after one
            // seek, so later size changes do not jump back.
            if (videoSurfaceview.savedPosition != 0) {
                videoSurfaceview.mediaPlayer.seekTo(videoSurfaceview.savedPosition);
                videoSurfaceview.savedPosition = 0;
            }
            videoSurfaceview.mediaPlayer.start();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.print("tag", "surfaceDestroyed");
    }
}
