/*
 * Offers two grids of effect tiles and announces each pick on EventBus: ten atmosphere gifs sent
 * as event 103, and ten light tiles sent as event 107 with a light number. Both grids are sized in
 * one-shot global layout listeners, because the RecyclerViews have no width or height until their
 * first layout pass. mGif carries the last gif choice from the grid's click handler to the Send
 * button, which posts event 103 again with it. The dialog only posts events and never subscribes,
 * so it keeps no registration to undo.
 */
package com.ixnenex.vod.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.AtmosphereAdapter$ClickedItemClickListener;
import com.ixnenex.vod.adapter.AtmosphereGridAdapter;
import com.ixnenex.vod.adapter.LightAdapter;
import com.ixnenex.vod.adapter.SelectLightAdapter$SelectTMClickListener;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.entity.AtmosphereInfo;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.LightBean;
import com.ixnenex.vod.widget.ScaleButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("RtlHardcoded")
public class FaceDialog extends IBaseFragmentDialog {

    private ScaleButton btnSend;
    private RecyclerView mAtmosphereRV, light_rv;
    private AtmosphereGridAdapter mAtmosphereAdapter;
    private LightAdapter mAdapter;

    private List<AtmosphereInfo> mAtmosphereDatas = new ArrayList<>();
    private List<LightBean> mList = new ArrayList<>();


    @Override
    public void initDialogStyle() {

        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);

        // getDimension yields pixels as a float, and the cast drops the fraction.
        int width1 = (int) getResources().getDimension(R.dimen.x801);
        int height1 = (int) getResources().getDimension(R.dimen.x586);

        Outlined.setLayout(dialogWindow, width1, height1);

    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {

        mAtmosphereRV = findViewById(R.id.atmosphere_rv);
        btnSend = findViewById(R.id.btnSend);

        // The clicked index selects the gif by list order. Ten entries fill the 5-by-2 grid that
        // initRV sizes for, so an eleventh would fall below the sized area. A dialog kept for
        // reuse builds its views again, so both lists start empty each time.
        mAtmosphereDatas.clear();
        mList.clear();
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_1, "shuai.gif", "gif"));
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_2, "skr.gif", "gif"));
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_3, "6.gif", "gif"));
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_4, "haohaio.gif", "gif"));
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_5, "haoheng.gif", "gif"));
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_6, "dadie.gif", "gif"));
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_7, "xu.gif", "gif"));
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_8, "burutiaowu.gif", "gif"));
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_9, "panta.gif", "gif"));
        mAtmosphereDatas.add(new AtmosphereInfo(R.drawable.icon_atmosphere_10, "tiao.gif", "gif"));
        mAtmosphereAdapter = new AtmosphereGridAdapter();
        // -1 marks no tile as selected, matching the empty mGif the dialog starts with.
        mAtmosphereAdapter.selectedPosition = -1;
        mAtmosphereAdapter.items = mAtmosphereDatas;
        mAtmosphereAdapter.layoutId = R.layout.item_atmosphere;
        mAtmosphereAdapter.listener = new AtmosphereAdapter$ClickedItemClickListener() {
            @Override
            public void onClickedItemClick(int which) {
                // A negative index clears the choice, so event 103 then carries an empty gif name;
                // any other index picks the gif at that list position.
                mAtmosphereAdapter.selectedPosition = which;
                if (which > -1) {
                    mGif = mAtmosphereDatas.get(which).getGif();
                } else {
                    mGif = "";
                }
                // Each tap posts at once, so Send only repeats the most recent choice.
                EventBus.getDefault().post(new EnentBean<>(103, mGif, true, mShow, null));
            }
        };
        // Sizing waits for layout because getHeight and getWidth return 0 before it; the listener
        // removes itself so the manager and adapter are set only once.
        mAtmosphereRV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // rowNum 5 becomes the span count and colNum 2 the number of rows to fit, giving
                // five tiles across and two down.
                initRV(5, 2, mAtmosphereRV, mAtmosphereAdapter);
                mAtmosphereRV.requestFocus();
                // The holder can be null when position 0 is not yet bound right after setAdapter,
                // hence the check; the grid itself still has focus.
                RecyclerView.ViewHolder viewHolder = mAtmosphereRV.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                }
                mAtmosphereRV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Order here is the order decoded by the 107 mapping below, so inserting a tile shifts
        // every later light number.
        String text1 = getString(R.string.word_light_1);
        LightBean light1 = new LightBean(text1, R.drawable.icon_light_1);
        mList.add(light1);
        String text2 = getString(R.string.word_light_2);
        LightBean light2 = new LightBean(text2, R.drawable.icon_light_2);
        mList.add(light2);
        String text3 = getString(R.string.word_light_3);
        LightBean light3 = new LightBean(text3, R.drawable.icon_light_3);
        mList.add(light3);
        String text4 = getString(R.string.word_light_4);
        LightBean light4 = new LightBean(text4, R.drawable.icon_light_4);
        mList.add(light4);
        String text5 = getString(R.string.word_light_5);
        LightBean light5 = new LightBean(text5, R.drawable.icon_light_5);
        mList.add(light5);
        String text6 = getString(R.string.word_light_6);
        LightBean light6 = new LightBean(text6, R.drawable.icon_light_1);
        mList.add(light6);
        String text7 = getString(R.string.word_light_7);
        LightBean light7 = new LightBean(text7, R.drawable.icon_light_2);
        mList.add(light7);
        String text8 = getString(R.string.word_light_8);
        LightBean light8 = new LightBean(text8, R.drawable.icon_light_3);
        mList.add(light8);
        String text9 = getString(R.string.word_light_9);
        LightBean light9 = new LightBean(text9, R.drawable.icon_light_0);
        mList.add(light9);
        String text10 = getString(R.string.word_light_10);
        LightBean light10 = new LightBean(text10, R.drawable.icon_light_0);
        mList.add(light10);

        light_rv = findViewById(R.id.light_rv);

        SelectLightAdapter$SelectTMClickListener selectTMClickListener = new SelectLightAdapter$SelectTMClickListener() {
            @Override
            public void onItemClick(int position) {
                // Event 107 carries the light number: tiles 0..7 are lights 1..8, then all on
                // (12) and all off (13), in the order of mList.
                EventBus.getDefault().post(new EnentBean<>(107, position < 8 ? position + 1 : position + 4));
            }
        };
        // The click listener is handed over at construction, unlike the atmosphere adapter, whose
        // listener field is assigned.
        mAdapter = new LightAdapter(selectTMClickListener);
        mAdapter.items = mList;

        light_rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Five columns as for the atmosphere grid, but with 30 rather than 40 pixels
                // subtracted from the height. The local named width holds the view's height: at
                // 900 by 330 pixels, tiles come out 172 wide and 150 high.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(FaceDialog.this.mContext, 5);
                light_rv.setLayoutManager(gridLayoutManager);
                light_rv.setAdapter(mAdapter);
                int width = light_rv.getHeight();
                int width1 = light_rv.getWidth();
                int itemHeight = (width - 30) / 2;
                int itemWidth = (width1 - 40) / 5;
                mAdapter.itemHeight = itemHeight;
                mAdapter.itemWidth = itemWidth;
                // Notifying after setting the sizes makes the tiles bind again with itemWidth and
                // itemHeight in place.
                mAdapter.notifyDataSetChanged();
                light_rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_face;
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.btnSend:
                // Before any tile is tapped mGif is empty, so this posts event 103 with an empty
                // gif name.
                EventBus.getDefault().post(new EnentBean<>(103, mGif, true, mShow, null));
                break;
            default:
                break;
        }
    }

    private int mColor = Color.WHITE;
    private int mSize = 5;
    /**
     * mShow is passed unchanged as the fourth argument of every event 103.
     */
    private int mShow = 3;
    private String mGif = "";

    /**
     * Splits the view's measured size, less 40 pixels on each axis, evenly among tiles; integer
     * division drops the remainder. With a 1000 by 440 view and 5 and 2, tiles are 192 wide and
     * 200 high.
     */
    private void initRV(int rowNum, int colNum, RecyclerView rv, AtmosphereGridAdapter adapter) {
        int rvHeight = rv.getHeight();
        int rvWidth = rv.getWidth();
        int itemHeight = (rvHeight - 40) / colNum;
        int itemWidth = (rvWidth - 40) / rowNum;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, rowNum);
        rv.setLayoutManager(gridLayoutManager);
        adapter.itemHeight = itemHeight;
        adapter.itemWidth = itemWidth;
        rv.setAdapter(adapter);
    }

}
