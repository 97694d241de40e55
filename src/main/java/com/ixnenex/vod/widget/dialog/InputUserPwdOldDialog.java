/*
 * Shows a keypad dialog with two EditText fields, a user number and a password, using the same
 * dialog_user_pwd layout as InputUserPwdDialog but reading the keys as RelativeLayout containers.
 * Digit keys insert their label at the cursor of the field chosen by inputIndex, which touches on
 * either field set. The delete keys feed a backspace key pair into their own field. Each
 * doBusiness run passes both fields to JsonHelper.clearText and resets inputIndex, and a type of
 * 2, set through setType beforehand, swaps in the favorites labels and title. Confirm hands both
 * texts to the listener and closes the dialog.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.media3.exoplayer.Outlined;

import util.IdGenerator;

import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.SongControl;

import helper.JsonHelper;

public class InputUserPwdOldDialog extends IBaseFragmentDialog {
    private OnClickListener listener;
    /**
     * Keys are containers whose digit is the text of their first child, which must be a TextView
     * or the cast in onWidgetClick fails.
     */
    private RelativeLayout mOne, mTwo, mThree, mFour, mFive, mSix, mSeven, mEight, mNine, mTen, mBack, mConfrim;
    private RelativeLayout mDeleteU, mDeleteP;
    private EditText mTextU, mTextP;
    private TextView title, titleU, titleP;
    /**
     * 0 targets the user field and any other value the password field; the touch listeners set it.
     */
    private int inputIndex = 0;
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
        mOne = (RelativeLayout) findViewById(R.id.one);
        mTwo = (RelativeLayout) findViewById(R.id.two);
        mThree = (RelativeLayout) findViewById(R.id.three);
        mFour = (RelativeLayout) findViewById(R.id.four);
        mFive = (RelativeLayout) findViewById(R.id.five);
        mSix = (RelativeLayout) findViewById(R.id.six);
        mSeven = (RelativeLayout) findViewById(R.id.seven);
        mEight = (RelativeLayout) findViewById(R.id.eight);
        mNine = (RelativeLayout) findViewById(R.id.nine);
        mTen = (RelativeLayout) findViewById(R.id.ten);
        mTextU = (EditText) findViewById(R.id.textU);
        mDeleteU = (RelativeLayout) findViewById(R.id.deleteU);
        mTextP = (EditText) findViewById(R.id.textP);
        mDeleteP = (RelativeLayout) findViewById(R.id.deleteP);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mConfrim = (RelativeLayout) findViewById(R.id.confrim);
        titleU = (TextView) findViewById(R.id.title_u);
        titleP = (TextView) findViewById(R.id.title_p);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void initData(@Nullable Bundle arguments) {

    }

    @Override
    public void doBusiness() {
        // Both fields go through JsonHelper.clearText, and input returns to the user field, before
        // any type-specific labels are applied.
        JsonHelper.clearText(mTextU);
        JsonHelper.clearText(mTextP);
        inputIndex = 0;
        if (mType == 2) {
            titleU.setText(com.ixnenex.vod.R.string.user_name_label);
            titleP.setText(com.ixnenex.vod.R.string.password_label);
            // Built the same way as in InputUserPwdDialog: IdGenerator.joinWith over
            // SongControl.mFavoritesUser, a closing parenthesis and a builder of the login string,
            // an opening parenthesis and the user string.
            title.setText(IdGenerator.joinWith(SongControl.mFavoritesUser, ")", new StringBuilder().append(getString(com.ixnenex.vod.R.string.favorites_login)).append("(").append(getString(com.ixnenex.vod.R.string.favorites_user))));
        }
    }

    @Override
    public void onWidgetClick(View view) {
        KeyEvent keyEventDown;
        KeyEvent keyEventUp;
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
                // Digits are inserted at a position, not appended. An unfocused field uses its
                // selection end and a focused one its selection start, so a selection in a focused
                // field gets the digit before it. With "12" and the cursor at 1, a key whose child
                // reads 5 gives "152".
                if (inputIndex == 0) {
                    if (!mTextU.hasFocus()) {
                        int index = mTextU.getSelectionEnd();
                        mTextU.getText().insert(index, ((TextView) (((RelativeLayout) view).getChildAt(0))).getText().toString());
                    } else {
                        int index = mTextU.getSelectionStart();
                        mTextU.getText().insert(index, ((TextView) (((RelativeLayout) view).getChildAt(0))).getText().toString());
                    }
                } else {
                    if (!mTextP.hasFocus()) {
                        int index = mTextP.getSelectionEnd();
                        mTextP.getText().insert(index, ((TextView) (((RelativeLayout) view).getChildAt(0))).getText().toString());
                    } else {
                        int index = mTextP.getSelectionStart();
                        mTextP.getText().insert(index, ((TextView) (((RelativeLayout) view).getChildAt(0))).getText().toString());
                    }
                }
                break;
            case R.id.deleteU:
                // The down and up pair goes straight into the field's key handling, so the field
                // decides what to remove at its cursor; deleteP does the same for the password
                // field.
                keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                mTextU.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                mTextU.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                break;
            case R.id.deleteP:
                keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                mTextP.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                mTextP.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                break;
            case R.id.textU:
                inputIndex = 0;
                break;
            case R.id.textP:
                inputIndex = 1;
                break;
            case R.id.back:
                dismiss();
                break;
            case R.id.confrim:
                // Both texts go out unchanged, and either may be empty; the dialog closes even
                // without a listener.
                if (listener != null) {
                    listener.onInput(mTextU.getText().toString(), mTextP.getText().toString());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void setListener() {
        // Every call here uses a field set by initView, so initView must run first.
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
        // Touches choose the target field, and returning false lets the EditText still handle the
        // touch, taking focus and placing its cursor as usual.
        mTextU.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputIndex = 0;
                return false;
            }
        });
        mTextP.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputIndex = 1;
                return false;
            }
        });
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
