/*
 * A text view whose glyphs are filled with a horizontal linear gradient. It runs from startColor
 * at the left edge to endColor at the right, both read from XML attributes. The shader is rebuilt
 * on each size change, so the gradient spans the view's current width.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixnenex.vod.R;

/**
 * Text painted with a left-to-right gradient between two colours.
 */
public class GradientTextView extends AppCompatTextView {

    private final int startColor;
    private final int endColor;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        // A missing attribute falls back to the current text colour, so with neither set the text
        // looks unchanged.
        startColor = ta.getColor(R.styleable.GradientTextView_gradient_startColor, getCurrentTextColor());
        endColor = ta.getColor(R.styleable.GradientTextView_gradient_endColor, getCurrentTextColor());
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both y values are 0, so colour varies only along x. In a 200-px-wide view the blend runs
        // from x 0 to 200, and CLAMP holds the end colours beyond the edges.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, startColor, endColor, Shader.TileMode.CLAMP));
    }
}
