/*
 * Waits for one hardware key press and reports its code to the listener set through
 * setOnKeyListener, then closes. doBusiness moves focus to KEY_MAIN so that the key listener
 * attached in setListener receives the presses. Back closes without reporting. Arrow and confirm
 * keys are refused with a toast and keep the dialog open.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.utils.KeyUtils;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.widget.ScaleTextView;

/**
 * 功能：获取按键码
 */

public class KeyCodeGetDialog extends IBaseFragmentDialog {

    private int mType = 0;
    private String mTypeString = "";
    public ScaleTextView KEY_MAIN;
    /**
     * Stays null until setOnKeyListener is called. With no listener, an accepted key is dropped
     * but the dialog still closes.
     */
    private OnKeyListener listener;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_keycode_get;
    }

    @Override
    public void initDialogStyle() {
        setCancelable(false); // 不可取消
        getDialog().setCanceledOnTouchOutside(true);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.window_bg);
        dialogWindow.setGravity(Gravity.CENTER);
        Outlined.setLayout(dialogWindow, (int) getResources().getDimension(R.dimen.dp230), (int) getResources().getDimension(R.dimen.dp80));
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        KEY_MAIN = (ScaleTextView) findViewById(R.id.KEY_MAIN);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void doBusiness() {
        KEY_MAIN.requestFocus();
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setListener() {
        KEY_MAIN.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // Only key-down events are handled, so one press is reported once, not again on
                // key-up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if(keyCode == KeyEvent.KEYCODE_BACK){
                        dismiss();
                        return true;
                    }

                    if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || keyCode == KeyEvent.KEYCODE_DPAD_UP
                            || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            || KeyUtils.isConfirmKey(keyCode)) {
                        Tools.showToast(R.string.key_not_assignable);
                    } else {
                        // event.getKeyCode() equals keyCode here. Pressing a key with code 131
                        // makes KeyCodeDialog show "131" on the row being edited.
                        if (listener != null) listener.onKey(event.getKeyCode());
                        dismiss();
                    }
                }

                // Returns true for every event, including key-up and refused keys, so no key
                // reaches the default focus handling while the dialog is open.
                return true;
            }
        });
    }

    public void setOnKeyListener(OnKeyListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the row index and label; a null label becomes "" because TextUtils.isEmpty is true
     * for null.
     */
    public void setType(int type,String s){
        mType = type;
        mTypeString = s;
        if(TextUtils.isEmpty(mTypeString)){
            mTypeString = "";
        }
    }

    public interface OnKeyListener {
        void onKey(int key);
    }

}
