/*
 * Reports the text view as focused whenever Constant.isDisableString is false, so marquee
 * scrolling runs without real focus; when the flag is true it reports unfocused even if the view
 * actually holds focus.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixnenex.vod.common.Constant;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        //跑马灯需要焦点：未禁用时始终视为已获得焦点
        return !Constant.isDisableString;
    }
}
