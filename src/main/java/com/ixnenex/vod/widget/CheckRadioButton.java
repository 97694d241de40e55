/*
 * Radio button whose checked state swaps it between an enlarged look and its original one. When
 * checked, it uses bigImage, bigTextSize and bigWidth x bigHeight. When unchecked, it uses the
 * background resource, text size and size read from the XML attributes. It reads the same
 * CheckButton styleable as CheckButton, removes the radio indicator, and sets its measured size
 * directly.
 */
package com.ixnenex.vod.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.R;

@SuppressLint("AppCompatCustomView")
public class CheckRadioButton extends RadioButton {

    private int bigWidth = 1,bigHeight = 1;
    private float bigTextSize = 1;
    private Drawable bigImage;
    private int originalImageId;
    private int originalWidth = 1,originalHeight = 1;
    private float originalTextSize = 1;

    public CheckRadioButton(Context context) {
        this(context,null);
    }

    public CheckRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CheckRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The defStyleAttr argument is not passed on; radioButtonStyle from the imported R is used
        // in its place.
        super(context, attrs, R.attr.radioButtonStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ixnenex.vod.R.styleable.CheckButton);
        // getDimension returns a float. Width and height are truncated to int while text sizes
        // stay float; for example, 120.6 px becomes 120.
        bigWidth = (int) typedArray.getDimension(3, 1);
        bigHeight = (int) typedArray.getDimension(0, 1);
        bigTextSize = typedArray.getDimension(2, 1);
        bigImage = typedArray.getDrawable(1);
        typedArray.recycle();
        int n = attrs == null ? 0 : attrs.getAttributeCount();
        for (int i = 0; i < n; i++) {
            String name = attrs.getAttributeName(i);
            int resId = attrs.getAttributeResourceValue(i, -1);
            if (resId > -1) {
                switch (name) {
                    case "background":
                        // Only the resource id is kept, so setBackgroundResource can reload the
                        // background each time the button is unchecked.
                        originalImageId = resId;
                        break;
                    case "layout_width":
                        originalWidth = (int) getResources().getDimension(resId);
                        break;
                    case "layout_height":
                        originalHeight = (int) getResources().getDimension(resId);
                        break;
                    case "textSize":
                        originalTextSize = getResources().getDimension(resId);
                        break;
                }
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            // Passing null removes the radio circle, leaving the background alone to show the
            // state.
            setButtonDrawable(null);
            // originalImageId stays 0 when no background reference is found, and
            // setBackgroundResource(0) removes the background.
            setBackgroundResource(originalImageId);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called, so neither the parent's constraints nor the text content
        // affect the size.
        if (isChecked()) {
            setMeasuredDimension(bigWidth,bigHeight);
        } else {
            setMeasuredDimension(originalWidth, originalHeight);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The look changes before super.setChecked stores the state. requestLayout queues a new
        // measure pass, and by the time it runs isChecked() returns the new state and selects the
        // matching size.
        if (checked) {
            setBackground(bigImage);
            // Text sizes are applied in pixel units.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
        } else {
            setBackgroundResource(originalImageId);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        }
        requestLayout();
        super.setChecked(checked);
    }

}
