/*
 * Advances the banner pager by one page per tick: run executes on the Timer thread and posts
 * BannerScrollTask kind 1 to the UI thread, which calls runScroll and then advancePage.
 */
package com.ixnenex.vod.widget.custombanner;

import java.util.TimerTask;

class BtnAutoScrollBannerTimerTask extends TimerTask {
    final BtnAutoScrollBanner banner;

    public BtnAutoScrollBannerTimerTask(BtnAutoScrollBanner banner) {
        this.banner = banner;
    }

    private void advancePage() {
        int current = this.banner.mViewPager.getCurrentItem();
        this.banner.mViewPager.setCurrentItem(current + 1);
    }

    public static void runScroll(BtnAutoScrollBannerTimerTask timerTask) {
        timerTask.advancePage();
    }

    @Override  // java.util.TimerTask
    public void run() {
        // Ticks during a touch or arrow step are dropped rather than delayed.
        if(this.banner.isUserTouching) {
            return;
        }
        this.banner.post(new BannerScrollTask(this, 1));
    }
}
