/*
 * Shows a set of category entries; clicking one posts an event that carries a song-list fragment
 * for that category's code. The type given to newInstance is stored in the arguments and read back
 * in initData. It is then passed on unchanged, together with the category code, to the song-list
 * fragment. Focus goes to the random entry when the view is built and again each time the fragment
 * is shown. The content view scales in from zero on every resume.
 */
package com.ixnenex.vod.ui.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.BaseFragment;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.EnentBean;

import org.greenrobot.eventbus.EventBus;

public class VarietyTypeFragment extends BaseFragment {
    private int mType;
    private ObjectAnimator animX;
    private ObjectAnimator animY;

    /**
     * Stores the type in the arguments under the "type" key, which is the key initData reads back.
     */
    public static VarietyTypeFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        VarietyTypeFragment fragment = new VarietyTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_variety_type;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mType = getBundleInt(savedInstanceState, "type");
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Each entry registers this fragment as its click listener, and onWidgetClick below maps
        // each id to its category code.
        findViewById(R.id.rlyt_back).setOnClickListener(this);
        findViewById(R.id.txt_product).setOnClickListener(this);
        findViewById(R.id.txt_music).setOnClickListener(this);
        findViewById(R.id.txt_situation).setOnClickListener(this);
        findViewById(R.id.txt_movies).setOnClickListener(this);
        findViewById(R.id.txt_units).setOnClickListener(this);
        findViewById(R.id.txt_sport).setOnClickListener(this);
        findViewById(R.id.txt_ice_bucket).setOnClickListener(this);
        findViewById(R.id.txt_good_voice).setOnClickListener(this);
        findViewById(R.id.txt_hot).setOnClickListener(this);
        findViewById(R.id.txt_new_year).setOnClickListener(this);
        findViewById(R.id.txt_video).setOnClickListener(this);
        findViewById(R.id.rlyt_random).setOnClickListener(this);
        // Gives the random entry the initial focus, and onHiddenChanged repeats this whenever the
        // fragment is shown again.
        findViewById(R.id.rlyt_random).requestFocus();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Focus moves back to the random entry only when the fragment becomes visible, not when it
        // is hidden.
        if (!hidden) {
            findViewById(R.id.rlyt_random).requestFocus();
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onWidgetClick(View view) {
        // The back entry leaves through onBack, each category id sends its fixed code, and any
        // other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.rlyt_back:
                onBack();
                break;
            case R.id.txt_product:
                sendType(201);
                break;
            case R.id.txt_music:
                sendType(202);
                break;
            case R.id.txt_situation:
                sendType(203);
                break;
            case R.id.txt_movies:
                sendType(204);
                break;
            case R.id.txt_units:
                sendType(205);
                break;
            case R.id.txt_sport:
                sendType(206);
                break;
            case R.id.txt_ice_bucket:
                sendType(207);
                break;
            case R.id.txt_good_voice:
                sendType(208);
                break;
            case R.id.txt_hot:
                sendType(210);
                break;
            case R.id.txt_new_year:
                sendType(211);
                break;
            case R.id.txt_video:
                sendType(212);
                break;
            case R.id.rlyt_random:
                sendType(214);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the TV or the DJ song-list fragment by Constant.isTv, wraps it in an EnentBean with
     * code 101 and posts it on the default EventBus. The category code is passed as a string, so
     * 205 becomes "205", along with mType and the fixed arguments -1 and 2.
     */
    private void sendType(int i) {
        if (Constant.isTv) {
            EventBus.getDefault().post(new EnentBean<>(101, TvSongNameFragment.newInstance(mType, -1, 2, i + "")));
        } else {
            EventBus.getDefault().post(new EnentBean<>(101, DjSongNameFragment.newInstance(mType, -1, 2, i + "")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both animators grow the whole content view from scale 0 to 1 over 300 ms, so the effect
        // replays on every resume. The references are kept so onPause can cancel them.
        animX = ObjectAnimator.ofFloat(mContentView, "scaleX", new float[]{0f, 1f});
        animY = ObjectAnimator.ofFloat(mContentView, "scaleY", new float[]{0f, 1f});
        animX.setDuration(300);
        animY.setDuration(300);
        animX.start();
        animY.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null checks cover a pause with no earlier resume. Cancel leaves the view at whatever
        // scale the animation had reached.
        if (animX != null) {
            animX.cancel();
        }
        if (animY != null) {
            animY.cancel();
        }
    }
}
