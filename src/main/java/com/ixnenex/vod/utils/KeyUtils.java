/*
 * Turns a key press into an event. The key code is matched against the remappable codes in
 * Constant.mKeyCodeBean, which getInitKeyCode loads from keyCode.json. The matching event code is
 * passed with the default EventBus to Outlined.postEvent. A single shared instance is created on
 * first use through getInstance. isConfirmKey separately tells whether a key code is one of the
 * select or enter keys.
 */
package com.ixnenex.vod.utils;

import android.view.KeyEvent;

import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.common.Constant;

import org.greenrobot.eventbus.EventBus;

public class KeyUtils {

    /**
     * Created lazily by initInstance on the first getInstance call and reused after that.
     */
    private static KeyUtils sInstance;
    private static String TAG = "KeyUtils";
    // 是否正在输入
    public boolean isInput;

    public static KeyUtils getInstance() {
        initInstance();
        return sInstance;
    }

    private static void initInstance() {
        if (sInstance == null) {
            sInstance = new KeyUtils();
        }
    }


    /**
     * Returns true only for a key-down event whose code matched a branch and was posted. Key-up
     * events and unmatched codes return false, so the caller can still handle them. mKeyCodeBean
     * must be non-null.
     */
    public boolean getKey(KeyEvent keyEvent, String from) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();
            // The chain stops at the first match, so if two mapped keys share one code the earlier
            // branch wins; for example, KEY_MAIN and KEY_SET both set to 82 post only 102.
            if (keyCode == Constant.mKeyCodeBean.KEY_MAIN) {//home键
                Outlined.postEvent(102, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_HY) {
                Outlined.postEvent(1019, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_TRACK) {//原唱
                Outlined.postEvent(1003, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_NEXTSONG) {//切歌
                Outlined.postEvent(1001, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_REPLAY) { // 重唱
                Outlined.postEvent(1005, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_MUTE) {//话筒静音
                Outlined.postEvent(1006, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_SHUTDOWN) {//关机键
                Outlined.postEvent(1020, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_SET) {//设置键
                Outlined.postEvent(1021, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_DOWNLOAD) {//下载键
                Outlined.postEvent(1022, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_CLICK) {//点歌键
                Outlined.postEvent(1023, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_PLAYPAUSE) {//暂停
                Outlined.postEvent(1002, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_TONE) {//调音
                Outlined.postEvent(1024, EventBus.getDefault());
            } else if (keyCode == 26) {//电源键
                Outlined.postEvent(1025, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_MICADD) {//加麦
                Outlined.postEvent(1026, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_MICREDUCE) {//减麦
                Outlined.postEvent(1027, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_EFFADD) {//增混响
                Outlined.postEvent(1028, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_EFFREDUCE) {//减混响
                Outlined.postEvent(1029, EventBus.getDefault());
            } else if (keyCode == Constant.mKeyCodeBean.KEY_TONEADD) {//升调
                Outlined.postEvent(1030, EventBus.getDefault());
            }else if (keyCode == Constant.mKeyCodeBean.KEY_TONEORIGINAL) {//原调
                Outlined.postEvent(1031, EventBus.getDefault());
            } else if(keyCode == Constant.mKeyCodeBean.KEY_TONEREDUCE){//降调
                Outlined.postEvent(1032, EventBus.getDefault());
            }else if(keyCode==Constant.mKeyCodeBean.KEY_VIDEO){
                Outlined.postEvent(1033, EventBus.getDefault());
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Covers the D-pad centre key and both the main and numeric-keypad Enter keys.
     */
    public static final  boolean isConfirmKey(int keyCode){
        return (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER);
    }
}
