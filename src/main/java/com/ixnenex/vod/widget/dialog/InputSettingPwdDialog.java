/*
 * Shows a numeric keypad dialog that builds a password string in one TextView and hands it to a
 * listener supplied by the caller when confirm is pressed. initView looks up the keys and the text
 * view, setListener routes every key to onWidgetClick, and onWidgetClick appends, trims, closes or
 * confirms. mType, set through setType, is read only in doBusiness, so it must be set before that
 * runs to take effect.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.widget.ScaleButton;

public class InputSettingPwdDialog extends IBaseFragmentDialog {
    /**
     * Receives the entered text on confirm; it may stay null, and then confirm only closes the
     * dialog.
     */
    private OnClickListener listener;
    private ScaleButton mOne, mTwo, mThree, mFour, mFive, mSix, mSeven, mEight, mNine, mTen, mBack, mConfrim;
    private RelativeLayout mDelete;
    private TextView mText;
    /**
     * Only 1 has an effect: it swaps in the admin password title, and any other value keeps the
     * layout's own title.
     */
    private int mType;

    @Override
    public int getLayoutResId() {
        return com.ixnenex.vod.R.layout.dialog_setting_pwd;
    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(com.ixnenex.vod.R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        Outlined.setLayout(window, (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp245), (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp135));
    }

    @Override
    public void initView(Bundle bundle, View view) {
        mOne = (ScaleButton) findViewById(R.id.one);
        mTwo = (ScaleButton) findViewById(R.id.two);
        mThree = (ScaleButton) findViewById(R.id.three);
        mFour = (ScaleButton) findViewById(R.id.four);
        mFive = (ScaleButton) findViewById(R.id.five);
        mSix = (ScaleButton) findViewById(R.id.six);
        mSeven = (ScaleButton) findViewById(R.id.seven);
        mEight = (ScaleButton) findViewById(R.id.eight);
        mNine = (ScaleButton) findViewById(R.id.nine);
        mTen = (ScaleButton) findViewById(R.id.ten);
        mText = (TextView) findViewById(R.id.text);
        mDelete = (RelativeLayout) findViewById(R.id.delete);
        mBack = (ScaleButton) findViewById(R.id.back);
        mConfrim = (ScaleButton) findViewById(R.id.confrim);

    }

    @Override
    public void initData(@Nullable Bundle arguments) {

    }

    @Override
    public void doBusiness() {
        if (mType == 1) {
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(getString(com.ixnenex.vod.R.string.admin_password_title));
        }
        // Focus starts on the first key, so D-pad navigation begins inside the keypad.
        mOne.requestFocus();
    }

    @Override
    public void onWidgetClick(View view) {
        String str = "";
        switch (view.getId()) {
            // All ten digit keys share one branch, and the button's own label is appended rather
            // than anything derived from its id: with "12" shown, a key labelled 3 gives "123".
            case R.id.one:
            case R.id.two:
            case R.id.three:
            case R.id.four:
            case R.id.five:
            case R.id.six:
            case R.id.seven:
            case R.id.eight:
            case R.id.nine:
            case R.id.ten:
                ScaleButton mScaleButton = (ScaleButton) view;
                str = mText.getText().toString() + mScaleButton.getText();
                mText.setText(str);
                break;
            case R.id.delete:
                str = mText.getText().toString();
                // Empty text is left as it is, so Outlined.cut is only ever given a non-empty
                // string, and its result replaces the shown text.
                if (!TextUtils.isEmpty(str)) {
                    str = Outlined.cut(1, 0, str);
                    mText.setText(str);
                }
                break;
            case R.id.back:
                dismiss();
                break;
            case R.id.confrim:
                // The text is passed as shown, even when empty, and the dialog closes whether or
                // not a listener was set; back closes without calling the listener.
                if (listener != null) {
                    listener.onInput(mText.getText().toString());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void setListener() {
        mOne.setOnClickListener(this);
        mTwo.setOnClickListener(this);
        mThree.setOnClickListener(this);
        mFour.setOnClickListener(this);
        mFive.setOnClickListener(this);
        mSix.setOnClickListener(this);
        mSeven.setOnClickListener(this);
        mEight.setOnClickListener(this);
        mNine.setOnClickListener(this);
        mTen.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mConfrim.setOnClickListener(this);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        mType = type;
    }

    public interface OnClickListener {
        void onInput(String pwd);
    }
}
