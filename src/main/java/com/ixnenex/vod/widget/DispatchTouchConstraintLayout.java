/*
 * ConstraintLayout that resets the shared Constant.FullCount to zero for every key event and touch
 * event dispatched to it, then dispatches the event as usual. The reset happens whether or not any
 * child handles the event.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnenex.vod.common.Constant;

public class DispatchTouchConstraintLayout extends ConstraintLayout {

    public DispatchTouchConstraintLayout(Context context) {
        super(context);
    }

    public DispatchTouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DispatchTouchConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The reset comes before super, so it happens even if dispatching the event throws or a
        // child consumes it.
        Constant.FullCount=0;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events reset the same counter, so key input and touch input both clear it.
        Constant.FullCount=0;
        return super.dispatchTouchEvent(ev);
    }
}
