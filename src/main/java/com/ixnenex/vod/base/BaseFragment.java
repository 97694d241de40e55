/*
 * Base for fragments hosted by HomeActivity. onAttach keeps the activity as mContext and as the
 * callback sendEvent uses, and onCreateView inflates the subclass layout into mContentView.
 * onViewCreated then runs initView, initData with the arguments, setListener and doBusiness in
 * that order. The fragment is on the default EventBus from onCreate to onDestroy and forwards bus
 * events to onBusEvent. Clicks pass a 200 ms debounce before reaching onWidgetClick.
 */
package com.ixnenex.vod.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.LanguageRefreshable;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.LanguageBean;
import com.ixnenex.vod.httpclient.EnentCallBack;
import com.ixnenex.vod.ui.activitys.HomeActivity;
import com.ixnenex.vod.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 父类Fragment
 */
public abstract class BaseFragment extends Fragment implements IBaseView, View.OnTouchListener, LanguageRefreshable {
	protected HomeActivity mContext;
	protected View mContentView;
	@SuppressLint("ResourceType")
	public void setBaseView(@NonNull LayoutInflater inflater, @LayoutRes int layoutId){
		// Inflated with no parent, so layout_ attributes on the layout's root are not applied; a
		// non-positive id leaves mContentView null.
		if(layoutId <=0)return;
		mContentView =  inflater.inflate(layoutId,null);
	}

	public int getBundleInt(Bundle args, String key){
		// Null args give 0, and Bundle.getInt also gives 0 for a missing key.
		if(args!=null) return args.getInt(key);
		else return 0;
	}
	public String getBundleStr(Bundle args, String key){
		// Null args, a missing key or a null value all give an empty string.
		if(args!=null) {
			String s = args.getString(key);
			return s == null ? "" : s;
		}
		return "";
	}

	public void sendEvent(EnentBean bean){
		// Does nothing until a HomeActivity has attached and set the callback.
		if(mEnentCallBack!=null)mEnentCallBack.onEvent(bean);
	}
	public void startActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
	public void startActivity(Class<?> clazz) {
		startActivity(new Intent(getActivity(), clazz));
	}
	public void showToast(final String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}
	public void hideSoftKeyboard() {
		if (getView() != null) {
			// Uses the fragment root's window token, so it acts only while the view exists.
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getView().getWindowToken(), 0); //隐藏键盘
		}
	}
	public <T extends View> T findViewById(@IdRes int resId) {
		// Only views under mContentView are found; calling this before onCreateView has inflated
		// it throws.
		if (mContentView == null) {
			throw new NullPointerException("ContentView is null.");
		}
		return (T) mContentView.findViewById(resId);
	}
	private EnentCallBack mEnentCallBack;

	public void setEventListener(EnentCallBack enentCallBack){
		this.mEnentCallBack = enentCallBack;
	}
	public void portraitHideMain(boolean show){
		if(mContext!=null){
			if(mContext instanceof HomeActivity){
			}
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Any other host leaves mContext and the event callback null, which makes sendEvent and
		// onBack do nothing.
		if(context instanceof HomeActivity){
			mContext = (HomeActivity)context;
			setEventListener((HomeActivity)context);
		}
	}

	@Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// When this returns null, the framework does not call onViewCreated, so none of the init
		// hooks run.
		setBaseView(inflater,getLayoutResId());
		return mContentView;
	}

	public void onBack() {
		if (mContext != null && mContext instanceof HomeActivity) {
			mContext.onBackPressed();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering needs the @Subscribe onReceiveEvent below, since EventBus rejects classes
		// without subscriber methods; the guard avoids a duplicate registration error.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The root's touch listener returns true, so touches no child handles stop at this
		// fragment instead of reaching views beneath it.
		view.setOnTouchListener(this);
		// Unlike BaseActivity, data is set up here before listeners.
		initView(savedInstanceState,mContentView);
		initData(this.getArguments());
		setListener();
		doBusiness();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}


	/**
	 * 接收event事件
	 */
	public void onBusEvent(EnentBean bean) {}

	/**
	 * 接收event事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceiveEvent(EnentBean bean) {
		onBusEvent(bean);
	}

	@Override
	public void refreshUI() {
	}

	@Override
	public void refreshLanguage() {
		// mContext is null when the host is not a HomeActivity.
		if(mContentView!=null)LanguageUtil.getInstance().updateViews(mContentView, mContext);
		this.refreshUI();
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

	private long lastClick = 0;

	@Override
	public void onClick(View v) {
		long nowTime = System.currentTimeMillis();
		// Clicks under 200 ms after the last accepted one are dropped without moving lastClick:
		// with a click accepted at 1000, one at 1150 is ignored and one at 1210 passes.
		if(nowTime-this.lastClick<200){
			//对于过快的时间，不予响应
			return;
		}
		this.lastClick = nowTime;
		onWidgetClick(v);
	}
	public String getDefLang(){
		String streamType="";
		// Returns the selected language's country only when languageFirst is 1 and the country is
		// neither empty nor "1"; otherwise it returns an empty string.
		if(Constant.mSysDataBean.languageFirst == 1) {
		    LanguageBean langBean =LanguageUtil.getInstance().getLangBean();
			if (!TextUtils.isEmpty(langBean.country) && !langBean.country.equals("1")) {
				streamType = langBean.country;
			}
		}
		return streamType;
	}
}
