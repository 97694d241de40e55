/*
 * Click listener whose onClick takes no action for any view.
 */
package com.ixnenex.vod.video;

import android.view.View;

class VideoPlayViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
