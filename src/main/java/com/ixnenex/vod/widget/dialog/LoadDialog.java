/*
 * Plain loading dialog on the non-fragment IBaseDialog base: it inflates dialog_load and gives its
 * window the window_bg background once views are built, with no data, listeners or click handling.
 */
package com.ixnenex.vod.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseDialog;

public class LoadDialog extends IBaseDialog {

    public LoadDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_load;
    }

    @Override
    public void initData(@androidx.annotation.Nullable Bundle savedInstanceState) {

    }

    public void initDialogStyle() {
        getWindow().setBackgroundDrawableResource(R.color.window_bg);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // initDialogStyle is not an override here, so this call is the only place the background
        // gets set.
        initDialogStyle();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onWidgetClick(View view) {

    }
}
