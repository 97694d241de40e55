/*
 * Gives every RecyclerView item a top gap: a fixed 15 pixels for layout positions 0 and 1, and the
 * px44 dimension for position 2 onward.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.common.App;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view without a layout position yields -1, which also falls into the first branch.
        int mchildPosition = parent.getChildLayoutPosition(view);
        if (mchildPosition < 2) {
            outRect.top = 15;
        } else {
            outRect.top = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.px44);
        }
    }
}
