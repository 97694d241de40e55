/*
 * An image view made focusable and clickable on creation. It hands each focus gain and loss to the
 * shared BrowseItemFocusHighlight, which zooms the view.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

/**
 * Focusable, clickable image that zooms while it has focus.
 */
public class ScaleImageView extends AppCompatImageView implements View.OnFocusChangeListener {

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Loss of focus is passed on as well as gain, so the highlight can undo its effect when
        // focus moves away.
        BrowseItemFocusHighlight.getInstance().onItemFocused(view, hasFocus, 1);
    }
}
