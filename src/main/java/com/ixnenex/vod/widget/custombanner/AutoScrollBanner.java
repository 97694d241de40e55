/*
 * A banner carousel that pages BanSongCfgBean items through a ViewPager2. Its adapter reports a
 * huge item count, so paging forward and back seems endless, and every page index is reduced
 * modulo the list size. setBannerData replaces the shared list, rebuilds the dot indicators, jumps
 * to a page in the middle and starts a Timer that advances one page per delay. Touch, D-pad
 * left/right on the title button and the host's onResume, onPause and onDestroy stop and restart
 * that timer. A click on the title reports the current page's list index to the
 * OnBannerClickListener.
 */
package com.ixnenex.vod.widget.custombanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoScrollBanner extends RelativeLayout {
    /**
     * This same list instance is handed to BannerAdapter, so it is changed in place with clear and
     * addAll and never replaced.
     */
    private List<BanSongCfgBean> mBannerList = new ArrayList<>();
    private int mIndicatorSize;
    private int mIndicatorSpacing;
    private int mAutoScrollDelay = 3000; // 默认3秒滚动一次
    private boolean mAutoScroll = true; // 默认开启自动滚动
    ViewPager2 mViewPager;
    private LinearLayout mIndicatorContainer;
    private ImageView[] mIndicators;
    private BannerAdapter mAdapter;
    private Timer mTimer;
    private OnBannerClickListener mListener;
    private ScaleButton titleToTextView;
    /**
     * Written on the UI thread and also read on the Timer thread.
     */
    boolean isUserTouching = false; // 标记用户是否正在触摸

    public AutoScrollBanner(@NonNull Context context) {
        this(context, null);
    }

    public AutoScrollBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化视图，配置ViewPager2和相关参数。
     *
     * @param context   上下文环境，用于加载资源。
     * @param attrs     用户在XML中定义的属性集。
     */
    private void initView(Context context, AttributeSet attrs) {
        // 加载布局并设置点击监听
        View view = View.inflate(context, R.layout.banner_layout_auto, this);
        mViewPager = view.findViewById(R.id.view_pager);
        mIndicatorContainer = view.findViewById(R.id.indicators_container);
        titleToTextView = view.findViewById(R.id.title_to_textview);

        // 获取自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollBanner);
        // Attributes are read by index into the AutoScrollBanner styleable array. The defaults are
        // 8 dp dots, 4 dp spacing, a 3000 ms delay and auto scroll on. dp2px rounds, so 8 dp at
        // density 1.5 gives (int) 12.5 = 12 pixels.
        mIndicatorSize = typedArray.getDimensionPixelSize(1, dp2px(8));
        mIndicatorSpacing = typedArray.getDimensionPixelSize(2, dp2px(4));
        mAutoScrollDelay = typedArray.getInt(3, 3000);
        mAutoScroll = typedArray.getBoolean(0, true);
        // Every read comes before this line, because the TypedArray must not be used after
        // recycle.
        typedArray.recycle();

        // 配置ViewPager2
        mViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL); // 设置为水平滚动
        mAdapter = new BannerAdapter(mBannerList);
        mViewPager.setAdapter(mAdapter);

        setViewPagerListener();
        setTouchListener();

        // 设置多语言支持
        int resourceTagByView = LanguageUtil.getInstance().getResourceTagByView(titleToTextView, "string");
        // Only a positive resource id from LanguageUtil replaces the title text; otherwise the
        // layout's own text stays.
        if (resourceTagByView > 0) {
            String string = titleToTextView.getResources().getString(resourceTagByView);
            titleToTextView.setText(string);
        }

        titleToTextView.setOnClickListener(this::onTitleClick);
        // Left/right DOWN events are consumed too while banners exist, so focus does not leave the
        // button sideways. Only ACTION_UP actually moves a page.
        titleToTextView.setOnKeyListener(new OnKeyListener() {
            /**
             * 处理按键事件，实现横幅的导航功能。
             *
             * @param v     当前视图，即事件发生的视图。
             * @param code  键盘码，标识按下的键。
             * @param event 键盘事件详情。
             * @return 如果事件被处理，则返回true；否则返回false。
             */
            public boolean onKey(View v, int code, KeyEvent event) {
                switch (code) {
                    case KeyEvent.KEYCODE_DPAD_LEFT: // 处理向左导航
                        if (mBannerList.isEmpty()) { // 如果横幅列表为空，不拦截按键
                            return false;
                        }
                        if (event.getAction() == KeyEvent.ACTION_UP) { // 仅在按键向上时触发
                            if (mBannerList.isEmpty()) { // 如果横幅列表为空，不执行任何操作
                                return false;
                            }
                            setLr(false); // 跳转到前一个横幅
                        }
                        return true; // 事件已处理，无需继续传播
                    case KeyEvent.KEYCODE_DPAD_RIGHT: // 处理向右导航
                        if (mBannerList.isEmpty()) { // 如果横幅列表为空，不拦截按键
                            return false;
                        }
                        if (event.getAction() == KeyEvent.ACTION_UP) { // 仅在按键向上时触发
                            if (mBannerList.isEmpty()) { // 如果横幅列表为空，不执行任何操作
                                return false;
                            }
                            setLr(true); // 跳转到下一个横幅
                        }
                        return true; // 事件已处理，无需继续传播
                    default:
                        break;
                }
                return false; // 未处理该按键事件
            }
        });
    }

    /**
     * true moves one page forward and false one page back, with animation. The timer is cancelled
     * and restarted, so the next automatic move comes a full delay after this one.
     */
    public void setLr(boolean z) {
        if (mBannerList.isEmpty()) {
            return;
        }
        isUserTouching = true;
        stopAutoScroll();
        int currentItem = mViewPager.getCurrentItem();
        // 使用三元运算符简洁判断方向
        int moveDirection = z ? 1 : -1;
        mViewPager.setCurrentItem(currentItem + moveDirection);
        isUserTouching = false;
        startAutoScroll();
    }

    void onTitleClick(View view) {
        if (mBannerList.isEmpty()) {
            return;
        }
        if (mListener != null) {
            // Reduces the adapter position to a list index. With 4 banners, page 1073741821 gives
            // 1.
            int position = mViewPager.getCurrentItem() % mBannerList.size();
            mListener.onBannerClick(position);
        }
    }

    private int dp2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Rebuilds one dot per banner and selects dot 0, which matches the start page chosen in
     * setBannerData. With zero or one banner the container is hidden and no new dots are built.
     */
    private void initIndicators() {
        mIndicatorContainer.removeAllViews();
        if (mBannerList.size() <= 1) {
            mIndicatorContainer.setVisibility(GONE);
            return;
        }

        mIndicatorContainer.setVisibility(VISIBLE);
        mIndicators = new ImageView[mBannerList.size()];

        for (int i = 0; i < mBannerList.size(); i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setImageResource(R.drawable.banner_indicator_selector);
            indicator.setSelected(i == 0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mIndicatorSize, mIndicatorSize);
            params.setMargins(mIndicatorSpacing, 0, mIndicatorSpacing, 0);
            indicator.setLayoutParams(params);

            mIndicators[i] = indicator;
            mIndicatorContainer.addView(indicator);
        }
    }

    private void setViewPagerListener() {
        // ViewPager2 page change callback
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mBannerList.isEmpty()) {
                    return;
                }
                // Uses the same modulo mapping as the adapter, so the selected dot follows the
                // list index of the shown page.
                int index = position % mBannerList.size();
                updateIndicators(index);
            }
        });
    }

    private void setTouchListener() {
        mViewPager.setOnTouchListener(this::onTouch);
    }

    /**
     * Does nothing until initIndicators has built the dots.
     */
    private void updateIndicators(int index) {
        if (mIndicators == null || mIndicators.length == 0) {
            return;
        }

        for (int i = 0; i < mIndicators.length; i++) {
            mIndicators[i].setSelected(i == index);
        }
    }

    /**
     * A null list is ignored and leaves the current banners in place.
     */
    public void setBannerData(List<BanSongCfgBean> bannerList) {
        if (bannerList == null) {
            return;
        }

        mBannerList.clear();
        mBannerList.addAll(bannerList);
        mAdapter.notifyDataSetChanged();

        initIndicators();

        if (mBannerList.size() > 0) {
            // Starts in the middle of the huge range so the user can page back many times. The
            // value is aligned down to a multiple of the size so the first banner shown is index
            // 0. 2147483647 / 2 = 1073741823, and with 4 banners 1073741823 % 4 = 3, so paging
            // starts at 1073741820 with no animation.
            int currentItem = Integer.MAX_VALUE / 2;
            currentItem = currentItem - currentItem % mBannerList.size();
            mViewPager.setCurrentItem(currentItem, false);
        }

        // The title text is reapplied from LanguageUtil here as well as at construction.
        int resourceTagByView = LanguageUtil.getInstance().getResourceTagByView(titleToTextView, "string");
        if (resourceTagByView > 0) {
            String string = titleToTextView.getResources().getString(resourceTagByView);
            titleToTextView.setText(string);
        }

        startAutoScroll();
    }

    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        if (mAutoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * The new delay takes effect only through a restart. With auto scroll off it is just stored
     * for a later start.
     */
    public void setAutoScrollDelay(int delayMillis) {
        mAutoScrollDelay = delayMillis;
        if (mAutoScroll) {
            startAutoScroll();
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Nothing starts when auto scroll is off or there are fewer than two banners. Any running
     * timer is cancelled first, so repeated calls leave only one. The first tick comes after one
     * full delay, then one every delay.
     */
    public void startAutoScroll() {
        if (mAutoScroll && mBannerList.size() > 1) {
            stopAutoScroll(); // 确保没有正在运行的定时器

            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, so a tick during a touch is dropped and the
                    // page change is posted to the UI thread.
                    if (!isUserTouching) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Scroll to next page
                                int currentItem = mViewPager.getCurrentItem();
                                int nextItem = currentItem + 1;
                                mViewPager.setCurrentItem(nextItem);
                            }
                        });
                    }
                }
            }, mAutoScrollDelay, mAutoScrollDelay);
        }
    }

    /**
     * A cancelled Timer cannot be reused, so the field is cleared and startAutoScroll creates a
     * fresh one.
     */
    public void stopAutoScroll() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Returns false, so the event is not consumed here and keeps its normal handling.
     */
    boolean onTouch(View v, MotionEvent event) {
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

    /**
     * The owning screen calls these lifecycle hooks. Nothing in this class stops the timer on
     * detach.
     */
    public void onResume() {
        if (mAutoScroll) {
            startAutoScroll();
        }
    }

    public void onPause() {
        stopAutoScroll();
    }

    public void onDestroy() {
        stopAutoScroll();
        mBannerList.clear();
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}
