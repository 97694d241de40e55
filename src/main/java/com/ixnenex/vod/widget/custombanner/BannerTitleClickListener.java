/*
 * Routes a click to one of two banner classes by the kind given at construction: 0 calls the
 * AutoScrollBanner title handler, any other value goes through BtnAutoScrollBanner's static click
 * entry.
 */
package com.ixnenex.vod.widget.custombanner;

import android.view.View;
import android.widget.RelativeLayout;

public final class BannerTitleClickListener implements View.OnClickListener {

    public final int kind;
    public final RelativeLayout target;

    public BannerTitleClickListener(RelativeLayout target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        // The target must match the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                ((AutoScrollBanner)this.target).onTitleClick(view);
                return;
            }
            default: {
                BtnAutoScrollBanner.dispatchClick(((BtnAutoScrollBanner)this.target), view);
                return;
            }
        }
    }
}
