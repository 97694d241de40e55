/*
 * Dialog that shows OkHttpTools.qrCodeUrl as a 300 by 300 QR code in a fixed-size, centred window.
 * It closes from the close button or a touch outside. The code is drawn once when the view is
 * built, so a later change of the address is not shown. An empty address leaves the image as the
 * layout sets it.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.QRCodeUtil;

/**
 * The phone remote's address as a QR code, for a phone on the same network to scan.
 */
public class QrcodeDialog extends IBaseFragmentDialog {

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_qrcode;
    }

    @Override
    public void initDialogStyle() {
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        // The window size comes from dimension resources, so it follows the screen density.
        Outlined.setLayout(window, (int) getResources().getDimension(R.dimen.dp200), (int) getResources().getDimension(R.dimen.dp210));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ImageView qrcode = findViewById(R.id.qrcode);
        if (!TextUtils.isEmpty(OkHttpTools.qrCodeUrl)) {
            // createQRCodeBitmap can return null; setImageBitmap(null) then clears the image.
            qrcode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(OkHttpTools.qrCodeUrl, 300, 300));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        // Only the close button is wired, and onWidgetClick dismisses for any view routed to it.
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onWidgetClick(View v) {
        dismiss();
    }
}
