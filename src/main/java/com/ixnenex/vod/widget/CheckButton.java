/*
 * Button that switches between a normal look and an enlarged one. setImage(true) uses the big
 * background and measures at bigWidth x bigHeight; setImage(false) restores the original
 * background and size. Big values come from the CheckButton styleable. Original values come from
 * resource references on the background, layout_width, layout_height and textSize attributes.
 * onMeasure ignores the parent's specs and forces one of the two sizes, and a left compound
 * drawable is bounded to the big size.
 */
package com.ixnenex.vod.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.ixnenex.vod.R;

public class CheckButton extends AppCompatButton {

    /**
     * check selects which of the two size and background sets is used. Sizes default to 1 px, so a
     * missing attribute yields 1 px rather than 0.
     */
    private boolean check = false;
    private int bigWidth = 1,bigHeight = 1;
    private int bigTextSize = 1;
    private Drawable bigImage,left,top,right,bottom;
    private Drawable originalImage;
    private int originalWidth = 1,originalHeight = 1;
    private int originalTextSize = 1;

    public CheckButton(Context context) {
        this(context,null);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @SuppressLint("ResourceType")
    public CheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styleable indices are used directly: 3 is width, 0 height, 2 text size and 1 image. Each
        // dimension falls back to 1 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckButton);
        bigWidth = typedArray.getDimensionPixelSize(3, 1);
        bigHeight = typedArray.getDimensionPixelSize(0, 1);
        bigTextSize = typedArray.getDimensionPixelSize(2, 1);
        bigImage = typedArray.getDrawable(1);
        typedArray.recycle();
        // attrs is null when the one-argument constructor is used, so no original values are read
        // and the loop is skipped.
        int n = attrs == null ? 0 : attrs.getAttributeCount();
        for (int i = 0; i < n; i++) {
            String name = attrs.getAttributeName(i);
            // getAttributeResourceValue returns -1 for literal values such as 100dp, so only
            // attributes written as resource references reach the switch.
            int resId = attrs.getAttributeResourceValue(i, -1);
            if (resId > -1) {
                switch (name) {
                    case "background":
                        originalImage = getResources().getDrawable(resId);
                        break;
                    case "layout_width":
                        originalWidth = getResources().getDimensionPixelSize(resId);
                        break;
                    case "layout_height":
                        originalHeight = getResources().getDimensionPixelSize(resId);
                        break;
                    case "textSize":
                        originalTextSize = getResources().getDimensionPixelSize(resId);
                        break;
                }
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            setWidth(originalWidth);
            setHeight(originalHeight);
            setBackground(bigImage);
        }
    }

    /**
     * Sets the drawable's bounds to bigWidth x bigHeight from its origin, regardless of its
     * intrinsic size.
     */
    private void ratioScale(Drawable drawable) {
        drawable.setBounds(0,0, bigWidth, bigHeight);
    }

    /**
     * Stores the state and swaps the background, then calls requestLayout so onMeasure runs again
     * with the matching size.
     */
    public void setImage(boolean check) {
        this.check = check;
        if (check) {
            setBackground(bigImage);
        } else {
            setBackground(originalImage);
        }
        requestLayout();
    }

    public boolean getSelect() {
        return check;
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        this.left = left;
        if (left != null) {
            ratioScale(left);
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are discarded. EXACTLY specs make the superclass measure to these
        // exact sizes; for example, with check set and bigWidth 200, the width is 200 px.
        if (check) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(bigWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bigHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(originalHeight, MeasureSpec.EXACTLY));
        }
    }
}
