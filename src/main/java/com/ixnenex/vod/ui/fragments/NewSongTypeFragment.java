/*
 * Shows the new-song categories from Constant.mNewSongCfg as a horizontal list, labelled with
 * language names from LanguageUtil. Clicking an item posts event 101 with a TvSongNameFragment or
 * a DjSongNameFragment for that position, depending on Constant.isTv. When the fragment is shown
 * again, focus requests go to the first item. Each resume scales the content in from zero, and
 * onPause cancels the animation.
 */
package com.ixnenex.vod.ui.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.HorizontalAdapter$ItemClickListener;
import com.ixnenex.vod.adapter.HorizontalViewHolder;
import com.ixnenex.vod.adapter.HorizontalAdapter;
import com.ixnenex.vod.base.BaseFragment;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.NewSongCfgBean;
import com.ixnenex.vod.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 最新闪现二级列表
 */
public class NewSongTypeFragment extends BaseFragment{

    private RecyclerView mRecyclerView;
    private List<String> lngList = new ArrayList<>(); //所有最近闪现语种
    private int mType;//列表类型
    private List<NewSongCfgBean> itemInfos = new ArrayList<>();//存储每条新歌配置bean的列表

    private ObjectAnimator animX;
    private ObjectAnimator animY;

    private HorizontalAdapter mAdapter;

    public static NewSongTypeFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        NewSongTypeFragment fra = new NewSongTypeFragment();
        fra.setArguments(bundle);
        return fra;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newsong_type;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The type is read from the arguments; the list contents come only from the global config.
        mType = getBundleInt(savedInstanceState,"type");
        itemInfos.clear();
        // Takes a copy of the global config, and the adapter reads this list through beans, so a
        // click position indexes the same data the item shows.
        itemInfos.addAll(Constant.mNewSongCfg);

        HorizontalAdapter adapter = new HorizontalAdapter();
        adapter.context = mContext;
        adapter.beans = itemInfos;
        mAdapter = adapter;
        adapter.itemClickListener = new HorizontalAdapter$ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(itemInfos.get(position) != null) {
                    if(Constant.isTv){
                        EventBus.getDefault().post(new EnentBean(101,TvSongNameFragment.newInstance(12,-1,position,"")));
                    }else {
                        EventBus.getDefault().post(new EnentBean(101,DjSongNameFragment.newInstance(12, -1, position, "")));
                    }
                }
            }
        };
        // Must run after mAdapter is assigned, because getLngs writes to mAdapter.names.
        getLngs();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        setitemViewFocus();
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        mRecyclerView = findViewById(R.id.rv_type);
        findViewById(R.id.tv_newsong_type_back).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        if(view.getId() == R.id.tv_newsong_type_back) {
            onBack();
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        getLngs();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void setListener() {

    }

    private void getLngs(){
        lngList.clear();
        // The names stay an empty list when there are no new-song languages or LanguageUtil
        // returns none.
        if(Constant.mNewSongLng != null && !Constant.mNewSongLng.isEmpty()){
            List<String> list = LanguageUtil.getInstance().getNewLngMap();
            if(list != null && !list.isEmpty()) {
                lngList.addAll(list);
            }
        }
        mAdapter.names = lngList;
    }


    //设置第一个的焦点
    private void setitemViewFocus(){
        // No focus work is scheduled when there are no config entries.
        if(!(Constant.mNewSongCfg.isEmpty())){
            mRecyclerView.post(new androidx.constraintlayout.helper.widget.MergedOwnerRunnable(this,4));
        }
    }

    public static void focusFirstItem(NewSongTypeFragment fragment) {
        fragment.requestFirstItemFocus();
    }

    private void requestFirstItemFocus() {
        // Returns null while position 0 is not laid out yet, and in that case nothing gets focus.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null && viewHolder instanceof HorizontalViewHolder) {
            ((HorizontalViewHolder) viewHolder).itemView.requestFocus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            setitemViewFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != animX) {
            animX.cancel();
        }
        if (null != animY) {
            animY.cancel();
        }
    }

    // 恢复显示动画
    @Override
    public void onResume() {
        super.onResume();

        // New animators are made on every resume, scaling both axes from 0 to 1 over 300 ms;
        // onPause cancels them if the fragment leaves early.
        animX = ObjectAnimator.ofFloat(mContentView, "scaleX", new float[]{0.0f, 1.0f});
        animY = ObjectAnimator.ofFloat(mContentView, "scaleY", new float[]{0.0f, 1.0f});

        animX.setDuration(300L);
        animY.setDuration(300L);

        animX.start();
        animY.start();

    }
}
