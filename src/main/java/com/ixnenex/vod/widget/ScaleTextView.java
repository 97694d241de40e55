/*
 * A text button that shrinks while pressed, rises above its neighbours while focused, and resizes
 * its compound drawables to a configured box. Sizing settings come from styled attributes in the
 * constructor. Each drawable passed to setCompoundDrawablesWithIntrinsicBounds is stored, sized by
 * ratioScale, and handed to setCompoundDrawables so the bounds chosen here are kept.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

public class ScaleTextView extends AppCompatTextView implements View.OnFocusChangeListener {
    private int imgWidth;
    private int imgHeight;
    /**
     * The initializer is replaced in the constructor, where the attribute default is 2.
     */
    private int ratioType = 0; // 0:none, 1:fixed width, 2:fixed height, 3:intrinsic size

    private Drawable back;
    private Drawable left;
    private Drawable top;
    private Drawable right;
    private Drawable bottom;

    public ScaleTextView(Context context) {
        this(context, null);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleTextView);
        // Index 1 is the width and index 0 the height, each 35 px by default; ratioType defaults
        // to 2, fixed height.
        imgWidth = typedArray.getDimensionPixelSize(1, 35);
        imgHeight = typedArray.getDimensionPixelSize(0, 35);
        ratioType = typedArray.getInteger(2, 2);
        typedArray.recycle();

        // Runs the stored drawables back through the override now that the sizes are known, so any
        // drawables set before this point get scaled too.
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Sets the drawable's bounds from imgWidth and imgHeight, kept to the drawable's aspect ratio
     * by ratioType. Example with intrinsic size 100x50 and a 35x35 box: type 1 keeps width 35 and
     * gives height 35/100*50 = 17.5, cut to 17; type 2 keeps height 35 and gives width 70; type 3
     * uses 100x50. Any other type stretches the drawable to 35x35.
     */
    private void ratioScale(Drawable drawable) {
        int width = imgWidth;
        int height = imgHeight;

        switch (ratioType) {
            case 1:
                height = (int) (width / ((float) drawable.getIntrinsicWidth()) * drawable.getIntrinsicHeight());
                break;

            case 2:
                width = (int) (height / ((float) drawable.getIntrinsicHeight()) * drawable.getIntrinsicWidth());
                break;

            case 3:
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
                break;
        }
        drawable.setBounds(0, 0, width, height);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The shared highlight helper handles the focus effect. The translationZ change draws the
        // focused view above its siblings and drops it back when focus leaves.
        BrowseItemFocusHighlight.getInstance().onItemFocused(view, b, 1);
        if (b) {
            setTranslationZ(1000f);
        } else {
            setTranslationZ(1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setScaleX(0.9f);
                setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1.0f);
                setScaleY(1.0f);
                break;
        }
        // Only the scale is changed, and the event still goes to the superclass, so click and
        // press handling run as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Scaling needs both sizes above zero; otherwise the drawables keep whatever bounds they
        // already have.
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
        // Calls setCompoundDrawables, not the intrinsic-bounds version, so the bounds set by
        // ratioScale are not reset.
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
