/*
 * Base for plain dialogs. Each constructor removes the title bar, sets the subclass layout and
 * runs initView, setListener, initData and doBusiness with null arguments. Showing and dismissing
 * keep the dialog registered with DialogManager. Every key event resets Constant.FullCount, and
 * clicks pass a 200 ms debounce before reaching onWidgetClick.
 */
package com.ixnenex.vod.base;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.DialogManager;

/**
 * @describe  父类Dialog
 */
public abstract class IBaseDialog extends Dialog implements IBaseView {
        private long lastClick = 0;
        protected Context mContext;


        public IBaseDialog(@NonNull Context context) {
                super(context);
                mContext = context;
                // The title feature must be requested before setContentView. The hooks below run
                // inside the superclass constructor, before any field initializers of the
                // subclass.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(getLayoutResId());
                initView(null,null);
                setListener();
                initData(null);
                doBusiness();
        }
		public IBaseDialog(@NonNull Context context,int themeResId) {
			super(context, themeResId);
			mContext = context;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(getLayoutResId());
			initView(null,null);
			setListener();
			initData(null);
			doBusiness();
		}

		@Override
		public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
            	// Cleared on each key, before the dialog handles it.
            	Constant.FullCount = 0;
        		return super.dispatchKeyEvent(event);
		}

		@Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                return super.dispatchTouchEvent(ev);
        }

		@Override
		public void dismiss() {
			DialogManager.getInstance().unregister(this);
			super.dismiss();
		}

		@Override
		public void show() {
			// A dialog already on screen is dismissed first, which unregisters it, so it is
			// registered only once when shown again.
			if(this.isShowing()) {
				this.dismiss();
			}
			DialogManager.getInstance().register(this);
			super.show();
		}

        @Override
        public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - this.lastClick < 200) {
                        //对于过快的时间，不予响应
                        return;
                }
                this.lastClick = nowTime;
                onWidgetClick(v);
        }
}
