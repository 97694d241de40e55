/*
 * Sizes a SurfaceView for video according to a zoom mode. onMeasure starts from the parent's
 * measure specs and, once videoWidth and videoHeight are known, shrinks one side to match the
 * aspect ratio that zoomMode selects. setMediaPlayer attaches preparedListener to the player, and
 * setZoomMode stores a new mode and requests a new layout pass. setMediaPlayer must be called
 * before setZoomMode, which reads the player's position.
 */
package com.ixnenex.vod.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import com.ixlatro.utilcode.LogUtils;

public class VideoSurfaceview extends SurfaceView {
    // 0: fit keeping the video's aspect ratio, 2: no larger than the video, 3: 4:3, 4: 16:9; other values keep the default size
    public int zoomMode = 1;
    /**
     * While either dimension is 0, onMeasure keeps the size given by the measure spec and
     * setZoomMode skips the resize.
     */
    public int videoWidth;
    public int videoHeight;

    public MediaPlayer mediaPlayer;
    public int savedPosition;

    public final void init() {
        // surfaceCallback is already non-null here, because field initializers run right after
        // super(...) and before the constructor body calls init().
        getHolder().addCallback(surfaceCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public VideoSurfaceview(Context context) {
        super(context);
        init();
    }

    public VideoSurfaceview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public VideoSurfaceview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        height = getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            switch (zoomMode) {
                case 0:
                    // Mode 0 example: a 1920×1080 area with a 640×480 video gives 640·1080 <
                    // 1920·480, so width becomes 1080·640/480 = 1440, for a 1440×1080 result.
                    if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    } else if (videoWidth * height < width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    }
                    break;
                case 2:
                    if (width > videoWidth) width = videoWidth;
                    if (height > videoHeight) height = videoHeight;
                    break;
                case 3:
                    // Mode 3 in 1920×1080: 5760 > 4320, so width becomes 1080·4/3 = 1440.
                    if (width * 3 > height * 4) {
                        width = height * 4 / 3;
                    } else {
                        height = width * 3 / 4;
                    }
                    break;
                case 4:
                    // Mode 4 in 1920×1080: both products are 17280, so the else branch keeps
                    // height at 1920·9/16 = 1080.
                    if (width * 9 > height * 16) {
                        width = height * 16 / 9;
                    } else {
                        height = width * 9 / 16;
                    }
                    break;

            }

        }

        setMeasuredDimension(width, height);
    }

    public final VideoSurfaceSizeListener preparedListener = new VideoSurfaceSizeListener(this);
    public final VideoSurfaceCallback surfaceCallback = new VideoSurfaceCallback(this);

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(preparedListener);
    }

    public void setZoomMode(int zoomMode) {
        // The position is saved even when the mode is unchanged, so mediaPlayer must already be
        // set.
        savedPosition = mediaPlayer.getCurrentPosition();
        if (zoomMode == this.zoomMode) return;
        this.zoomMode = zoomMode;

        if (videoWidth > 0 && videoHeight > 0) {
            // videos of 3840x2160 and above keep the surface's own size
            if (videoWidth < 3840 || videoHeight < 2160) {
                getHolder().setFixedSize(videoWidth, videoHeight);
                LogUtils.log(Log.DEBUG, "setFixedSize", "888");
            }

            // requestLayout runs onMeasure again with the new mode.
            requestLayout();
            invalidate();
        }
    }

}
