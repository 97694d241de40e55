/*
 * A focusable, clickable button whose compound drawables are sized from ScaleButton styleable
 * attributes and whose label follows its selected state. Construction captures the XML text as the
 * normal label and reads the selected label. It then re-applies stored drawables through the
 * overridden setCompoundDrawablesWithIntrinsicBounds, where ratioScale fixes each one's bounds.
 * The text, textSelect and isSetText fields tie setSelected and setText2 together. Focus goes to
 * the shared BrowseItemFocusHighlight along with a Z change, and touches shrink the view to 90%
 * until release or cancel.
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

public class ScaleButtonKey extends AppCompatButton implements View.OnFocusChangeListener {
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
     * Reports whether a non-empty pair of labels is active, so that selection changes will switch
     * the text.
     */
    public boolean getIsSetText() {
        return isSetText;
    }

    public ScaleButtonKey(Context context) {
        this(context, null);
    }

    public ScaleButtonKey(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleButtonKey(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);
        // When an attribute is absent, each size defaults to 35 px and the ratio mode defaults to
        // 2.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleButton);
        imgWidth = ta.getDimensionPixelSize(3, 35);
        imgHeight = ta.getDimensionPixelSize(1, 35);
        ratioType = ta.getInteger(2, 2);
        isScale = ta.getBoolean(4, true);
        ta.getInteger(5, 1);
        textSelect = ta.getString(6);
        ta.recycle();
        // Taken after super has processed the XML, so it holds the layout-supplied label.
        text = getText().toString();
        if (!TextUtils.isEmpty(textSelect) && !TextUtils.isEmpty(text)) {
            isSetText = true;
        } else {
            isSetText = false;
        }

        // Fields without initializers keep any drawables stored during super construction. Routing
        // them through the override here scales them with the sizes just read. If none were
        // stored, all four arguments are null.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        BrowseItemFocusHighlight.getInstance().onItemFocused(view, hasFocus, 1);
        if (hasFocus) {
            // The raised Z keeps the focused key drawn over neighbouring views.
            setTranslationZ(1000);
        } else {
            setTranslationZ(1);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The press scale is skipped for disabled keys, but super still receives every event.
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
        // With both sizes 35 and a 56×28 drawable, mode 1 gives 35×17 (35/56×28 = 17.5,
        // truncated), mode 2 gives 70×35 (35/28×56) and mode 3 keeps 56×28. Other modes force
        // 35×35. Modes 1 and 2 need a positive intrinsic width or height.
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
        // Resizing happens only when both sizes are positive. Otherwise the drawables keep their
        // current bounds.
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
        // setCompoundDrawables uses the bounds as they are, so the sizes from ratioScale survive.
        super.setCompoundDrawables(left, top, right, bottom);
    }


    @Override
    public void setSelected(boolean selected) {
        // When isSetText is false the label stays untouched.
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
     * Stores both labels and recomputes isSetText. It then displays the selected label if the key
     * is selected now, and otherwise the normal one. TextUtils.isEmpty treats null as empty.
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
