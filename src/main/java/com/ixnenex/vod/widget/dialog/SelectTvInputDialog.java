/*
 * A small centered dialog with two input choices. A click on org_input posts an EnentBean with
 * code 1034 on the default EventBus, and a click on hdmi_input posts code 1035; in both cases the
 * dialog then closes. setListener routes both buttons to onWidgetClick, which picks the code by
 * view id.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.entity.EnentBean;

import org.greenrobot.eventbus.EventBus;

public class SelectTvInputDialog extends IBaseFragmentDialog {

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_select_tv_iput;
    }
    @Override
    public void initDialogStyle() {

        setCancelable(false);
        // This runs after setCancelable(false), so a touch outside the window still closes the
        // dialog.
        getDialog().setCanceledOnTouchOutside(true); // 外部点击取消

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_noani_public_bg);
        getDialog().getWindow().setGravity(Gravity.CENTER);

        // Width and height come from dimension resources, and the int cast drops any fractional
        // pixel.
        Outlined.setLayout(getDialog().getWindow(), (int) getResources().getDimension(R.dimen.dialog_small_width), (int) getResources().getDimension(R.dimen.recycler_item_8));

    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {

    }

    @Override
    public void setListener() {
        findViewById(R.id.org_input).setOnClickListener(this);
        findViewById(R.id.hdmi_input).setOnClickListener(this);

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.org_input:
                // The event is posted before dismiss, so subscribers get the choice even though
                // the dialog is closing.
                EventBus.getDefault().post(new EnentBean(1034));
                dismiss();
                break;
            case R.id.hdmi_input:
                EventBus.getDefault().post(new EnentBean(1035));
                dismiss();
                break;
            default:
                break;
        }

    }


    @Override
    public void doBusiness() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
