/*
 * A focusable, clickable RelativeLayout that passes its focus changes to the shared
 * BrowseItemFocusHighlight. It shrinks to 90% while touched and returns to full size on release or
 * cancel.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

public class ScaleContainer extends RelativeLayout implements View.OnFocusChangeListener {
    public ScaleContainer(Context context) {
        this(context, null);
    }

    public ScaleContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        // Turning off child and padding clipping lets enlarged or highlighted content draw outside
        // this layout's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setOnFocusChangeListener(this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleContainer);
        ta.getInteger(0, 1);
        ta.recycle();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the highlight is applied here, with no Z change.
        BrowseItemFocusHighlight.getInstance().onItemFocused(view, hasFocus, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press scale applies whether or not the view is enabled, and the event always
        // continues to super.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                setScaleX(0.9f);
                setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
                setScaleX(1.0f);
                setScaleY(1.0f);
                break;
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1.0f);
                setScaleY(1.0f);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
