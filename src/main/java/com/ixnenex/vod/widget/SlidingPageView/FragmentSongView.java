/*
 * Holder pairing one song page view with the adapter that fills its grid.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.view.View;

public class FragmentSongView {
    public View view;
    public InitSlidingView.SongAdapter songAdapter;
}
