package com.ixnenex.vod.widget.focus;

import android.view.View;

import androidx.leanback.R;

/**
 * Zooms a focused item and brings it back when it loses focus, as leanback's browse rows do.
 * zoomIndex picks the factor: 1 small, 2 medium, 3 large, 4 extra small; 0 none.
 */
public final class BrowseItemFocusHighlight {

    private static final int DURATION = 150;
    private static final BrowseItemFocusHighlight INSTANCE = new BrowseItemFocusHighlight();

    public static BrowseItemFocusHighlight getInstance() {
        return INSTANCE;
    }

    public void onItemFocused(View view, boolean hasFocus, int zoomIndex) {
        float scale = hasFocus ? zoomFactor(view, zoomIndex) : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }

    private static float zoomFactor(View view, int zoomIndex) {
        int res;
        switch (zoomIndex) {
            case 1:
                res = R.fraction.lb_focus_zoom_factor_small;
                break;
            case 2:
                res = R.fraction.lb_focus_zoom_factor_medium;
                break;
            case 3:
                res = R.fraction.lb_focus_zoom_factor_large;
                break;
            case 4:
                res = R.fraction.lb_focus_zoom_factor_xsmall;
                break;
            default:
                return 1f;
        }
        return view.getResources().getFraction(res, 1, 1);
    }
}
