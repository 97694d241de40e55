/*
 * Contract for a panel in ToneDialog: inflate, then initViews, then handleData; refreshData runs
 * on update events.
 */
package com.ixnenex.vod.widget.tone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LayoutHandler {
    /**
     * 膨胀视图
     */
    View inflate(LayoutInflater inflater, ViewGroup viewGroup);

    /**
     * 初始化控件
     */
    void initViews(View view);

    /**
     * 数据准备
     */
    void handleData();

    /**
     * 刷新数据
     */
    void refreshData();
}
