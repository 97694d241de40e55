/*
 * A RadioButton that reports focus changes to the shared BrowseItemFocusHighlight and resizes its
 * compound drawables to a configured size. The three-argument constructor reads the sizes and
 * ratio mode from the ScaleButton styleable. It then re-applies stored drawables through the
 * overridden setCompoundDrawablesWithIntrinsicBounds, where ratioScale sets each drawable's bounds
 * before setCompoundDrawables keeps them.
 */
package com.ixnenex.vod.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.R;

import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

@SuppressLint("AppCompatCustomView")
public class ScaleRadioButton extends RadioButton implements View.OnFocusChangeListener {
    private int imgWidth;
    private int imgHeight;
    // 0: 正常  1:设置宽   2:设置高   3:设置最小的bounds 4: 完全自定义
    private int ratioType = 0;

    public ScaleRadioButton(Context context) {
        this(context, null);
    }

    public ScaleRadioButton(Context context, AttributeSet attrs) {
        // Uses the theme's radioButtonStyle as the default style attribute, so the radio button
        // look applies when no style is given.
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public ScaleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.ixnenex.vod.R.styleable.ScaleButton);
        // Absent attributes give 35 px for each size and ratio mode 2.
        imgWidth = ta.getDimensionPixelSize(3, 35);
        imgHeight = ta.getDimensionPixelSize(1, 35);
        ratioType = ta.getInteger(2, 2);
        ta.recycle();

        // Drawables stored in the uninitialized fields during super construction are resized here
        // with the sizes just read. If none were stored, all four are null.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * None of the focus, click or attribute setup runs here. imgWidth and imgHeight stay 0, so
     * drawables are not resized, and no focus listener is registered.
     */
    public ScaleRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        BrowseItemFocusHighlight.getInstance().onItemFocused(view, hasFocus, 1);
    }

    private Drawable left, top, right, bottom;

    /**
     * 拉伸图片到指定大小
     */
    private void ratioScale(Drawable drawable) {
        // With both sizes 35 and a 20×40 drawable, mode 1 gives 35×70, mode 2 gives 17×35
        // (35/40×20 = 17.5, truncated) and mode 3 keeps 20×40. Any other mode forces 35×35.
        int realW = imgWidth, realH = imgHeight;
        switch (ratioType) {
            case 1://设置宽
                realH = (int) ((realW / (float) drawable.getIntrinsicWidth()) * drawable.getIntrinsicHeight());
                break;
            case 2://设置高
                realW = (int) ((realH / (float) drawable.getIntrinsicHeight()) * drawable.getIntrinsicWidth());
                break;
            case 3://设置最小的bounds
                realW = drawable.getIntrinsicWidth();
                realH = drawable.getIntrinsicHeight();
                break;
        }
        drawable.setBounds(0, 0, realW, realH);
    }


    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top,
                                                        @Nullable Drawable right, @Nullable Drawable bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Both sizes must be positive; otherwise the drawables keep their existing bounds.
        if (imgWidth > 0 && imgHeight > 0) {
            if (left != null) {
                ratioScale(left);
            }
            if (right != null) {
                ratioScale(right);
            }
            if (top != null) {
                ratioScale(top);
            }
            if (bottom != null) {
                ratioScale(bottom);
            }
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }


}
