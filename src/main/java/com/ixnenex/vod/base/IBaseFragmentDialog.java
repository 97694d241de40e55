/*
 * Base for DialogFragment dialogs. onCreate picks a full-screen or no-background style from
 * isFull, and onCreateView applies the app language, drops the title bar and inflates the subclass
 * layout. onViewCreated then runs initView, initData, setListener and doBusiness. While attached,
 * the dialog is registered with DialogManager, its window key events go through DialogKeyListener,
 * and initDialogStyle runs on every resume. show adds the fragment once through a commit that
 * tolerates state loss, and dismiss also tolerates state loss.
 */
package com.ixnenex.vod.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnenex.vod.R;
import com.ixnenex.vod.common.DialogManager;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.widget.dialog.MessageDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * @describe 父类
 */
public abstract class IBaseFragmentDialog extends DialogFragment implements IBaseView {
	protected View mContentView;
	/**
	 * Read in onCreate, so it must be set before the dialog is shown.
	 */
	public boolean isFull = false;
	public Context mContext;
	// Set from show until the add is carried out and the dialog attaches.
	private boolean addPending;
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,Bundle savedInstanceState) {
		// 语言初始化
		LanguageUtil.getInstance().changeAppLanguage(requireContext());
		// Requested on the created dialog before any content view is set.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);                //  去除黑色标题栏
		setBaseView(inflater,getLayoutResId());
		return mContentView;
	}

	public void setBaseView(@NonNull LayoutInflater inflater, @LayoutRes int layoutId){
		if(layoutId <=0)return;
		mContentView =  inflater.inflate(layoutId,null);
		// Padding is zeroed; a non-positive id leaves mContentView null, so no view is created.
		mContentView.setPadding(0,0,0,0);
	}

	public <T extends View> T findViewById(@IdRes int resId) {
		if (mContentView == null) {
			throw new NullPointerException("ContentView is null.");
		}
		return (T) mContentView.findViewById(resId);
	}

	@Override
	public void onAttach(Context context) {
		if(!isDetached())
			onDetach();
		// Home sets the dialog manager up; the launcher's dialogs (Wi-Fi) open before it has one.
		if (DialogManager.getInstance() != null)
			DialogManager.getInstance().register(this);
		super.onAttach(context);
		this.mContext = context;
		// The queued add has now run, so from here on show relies on isAdded.
		addPending = false;
	}

	@Override
	public void onDetach() {
		if (DialogManager.getInstance() != null)
			DialogManager.getInstance().unregister(this);
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after super.onResume each time the dialog resumes.
		initDialogStyle();
	}

	public abstract void initDialogStyle();

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// savedInstanceState is passed to initData instead of the arguments, unlike BaseFragment.
		initView(savedInstanceState,null);
		initData(savedInstanceState);
		setListener();
		doBusiness();
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(isFull){
			// setStyle only takes effect before the dialog is created, and onCreate runs before
			// that.
			setStyle(DialogFragment.STYLE_NO_FRAME,android.R.style.Theme_Holo_Light);
		}else
			this.setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_none_bg); //主题使用自定义无背景
	}

	@Override
	public void dismiss() {
		// Avoids the IllegalStateException a plain dismiss throws after the host's state is saved.
		dismissAllowingStateLoss();
	}

	@NonNull @Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Every key on the dialog first goes to KeyUtils through DialogKeyListener.
		dialog.setOnKeyListener(new DialogKeyListener());
		return dialog;
	}

	/**
	 * 友好显示对话框
	 *
	 * @param manager FragmentManager
	 * @param tag     tag
	 */
	@Override
	public void show(@NonNull FragmentManager manager, String tag) {
		// An already-added dialog, or one whose add is still waiting, is ignored, so repeated show
		// calls add it only once.
		if (isAdded() || addPending) { //已添加则不重复添加
			return;
		}

		try {
			Class dfc = DialogFragment.class;
			Constructor con = dfc.getConstructor();
			Object instance = con.newInstance();

			Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed"); //private 属性必须单独处理
			dismissedField.setAccessible(true);
			dismissedField.set(instance, false);

			Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
			shownByMeField.setAccessible(true);
			shownByMeField.set(instance, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		// commitAllowingStateLoss only schedules the add, so isAdded is still false right after
		// it; addPending blocks a second show in between. For example, two calls in one
		// main-thread pass add the dialog once.
		addPending = true;
		ft.commitAllowingStateLoss();
	}
	public void showMsgDialog(String msg, MessageDialog.OnClickListener callback){
		MessageDialog dialog= new MessageDialog(getContext(), R.style.Theme_dialog);
		dialog.setShowText(msg);
		// Without a callback the dialog is put in message mode through setIsMsg; the callback is
		// set after show.
		if(callback==null){
			dialog.setIsMsg();
		}
		dialog.show();
		dialog.setOnClickListener(callback);
	}


	public void showMsgOKDialog(String msg, MessageDialog.OnClickListener callback){
		MessageDialog dialog = new MessageDialog(getContext(), R.style.Theme_dialog);
		dialog.setShowText(msg);
		// setIsMsg is applied whether or not a callback is given.
		dialog.setIsMsg();
		dialog.show();
		dialog.setOnClickListener(callback);
	}

	private long lastClick = 0;
	@Override
	public void onClick(View v) {
		long nowTime = System.currentTimeMillis();
		// Same 200 ms debounce as BaseFragment.
		if(nowTime-this.lastClick<200){
			//对于过快的时间，不予响应
			return;
		}
		this.lastClick = nowTime;
		onWidgetClick(v);
	}
}
