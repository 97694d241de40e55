/*
 * A RelativeLayout that marks focus with a child view tagged "border" and with a 200 ms centred
 * scale animation of the layout between 1.0 and scaleFactor. onFocusChanged, performGetFocus and
 * performLossFocus each look the border up again, show or hide it, and start the matching
 * animation through setScaleAnimation. fakeGetFocus shows the border already enlarged without
 * animating, and its flag makes the next real focus gain return early. Showing the border on touch
 * presses is a separate setting that is off by default.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public class ScaleContainerOld extends RelativeLayout {

    public ScaleContainerOld(Context context) {
        super(context);
        initUI(context, null);
    }

    public ScaleContainerOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context, attrs);
    }

    public ScaleContainerOld(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context, attrs);
    }

    protected final String VIEW_TAG = "border";
    private Context mContext;

    private boolean isNeedScale = true;

    /**
     * Target scale for the focus animation and start scale for the loss animation. A change
     * affects only animations started afterwards.
     */
    protected float scaleFactor = 1.2f;

    private boolean supportPressActionEffect = false;

    protected int viewTagDrawableResId;

    protected boolean isUseSpecialFocusBg;

    /**
     * Set by fakeGetFocus or setFakeFocused and cleared by the next focus gain. That focus gain
     * then skips the animation, the border update and setFocusStatus.
     */
    private boolean isFakeFocused;

    protected View viewTag = null;

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void initUI(Context context, AttributeSet attrs) {
        mContext = context;
        setClipChildren(false);
    }

    public void setUseSpecialFocusBg(boolean isUseSpecialFocusBg) {
        this.isUseSpecialFocusBg = isUseSpecialFocusBg;
    }

    public void setFocusBorderBackground(int resId) {
        this.viewTagDrawableResId = resId;
    }


    /**
     * Empty; called at the end of every focus change except one consumed by the fake-focus flag.
     */
    public void setFocusStatus(boolean focused) {
    }

    public void fakeGetFocus() {
        isFakeFocused = true;
        performGetFocus(false);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Looked up again each time so that a border added or replaced later is still found.
        viewTag = findViewWithTag(VIEW_TAG);
        if (gainFocus) {
            if (isFakeFocused) {
                isFakeFocused = false;
                return;
            }
            if (isNeedScale) {
                startGetFocusAnimation(ScaleContainerOld.this);
            }

            if (viewTag != null) {
                // A resource id of 0 or below keeps the border's current background.
                if (viewTagDrawableResId > 0) viewTag.setBackgroundResource(viewTagDrawableResId);
                viewTag.setVisibility(View.VISIBLE);
            }
        } else {
            if (isNeedScale) {
                startLossFocusAnimation(ScaleContainerOld.this);
            }
            if (viewTag != null) {
                viewTag.setVisibility(View.GONE);
                // Undoes the direct scale applied by performGetFocus(false).
                viewTag.setScaleX(1.0f);
                viewTag.setScaleY(1.0f);
            }
        }

        setFocusStatus(gainFocus);
    }

    public void setActiveStatus(boolean active) {

    }

    public void performGetFocus() {
        performGetFocus(true);
    }

    public void performGetFocus(boolean withAnim) {
        // Stops any running focus or loss animation before the new state is applied.
        clearAnimation();
        viewTag = findViewWithTag(VIEW_TAG);
        if (viewTag != null) {
            viewTag.setVisibility(View.VISIBLE);
            // 执行动画
            if (withAnim) {
                startGetFocusAnimation(ScaleContainerOld.this);
            } else {
                // Without animation only the border is enlarged, not the layout itself.
                viewTag.setScaleX(scaleFactor);
                viewTag.setScaleY(scaleFactor);
            }
        }
    }

    public void performLossFocus() {
        viewTag = findViewWithTag(VIEW_TAG);
        if (viewTag != null) {
            viewTag.setVisibility(View.GONE);
        }
        clearFocus();
        startLossFocusAnimation(ScaleContainerOld.this);
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Applies only in touch mode and only when the layout does not take focus from a touch.
        if (supportPressActionEffect && isInTouchMode() && !isFocusableInTouchMode()) {

            viewTag = findViewWithTag(VIEW_TAG);
            if (pressed) {
                if (viewTag == null) return;
                viewTag.setVisibility(View.VISIBLE);
            } else {
                if (viewTag != null) {
                    viewTag.setVisibility(View.GONE);
                }
            }
        }
    }

    public void startGetFocusAnimation(View view) {
        setScaleAnimation(view, 1.0f, scaleFactor);
    }

    public void startLossFocusAnimation(View view) {
        setScaleAnimation(view, scaleFactor, 1.0f);
    }

    private void setScaleAnimation(View view, float fromScaleSize, float toScaleSize) {
        // A pivot at 0.5 of the view's own size scales around its centre. fillAfter keeps the
        // final scale, so the layout stays enlarged until a loss animation runs.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScaleSize, toScaleSize, fromScaleSize,
                toScaleSize, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(linearInterpolator);
        view.startAnimation(scaleAnimation);
    }

    public void setNeedScale(boolean isNeedScale) {
        this.isNeedScale = isNeedScale;
    }

    public void setFakeFocused(boolean isFakeFocused) {
        this.isFakeFocused = isFakeFocused;
    }

    public boolean isSupportPressActionEffect() {
        return supportPressActionEffect;
    }

    public void setSupportPressActionEffect(boolean supportPressActionEffect) {
        this.supportPressActionEffect = supportPressActionEffect;
    }
}
