/*
 * Frame layout that, while focusRestricted is true, keeps D-pad focus from leaving its own
 * subtree. dispatchKeyEvent asks focusSearch for the next view in the pressed direction and uses
 * isInsideLayout to drop key presses whose target is missing or lies outside.
 */
package com.ixnenex.vod.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class RestrictedFocusLayout extends FrameLayout {
    /**
     * Starts as true, so restriction is on until setFocusRestricted(false) is called.
     */
    public boolean focusRestricted = true;

    public RestrictedFocusLayout(Context context) {
        super(context);
    }

    public RestrictedFocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusRestricted(boolean restricted) {
        focusRestricted = restricted;
    }

    /**
     * 判断view是不是在当前布局里
     */
    public final boolean isInsideLayout(View view) {
        if (view == this)
            return true;
        // Walks the parent chain toward the root; an ancestor equal to this layout means the view
        // is a descendant, and reaching a null parent means it is not.
        ViewParent parent = view.getParent();

        while (parent != null) {
            if (parent == this)
                return true;
            parent = parent.getParent();
        }

        return false;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is filtered; the matching key-up and non-D-pad keys fall through to normal
        // dispatch.
        if (focusRestricted && event.getAction() == KeyEvent.ACTION_DOWN) {
            View currentFocus = findFocus();
            // 如果是在当前布局里，判断是不是超界了
            if (currentFocus != null && isInsideLayout(currentFocus)) {
                View nextFocus = null;
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        nextFocus = focusSearch(currentFocus, View.FOCUS_UP);
                        // Returning true consumes the press, so focus stays on the current view
                        // when there is no next view or it lies outside this layout; the same rule
                        // repeats for each direction.
                        if (nextFocus == null || !isInsideLayout(nextFocus))
                            return true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        nextFocus = focusSearch(currentFocus, View.FOCUS_DOWN);
                        if (nextFocus == null || !isInsideLayout(nextFocus))
                            return true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        nextFocus = focusSearch(currentFocus, View.FOCUS_LEFT);
                        if (nextFocus == null || !isInsideLayout(nextFocus))
                            return true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        nextFocus = focusSearch(currentFocus, View.FOCUS_RIGHT);
                        if (nextFocus == null || !isInsideLayout(nextFocus))
                            return true;
                        break;
                }
            }
        }

        // Presses whose target lies inside, and any key while focus is outside this layout, go
        // through normal dispatch and move focus as usual.
        return super.dispatchKeyEvent(event);
    }
}
