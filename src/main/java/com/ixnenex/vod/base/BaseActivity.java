/*
 * Base for the app's FragmentActivity screens. onCreate sets the subclass layout, registers with
 * the default EventBus and calls initView, setListener and initData in that order; onDestroy
 * unregisters. Bus events of type 108 start a language refresh that reaches the window, refreshUI
 * and every LanguageRefreshable fragment, and all other events go to handleEvent. Back presses,
 * hiding and adding fragments all go through FragmentUtils.operate, after args_is_hide has been
 * written into each fragment's arguments.
 */
package com.ixnenex.vod.base;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixlatro.utilcode.FragmentUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.LanguageRefreshable;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.widget.dialog.ConfirmAddSongDialog;

import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 父类Activity
 */
public abstract class BaseActivity extends FragmentActivity implements LanguageRefreshable {
	/**
	 * Created on the thread that builds the activity; DelayedDispatchTask posts to it from its
	 * Timer thread.
	 */
	public final Handler handler = new Handler();
	public int depth;
	public Timer timer = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());
		// The guard avoids the exception EventBus throws when the same subscriber registers twice.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initView();
		setListener();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveEvent(EnentBean bean) {
		if (bean.enent == 108) {
			refreshLanguage();
		} else {
			handleEvent(bean);
		}
	}

	@Override
	public void onBackPressed() {
		// With one back-stack entry or none, back does not pop; the confirm dialog decides, and
		// only confirm finishes the activity through FinishOnConfirmListener.
		if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			// Back stack at its root: ask before finishing the activity
			ConfirmAddSongDialog confirmAddSongDialog = new ConfirmAddSongDialog(this, R.style.Theme_dialog);
			confirmAddSongDialog.setShowText(96);
			confirmAddSongDialog.show();
			confirmAddSongDialog.setOnClickListener(new FinishOnConfirmListener(this));
		} else {
			// Pops synchronously, so getTopFragment below already sees the new top fragment.
			getSupportFragmentManager().popBackStackImmediate();
			if(FragmentUtils.getTopFragment(getSupportFragmentManager()) != null){
				Fragment topFragment = FragmentUtils.getTopFragment(getSupportFragmentManager());
				Bundle args = topFragment.getArguments();
				if (args == null) {
					args = new Bundle();
					topFragment.setArguments(args);
				}
				// The newly exposed fragment is marked not hidden before operate is called with 2
				// on its own manager.
				args.putBoolean("args_is_hide", false);

				FragmentUtils.operate(topFragment.getFragmentManager(), 2, topFragment);
			}
		}
	}

	/**
	 * 隐藏所有 Fragment
	 */
	public final void hideAllFragments() {
		FragmentManager fm = getSupportFragmentManager();
		List<Fragment> fragmentList = fm.getFragments();
		// A null or empty list becomes an empty list, so the loop and toArray run over zero
		// fragments.
		if (fragmentList == null || fragmentList.isEmpty()) {
			fragmentList = Collections.emptyList();
		}
		for (Fragment fragment : fragmentList) {
			Bundle args = fragment.getArguments();
			if (args == null) {
				args = new Bundle();
				fragment.setArguments(args);
			}
			args.putBoolean("args_is_hide", true);
		}

		FragmentUtils.operate(fm, 4, fragmentList.toArray(new Fragment[0]));
	}

	/**
	 * 添加 Fragment，stack 写入 args_is_hide 参数
	 */
	public final void addFragment(Fragment fragment, boolean stack){
		FragmentManager fm = getSupportFragmentManager();
		Bundle args = fragment.getArguments();
		if (args == null) {
			args = new Bundle();
			fragment.setArguments(args);
		}
		// Fragments go into layout_container, are always put on the back stack and carry no tag;
		// the stack flag only sets args_is_hide.
		args.putInt("args_id", R.id.layout_container);
		args.putBoolean("args_is_hide", stack);
		args.putBoolean("args_is_add_stack", true);
		args.putString("args_tag", null);

		FragmentUtils.operate(fm, 1, fragment);
	}

	public void incrementDepth() {
		depth++; //depth + 1
	}

	/**
	 * 初始化根布局
	 *
	 * @return 布局layout的id
	 */
	public abstract int getLayoutResId();

	/**
	 * 初始化控件
	 */
	public abstract void initView();

	/**
	 * 设置监听
	 */
	public abstract void setListener();

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * 接收事件
	 */
	public abstract void handleEvent(EnentBean bean);

	@Override
	public void refreshUI() {
	}

	@Override
	public final void refreshLanguage() {
		LanguageUtil.getInstance().changeAppLanguage(this);
		if (getWindow().getDecorView() != null) {
			LanguageUtil.getInstance().updateViews(getWindow().getDecorView(), this);
		}
		this.refreshUI();
		FragmentManager fragmentManger = getSupportFragmentManager();
		List<Fragment> fragList = fragmentManger.getFragments();

		if (fragList == null || fragList.isEmpty()) {
			fragList = Collections.emptyList();
		}
		// Only fragments in this activity's manager are visited, and each LanguageRefreshable one
		// refreshes its own views.
		for (Fragment f : fragList) {
			if (f instanceof LanguageRefreshable)
				((LanguageRefreshable) f).refreshLanguage();
		}
	}
}
