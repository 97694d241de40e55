/*
 * Small centered dialog with a QR image view and a close button. It also acts as a Glide
 * RequestListener for Drawable loads: isOk is set true when a load given this listener succeeds
 * and false when it fails. Only the close view has a click listener, and it dismisses the dialog.
 */
package com.ixnenex.vod.widget.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;

public class QrcodeAppDialog extends IBaseFragmentDialog implements RequestListener<Drawable> {
    private ImageView ivQrcode;
    /**
     * Reflects the outcome of the latest Glide load that used this listener, and stays false until
     * one succeeds.
     */
    private boolean isOk;

    @Override
    public void doBusiness() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_qrcode_app;
    }

    @Override
    public void initData(@androidx.annotation.Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        // The window is sized from the dp200 by dp220 resources, truncated to pixels.
        Outlined.setLayout(window, (int) getResources().getDimension(R.dimen.dp200), (int) getResources().getDimension(R.dimen.dp220));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ivQrcode = (ImageView) findViewById(R.id.qrcode);
    }

    @Override
    public void setListener() {
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        isOk = false;
        // Returning false lets Glide carry on with its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        isOk = true;
        // Returning false lets Glide still place the loaded drawable into the target itself.
        return false;
    }
}
