/*
 * Shows a numeric keypad dialog with two TextView fields, a user number and a password, and
 * returns both through the listener on confirm. inputIndex decides which field the digit keys
 * append to. Tapping a field changes it, doBusiness resets it to 0, and the selected state of the
 * two fields marks the active one. Each field has its own delete key, which ignores inputIndex. A
 * type of 2, set through setType before doBusiness, replaces the labels and the title.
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

import util.IdGenerator;

import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.widget.ScaleButton;

public class InputUserPwdDialog extends IBaseFragmentDialog {
    private OnClickListener listener;
    private ScaleButton mOne, mTwo, mThree, mFour, mFive, mSix, mSeven, mEight, mNine, mTen, mBack, mConfrim;
    private RelativeLayout mDeleteU, mDeleteP;
    private TextView mTextU, mTextP, title, titleU, titleP;
    /**
     * 0 targets the user field and any other value targets the password field; only 0 and 1 are
     * ever assigned.
     */
    private int inputIndex = 0;
    /**
     * Only 2 has an effect, and it is applied in doBusiness.
     */
    private int mType;

    @Override
    public int getLayoutResId() {
        return com.ixnenex.vod.R.layout.dialog_user_pwd;
    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(com.ixnenex.vod.R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        Outlined.setLayout(window, (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp245), (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp170));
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
        mTextU = (TextView) findViewById(R.id.textU);
        mDeleteU = (RelativeLayout) findViewById(R.id.deleteU);
        mTextP = (TextView) findViewById(R.id.textP);
        mDeleteP = (RelativeLayout) findViewById(R.id.deleteP);
        mBack = (ScaleButton) findViewById(R.id.back);
        mConfrim = (ScaleButton) findViewById(R.id.confrim);
        titleU = (TextView) findViewById(R.id.title_u);
        titleP = (TextView) findViewById(R.id.title_p);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void initData(@Nullable Bundle arguments) {

    }

    @Override
    public void doBusiness() {
        // Each run sends input back to the user field and marks it selected, but keeps the text
        // already in both fields.
        inputIndex = 0;
        mTextU.setSelected(true);
        mTextP.setSelected(false);
        if (mType == 2) {
            titleU.setText(com.ixnenex.vod.R.string.user_name_label);
            titleP.setText(com.ixnenex.vod.R.string.password_label);
            // The title comes from IdGenerator.joinWith, given SongControl.mFavoritesUser, a
            // closing parenthesis and a builder holding the favorites login string, an opening
            // parenthesis and the favorites user string.
            title.setText(IdGenerator.joinWith(SongControl.mFavoritesUser, ")", new StringBuilder().append(getString(com.ixnenex.vod.R.string.favorites_login)).append("(").append(getString(com.ixnenex.vod.R.string.favorites_user))));
        }
    }

    @Override
    public void onWidgetClick(View view) {
        String str = "";
        switch (view.getId()) {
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
                // While inputIndex is 0, digits go to the user field: with "12" there, a key
                // labelled 7 makes "127" and leaves the password unchanged.
                if (inputIndex == 0) {
                    ScaleButton mScaleButton = (ScaleButton) view;
                    str = mTextU.getText().toString() + mScaleButton.getText();
                    mTextU.setText(str);
                } else {
                    ScaleButton mScaleButton = (ScaleButton) view;
                    str = mTextP.getText().toString() + mScaleButton.getText();
                    mTextP.setText(str);
                }
                break;
            // Each delete key works only on its own field, whatever inputIndex is, and an empty
            // field is skipped so Outlined.cut never gets an empty string.
            case R.id.deleteU:
                str = mTextU.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    str = Outlined.cut(1, 0, str);
                    mTextU.setText(str);
                }
                break;
            case R.id.deleteP:
                str = mTextP.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    str = Outlined.cut(1, 0, str);
                    mTextP.setText(str);
                }
                break;
            case R.id.textU:
                // Tapping a field makes it the digit target and sets both selected flags, so
                // exactly one field is highlighted.
                inputIndex = 0;
                mTextU.setSelected(true);
                mTextP.setSelected(false);
                break;
            case R.id.textP:
                inputIndex = 1;
                mTextU.setSelected(false);
                mTextP.setSelected(true);
                break;
            case R.id.back:
                dismiss();
                break;
            case R.id.confrim:
                // Both texts go out as shown, and either may be empty; the dialog closes whether
                // or not a listener is set.
                if (listener != null) {
                    listener.onInput(mTextU.getText().toString(), mTextP.getText().toString());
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
        mDeleteU.setOnClickListener(this);
        mDeleteP.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mConfrim.setOnClickListener(this);
        // Registering the two fields lets a tap on either one switch inputIndex through
        // onWidgetClick.
        mTextU.setOnClickListener(this);
        mTextP.setOnClickListener(this);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        mType = type;
    }

    public interface OnClickListener {
        void onInput(String userNo, String userPwd);
    }
}
