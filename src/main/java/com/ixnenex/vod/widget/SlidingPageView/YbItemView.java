/*
 * A focusable, clickable card that shows one YouTubeVideo's title, duration and thumbnail, and
 * reports taps by index to an OnSongItemClickListener. Children are found and listeners installed
 * only when inflation finishes, so setInfo needs a finished layout. Focus changes go to the shared
 * BrowseItemFocusHighlight and raise the card above its neighbours, and touches shrink it while it
 * is pressed. setParameter supplies the index and listener, and startAni and stopAni run and
 * finish a single flip.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.OnSongItemClickListener;
import com.ixnenex.vod.utils.GlideUtils;
import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

import free.rm.skytube.businessobjects.YouTube.POJOs.YouTubeVideo;

public class YbItemView extends ConstraintLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Last video passed to setInfo, which refresh redraws from. It is null until the first
     * setInfo.
     */
    private YouTubeVideo youTubeVideo;
    private TextView titleText;
    private TextView timeText;
    private ImageView img;
    private int mIndex;
    private OnSongItemClickListener mOnClickListener;
    private ObjectAnimator mAnimator;
    private Context mContext;

    public YbItemView(Context context) {
        this(context, null);
    }

    public YbItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YbItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private void setupView() {
        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);
        img = findViewById(R.id.img);
        titleText = findViewById(R.id.text_8);
        timeText = findViewById(R.id.text);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the index is reported, so the listener must map it back to its own data.
        if (mOnClickListener != null) {
            mOnClickListener.onSongItemClick(mIndex);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            setupView();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        BrowseItemFocusHighlight.getInstance().onItemFocused(v, hasFocus, 1);
        if (hasFocus) {
            // A large Z elevation draws the focused card over overlapping siblings. A value of 1
            // puts it back low when focus leaves.
            setTranslationZ(1000);
        } else {
            setTranslationZ(1);
        }
    }

    /**
     * Scale is 0.9 while a finger is down and returns to 1.0 on release or cancel. MOVE keeps the
     * shrunk size. The event still goes to the superclass, so normal click handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setScaleX(1.0f);
                setScaleY(1.0f);
                break;
            case MotionEvent.ACTION_DOWN:
                setScaleX(0.9f);
                setScaleY(0.9f);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void refresh() {
        if (youTubeVideo != null) {
            setInfo(youTubeVideo);
        }
    }

    public void setInfo(YouTubeVideo info) {
        youTubeVideo = info;
        titleText.setText(youTubeVideo.getTitle());
        timeText.setText(youTubeVideo.getDuration());
        GlideUtils.getInstance().loadPhotoUrl(mContext, youTubeVideo.getThumbnailUrl(), img, R.drawable.icon_blue_white_color, false, null);
    }

    public void setParameter(int index, OnSongItemClickListener listener) {
        mIndex = index;
        mOnClickListener = listener;
    }

    /**
     * Each call creates a new 500 ms turn of 360 degrees around the X axis. stopAni ends only the
     * latest one, at its final angle.
     */
    public void startAni() {
        mAnimator = ObjectAnimator.ofFloat(this, "rotationX", 0, 360);
        mAnimator.setDuration(500).start();
    }

    public void stopAni() {
        if (mAnimator != null) {
            mAnimator.end();
        }
    }
}
