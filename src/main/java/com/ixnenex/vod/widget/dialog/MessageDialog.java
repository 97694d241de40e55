/*
 * Confirm/cancel message dialog. The cancel and confirm texts and the close icon all route to
 * onWidgetClick, which dismisses first and then calls the optional listener, with close counted as
 * cancel. setIsMsg turns it into a message-only dialog by hiding cancel. The flag is applied both
 * immediately and in initView, so it works whether called before or after the views exist.
 */
package com.ixnenex.vod.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;
import com.ixnenex.vod.base.IBaseDialog;

public class MessageDialog extends IBaseDialog {

 private TextView mCancel;
 private TextView mConfrim;
 private ImageView mClose;
 private LinearLayout mBg;
 private TextView showText;
 private boolean isMsg;

 private MessageDialog.OnClickListener listener;

 public MessageDialog(@NonNull Context context) {
  super(context);
 }

 public MessageDialog(@NonNull Context context, int themeResId) {
  super(context, themeResId);
 }

 public interface OnClickListener {
  void onConfirm();

  void onCancel();
 }

 @Override
 public void initView(Bundle savedInstanceState, View view) {
  // R here is the Material library's R, so this looks up Material's content id and clears its
  // padding only if such a view exists. App views below use the fully qualified app R.
  View content = findViewById(R.id.content);
  if (content != null) {
   content.setPadding(0, 0, 0, 0);
  }

  mCancel = (TextView) findViewById(com.ixnenex.vod.R.id.cancel);
  mClose = (ImageView) findViewById(com.ixnenex.vod.R.id.close);
  mConfrim = (TextView) findViewById(com.ixnenex.vod.R.id.confirm);
  showText = (TextView) findViewById(com.ixnenex.vod.R.id.show_text);
  mBg = (LinearLayout) findViewById(com.ixnenex.vod.R.id.bg);
  // Applies a setIsMsg call made before the views were found.
  if (isMsg)
   mCancel.setVisibility(View.GONE);
 }

 @Override
 public void onWidgetClick(View view) {
  switch (view.getId()) {
   case com.ixnenex.vod.R.id.cancel:
   case com.ixnenex.vod.R.id.close:
    dismiss();
    if (listener != null)
     listener.onCancel();
    break;
   case com.ixnenex.vod.R.id.confirm:
    dismiss();
    if (listener != null)
     listener.onConfirm();
    break;
   default:
    break;
  }
 }

 public void setIsMsg() {
  this.isMsg = true;
  if (mCancel != null)
   mCancel.setVisibility(View.GONE);
 }

 @Override
 public void setListener() {
  // Uses views found in initView, so initView must already have run, or these calls hit null
  // fields.
  mCancel.setOnClickListener(this);
  mClose.setOnClickListener(this);
  mConfrim.setOnClickListener(this);
 }

 @Override
 public void doBusiness() {

 }

 public void setOnClickListener(MessageDialog.OnClickListener listener) {
  this.listener = listener;
 }

 /**
  * showText is only set in initView, so this must be called after the views are built.
  */
 public void setShowText(String text) {
  showText.setText(text);
 }

 @Override
 public int getLayoutResId() {
  return com.ixnenex.vod.R.layout.dialog_message;
 }

 @Override
 public void initData(@Nullable Bundle savedInstanceState) {

 }
}
