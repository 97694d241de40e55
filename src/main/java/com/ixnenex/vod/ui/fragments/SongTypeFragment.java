/*
 * Shows nine category images and a back button, and a click on an image posts event 101 over
 * EventBus carrying a song-name fragment for that category. Constant.isTv chooses the TV or DJ
 * fragment. The content view scales in from 0 to 1 on every resume, and the animations are
 * cancelled on pause.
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

public class SongTypeFragment extends BaseFragment {

    private int mType;
    private ObjectAnimator animX;
    private ObjectAnimator animY;

    public static SongTypeFragment newInstance(int mType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        SongTypeFragment fragment = new SongTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_songtype;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Reads the type argument stored by newInstance; it is passed unchanged as the first
        // argument of each category fragment.
        mType = getBundleInt(savedInstanceState, "type");
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.image0).setOnClickListener(this);
        findViewById(R.id.image1).setOnClickListener(this);
        findViewById(R.id.image2).setOnClickListener(this);
        findViewById(R.id.image3).setOnClickListener(this);
        findViewById(R.id.image4).setOnClickListener(this);
        findViewById(R.id.image5).setOnClickListener(this);
        findViewById(R.id.image6).setOnClickListener(this);
        findViewById(R.id.image8).setOnClickListener(this);
        findViewById(R.id.image7).setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // When the fragment is shown again, focus goes to image8, which maps to category 11.
            findViewById(R.id.image8).requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(animX!=null) {
            animX.cancel();
        }
        if(animY!=null) {
            animY.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // New animators are created on every resume, and both scale axes run together for 300 ms.
        animX = ObjectAnimator.ofFloat(mContentView, "scaleX", 0f, 1f);
        animY = ObjectAnimator.ofFloat(mContentView, "scaleY", 0f, 1f);
        animX.setDuration(300);
        animY.setDuration(300);
        animX.start();
        animY.start();
    }

    /**
     * The parameter is the category number, sent as a string. this.mType is the fragment's own
     * type from its arguments, and -1 and 2 are passed as fixed values.
     */
    private void sendType(int mType) {
        if(Constant.isTv){
            EventBus.getDefault().post(new EnentBean<>(101, TvSongNameFragment.newInstance(this.mType, -1, 2, mType + "")));
        }else{
            EventBus.getDefault().post(new EnentBean<>(101, DjSongNameFragment.newInstance(this.mType, -1, 2, mType + "")));
        }
    }

    @Override
    public void onWidgetClick(View v) {
        // Each image maps to a fixed category number. The numbers are not consecutive and do not
        // follow image order: image7 sends 100 and image8 sends 11.
        switch (v.getId()) {
            case R.id.back:
                onBack();
                break;
            case R.id.image0:
                sendType(2);
                break;
            case R.id.image1:
                sendType(4);
                break;
            case R.id.image2:
                sendType(5);
                break;
            case R.id.image3:
                sendType(7);
                break;
            case R.id.image4:
                sendType(8);
                break;
            case R.id.image5:
                sendType(9);
                break;
            case R.id.image6:
                sendType(10);
                break;
            case R.id.image7:
                sendType(100);
                break;
            case R.id.image8:
                sendType(11);
                break;
        }
    }
}
