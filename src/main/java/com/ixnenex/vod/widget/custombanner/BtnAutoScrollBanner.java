/*
 * Shows a horizontally paged, endless-looking carousel of BanSongCfgBean entries with page dots,
 * arrow buttons and a title button that reports the current entry to a listener. setBannerData
 * fills the list shared with BtnBannerAdapter, rebuilds the dots, jumps near the middle of the
 * adapter's huge item range and starts a java.util.Timer. Each tick runs on the Timer thread and
 * posts a one-page advance to the UI thread unless isUserTouching is set; touches, arrow presses
 * and the host's onPause, onResume and onDestroy stop or restart the timer. Page changes are
 * folded back into list range with a modulo to pick the lit dot.
 */
package com.ixnenex.vod.widget.custombanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.ixnenex.vod.R;
import com.ixnenex.vod.entity.BanSongCfgBean;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.widget.ScaleButton;
import com.ixnenex.vod.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class BtnAutoScrollBanner extends RelativeLayout implements View
        .OnFocusChangeListener {

    private ScaleImageView banner_left;
    private ScaleImageView banner_right;
    ViewPager2 mViewPager;
    private LinearLayout mIndicatorContainer;
    private ScaleButton titleToTextView;
    private BtnBannerAdapter mAdapter;
    /**
     * Passed by reference to the adapter, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<BanSongCfgBean> mBannerList = new ArrayList<>();
    private Timer mTimer;
    /**
     * Serves as both the first delay and the period in milliseconds; Timer.schedule rejects a
     * non-positive period.
     */
    private int mAutoScrollDelay = 3000;
    private boolean mAutoScroll = true;
    private int mIndicatorSize;
    private int mIndicatorSpacing;
    private ImageView[] mIndicators;

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    private OnBannerClickListener mListener;

    public BtnAutoScrollBanner(@NonNull Context context) {
        this(context, null);
    }

    public BtnAutoScrollBanner(@NonNull Context context, @Nullable AttributeSet
            attrs) {
        this(context, attrs, 0);
    }

    public BtnAutoScrollBanner(@NonNull Context context, @Nullable AttributeSet
            attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    // Entry points used by the shared listener classes of this package
    public static boolean dispatchTouch(BtnAutoScrollBanner banner, View v, MotionEvent event) {
        return banner.handleTouch(v, event);
    }

    public static void dispatchClick(BtnAutoScrollBanner banner, View v) {
        banner.handleTitleClick(v);
    }

    /**
     * Rounds to nearest: 8 dp at density 1.5 gives 8 * 1.5 + 0.5 = 12.5, truncated to 12.
     */
    private int dp2px(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics()
                .density;
        return (int) (dp * scale + 0.5f);
    }

    private void initIndicators() {
        mIndicatorContainer.removeAllViews();
        // With fewer than two entries there is nothing to page between, so the dots are hidden.
        if (mBannerList.size() <= 1) {
            mIndicatorContainer.setVisibility(GONE);
            return;
        }

        mIndicatorContainer.setVisibility(VISIBLE);
        mIndicators = new ImageView[mBannerList.size()];
        for (int i = 0; i < mBannerList.size(); i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setImageResource(R.drawable.selector_banner_indicator);
            indicator.setSelected(i == 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mIndicatorSize,
                    mIndicatorSize);
            params.setMargins(mIndicatorSpacing, 0, mIndicatorSpacing, 0);
            indicator.setLayoutParams(params);

            mIndicators[i] = indicator;
            mIndicatorContainer.addView(indicator);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.custom_banner, this);
        mViewPager = view.findViewById(R.id.view_pager2);
        mIndicatorContainer = view.findViewById(R.id.ll_indicator);
        titleToTextView = view.findViewById(R.id.title_text);
        banner_right = view.findViewById(R.id.banner_right);
        banner_left = view.findViewById(R.id.banner_left);

        // Index 1 sets dot size, 2 spacing, 3 delay and 0 the auto-scroll flag; defaults are 8 dp,
        // 4 dp, 3000 ms and true.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable
                .AutoScrollBanner);
        mIndicatorSize = ta.getDimensionPixelSize(1, dp2px(8));    //转换为像素
        mIndicatorSpacing = ta.getDimensionPixelSize(2, dp2px(4));    //转换为像素
        mAutoScrollDelay = ta.getInt(3, 3000);
        mAutoScroll = ta.getBoolean(0,
                true);
        ta.recycle();

        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mAdapter = new BtnBannerAdapter(mBannerList);
        mViewPager.setAdapter(mAdapter);

        setViewPagerListener();
        setTouchListener();
        setOnFocusChangeListener(this);

        // A resource id of zero or less from LanguageUtil leaves the inflated title text
        // unchanged.
        int titleTextRes = LanguageUtil.getInstance().getResourceTagByView
                (titleToTextView, "string");
        if (titleTextRes > 0) {
            titleToTextView.setText(titleToTextView.getResources().getString
                    (titleTextRes));
        }
        banner_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLr(false);
            }
        });
        banner_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLr(true);
            }
        });
        titleToTextView.setOnClickListener(new BannerTitleClickListener
                (this, 1));
        // Focus reaching the pager is handed to the title button, so key navigation lands on the
        // clickable title.
        mViewPager.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleToTextView.requestFocus();
                }
            }
        });
    }

    private void handleTitleClick(View v) {
        // Also guards the modulo below against a zero list size.
        if (mBannerList.isEmpty()) {
            return;
        }

        if (mListener != null) {
            // Folds the huge pager index into list range: with 4 entries, item 1073741821 gives 1.
            int position = mViewPager.getCurrentItem() % mBannerList.size();
            mListener.onBannerClick(position);
        }
    }

    private boolean handleTouch(View v, MotionEvent event) {
        // A press or drag stops the timer and sets isUserTouching, so a tick already running skips
        // its post; lifting or cancelling restarts the timer with a full delay.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isUserTouching = true;
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isUserTouching = false;
                startAutoScroll();
                break;
        }
        return false;
    }

    private void setTouchListener() {
        mViewPager.setOnTouchListener(new BannerTouchListener(this, 1));
    }

    /**
     * Written on the UI thread and read by the timer task on the Timer thread.
     */
    boolean isUserTouching = false;

    private void setViewPagerListener() {
        // Positions arrive in the adapter's huge range: page 1073741822 with 4 entries lights dot
        // 2.
        mViewPager.registerOnPageChangeCallback(new ViewPager2
                .OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 确保数据不为空
                if (mBannerList.isEmpty()) {
                    return;
                }

                // 计算实际位置
                int actualPosition = position % mBannerList.size();

                // 更新指示器
                updateIndicators(actualPosition);
            }
        });
    }

    private void updateIndicators(int position) {
        if (mIndicators == null || mIndicators.length == 0)
            return;

        for (int i = 0; i < mIndicators.length; i++) {
            mIndicators[i].setSelected(i == position);
        }
    }

    public void onDestroy() {
        stopAutoScroll();
        mBannerList.clear();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (titleToTextView != null) {
                titleToTextView.requestFocus();
            }
        }
    }

    public void onPause() {
        stopAutoScroll();
    }

    public void onResume() {
        if (mAutoScroll) {
            startAutoScroll();
        }
    }

    /**
     * Enabling restarts any running timer from a fresh delay.
     */
    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        if (autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * A new period only takes effect through a new Timer, hence the restart; with auto-scroll off
     * the value is just stored.
     */
    public void setAutoScrollDelay(int delay) {
        mAutoScrollDelay = delay;
        if (mAutoScroll) {
            // 重新启动定时器
            startAutoScroll();
        }
    }

    public void setBannerData(List<BanSongCfgBean> bannerList) {
        // Null is ignored; an empty list clears the banner and leaves the adapter reporting zero
        // items.
        if (bannerList == null) {
            return;
        }
        mBannerList.clear();
        mBannerList.addAll(bannerList);
        mAdapter.notifyDataSetChanged();
        initIndicators();

        // 从中间开始滑动，便于左右滑动
        if (mBannerList.size() > 0) {
            // Largest multiple of the list size not above Integer.MAX_VALUE / 2, so the first page
            // is entry 0 with room both ways: 4 entries give 1073741823 - 3 = 1073741820.
            int target = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % mBannerList.size();
            mViewPager.setCurrentItem(target, false);
        }

        startAutoScroll();
    }

    public void setLr(boolean el) {
        if (mBannerList.isEmpty()) {
            return;
        }
        // The flag brackets the jump so a concurrent tick does not add its own advance; the timer
        // then restarts with a full delay.
        isUserTouching = true;
        stopAutoScroll();
        int currentItem = mViewPager.getCurrentItem();
        int lr = el ? 1 : -1;
        mViewPager.setCurrentItem(currentItem + lr);
        isUserTouching = false;
        startAutoScroll();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    public void startAutoScroll() {
        // Needs auto-scroll on and two or more entries; cancelling first keeps a single Timer
        // ticking.
        if (!mAutoScroll || mBannerList.size() <= 1) {
            return;
        }
        stopAutoScroll();

        mTimer = new Timer();
        // A new Timer and task each time, as a cancelled Timer cannot schedule again.
        mTimer.schedule(new BtnAutoScrollBannerTimerTask(this), mAutoScrollDelay, mAutoScrollDelay);

    }

    /**
     * Does nothing without a timer, so repeated calls are harmless.
     */
    public void stopAutoScroll() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
