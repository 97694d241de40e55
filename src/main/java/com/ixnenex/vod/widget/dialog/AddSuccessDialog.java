/*
 * A small centered dialog with no data or business logic: initView finds the close view,
 * setListener registers this dialog as its click listener, and onWidgetClick dismisses the dialog
 * when that view is clicked.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;

public class AddSuccessDialog extends IBaseFragmentDialog {

    /**
     * Assigned in initView and dereferenced in setListener, so initView must run first or this is
     * still null.
     */
    private RelativeLayout mClose;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_add_success;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window win = getDialog().getWindow();
        win.setBackgroundDrawableResource(R.color.window_bg);
        win.setGravity(Gravity.CENTER);
        // getDimension returns pixels as a float and the cast truncates, so 257.6 px becomes 257.
        win.setLayout((int) getResources().getDimension(R.dimen.dp257),
                (int) getResources().getDimension(R.dimen.dp108));
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        mClose = (RelativeLayout) findViewById(R.id.add_success_back);
    }

    @Override
    public void setListener() {
        mClose.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        // Only the close view's id dismisses the dialog; any other id falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.add_success_back:
                dismiss();
                break;
            default:
                break;
        }

    }
}
