/*
 * A focusable button that stacks a border drawable over its normal background while focused,
 * raises its Z and passes focus to BrowseItemFocusHighlight. It shrinks to 90% while pressed. Its
 * compound drawables are resized by imgWidth, imgHeight and ratioType, and it can show a different
 * text while selected. The setBackground override keeps mNormalBackground as the background to
 * return to, because focus changes swap the background in and out.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

public class ScaleBorderButton extends AppCompatButton implements View.OnFocusChangeListener {
    private Drawable mNormalBackground;
    private Drawable mBorderDrawable;
    private int imgWidth, imgHeight;
    private int ratioType = 0; //1; 宽度等比例缩放 2：高度等比例缩放 3：宽高不缩放
    /**
     * The compound drawables last passed to setCompoundDrawablesWithIntrinsicBounds, reapplied at
     * the end of the constructor.
     */
    private Drawable left, top, right, bottom;
    private boolean isScale;
    private String text = "";
    private String textSelect = "";
    /**
     * True only when both the normal and the selected text are non-empty; it gates the text swap
     * in setSelected.
     */
    private boolean isSetText = false;
    private boolean mSelect;

    public ScaleBorderButton(Context context) {
        this(context, null);
    }

    /**
     * Sets drawable bounds from the target size, e.g. imgHeight 35 with a 20x10 drawable in mode 2
     * gives 70x35, and imgWidth 35 in mode 1 gives 35x17; any other mode value uses imgWidth x
     * imgHeight as they are.
     */
    private void ratioScale(Drawable drawable) {
        int newWidth = imgWidth, newHeight = imgHeight;
        switch (ratioType) {
            case 1: //宽度缩放
                newHeight = (int) (((float) newWidth / drawable.getIntrinsicWidth()) * drawable.getIntrinsicHeight());
                break;
            case 2: //高度缩放
                newWidth = (int) (((float) newHeight / drawable.getIntrinsicHeight()) * drawable.getIntrinsicWidth());
                break;
            case 3: //宽高都不缩放
                newWidth = drawable.getIntrinsicWidth();
                newHeight = drawable.getIntrinsicHeight();
                break;
            default:
                break;
        }
        drawable.setBounds(0, 0, newWidth, newHeight);
    }

    public boolean getIsSetText() {
        return isSetText;
    }

    public ScaleBorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleBorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFocusable(true);
        this.setClickable(true);
        this.setOnFocusChangeListener(this);
        // Reads the ScaleButton styleable by index; the dimension defaults of 35 are in pixels,
        // and ratioType defaults to 2.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleButton);
        imgWidth = typedArray.getDimensionPixelSize(3, 35);
        imgHeight = typedArray.getDimensionPixelSize(1, 35);
        ratioType = typedArray.getInteger(2, 2);
        isScale = typedArray.getBoolean(4, true);
        mBorderDrawable = typedArray.getDrawable(0);
        typedArray.getInteger(5, 1);
        textSelect = typedArray.getString(6);

        typedArray.recycle();
        // Falls back to the bg_focus drawable when XML sets no border.
        if (mBorderDrawable == null) {
            mBorderDrawable = ContextCompat.getDrawable(context, R.drawable.bg_focus);
        }
        // Read after the super constructor, so the text set in XML becomes the unselected text.
        text = getText().toString();
        if (TextUtils.isEmpty(textSelect) || TextUtils.isEmpty(text)) {
            isSetText = false;
        } else {
            isSetText = true;
        }
        // Set default background
        mNormalBackground = getBackground();

        // Runs the stored compound drawables through the override again now that imgWidth and
        // imgHeight are known, so they get scaled; if nothing was stored, all four are null.
        this.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        BrowseItemFocusHighlight.getInstance().onItemFocused(v, hasFocus, 1);
        updateBorder(hasFocus);
        // The large Z while focused draws the button above its siblings; losing focus drops it
        // back to 1.
        if (hasFocus) {
            setTranslationZ(1000);
        } else {
            setTranslationZ(1);
        }
    }

    private void updateBorder(boolean hasFocus) {
        if (hasFocus && mBorderDrawable != null) {
            if (mNormalBackground != null) {
                // Layer order puts the border on top of the normal background.
                LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{mNormalBackground, mBorderDrawable});
                setBackground(layerDrawable);
            } else {
                setBackground(mBorderDrawable);
            }
        } else {
            setBackground(mNormalBackground);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        // Only a background set while unfocused is remembered, so the border layer set on focus
        // never replaces mNormalBackground; a background set while focused is shown but lost when
        // focus leaves.
        if (!hasFocus()) {
            mNormalBackground = background;
        }
    }

    /**
     * 设置按钮状态边框
     */
    public void setBorderDrawable(Drawable borderDrawable) {
        this.mBorderDrawable = borderDrawable;
        // Applies the new border at once for the current focus state; a null border shows just the
        // normal background.
        updateBorder(hasFocus());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scaling happens only when enabled, and the event always reaches super, so click handling
        // is unchanged.
        if (this.isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setScaleX(0.9f);
                    this.setScaleY(0.9f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.setScaleX(1f);
                    this.setScaleY(1f);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        // Scaling needs both sizes positive; otherwise the drawables keep their current bounds,
        // which setCompoundDrawables then uses as they are.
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

    /**
     * Only stores the two texts and recomputes isSetText; the shown text changes at the next
     * setSelected call.
     */
    public void setText2(String text1, String select1) {
        text = text1;
        textSelect = select1;
        if (TextUtils.isEmpty(textSelect) || TextUtils.isEmpty(text)) {
            isSetText = false;
        } else {
            isSetText = true;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The text is swapped before the selected state changes; when isSetText is false the text
        // is left alone.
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
     * Records the state in mSelect, then routes it through setSelected so the text swap applies.
     */
    public void setsel(boolean sel) {
        mSelect = sel;
        this.setSelected(mSelect);
    }

}
