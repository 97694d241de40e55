/*
 * Shows a free-text dialog whose EditText is driven by the soft keyboard and a remote's D-pad, and
 * returns the typed text through onLink when the link button is pressed. Focus controls the
 * keyboard: gaining focus shows it after a short delay, and losing focus hides it. The key
 * listener turns arrow and enter keys into focus moves out of the field. The delete key feeds a
 * backspace into the field, close dismisses the dialog, and an mType of 1, set through setType
 * before doBusiness, relabels the link button and the title.
 */
package com.ixnenex.vod.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.widget.ScaleButton;

public class InputSysKeyDialog extends IBaseFragmentDialog {
    private OnClickListener listener;
    private ScaleButton mClose, mLink;
    private RelativeLayout mDelete;
    private EditText mText;
    private TextView mTitle;
    private int mType;

    /**
     * Runs from the delayed runnable that showKeyboard posts; flag 0 asks for the keyboard with no
     * extra options.
     */
    void showInputMethod(InputMethodManager inputMethodManager) {
        inputMethodManager.showSoftInput(mText, 0);
    }


    @Override
    public int getLayoutResId() {
        return com.ixnenex.vod.R.layout.dialog_sys_key;
    }

    /**
     * Moves focus from v to the nearest focusable view in the key's direction, and the enter-type
     * keys count as down; unlisted keys, a null v or no view found leave focus unchanged.
     */
    private void setNexttFocus(View v, int keyCode) {
        if (v != null) {
            View next = null;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    next = v.focusSearch(View.FOCUS_DOWN);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    next = v.focusSearch(View.FOCUS_UP);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    next = v.focusSearch(View.FOCUS_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    next = v.focusSearch(View.FOCUS_RIGHT);
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    next = v.focusSearch(View.FOCUS_DOWN);
                    break;
                default:
                    break;
            }
            if (next != null) {
                next.requestFocus();
            }
        }
    }

    /**
     * Focus is requested first, and the keyboard request is then posted on mText to run 200 ms
     * later rather than at once; if the input service is not found, no keyboard is requested.
     */
    private void showKeyboard() {
        mText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            mText.postDelayed(() -> showInputMethod(inputMethodManager), 200L);
        }
    }

    public void hideKeyboard() {
        // Any Exception here, such as one from a missing context, is printed and not passed on to
        // the caller.
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(com.ixnenex.vod.R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        Outlined.setLayout(window, (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp345), (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp126));

    }

    @Override
    public void initView(Bundle bundle, View view) {
        mText = (EditText) findViewById(R.id.text);
        mTitle = (TextView) findViewById(R.id.title);
        mDelete = (RelativeLayout) findViewById(R.id.delete);
        mClose = (ScaleButton) findViewById(R.id.close);
        mLink = (ScaleButton) findViewById(R.id.link);

        mText.setOnKeyListener((view1, keyCode, keyEvent) -> {
            // Only key-down events (action 0) are handled, and key-up events are left to the
            // field.
            if (keyEvent.getAction() == 0) {
                switch (keyCode) {
                    // Arrow presses are consumed, so they move focus out of the field instead of
                    // moving the cursor inside it.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        setNexttFocus(mText, keyCode);
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    // The keyboard is closed before focus moves down, so leaving by enter never
                    // leaves it open over the next view.
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        hideKeyboard();
                        setNexttFocus(mText, keyCode);
                        break;
                    default:
                        // Any other key keeps focus on the field and returns false, so the
                        // EditText still receives the typed character.
                        mText.requestFocus();
                        return false;
                }
                return true;
            }
            return false;
        });

        mText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Ties the keyboard to focus: entering the field shows it and leaving hides it,
                // whatever moved the focus.
                if (hasFocus) {
                    showKeyboard();
                } else {
                    hideKeyboard();
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle arguments) {

    }

    @Override
    public void doBusiness() {
        if (mType == 1) {
            // With type 1 the link button gets the send label, and the title becomes the OSD title
            // string with a fixed suffix.
            mLink.setText(mContext.getResources().getString(com.ixnenex.vod.R.string.send_text));
            mTitle.setText(mContext.getResources().getString(com.ixnenex.vod.R.string.osd_text_title) + "  OSD!");
        }
        // If the field was not already focused, this fires the focus listener, which opens the
        // keyboard.
        mText.requestFocus();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Simulate a backspace key press on the input field
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL);
                // Calling onKeyDown and onKeyUp on the field directly hands the pair to its own
                // key handling, so the field itself decides what is removed at its current cursor.
                mText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                mText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.link:
                // The text is sent as typed, even when empty, and the dialog closes with or
                // without a listener.
                if (listener != null) {
                    listener.onLink(mText.getText().toString());
                }
                dismiss();
                break;
        }
    }

    @Override
    public void setListener() {
        mDelete.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mLink.setOnClickListener(this);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setType(int type) {
        mType = type;
    }

    public interface OnClickListener {
        void onLink(String str);

        void onTOSet();
    }

}
