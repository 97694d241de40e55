/*
 * Shows a centred message dialog whose text is picked by a numeric code, with confirm, cancel and
 * close controls that report through an optional listener. setListener sends the three clicks to
 * onWidgetClick, and each click dismisses the dialog before calling onConfirm or onCancel.
 * setShowText writes into views assigned only in initView, so it must run after that. Codes that
 * hide the button area mBg close the message on a timer instead of waiting for a press.
 */
package com.ixnenex.vod.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseDialog;
import com.ixnenex.vod.widget.ScaleButton;

@SuppressLint("SetTextI18n")
public class ConfirmAddSongDialog extends IBaseDialog {


    @Override
    public void initView(Bundle savedInstanceState, View view) {

        setCancelable(false);
        // Cancelling by touching outside closes the dialog without calling the listener. Only the
        // three buttons in onWidgetClick and the back key reach it.
        setCanceledOnTouchOutside(true);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        // The transparent window background leaves only the layout's own drawing visible, without
        // the default dialog frame.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        dialogWindow.setAttributes(lp);

        // Each id must exist in dialog_noti; a missing one leaves its field null, and setListener
        // or setShowText would then throw a NullPointerException.
        mCancel = findViewById(R.id.btnCancel);
        mClose = findViewById(R.id.back);
        mConfrim = findViewById(R.id.btnConfirm);
        showText = findViewById(R.id.tvShowText);
        mBg = findViewById(R.id.content);
        // Key navigation starts on confirm, so pressing select right away confirms.
        mConfrim.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // The back key answers as the cancel button does.
        onWidgetClick(mCancel);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_noti;
    }

    @Override
    public void setListener() {
        mCancel.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mConfrim.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    private TextView showText;
    /**
     * mBg holds the buttons; setShowText hides it for status-only codes and then checks its
     * visibility to decide on the timed dismiss.
     */
    private LinearLayout mBg;
    private ScaleButton mCancel, mConfrim;
    private ImageView mClose;

    @Override
    public void onWidgetClick(View view) {
        // Confirm and cancel both dismiss before notifying, so the listener runs while the dialog
        // is already closing; with no listener, a press only closes it. btnCancel and back share
        // one branch, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btnConfirm:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.btnCancel:
            case R.id.back:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    private OnClickListener listener;


    /**
     * onConfirm answers only the confirm button; onCancel answers the cancel button, the close
     * image and the back key.
     */
    public interface OnClickListener {

        void onCancel();

        void onConfirm();
    }


    /**
     * Replaces any earlier listener; passing null turns the callbacks off while the buttons still
     * dismiss.
     */
    public void setOnClickListener(OnClickListener listener) {

        this.listener = listener;
    }


    public ConfirmAddSongDialog(@NonNull Context context) {
        super(context);
    }


    public ConfirmAddSongDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Uses an empty parameter, so codes 94 and 95 format an empty string into their messages.
     */
    public void setShowText(int type) {
        setShowText(type, "");
    }

    /**
     * Sets the message for a code; an unlisted code leaves the current text as it is. Codes 1, 7,
     * 8 and 93 hide mBg, so those messages show without buttons.
     */
    public void setShowText(int type, String parameter) {
        switch (type) {
            case 0:
                showText.setText(getContext().getResources().getString(R.string.karaoke_approve_requesting));
                break;
            case 1:
                showText.setText(getContext().getResources().getString(R.string.usb_not_exsit));
                mBg.setVisibility(View.GONE);
                break;
            case 9:
                showText.setText(getContext().getResources().getString(R.string.main_board_update));
                break;
            case 7:
                showText.setText(getContext().getResources().getString(R.string.err2_system, 99));
                mBg.setVisibility(View.GONE);
                break;
            case 8:
                showText.setText(getContext().getResources().getString(R.string.hdmi_card_connect_overtime, 99));
                mBg.setVisibility(View.GONE);
                break;
            case 93:
                showText.setText(getContext().getResources().getString(R.string.hdmi_card_connect_disconnect));
                mBg.setVisibility(View.GONE);
                break;
            case 91:
                showText.setText(getContext().getResources().getString(R.string.karaoke_aI_system_offline));
                break;
            case 94:
                showText.setText(getContext().getResources().getString(R.string.ai_system_request_exception, parameter));
                break;
            case 95:
                showText.setText(getContext().getResources().getString(R.string.ai_system_exception_info, parameter));
                break;
            case 96:
                showText.setText(getContext().getResources().getString(R.string.news_title_null));
                break;
            case 97:
                showText.setText(getContext().getResources().getString(R.string.word_message_voice_chat_in));
                break;
            case 98:
                showText.setText(getContext().getResources().getString(R.string.word_message_voice_chat_over));
                break;
            case 101:
                // This text is a literal rather than a resource, so it shows both languages
                // whatever the locale.
                showText.setText("硬盘挂载失败,系统将重启\nHard Disk Mount Failed, System Restart");
                break;
            case 102:
                showText.setText(getContext().getResources().getString(R.string.word_message_boot));
                break;
            case 92:
                showText.setText(getContext().getResources().getString(R.string.personal_wifi_not_open));
        }

        // Messages without buttons close themselves after two seconds
        if (mBg.getVisibility() == View.GONE) {
            // The no-argument Handler uses the calling thread's Looper, so setShowText must be
            // called on a Looper thread such as the main one. The pending dismiss is not cancelled
            // if the dialog closes earlier.
            new Handler().postDelayed(() -> dismiss(), 2000);
        }
    }
}
