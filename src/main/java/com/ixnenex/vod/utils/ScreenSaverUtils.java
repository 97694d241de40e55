/*
 * Counts ticks and shows an image slideshow after a run of ticks with no resetTime call. The host
 * calls setParameter with the activity, image view, container and listener, then calls
 * startScreenSaver on each tick. After more than mSaverTimer ticks the container is shown and the
 * listener is told. From then on, every mSaverShowTimer ticks the next entry in broadImags is
 * loaded through GlideUtils. stopScreenSaver hides the container and zeroes the counters.
 */
package com.ixnenex.vod.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.httpclient.OkHttpBase;

import java.util.ArrayList;

/**
 * 功能描述：屏保工具类
 */

public class ScreenSaverUtils {
    /**
     * Each name is fetched from OkHttpBase.HOST + "/" + name and cached under Constant.APP_DIR_AD
     * + name.
     */
    public static ArrayList<String> broadImags = new ArrayList<>();
    public boolean isScreenSaver;//是否在屏保中
    private int mSaverTimer = 30;//屏保出现时间
    private int mSaverTimerIndex = 0;
    private int mSaverShowTimer = 5;// 屏保图片切换时间
    private int mSaverShowTimerIndex = 0;
    private ScreenSaverListener mScreenSaverListener;
    private int mImagesIndex = 0;
    private static ScreenSaverUtils sInstance;
    private boolean mUseScreenSaver;//是否启用屏保
    private Activity mContext;
    private ImageView mImageView;//屏保ivAd
    private View mViewLL;//屏保veiw

    public static ScreenSaverUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenSaverUtils();
        }
        return sInstance;
    }

    private void playScreenSaver() {
        // Does nothing until setParameter has supplied the view and activity and broadImags has at
        // least one entry. View work is posted to the UI thread.
        if (broadImags != null && broadImags.size() != 0 && mImageView != null && mContext != null) {
            mContext.runOnUiThread(() -> doPlayScreenSaver());
        }
    }

    void doPlayScreenSaver() {
        RequestOptions mRequestOptions = new RequestOptions()
                .skipMemoryCache(true);
        mViewLL.setVisibility(View.VISIBLE);
        // A single image loads without the fade animation. With 3 images and mImagesIndex 2, image
        // 2 loads and the index wraps from 3 to 0.
        if (broadImags.size() == 1) {
            GlideUtils.getInstance().loadPhotoUrlCache(mContext, OkHttpBase.HOST + "/" + broadImags.get(0),
                    Constant.APP_DIR_AD + broadImags.get(0), mImageView);
        } else if (broadImags.size() > 1) {
            if (mImagesIndex < broadImags.size()) {
                GlideUtils.getInstance().loadAnimPhotoUrlCache(mContext, OkHttpBase.HOST + "/" + broadImags.get(mImagesIndex),
                        Constant.APP_DIR_AD + broadImags.get(mImagesIndex), mImageView, R.anim.anim_alpha_in);
                mImagesIndex++;
                if (mImagesIndex >= broadImags.size()) {
                    mImagesIndex = 0;
                }
            }
        }
    }

    void doStartScreenSaver() {
        mScreenSaverListener.onScreenSaver(true);
    }

    public void resetTime() {
        // Restarts the idle count only outside the saver, so a reset during the slideshow leaves
        // it running.
        if (!isScreenSaver) {
            isScreenSaver = false;
            mSaverTimerIndex = 0;
        }
    }

    public void setParameter(Activity context, int saverTimer, ImageView imageView,
                             View viewLL, ScreenSaverListener screenSaverListener) {
        // The idle timeout comes from adimageshowtime, or 30 when that is zero or less; the
        // saverTimer argument only sets the slide interval.
        mSaverTimer = Constant.mSysDataBean.adimageshowtime <= 0 ? 30 : Constant.mSysDataBean.adimageshowtime;
        if (mSaverTimer > 0 && (broadImags != null && broadImags.size() > 0)) {
            // Enabled only if images exist when this is called; nothing in this class turns it
            // back off.
            mUseScreenSaver = true;
        }
        mImageView = imageView;
        mViewLL = viewLL;
        mContext = context;
        mSaverShowTimer = saverTimer;
        if (mSaverShowTimer <= 0) {
            mSaverShowTimer = 5;
        }
        mScreenSaverListener = screenSaverListener;
    }

    public void startScreenSaver() {
        if (!mUseScreenSaver) {
            return;
        }
        if (!isScreenSaver) {
            // Because of the pre-increment and >, with mSaverTimer at 30 the saver starts on the
            // 31st tick after a reset.
            if (++mSaverTimerIndex > mSaverTimer) {
                isScreenSaver = true;
                mSaverShowTimerIndex = 0;
                mImagesIndex = 0;
                playScreenSaver();
                if (mScreenSaverListener != null)
                    mContext.runOnUiThread(() -> doStartScreenSaver());
            }
        } else {
            // With the default of 5, every fifth tick during the saver shows the next image.
            if (++mSaverShowTimerIndex >= mSaverShowTimer) {
                mSaverShowTimerIndex = 0;
                playScreenSaver();
            }
        }
    }

    public void stopScreenSaver() {
        isScreenSaver = false;
        mSaverTimerIndex = 0;
        mImagesIndex = 0;
        mSaverShowTimerIndex = 0;
        if (mViewLL != null) {
            mViewLL.setVisibility(View.GONE);
        }
    }

    public interface ScreenSaverListener {
        public void onScreenSaver(boolean isScreenSaver);
    }
}
