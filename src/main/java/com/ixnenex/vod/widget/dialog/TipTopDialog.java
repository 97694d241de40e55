/*
 * A short, non-blocking notice that shows one of two fixed messages and closes itself 1500 ms
 * after doBusiness runs. initView sets up the window: no dimming, centered, and
 * FLAG_NOT_TOUCH_MODAL, so touches outside it reach the windows behind. initView also looks up the
 * text view. setShowText writes to that view, so it must be called after initView has run.
 */
package com.ixnenex.vod.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseDialog;

public class TipTopDialog extends IBaseDialog {

    private OnClickListener listener;
    private LinearLayout mBg;
    private TextView     mCancel;
    private TextView     mConfrim;
    private ImageView    mClose;
    private TextView showText;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_play_tip_top;
    }

    public TipTopDialog(@NonNull Context context) {
        super(context);
    }

    public TipTopDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setListener() {
    }
//提示文字 1 置顶成功 2 添加成功
    public void setShowText(int type){
        // Type 1 sets the topping message and type 2 the added message; any other value leaves the
        // text from the layout unchanged.
        switch (type){
            case 1:
                showText.setText("置顶成功\nTopping succeeded");
                break;
            case 2:
                showText.setText("添加成功\nSuccessfully added");
                break;


        }


    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {


        // Clearing FLAG_DIM_BEHIND keeps the screen behind at full brightness while the notice is
        // up.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.CENTER);//设置提示框的显示在屏幕的位置（居中）
        mWindow.setBackgroundDrawableResource(R.drawable.dialog_noani_public_bg);
        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        mWindow.setAttributes(layoutParams);
        // With FLAG_NOT_TOUCH_MODAL, touches outside the window go to the windows below instead of
        // being eaten by this dialog.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        showText =  findViewById(R.id.pl_show_text);
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void doBusiness() {
        // Handler() with no argument binds to the calling thread's Looper, so doBusiness must run
        // on a thread that has one, such as the main thread. dismiss fires after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1500);
    }

    public interface OnClickListener {

        void onConfirm();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
