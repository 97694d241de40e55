package com.ixnenex.vod.widget.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.httpserver.WEBTools;
import com.ixnenex.vod.utils.NetUtils;
import com.ixnenex.vod.utils.QRCodeUtil;

/**
 * Shows a QR code pointing at a recording served by the app's own HTTP server.
 */
public class Mp3QrcodeDialog extends IBaseFragmentDialog {

    private ImageView ivQrcode;
    private String mp3Url;

    @Override
    public void doBusiness() {

    }

    @Override
    public int getLayoutResId() {
        return 2131624007;
    }

    @Override
    public void initData(@androidx.annotation.Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(2131099715);
        window.setGravity(Gravity.CENTER);
        Outlined.setLayout(window, (int) getResources().getDimension(2131165451), (int) getResources().getDimension(2131165462));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ivQrcode = (ImageView) findViewById(2131428337);
        String ip = NetUtils.getIPAddress(mContext);
        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(mp3Url)) {
            StringBuilder sb = new StringBuilder();
            sb.append("http://");
            sb.append(ip);
            sb.append(":");
            sb.append(WEBTools.DEFAULT_PORT);
            sb.append("/record/");
            sb.append(mp3Url);
            Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(sb.toString(), 300, 300);
            ivQrcode.setImageBitmap(qrcodeBitmap);
        }
    }

    @Override
    public void setListener() {
        findViewById(2131427635).setOnClickListener(this);
    }

    /**
     * Any click dismisses, since only the close view is given this listener.
     */
    @Override
    public void onWidgetClick(View v) {
        dismiss();
    }

    /**
     * Must be called before initView, which is the only place the URL is read.
     */
    public void setUrl(String url) {
        mp3Url = url;
    }
}
