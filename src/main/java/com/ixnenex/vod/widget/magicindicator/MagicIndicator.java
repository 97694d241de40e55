/*
 * A FrameLayout that only stores a ScrollTabUtils. ScrollTabUtils.init replaces its children with
 * the scrolling strip and registers itself here, so getNavigator returns null until then.
 */
package com.ixnenex.vod.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds a tab strip; the strip that ScrollTabUtils builds is its navigator.
 */
public class MagicIndicator extends FrameLayout {

    private ScrollTabUtils navigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(ScrollTabUtils navigator) {
        this.navigator = navigator;
    }

    public ScrollTabUtils getNavigator() {
        return navigator;
    }
}
