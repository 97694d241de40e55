/*
 * A focusable, clickable check box whose label switches between a normal and a checked string and
 * whose compound drawables are resized to a configured size. Construction reads the sizes, ratio
 * mode and checked label from the ScaleButton styleable and stores the XML text as the normal
 * label. It then re-applies stored drawables so that ratioScale sets their bounds. setChecked and
 * setText2 share text, textSelect and isSetText. Focus is passed to the shared
 * BrowseItemFocusHighlight with a Z change, and touches shrink the view to 90% until release or
 * cancel.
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
import androidx.appcompat.widget.AppCompatCheckBox;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

/**
 * 使用checkbox 实现radiobutton 的效果
 */
public class ScaleCheckBtn extends AppCompatCheckBox implements View.OnFocusChangeListener {
    private int imgWidth;
    private int imgHeight;
    // 0: 正常  1:设置宽   2:设置高   3:设置最小的bounds 4: 完全自定义
    private int ratioType = 0;

    /**
     * button 保存文字内容,与radioGroup 无关
     */
    private String text = "";
    /**
     * 选中时的文字内容,与radioGroup 无关
     */
    private String textSelect = "";
    /**
     * 是否设置了外部文字
     */
    private boolean isSetText = false;

    /**
     * True only when both labels are non-empty, which is when setChecked swaps the text.
     */
    public boolean getIsSetText() {
        return isSetText;
    }

    public ScaleCheckBtn(Context context) {
        this(context, null);
    }

    public ScaleCheckBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleCheckBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);
        // Absent attributes give 35 px for each size and ratio mode 2, which keeps the height and
        // derives the width.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleButton);
        imgWidth = ta.getDimensionPixelSize(3, 35);
        imgHeight = ta.getDimensionPixelSize(1, 35);
        ratioType = ta.getInteger(2, 2);
        ta.getInteger(5, 1);
        textSelect = ta.getString(6);
        ta.recycle();
        // Captured after super has applied the XML text, so the layout's label becomes the
        // unchecked text.
        text = getText().toString();
        if (!TextUtils.isEmpty(textSelect) && !TextUtils.isEmpty(text)) {
            isSetText = true;
        } else {
            isSetText = false;
        }

        // The drawable fields have no initializer, so values stored during super construction
        // remain. Passing them through the override now resizes them using the attributes just
        // read. Otherwise all four are null.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        BrowseItemFocusHighlight.getInstance().onItemFocused(view, hasFocus, 1);
        if (hasFocus) {
            // The focused view is drawn above overlapping siblings until focus leaves.
            setTranslationZ(1000);
        } else {
            setTranslationZ(1);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled views do not scale, but super still handles every event, including toggling on
        // click.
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
        // With both sizes 35 and a 64×32 drawable, mode 1 gives 35×17 (35/64×32 = 17.5,
        // truncated), mode 2 gives 70×35 (35/32×64) and mode 3 keeps 64×32. Any other mode forces
        // 35×35. Modes 1 and 2 rely on a positive intrinsic size.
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
        // A zero size on either axis skips resizing, and the drawables keep their existing bounds.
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
        // setCompoundDrawables keeps the bounds set above instead of resetting them to the
        // intrinsic size.
        super.setCompoundDrawables(left, top, right, bottom);
    }


    @Override
    public void setChecked(boolean checked) {
        // The text is set before super changes the checked state. Without both labels the text
        // stays as it is.
        if (isSetText) {
            if (checked) {
                setText(textSelect);
            } else {
                setText(text);
            }
        }

        super.setChecked(checked);
    }

    /**
     * Updates both labels, recomputes isSetText and shows the label that matches isChecked. If
     * either label is null or empty, the normal label is shown and toggling no longer changes the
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
            if (isChecked()) {
                setText(this.textSelect);
            } else {
                setText(this.text);
            }
        } else {
            setText(this.text);
        }
    }

}
