package com.ixnenex.vod.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Class that helps you detect Android soft keyboard visibility.<br>
 * 检测Android软键盘是否开启的辅助类.<br>
 * 在一个ViewTreeObserver.OnGlobalLayoutListener中观察root layout的变化,<br>
 * 由可见区域计算出键盘是否可见
 * <p>
 * 使用示例:
 * <pre>
 *     public class NewActivity extends Activity
 *     {
 *         private KeyboardDetector mKeyboardDetector;
 *
 *         protected void onCreate(Bundle savedInstanceState)
 *         {
 *             super.onCreate(savedInstanceState);
 *             mKeyboardDetector = new KeyboardDetector();
 *             mKeyboardDetector.register(this, new KeyboardDetector.KeyboardVisibilityListener()
 *             {
 *                 onKeyboardVisibilityChanged(boolean keyboardVisible, int keyboardShowingHeight)
 *             });
 *         }
 *
 *         protected void onDestroy()
 *         {
 *             super.onDestroy();
 *             mKeyboardDetector.unregister();
 *         }
 *     }
 * </pre>
 */

public class KeyboardDetector {
    private boolean mIsKeyboardVisible = false;
    private WeakReference<Activity> mActivityRef;
    private View mRootView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * This is a pixel threshold. A gap at or below it, such as a navigation bar, counts as closed.
     */
    private int mMinKeyboardHeight = 200;

    public boolean isKeyboardVisible() {
        return mIsKeyboardVisible;
    }

    /**
     * 注册层次/寻找跟布局
     *
     * @param activity
     * @param listener
     */
    public void register(Activity activity, KeyboardVisibilityListener listener) {
        // Does nothing for a missing or closing activity. Call unregister before registering
        // again, or the earlier listener stays attached with no reference left to remove it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        mActivityRef = new WeakReference<>(activity);
        mRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Guards callbacks that arrive after unregister has cleared the view.
                if (mRootView == null) return;

                Rect r = new Rect();
                // r will be populated with the coordinates of your view that area still visible.
                mRootView.getWindowVisibleDisplayFrame(r);
                // A root 1920 px tall with the visible bottom at 1200 gives 720, which is above
                // 200, so the keyboard counts as open.
                int keyboardHeight = mRootView.getRootView().getHeight() - r.bottom;
                boolean isOpen = keyboardHeight > mMinKeyboardHeight;

                // The listener fires only when the state changes, not on every layout pass.
                if (isOpen == mIsKeyboardVisible) {
                    return;
                }

                mIsKeyboardVisible = isOpen;

                if (listener != null) {
                    listener.onKeyboardVisibilityChanged(mIsKeyboardVisible, keyboardHeight);
                }
            }
        };

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void setMinKeyboardHeight(int minKeyboardHeight) {
        mMinKeyboardHeight = minKeyboardHeight;
    }

    public void unregister() {
        if (mRootView != null && mGlobalLayoutListener != null) {
            ViewTreeObserver observer = mRootView.getViewTreeObserver();
            // A dead observer throws IllegalStateException on removal.
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(mGlobalLayoutListener);
            }
        }

        mGlobalLayoutListener = null;
        mRootView = null;

        if (mActivityRef != null) {
            mActivityRef.clear();
        }
    }

    public interface KeyboardVisibilityListener {
        /**
         * 任何软键盘被关闭或打开时的回调
         *
         * @param isVisible            true 可见
         * @param keyBoardShowingHeigh 根布局高度与可见区域底部之差
         */
        void onKeyboardVisibilityChanged(boolean isVisible, int keyBoardShowingHeigh);
    }
}
