/*
 * Lists the user's installed apps in a four-column, three-row grid inside a fixed-size centered
 * dialog, and launches the app whose cell is clicked. initView loads the app list, shares it with
 * the adapter, and waits until the RecyclerView has been laid out before building the grid,
 * because cell sizes come from its measured size. The click callback indexes the same list the
 * adapter shows, so positions line up. A view with the add_success_back id dismisses the dialog.
 */
package com.ixnenex.vod.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.adapter.AppAdapter$ClickedItemClickListener;
import com.ixnenex.vod.adapter.AppGridAdapter;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.entity.AppInfoBean;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.utils.SystemInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppDialog extends IBaseFragmentDialog {

    private RecyclerView mRV;
    private TextView mTitle;
    private AppGridAdapter mAdapter;
    /**
     * Starts empty and is replaced in initView; the click callback reads this field when a cell is
     * clicked.
     */
    private List<AppInfoBean> appInfoBeans = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return com.ixnenex.vod.R.layout.dialog_app;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window win = getDialog().getWindow();
        win.setBackgroundDrawableResource(com.ixnenex.vod.R.color.window_bg);
        win.setGravity(Gravity.CENTER);
        Outlined.setLayout(win, (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp500),
                (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp300));
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        mRV = (RecyclerView) findViewById(com.ixnenex.vod.R.id.rv);
        mTitle = (TextView) findViewById(R.id.title);
        appInfoBeans = SystemInfoUtils.getUserInstalledApps(mContext);
        mAdapter = new AppGridAdapter();
        mAdapter.apps = appInfoBeans;
        mAdapter.listener = new AppAdapter$ClickedItemClickListener() {
            @Override
            public void onClickedItemClick(int position) {
                // The position refers to appInfoBeans, the same list assigned to the adapter, so
                // the clicked cell maps to its app's package.
                String packageName = appInfoBeans.get(position).packageName;
                Intent MyAppIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(MyAppIntent);
            }
        };
        // Width and height are zero before layout, so sizing waits for the first global layout.
        // The listener then removes itself, so the layout manager and adapter are set only once
        // rather than on every layout pass.
        mRV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initRV(4, 3, mRV, mAdapter);
                mRV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        }

    @Override
    public void setListener() {
        // The close view is wired through this dialog's own click handling, and onWidgetClick
        // matches it by id.
        findViewById(com.ixnenex.vod.R.id.add_success_back).setOnClickListener(this);
    }

    /**
     * @param column     column：int -> 列数
     * @param row        row：int -> 行数
     * @param appView    RecyclerView
     * @param appAdapter AppGridAdapter
     */
    private void initRV(int column, int row, RecyclerView appView, AppGridAdapter appAdapter) {
        int viewHeight = appView.getHeight();
        int viewWidth = appView.getWidth();
        // Integer division splits the measured size evenly. A 1000x600 px view with 4 columns and
        // 3 rows gives 250x200 px cells, and any remainder pixels stay unused.
        int rootHeightAvg = viewHeight / row;
        int rootWidthAvg = viewWidth / column;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, column);
        appView.setLayoutManager(gridLayoutManager);
        appAdapter.itemHeight = rootHeightAvg;
        appAdapter.itemWidth = rootWidthAvg;
        appView.setAdapter(appAdapter);
    }

    /**
     * 切换应用语言
     *
     * @param languageTag String -> 语言标签
     */
    private void switchLanguage(String languageTag) {
        LanguageUtil.getInstance().changeLanguage(getActivity(), languageTag);
        Outlined.postEvent(108, EventBus.getDefault());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        // Only add_success_back dismisses the dialog; other ids are ignored.
        switch (view.getId()) {
            case com.ixnenex.vod.R.id.add_success_back:
                dismiss();
                break;
            default:
                break;
        }

    }
}
