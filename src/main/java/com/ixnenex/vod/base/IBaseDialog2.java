/*
 * Same base dialog as IBaseDialog, with no title, the subclass layout, init hooks run in the
 * constructor, a FullCount reset on keys and a 200 ms click debounce. Unlike IBaseDialog, it never
 * registers with DialogManager.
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

/**
 * @describe 父类Dialog
 */
public abstract class IBaseDialog2 extends Dialog implements IBaseView {
        private long lastClick = 0;
        protected Context mContext;


        public IBaseDialog2(@NonNull Context context) {
                super(context);
                mContext = context;
                requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(getLayoutResId());
                initView(null,null);
                setListener();
                initData(null);
                doBusiness();
        }
		public IBaseDialog2(@NonNull Context context,int themeResId) {
			super(context, themeResId);
			mContext = context;
			// Requested before setContentView; the hooks run before the subclass's own field
			// initializers.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(getLayoutResId());
			initView(null,null);
			setListener();
			initData(null);
			doBusiness();
		}

		@Override
		public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
            	// Every key resets Constant.FullCount before normal dispatch.
            	Constant.FullCount = 0;
        		return super.dispatchKeyEvent(event);
		}

		@Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                return super.dispatchTouchEvent(ev);
        }

	   @Override
		public void dismiss() {
			super.dismiss();
		}
       
		@Override
		public void show() {
			// Showing again while visible dismisses first, then shows.
			if(this.isShowing()) {
				this.dismiss();
			}
			super.show();
		}

        @Override
        public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                // For example, a click accepted at 500 blocks a second one at 650, and lastClick
                // stays 500.
                if (nowTime - this.lastClick < 200) {
                        //对于过快的时间，不予响应
                        return;
                }
                this.lastClick = nowTime;
                onWidgetClick(v);
        }
}
