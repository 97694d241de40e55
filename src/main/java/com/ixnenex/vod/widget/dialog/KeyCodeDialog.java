/*
 * Lets the user view, reassign, clear and save the hardware key codes held in the shared
 * Constant.mKeyCodeBean. doBusiness copies each bean field into one of twenty ScaleTextView
 * buttons through setVal. Clicking a button opens a KeyCodeGetDialog, and its callback writes the
 * captured code into that button's text. Clear only resets the on-screen texts to "0", and nothing
 * reaches the bean until Save runs getVal, which parses every text back into the bean and then
 * calls InitDataUtils.saveInitKeyCode. Button i in KEY_ALL and label i in KEY_ALL_STR describe the
 * same function, so both arrays must keep the same order.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.utils.InitDataUtils;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.widget.ScaleTextView;

import java.util.Arrays;

/**
 * 功能：按键码设置
 */

public class KeyCodeDialog extends IBaseFragmentDialog {

    /**
     * Buttons indexed by function. Only slots 0 to 19 are filled in initView, so slots 20 to 25
     * stay null and every loop over this array stops at 20.
     */
    public ScaleTextView[] KEY_ALL =new ScaleTextView[26];

    /**
     * Labels parallel to KEY_ALL: entry i names the function of button i and is passed to
     * KeyCodeGetDialog as its label text. Slots 20 to 25 stay null here too.
     */
    public TextView[] KEY_ALL_STR =new TextView[26];

    /**
     * Each function has its own field so that setVal and getVal can pair it with the bean field of
     * the same name. Each of these fields is also stored in KEY_ALL.
     */
    public ScaleTextView KEY_MAIN;
    public ScaleTextView KEY_HY;
    public ScaleTextView KEY_TRACK;   //导唱切换
    public ScaleTextView KEY_NEXTSONG;//切歌
    public ScaleTextView KEY_REPLAY;  //重唱
    public ScaleTextView KEY_MUTE;    //静音
    public ScaleTextView KEY_SHUTDOWN;//关机
    public ScaleTextView KEY_SET;     //设置
    public ScaleTextView KEY_DOWNLOAD;//下载
    public ScaleTextView KEY_CLICK;
    public ScaleTextView KEY_PLAYPAUSE; //播放/暂停
    public ScaleTextView KEY_TONE;
    public ScaleTextView KEY_MICADD;  //麦克风增
    public ScaleTextView KEY_MICREDUCE;//麦克风减
    public ScaleTextView KEY_EFFADD;  //效果器增
    public ScaleTextView KEY_EFFREDUCE;//效果器减
    public ScaleTextView KEY_TONEADD; //升调
    public ScaleTextView KEY_TONEORIGINAL;//原调
    public ScaleTextView KEY_TONEREDUCE;//降调
    public ScaleTextView KEY_VIDEO;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_keycode;
    }

    @Override
    public void initDialogStyle() {
        setCancelable(false); // 不可取消
        getDialog().setCanceledOnTouchOutside(true);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.window_bg);
        dialogWindow.setGravity(Gravity.CENTER);
        // Passes the window and the dp230 by dp180 dimension values to Outlined.setLayout; the int
        // cast drops any fractional pixel from getDimension.
        Outlined.setLayout(dialogWindow, (int) getResources().getDimension(R.dimen.dp230), (int) getResources().getDimension(R.dimen.dp180));
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        KEY_MAIN = (ScaleTextView) findViewById(R.id.KEY_MAIN);
        KEY_HY = (ScaleTextView) findViewById(R.id.KEY_HY);
        KEY_TRACK = (ScaleTextView) findViewById(R.id.KEY_TRACK);
        KEY_NEXTSONG = (ScaleTextView) findViewById(R.id.KEY_NEXTSONG);
        KEY_REPLAY = (ScaleTextView) findViewById(R.id.KEY_REPLAY);
        KEY_MUTE = (ScaleTextView) findViewById(R.id.KEY_MUTE);
        KEY_SHUTDOWN = (ScaleTextView) findViewById(R.id.KEY_SHUTDOWN);
        KEY_SET = (ScaleTextView) findViewById(R.id.KEY_SET);
        KEY_DOWNLOAD = (ScaleTextView) findViewById(R.id.KEY_DOWNLOAD);
        KEY_CLICK = (ScaleTextView) findViewById(R.id.KEY_CLICK);
        KEY_PLAYPAUSE = (ScaleTextView) findViewById(R.id.KEY_PLAYPAUSE);
        KEY_TONE = (ScaleTextView) findViewById(R.id.KEY_TONE);
        KEY_MICADD = (ScaleTextView) findViewById(R.id.KEY_MICADD);
        KEY_MICREDUCE = (ScaleTextView) findViewById(R.id.KEY_MICREDUCE);
        KEY_EFFADD = (ScaleTextView) findViewById(R.id.KEY_EFFADD);
        KEY_EFFREDUCE = (ScaleTextView) findViewById(R.id.KEY_EFFREDUCE);
        KEY_TONEADD = (ScaleTextView) findViewById(R.id.KEY_TONEADD);
        KEY_TONEORIGINAL = (ScaleTextView) findViewById(R.id.KEY_TONEORIGINAL);
        KEY_TONEREDUCE = (ScaleTextView) findViewById(R.id.KEY_TONEREDUCE);
        KEY_VIDEO = (ScaleTextView) findViewById(R.id.KEY_VIDEO);
        // This index order decides which button each click listener below edits. It must match the
        // order of KEY_ALL_STR and the count of 20 used by the loops.
        KEY_ALL[0] = KEY_MAIN;
        KEY_ALL[1] = KEY_HY;
        KEY_ALL[2] = KEY_TRACK;
        KEY_ALL[3] = KEY_NEXTSONG;
        KEY_ALL[4] = KEY_REPLAY;
        KEY_ALL[5] = KEY_MUTE;
        KEY_ALL[6] = KEY_SHUTDOWN;
        KEY_ALL[7] = KEY_SET;
        KEY_ALL[8] = KEY_DOWNLOAD;
        KEY_ALL[9] = KEY_CLICK;
        KEY_ALL[10] = KEY_PLAYPAUSE;
        KEY_ALL[11] = KEY_TONE;
        KEY_ALL[12] = KEY_MICADD;
        KEY_ALL[13] = KEY_MICREDUCE;
        KEY_ALL[14] = KEY_EFFADD;
        KEY_ALL[15] = KEY_EFFREDUCE;
        KEY_ALL[16] = KEY_TONEADD;
        KEY_ALL[17] = KEY_TONEORIGINAL;
        KEY_ALL[18] = KEY_TONEREDUCE;
        KEY_ALL[19] = KEY_VIDEO;

        // Label i must sit beside button i, because the click handler reads the label at the same
        // index as the button.
        KEY_ALL_STR[0] = (TextView) findViewById(R.id.KEY_MAIN_STR);
        KEY_ALL_STR[1] = (TextView) findViewById(R.id.KEY_HY_STR);
        KEY_ALL_STR[2] = (TextView) findViewById(R.id.KEY_TRACK_STR);
        KEY_ALL_STR[3] = (TextView) findViewById(R.id.KEY_NEXTSONG_STR);
        KEY_ALL_STR[4] = (TextView) findViewById(R.id.KEY_REPLAY_STR);
        KEY_ALL_STR[5] = (TextView) findViewById(R.id.KEY_MUTE_STR);
        KEY_ALL_STR[6] = (TextView) findViewById(R.id.KEY_SHUTDOWN_STR);
        KEY_ALL_STR[7] = (TextView) findViewById(R.id.KEY_SET_STR);
        KEY_ALL_STR[8] = (TextView) findViewById(R.id.KEY_DOWNLOAD_STR);
        KEY_ALL_STR[9] = (TextView) findViewById(R.id.KEY_CLICK_STR);
        KEY_ALL_STR[10] = (TextView) findViewById(R.id.KEY_PLAYPAUSE_STR);
        KEY_ALL_STR[11] = (TextView) findViewById(R.id.KEY_TONE_STR);
        KEY_ALL_STR[12] = (TextView) findViewById(R.id.KEY_MICADD_STR);
        KEY_ALL_STR[13] = (TextView) findViewById(R.id.KEY_MICREDUCE_STR);
        KEY_ALL_STR[14] = (TextView) findViewById(R.id.KEY_EFFADD_STR);
        KEY_ALL_STR[15] = (TextView) findViewById(R.id.KEY_EFFREDUCE_STR);
        KEY_ALL_STR[16] = (TextView) findViewById(R.id.KEY_TONEADD_STR);
        KEY_ALL_STR[17] = (TextView) findViewById(R.id.KEY_TONEORIGINAL_STR);
        KEY_ALL_STR[18] = (TextView) findViewById(R.id.KEY_TONEREDUCE_STR);
        KEY_ALL_STR[19] = (TextView) findViewById(R.id.KEY_VIDEO_STR);
        // One pass per filled slot; going past 19 would reach a null entry.
        for(int i=0;i<20;i++){
            // The index is copied into a final local because the anonymous listener can only
            // capture effectively final variables, and each listener needs its own index.
            final int finalI = i;
            KEY_ALL[i].setOnClickListener(new View.OnClickListener() {                   // 点击事件
                @Override
                public void onClick(View v) {
                    // A new capture dialog is created on each click and given the row index and
                    // the current label text of that row.
                    KeyCodeGetDialog keyCodeGetDialog = new KeyCodeGetDialog();
                    keyCodeGetDialog.setType(finalI,KEY_ALL_STR[finalI].getText().toString());
                    keyCodeGetDialog.show(getChildFragmentManager(), "KeyCodeGetDialog");
                    // Attaching the listener after show still works, because KeyCodeGetDialog only
                    // calls it on a later key press. The callback replaces only this button's
                    // text, so a captured code 131 shows as "131", and the bean is untouched until
                    // Save.
                    keyCodeGetDialog.setOnKeyListener(new KeyCodeGetDialog.OnKeyListener() {
                        @Override
                        public void onKey(int key) {
                            KEY_ALL[finalI].setText(key +"");
                        }
                    });
                }
            });
        }

        // 控制dialog中点击按钮获取焦点
        final View view = findViewById(R.id.save);
        // This runs after all buttons are wired, so the first focus lands on Save rather than on a
        // key button.
        view.requestFocus();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void doBusiness() {
        // Fills the twenty buttons from the current bean values, so reopening the dialog shows
        // what was last saved.
        setVal();
    }

    @Override
    public void onWidgetClick(View view) {
        // Handles the three buttons registered in setListener; other views use their own
        // listeners.
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.save:
                // Saves before showing the toast. The dialog stays open after saving.
                getVal();
                Tools.showToast("保存完毕/Save completed!");
                break;
            case R.id.clear:
                // Resets only the visible texts; the bean and the stored values keep the old
                // codes. If Save is pressed afterwards, every key is saved as 0.
                for(int i=0;i<20;i++) {
                    KEY_ALL[i].setText("0");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Parses the text and maps anything below 0 or above p to 0. With p 255, "300" gives 0 and
     * "42" gives 42.
     */
    private int getTextint(TextView tv,int p){
        String str = tv.getText().toString();
        int progress = ConvertDataUtils.string2Int(str);
        if (progress < 0 || progress > p) {
            progress = 0;
        }
        return   progress;
    }

    /**
     * Uses the same range rule as the two-argument form. The result depends only on the text and
     * p.
     */
    private int getTextint(TextView tv,int def,int p){
        String str = tv.getText().toString();
        int progress = ConvertDataUtils.string2Int(str);
        if (progress < 0 || progress > p) {
            progress = 0;
        }
        return   progress;
    }

    /**
     * getVal uses this form. It returns the parsed number with no range check, so any code in the
     * text goes into the bean as it is.
     */
    private int getTextint(TextView tv){
        String str = tv.getText().toString();
        int progress = ConvertDataUtils.string2Int(str);
        return progress;
    }

    /**
     * String result of the same range rule. With p 10, "-3" gives "0" and "7" gives "7".
     */
    private String getTextint(TextView tv,String def,int p){
        String str = tv.getText().toString();
        int progress = ConvertDataUtils.string2Int(str);
        if (progress < 0 || progress > p) {
            progress = 0;
        }
        return   progress+"";
    }

    /**
     * Writes the number as decimal text, with no range check.
     */
    private void setTextInt(TextView tv,int s){
        tv.setText(s+"");
    }

    private void setTextInt(TextView tv,String s){
        tv.setText(s+"");
    }

    /**
     * Writes s, or "0" when s is outside 0 to p; with p 255, s 300 shows "0".
     */
    private void setTextInt(TextView tv,int s,int p){
        if (s < 0 || s > p) s = 0;
        tv.setText(s+"");
    }

    /**
     * Parses s first, then applies the same 0 to p rule before writing.
     */
    private void setTextInt(TextView tv,String s,int p){
        int progress = ConvertDataUtils.string2Int(s);
        if (progress < 0 || progress > p) progress = 0;
        tv.setText(progress+"");
    }

    /**
     * Parses with the int parser, widens the result to long, then maps anything outside 0 to p to
     * 0. The result depends only on the text and p.
     */
    private long getTextLong(TextView et,long def,int p) {
        String str = et.getText().toString();
        long progress = ConvertDataUtils.string2Int(str);
        if (progress < 0 || progress > p) {
            progress = 0;
        }
        return progress;
    }

    /**
     * Writes s, or "0" when s is below 0 or above p.
     */
    private void setTextLong(TextView tv,long s,int p){
        if (s < 0 || s > p) s = 0;
        tv.setText(s+"");
    }

    /**
     * Maps the text to its position in list, so {"A","B","C"} with text "C" gives 2. Each of these
     * cases gives 0: empty text, text not in the list, a null list, or a list with fewer than two
     * entries.
     */
    private int getTextList(TextView et,String[] list, int def) {
        int dev = 0;
        if(list==null||list.length<=1) return dev;
        String str = et.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            int index = Arrays.asList(list).indexOf(str);
            dev = index >= 0 ? index : 0;
        }
        return dev;
    }

    /**
     * Same lookup as the int form, returned as text ("2" for the example above), with "0" in each
     * fallback case.
     */
    private String getTextList(TextView et,String[] list, String def) {
        int dev = 0;
        if(list==null||list.length<=1) return "0";
        String str = et.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            int index = Arrays.asList(list).indexOf(str);
            dev = index >= 0 ? index : 0;
        } else{
            return "0";
        }
        return dev+"";
    }

    /**
     * Shows list[def] when def is a valid index, otherwise list[0]. A null list or one with fewer
     * than two entries leaves the text unchanged.
     */
    private void setTextList(TextView et,String[] list, int def) {
        if(list==null||list.length<=1) return;
        int index = (def >= 0 && def < list.length) ? def : 0;
        et.setText(list[index]);
    }

    /**
     * Parses def with 0 as the parse default, then falls back as above; def "7" on a three-entry
     * list shows list[0].
     */
    private void setTextList(TextView et,String[] list, String def) {
        if(list==null||list.length<=1) return;
        int index = ConvertDataUtils.string2Int(def, 0);
        index = (index >= 0 && index < list.length) ? index : 0;
        et.setText(list[index]);
    }

    /**
     * Null or empty input clears the view to "", since TextUtils.isEmpty is true for null.
     */
    private void setTextStr(TextView tv,String str){
        if(!TextUtils.isEmpty(str))
            tv.setText(str);
        else
            tv.setText("");
    }

    /**
     * Returns the view's text, or "" when that text is empty.
     */
    private String getTextStr(TextView tv){
        String str = tv.getText().toString();
        if(!TextUtils.isEmpty(str))
            return str;
        else
            return "";
    }

    private String getTextStr(TextView tv,String s){
        String str = tv.getText().toString();
        if(!TextUtils.isEmpty(str))
            return str;
        else
            return "";
    }

    /**
     * Copies each bean field into the button of the same name. The setTextInt overload that runs
     * follows the declared type of the bean field.
     */
    private void setVal() {
        setTextInt(KEY_MAIN, Constant.mKeyCodeBean.KEY_MAIN);
        setTextInt(KEY_HY,Constant.mKeyCodeBean.KEY_HY);
        setTextInt(KEY_TRACK,Constant.mKeyCodeBean.KEY_TRACK);
        setTextInt(KEY_NEXTSONG,Constant.mKeyCodeBean.KEY_NEXTSONG);
        setTextInt(KEY_REPLAY,Constant.mKeyCodeBean.KEY_REPLAY);
        setTextInt(KEY_MUTE,Constant.mKeyCodeBean.KEY_MUTE);
        setTextInt(KEY_SHUTDOWN,Constant.mKeyCodeBean.KEY_SHUTDOWN);
        setTextInt(KEY_SET,Constant.mKeyCodeBean.KEY_SET);
        setTextInt(KEY_DOWNLOAD,Constant.mKeyCodeBean.KEY_DOWNLOAD);
        setTextInt(KEY_CLICK,Constant.mKeyCodeBean.KEY_CLICK);
        setTextInt(KEY_PLAYPAUSE,Constant.mKeyCodeBean.KEY_PLAYPAUSE);
        setTextInt(KEY_TONE,Constant.mKeyCodeBean.KEY_TONE);
        setTextInt(KEY_MICADD,Constant.mKeyCodeBean.KEY_MICADD);
        setTextInt(KEY_MICREDUCE,Constant.mKeyCodeBean.KEY_MICREDUCE);
        setTextInt(KEY_EFFADD,Constant.mKeyCodeBean.KEY_EFFADD);
        setTextInt(KEY_EFFREDUCE,Constant.mKeyCodeBean.KEY_EFFREDUCE);
        setTextInt(KEY_TONEADD,Constant.mKeyCodeBean.KEY_TONEADD);
        setTextInt(KEY_TONEORIGINAL,Constant.mKeyCodeBean.KEY_TONEORIGINAL);
        setTextInt(KEY_TONEREDUCE,Constant.mKeyCodeBean.KEY_TONEREDUCE);
        setTextInt(KEY_VIDEO,Constant.mKeyCodeBean.KEY_VIDEO);
    }

    /**
     * Reads every button back into the bean in the same order as setVal, then persists the bean.
     * mKeyCodeBean is reached through the Constant class, so later reads of it get the new codes.
     */
    private void getVal() {
        Constant.mKeyCodeBean.KEY_MAIN = getTextint(KEY_MAIN);
        Constant.mKeyCodeBean.KEY_HY = getTextint(KEY_HY);
        Constant.mKeyCodeBean.KEY_TRACK = getTextint(KEY_TRACK);
        Constant.mKeyCodeBean.KEY_NEXTSONG = getTextint(KEY_NEXTSONG);
        Constant.mKeyCodeBean.KEY_REPLAY = getTextint(KEY_REPLAY);
        Constant.mKeyCodeBean.KEY_MUTE = getTextint(KEY_MUTE);
        Constant.mKeyCodeBean.KEY_SHUTDOWN = getTextint(KEY_SHUTDOWN);
        Constant.mKeyCodeBean.KEY_SET = getTextint(KEY_SET);
        Constant.mKeyCodeBean.KEY_DOWNLOAD = getTextint(KEY_DOWNLOAD);
        Constant.mKeyCodeBean.KEY_CLICK = getTextint(KEY_CLICK);
        Constant.mKeyCodeBean.KEY_PLAYPAUSE = getTextint(KEY_PLAYPAUSE);
        Constant.mKeyCodeBean.KEY_TONE = getTextint(KEY_TONE);
        Constant.mKeyCodeBean.KEY_MICADD = getTextint(KEY_MICADD);
        Constant.mKeyCodeBean.KEY_MICREDUCE = getTextint(KEY_MICREDUCE);
        Constant.mKeyCodeBean.KEY_EFFADD = getTextint(KEY_EFFADD);
        Constant.mKeyCodeBean.KEY_EFFREDUCE = getTextint(KEY_EFFREDUCE);
        Constant.mKeyCodeBean.KEY_TONEADD = getTextint(KEY_TONEADD);
        Constant.mKeyCodeBean.KEY_TONEORIGINAL = getTextint(KEY_TONEORIGINAL);
        Constant.mKeyCodeBean.KEY_TONEREDUCE = getTextint(KEY_TONEREDUCE);
        Constant.mKeyCodeBean.KEY_VIDEO = getTextint(KEY_VIDEO);
        // Runs only after all twenty fields are written, so the save sees one complete set of
        // codes.
        InitDataUtils.saveInitKeyCode();
    }

    @Override
    public void setListener() {
        // Makes this dialog the click handler, so close, save and clear arrive in onWidgetClick.
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
    }

    public interface OnInputListener {
        void onInput(String title);
    }

}
