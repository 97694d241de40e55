/*
 * A volume row built from an inflated layout: a title, a value label, and down and add buttons.
 * Each button click is reported through the view's own OnClickListener interface with flag 1 for
 * add and 2 for down. Button texts, title style, value style and the starting value can be set in
 * XML through the VolView attributes; with no attributes the layout's own styling stays in place.
 */
package com.ixnenex.vod.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixnenex.vod.R;

public class VolView extends LinearLayout implements View.OnClickListener {

    private AppCompatTextView vol_title;
    private ScaleTextView vol_down, vol_add;
    private TextView vol_val;

    private String title = "";
    private VolView.OnClickListener mOnClickListener;

    public VolView(Context context) {
        this(context, null);
    }

    public VolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @SuppressLint("RestrictedApi")
    private void init(Context context, AttributeSet attrs) {
        // Attaches the layout to this view, so the lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.include_vol_item, this, true);

        vol_title = findViewById(R.id.tv_vol_title);
        vol_val = findViewById(R.id.tv_vol_val);
        vol_down = findViewById(R.id.btn_down);
        vol_add = findViewById(R.id.btn_add);

        // Sets the title to the title field, which is empty at this point, before any XML title is
        // applied.
        vol_title.setText(title);

        vol_down.setOnClickListener(this);
        vol_add.setOnClickListener(this);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VolView);
            // Attribute 0 is the down button text and 1 the add button text; an absent value
            // leaves the layout text in place.
            String temp = typedArray.getString(0);
            if (temp != null) {
                vol_down.setText(temp);
            }
            temp = typedArray.getString(1);
            if (temp != null) {
                vol_add.setText(temp);
            }

            temp = typedArray.getString(3);
            if (temp != null) {
                vol_title.setText(temp);
            }
            vol_title.setTextColor(typedArray.getColor(4, vol_title.getCurrentTextColor()));
            float textSize = typedArray.getDimension(5, vol_title.getTextSize());
            vol_title.setTextSize(textSize);
            vol_title.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            // Auto-sizing runs from 10 sp up to the configured size in sp, in steps of 1. Example:
            // 48 px at a scaledDensity of 2 gives a range of 10 to 24 sp.
            vol_title.setAutoSizeTextTypeUniformWithConfiguration(10, (int)(textSize / getResources().getDisplayMetrics().scaledDensity), 1, TypedValue.COMPLEX_UNIT_SP);
            vol_title.setTypeface(Typeface.defaultFromStyle(typedArray.getInt(6, Typeface.NORMAL)));

            vol_val.setTextColor(typedArray.getColor(7, vol_val.getCurrentTextColor()));
            // The size is applied in pixels because getDimension already returns pixels.
            vol_val.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(8, vol_val.getTextSize()));
            vol_val.setTypeface(Typeface.defaultFromStyle(typedArray.getInt(9, Typeface.NORMAL)));

            // Attribute 2 is the starting value; an absent value shows "--".
            setVol(typedArray.getString(2));

            typedArray.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; both buttons have this view as their click
        // listener.
        switch (v.getId()) {
            case R.id.btn_add:
                if (mOnClickListener != null) {
                    mOnClickListener.onBtnClick(1);
                }
                break;

            case R.id.btn_down:
                if (mOnClickListener != null) {
                    mOnClickListener.onBtnClick(2);
                }
                break;
        }
    }

    /**
     * An overload taking this view's interface; it does not replace View.setOnClickListener and
     * leaves clicks on the row itself unchanged.
     */
    public void setOnClickListener(VolView.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setVol(String vol) {
        // Null or empty shows "--".
        if (TextUtils.isEmpty(vol)) {
            vol_val.setText("--");
        } else {
            vol_val.setText(vol);
        }
    }

    public void setVol(int vol) {
        // Negative values show "--"; 0 shows "0".
        if (vol < 0) {
            vol_val.setText("--");
        } else {
            vol_val.setText(String.valueOf(vol));
        }
    }

    public interface OnClickListener {

        void onBtnClick(int flag);
    }
}
