/*
 * A focusable, clickable button that resizes its compound drawables to a configured size, swaps
 * its label between two strings as its selected state changes, and reacts to focus and touch. The
 * constructor reads the sizes, ratio mode and selected label from the ScaleButton styleable and
 * keeps the XML text as the normal label. It then sends any stored drawables back through
 * setCompoundDrawablesWithIntrinsicBounds so that ratioScale can set their bounds. setSelected and
 * setText2 share text, textSelect and isSetText, and the label swaps only while both strings are
 * non-empty.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

public class ScaleButton extends AppCompatButton implements View.OnFocusChangeListener {
    private int imgWidth;
    private int imgHeight;
    // 0: 正常  1:设置宽   2:设置高   3:设置最小的bounds 4: 完全自定义
    private int ratioType = 0;
    private boolean isScale;
    /**
     * button 保存文字内容
     */
    private String text = "";
    /**
     * 选中时的文字内容
     */
    private String textSelect = "";
    /**
     * 是否设置了外部文字
     */
    private boolean isSetText = false;

    /**
     * True only when both the normal and the selected label are non-empty, which is when
     * setSelected replaces the text.
     */
    public boolean getIsSetText() {
        return isSetText;
    }

    public ScaleButton(Context context) {
        this(context, null);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);
        // Missing attributes fall back to 35 px for each size and to ratio mode 2, which fixes the
        // height and derives the width.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleButton);
        imgWidth = ta.getDimensionPixelSize(3, 35);
        imgHeight = ta.getDimensionPixelSize(1, 35);
        ratioType = ta.getInteger(2, 2);
        isScale = ta.getBoolean(4, true);
        ta.getInteger(5, 1);
        textSelect = ta.getString(6);
        ta.recycle();
        // Read after super has applied the XML text, so the layout's label becomes the unselected
        // text.
        text = getText().toString();
        if (!TextUtils.isEmpty(textSelect) && !TextUtils.isEmpty(text)) {
            isSetText = true;
        } else {
            isSetText = false;
        }

        // The drawable fields have no initializer, so anything stored in them before this point
        // survives. Passing them back through the override resizes them now that imgWidth,
        // imgHeight and ratioType are set. With nothing stored, all four are null and only super
        // is called.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        BrowseItemFocusHighlight.getInstance().onItemFocused(view, hasFocus, 1);
        if (hasFocus) {
            // A high Z while focused draws the button above overlapping siblings. Losing focus
            // drops it back to 1.
            setTranslationZ(1000);
        } else {
            setTranslationZ(1);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled buttons keep their scale, but every event still reaches super, so click
        // handling is unchanged.
        if (isEnabled()) {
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
        }
        return super.onTouchEvent(event);
    }

    private Drawable left, top, right, bottom;

    /**
     * 拉伸图片到指定大小
     */
    private void ratioScale(Drawable drawable) {
        // With imgWidth = imgHeight = 35 and a 70×40 drawable, mode 1 gives 35×20 (35/70×40), mode
        // 2 gives 61×35 (35/40×70 = 61.25, truncated) and mode 3 keeps 70×40. Any other mode, such
        // as 0 or 4, forces 35×35. Modes 1 and 2 assume a positive intrinsic size.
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
        // If either size is 0, the drawables pass through with whatever bounds they already have.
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
        // Calls setCompoundDrawables rather than the intrinsic-bounds version, so the bounds set
        // by ratioScale are kept.
        super.setCompoundDrawables(left, top, right, bottom);
    }


    @Override
    public void setSelected(boolean selected) {
        // Without both labels the current text is left as it is, and only the selected state
        // changes.
        if (isSetText) {
            if (selected) {
                setText(textSelect);
            } else {
                setText(text);
            }
        }

        super.setSelected(selected);
    }

    /**
     * Replaces both labels and shows the one that matches the current selected state. If either
     * label is null or empty, the normal label is shown and later selection changes no longer swap
     * text.
     */
    public void setText2(String text, String textSelect) {
        this.text = text;
        this.textSelect = textSelect;

        if (!TextUtils.isEmpty(textSelect) && !TextUtils.isEmpty(this.text)) {
            isSetText = true;
        } else {
            isSetText = false;
        }

        if (isSetText) {
            if (isSelected()) {
                setText(this.textSelect);
            } else {
                setText(this.text);
            }
        } else {
            setText(this.text);
        }
    }

    private boolean mSelect;

    public void setsel(boolean sel_value) {
        mSelect = sel_value;
        setSelected(mSelect);
    }
}
