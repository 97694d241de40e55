/*
 * T9 key popup: a ConstraintLayout with five buttons that show up to five strings for one key and
 * report the chosen string together with the key position. After inflation, init binds buttons
 * txt_0 to txt_4, tags each with its index and makes this view their click listener. setData fills
 * the buttons, and onClick maps the tag back into keyStr. Key handling keeps focus inside the
 * view: an arrow key that finds no target shakes the focused button, and BACK reports an empty
 * string.
 */
package com.ixnenex.vod.widget.inputbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.widget.ScaleButton;

/**
T9 键盘类
*/
public class KeyT9View extends ConstraintLayout implements View.OnFocusChangeListener,View.OnClickListener  {


    /**
     * Shake animations are loaded on first use and then reused.
     */
    private Animation mShakeX;
    private Animation mShakeY;


    private KeyT9View.OnT9ClickedListener mOnT9ClickedListener;

    /**
     * Key position given to setData, echoed back in every callback.
     */
    private int pos;
    private String[] keyStr;
    private ScaleButton[] mTvTitle = new ScaleButton[5];

    /**
     * Add an interface for button event click listener
     */
    public interface OnT9ClickedListener {
        public void onT9Clicked(String str, int position);
    }

    public KeyT9View(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Returns true, consuming the key, when no focusable view lies in that direction inside this
     * view, and shakes the focused child along the matching axis. Returns false when a target
     * exists, leaving the focus move to the framework's default handling of the unconsumed key.
     */
    public boolean arrowScroll(int direction) {
        View currentFocused = findFocus();
        if (currentFocused == this) currentFocused = null;
        else if (currentFocused != null) {
            boolean isChild = false;
            // Walks up the parents to check that the focused view is still inside this view.
            for (ViewParent parent = currentFocused.getParent(); parent instanceof ViewGroup; parent = parent
                    .getParent()) {
                if (parent == this) {
                    isChild = true;
                    break;
                }
            }
            if (!isChild) {
                // The focused view is no longer a descendant of this view,
                // so search from the top of this view instead
                currentFocused = null;
            }
        }

        View nextFocus = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        // A search that lands on the current view counts as no move.
        if (nextFocus == null || nextFocus == currentFocused) {
            if (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) {
                if (currentFocused != null) {
                    if (mShakeY == null) {
                        mShakeY = AnimationUtils.loadAnimation(getContext(), R.anim.shake_y);
                    }
                    currentFocused.clearAnimation();
                    currentFocused.startAnimation(mShakeY);
                }
                return true;
            }
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                if (currentFocused != null) {
                    if (mShakeX == null) {
                        mShakeX = AnimationUtils.loadAnimation(getContext(), R.anim.shake_x);
                    }
                    currentFocused.clearAnimation();
                    currentFocused.startAnimation(mShakeX);
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs for both the down and the up event of every key.
        Constant.FullCount  = 0;//重新倒数

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                // Back is consumed and reported as an empty string with the stored position, so
                // the listener gets "" instead of a key choice.
                case KeyEvent.KEYCODE_BACK:

                    if(mOnT9ClickedListener != null)
                        mOnT9ClickedListener.onT9Clicked("", pos);

                    return true;


                // Arrow keys return arrowScroll's result directly, so super.dispatchKeyEvent is
                // skipped and the focused button never receives them.
                case KeyEvent.KEYCODE_DPAD_RIGHT:

                    return arrowScroll(FOCUS_RIGHT);

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return arrowScroll(FOCUS_DOWN);

                case KeyEvent.KEYCODE_DPAD_LEFT:

                    return arrowScroll(FOCUS_LEFT);

                case KeyEvent.KEYCODE_DPAD_UP:
                    return arrowScroll(FOCUS_UP);

                default:

                    break;
            }

        }

        return super.dispatchKeyEvent(event);
    }


    public KeyT9View(Context context) {
        super(context, null);
    }

    public KeyT9View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after inflation, since it looks up the five child buttons; each tag holds that
     * button's index into keyStr.
     */
    public void init() {
        // Get keyboard button object
        this.mTvTitle[0] = findViewById(R.id.txt_0);
        this.mTvTitle[1] = findViewById(R.id.txt_1);
        this.mTvTitle[2] = findViewById(R.id.txt_2);
        this.mTvTitle[3] = findViewById(R.id.txt_3);
        this.mTvTitle[4] = findViewById(R.id.txt_4);

        for (int i = 0; i < 5; i++) {
            this.mTvTitle[i].setTag(i);//计数
            this.mTvTitle[i].setOnClickListener(KeyT9View.this);
        }

        setOnFocusChangeListener(KeyT9View.this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview.
        if (!isInEditMode()) {
            init();
        }
    }

    /**
     * keyStr and pos are stored even when the array is rejected; only a five-element array updates
     * the buttons. Example: {"", "A", "B", "C", ""} hides buttons 0 and 4 with GONE and shows A, B
     * and C on buttons 1 to 3.
     */
    public void setData(String str[], int position) {

        keyStr = str;
        pos = position;

        if (keyStr == null || keyStr.length != 5) return;

        for (int i = 0; i < 5; i++) {
            if (!TextUtils.isEmpty(keyStr[i])) {
                this.mTvTitle[i].setText(keyStr[i]);
                this.mTvTitle[i].setVisibility(View.VISIBLE);
            } else {
                this.mTvTitle[i].setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the container itself gains focus, focus moves to the middle button, index 2.
        if (hasFocus == true) {
            mTvTitle[2].requestFocus();
        }
    }

    public void setT9ClickedListener(OnT9ClickedListener onT9ClickedListener) {
        mOnT9ClickedListener = onT9ClickedListener;
    }

    @Override
    public void onClick(View view) {
        if (mOnT9ClickedListener != null) {
            // The tag set in init gives the index. With the example data, clicking button 1 calls
            // onT9Clicked("A", pos). Nothing is reported when no listener is set.
            int idx = ConvertDataUtils.string2Int(view.getTag().toString());
            mOnT9ClickedListener.onT9Clicked(keyStr[idx], pos);
        }
    }


}
