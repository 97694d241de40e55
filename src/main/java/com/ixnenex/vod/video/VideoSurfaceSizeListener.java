/*
 * Prepared listener that records the video's native width and height on the VideoSurfaceview. For
 * videos smaller than 3840x2160, it fixes the surface buffer to that size, and surfaceChanged
 * starts playback once the surface reports it.
 */
package com.ixnenex.vod.video;

import android.media.MediaPlayer;

import com.ixlatro.utilcode.LogUtils;

public final class VideoSurfaceSizeListener implements MediaPlayer.OnPreparedListener {

    public final VideoSurfaceview surfaceView;

    public VideoSurfaceSizeListener(VideoSurfaceview surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) { // 视频开始播放之前调用 ,获取视频原始尺寸
        VideoSurfaceview videoSurfaceview = this.surfaceView;
        //videoWidth和videoHeight是数字类型的
        videoSurfaceview.videoWidth = mp.getVideoWidth();
        videoSurfaceview.videoHeight = mp.getVideoHeight();
        // Zero dimensions skip the call, as do videos of at least 3840x2160, which keep the
        // surface's own size. A 1920x1080 video gets a fixed 1920x1080 buffer. A 3840x1600 video
        // does too, because its height is under 2160.
        if (videoSurfaceview.videoWidth > 0 && videoSurfaceview.videoHeight > 0 && (videoSurfaceview.videoWidth < 3840 || videoSurfaceview.videoHeight < 2160)) {
            LogUtils.log(3, "setFixedSize", "666");
            //调用这个方法设置视频的尺寸
            videoSurfaceview.getHolder().setFixedSize(videoSurfaceview.videoWidth, videoSurfaceview.videoHeight);
        }
    }
}
