/*
 * Surface view that registers itself as its own SurfaceHolder callback in every constructor, so
 * surface changes are handled here. Creation and destruction need no work; on each size change the
 * buffer is fixed to the reported width and height and a new layout pass is requested.
 */
package com.ixnenex.vod.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public SurfaceVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        holder.setFixedSize(width, height);
        requestLayout();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }
}
