/*
 * Shows a QR code linking to a recorded MP3 served by the app's local HTTP server. setUrl must be
 * called before initView runs, because initView reads mp3Url once. It builds the link from the
 * device IP, WEBTools.DEFAULT_PORT, "/record/" and the file name, then renders a 300x300 bitmap.
 * If either the IP or the name is empty, the image view is left unchanged. Any handled click
 * dismisses.
 */
package com.ixnenex.vod.widget.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.httpserver.WEBTools;
import com.ixnenex.vod.utils.NetUtils;
import com.ixnenex.vod.utils.QRCodeUtil;

public class Mp3QrcodeDialog extends IBaseFragmentDialog {

    private ImageView ivQrcode;
    private String mp3Url;

    @Override
    public void doBusiness() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_mp3qrcode;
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
        Outlined.setLayout(window, (int) getResources().getDimension(R.dimen.dp200), (int) getResources().getDimension(R.dimen.dp210));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ivQrcode = (ImageView) findViewById(R.id.qrcode);
        String ip = NetUtils.getIPAddress(mContext);
        // An empty IP (for example, no network) or no name set skips the QR code entirely.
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
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
        // Only the close view gets this listener, so any click here means close.
        dismiss();
    }

    public void setUrl(String url) {
        mp3Url = url;
    }
}
