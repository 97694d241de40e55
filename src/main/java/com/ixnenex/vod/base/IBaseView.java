package com.ixnenex.vod.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * @describe 基本操作
 */
public interface IBaseView extends View.OnClickListener {
	/**
	 * 初始化根布局
	 *
	 * @return 布局layout的id
	 */
	int getLayoutResId();

	/**
	 * 初始化布局
	 *
	 * @param savedInstanceState savedInstanceState
	 */
	void initView(Bundle savedInstanceState, View userView);

	/**
	 * 初始化数据
	 *
	 * @param arguments arguments
	 */
	void initData(@Nullable Bundle arguments);

	/**
	 * 设置监听器
	 */
	void setListener();

	/**
	 * 处理具体的业务逻辑
	 */
	void doBusiness();

	/**
	 * 处理控件点击事件
	 *
	 * @param v View
	 */
	void onWidgetClick(View v);
}
