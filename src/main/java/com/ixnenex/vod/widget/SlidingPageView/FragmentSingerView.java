/*
 * Holder pairing one singer page view with the adapter that fills its grid.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.view.View;

public class FragmentSingerView {
    public View view;
    public InitSlidingView.SingerAdapter singerAdapter;
}
