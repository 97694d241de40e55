/*
 * Forwards touch events to one of two banner classes chosen by kind: 0 goes to
 * AutoScrollBanner.onTouch, any other value to BtnAutoScrollBanner.dispatchTouch.
 */
package com.ixnenex.vod.widget.custombanner;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class BannerTouchListener implements View.OnTouchListener {

    public final int kind;
    public final RelativeLayout target;

    public BannerTouchListener(RelativeLayout target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        switch (this.kind) {
            case 0: {
                return ((AutoScrollBanner)this.target).onTouch(view, motionEvent);
            }
            // For BtnAutoScrollBanner the result is always false, so the event is not consumed and
            // ViewPager2 still performs the swipe.
            default: {
                return BtnAutoScrollBanner.dispatchTouch(((BtnAutoScrollBanner)this.target), view, motionEvent);
            }
        }
    }
}
