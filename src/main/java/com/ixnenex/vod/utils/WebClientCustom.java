/*
 * Extends WebChromeClient to drive a progress bar from page-load progress and to answer WebView
 * file-upload requests by launching an image picker from the given Activity. onShowFileChooser
 * keeps its multi-Uri callback in uploadMessage under REQUEST_SELECT_FILE, while the
 * openFileChooser overloads keep a single-Uri callback in mUploadMessage under
 * FILECHOOSER_RESULTCODE. Delivering the picked file is left to the Activity's result handling,
 * which reaches the stored callbacks through the getters and setters.
 */
package com.ixnenex.vod.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebClientCustom extends WebChromeClient {
    private ProgressBar webProgressBar;
    private Activity mContext;

    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 3;
    public static final int FILECHOOSER_RESULTCODE = 2;
    private ValueCallback<Uri> mUploadMessage;

    public WebClientCustom(Activity context, ProgressBar webProgressBar) {
        this.mContext = context;
        this.webProgressBar = webProgressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // A null bar is allowed and simply turns progress reporting off.
        if (webProgressBar == null) return;

        webProgressBar.setProgress(newProgress);
        // The bar is hidden at 100, and nothing in this class shows it again.
        if (newProgress == 100) {
            webProgressBar.setVisibility(View.GONE);
        }
    }

    // For Lollipop 5.0+ Devices
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A callback still pending from an earlier request is answered with null, which tells
        // WebView that selection was canceled, before the new callback replaces it.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

        uploadMessage = filePathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The picker is limited to images whatever fileChooserParams asks for.
        intent.setType("image/*");
        try {
            mContext.startActivityForResult(intent, REQUEST_SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent the callback is dropped and false is returned, which
            // tells WebView this callback will not be invoked.
            uploadMessage = null;
            Tools.showToast("Cannot Open File Chooser");
            return false;
        }
        return true;
    }

    /**
     * All three overloads do the same: store the single-Uri callback, replacing any earlier one,
     * and open an image chooser; acceptType and capture are not used.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        mUploadMessage = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        mUploadMessage = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mContext.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        mUploadMessage = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mContext.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
    }

    public ValueCallback<Uri[]> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri[]> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }
}
