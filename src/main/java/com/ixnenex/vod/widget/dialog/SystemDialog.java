/*
 * Runs the system settings dialog: it shows a copy of the global settings, lets the user change
 * them through pickers and sub-dialogs, and writes them back. initView copies
 * Constant.mSysDataBean into mDataBean and binds every view, and doBusiness then calls setVal to
 * fill the labels from mDataBean. Most click handlers open a single-choice list that rewrites a
 * label and often a field of mDataBean. Save runs getVal, which reads the labels back, replaces
 * Constant.mSysDataBean, saves, and may ask before a mode change takes effect. Song-path edits and
 * password changes skip Save and write the global settings at once, and Constant.isSys stays true
 * from initView until onDestroy.
 */
package com.ixnenex.vod.widget.dialog;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.filepicker.view.FilePickerDialog;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixlatro.utilcode.ActivityPostRunnable;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixlatro.utilcode.MessageBus;
import com.ixnenex.vod.adapter.FileListAdapter;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.SysDataBean;
import com.ixnenex.vod.entity.TokenDataBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.InitDataUtils;
import com.ixnenex.vod.utils.SystemInfoUtils;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.utils.UsbUtils;
import com.ixnenex.vod.video.VideoPlayView;
import com.ixnenex.vod.widget.ScaleTextView;

import listener.FileSelectListener;
import picker.PickerConfig;
import util.IdGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemDialog extends IBaseFragmentDialog {
    /**
     * Working list of song folders. initView replaces it with a fresh list and also hands it to
     * mAdapterSong.items, so the adapter and this dialog share one list: adding or removing here
     * changes the rows once notifyDataSetChanged runs.
     */
    public List<String> songPaths = new ArrayList<>();
    /**
     * Settings being edited. When Constant.mSysDataBean exists, initView replaces this with that
     * object's clone(). Picker callbacks write here, and only getVal publishes it back to
     * Constant.mSysDataBean.
     */
    public SysDataBean mDataBean = new SysDataBean();

    private CheckBox qrcodealwaysshow, LanguageFirst, autoDel, autoScan, followChannel, followVol;

    private TextView publicsong, qrcodeMargin, diskSpace;

    private TextView zKBox, zKBox2, zKBox3;

    private TextView mOsd;

    private View zkBoxll, zkBoxll2;

    private TextView stepvol, maxvol, playvol, pubvol, setup_total_disk, setup_remaining_disk, setup_total_song, setup_local_song,
            setup_cloud_song, setup_songVersion, setup_sn, setup_Version;
    private CheckBox isTv, isHideTxt, hdmiaudio;
    private ScaleTextView isSkin;
    private TextView skinstr;//出厂版本隐藏

    private ScaleTextView isOnline, shutdown;

    private TextView phantom_time;
    private TextView title;
    private TextView setup_display;
    private ScaleTextView setup_oldPass_et;
    private ScaleTextView setup_newPass_et;
    private ScaleTextView setup_confirmPass_et;
    private View pb_loading;
    private View sysll;
    private View sysll2;
    private RecyclerView songpath_list;
    private FileListAdapter mAdapterSong;
    /**
     * Serial device files from InitDataUtils.getSerialList, reloaded on each zkBoxsToNone call.
     */
    private List<File> mSerialList;
    /**
     * Volume paths offered by the last selectFile call. The disk chooser callback indexes into
     * this list by position, so it must not change while that chooser is open.
     */
    private List<String> mPaths = new ArrayList<>();
    /**
     * Dialog mode set through setType before the view is built. With 0, doBusiness hides four
     * sections and the password change checks and sets pass1; any other value uses pass2.
     */
    private int mType = 0;
    /**
     * Counts taps on the title; the sixth tap reveals the skin row and resets the count.
     */
    private int showSkin = 0;

    /**
     * Protocol choices for the three control-box labels. It is null when no serial device is
     * listed; otherwise entry 0 is "None", followed by the device file names in list order.
     */
    private String[] zkBoxs;//还要加个None

    /**
     * Labels for the 0..100 pickers (volumes), filled in initView. The position of a label is the
     * stored number, so the array must keep 101 entries.
     */
    public String[] defaults = new String[101];
    /**
     * For skinList, downList and shutdownList, the stored setting is the position of the label in
     * its array, so reordering an array changes the meaning of saved values.
     */
    public String[] skinList = new String[]{"standard", "scroll"};
    public String[] downList = new String[]{"onLine", "downLoad", "none"};
    public String[] shutdownList = new String[]{"Exit", "Shutdown"};

    /**
     * Opens a system chooser for any openable file type. When no app can handle the intent, the
     * launch is replaced by a message posted through MessageBus.handler instead of an exception.
     */
    public static void RunFileApp(Context context, boolean bfile) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            context.startActivity(Intent.createChooser(intent, "选择文件管理器"));
        } catch (ActivityNotFoundException ex) {
            MessageBus.handler.post(new ActivityPostRunnable("未安装文件管理器", 1));
        }
    }

    @Override
    public int getLayoutResId() {
        return com.ixnenex.vod.R.layout.dialog_sys;
    }

    @Override
    public void doBusiness() {
        // Mode 0 hides the serial-box rows and both extra sections; other modes leave them as the
        // layout defines them.
        if (mType == 0) {
            sysll2.setVisibility(View.GONE);
            sysll.setVisibility(View.GONE);
            zkBoxll.setVisibility(View.GONE);
            zkBoxll2.setVisibility(View.GONE);
        }
        // The skin row always starts hidden; only the title tap counter in setListener shows it
        // again.
        skinstr.setVisibility(View.GONE);
        isSkin.setVisibility(View.GONE);
        // setVal needs the views bound in initView and the lists built there, so it runs last.
        setVal();
    }

    /**
     * Makes a folder path end with one slash, so "/mnt/usb" and "/mnt/usb/" count as the same
     * entry when folders are added; an empty or null input gives "/".
     */
    public String getPath(String content) {
        if (TextUtils.isEmpty(content)) {
            return "/";
        }
        if (!content.endsWith("/")) {
            return content + "/";
        }
        return content;
    }

    /**
     * Null-checked because the scan thread may finish after the view is gone.
     */
    public void hideLoading() {
        if (pb_loading != null) {
            pb_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDialogStyle() {
        // Size comes from the dp500 and dp350 dimensions, handed to Outlined.setLayout together
        // with the window; the window is centred on a window_bg background.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(com.ixnenex.vod.R.color.window_bg);
        dialogWindow.setGravity(Gravity.CENTER);
        Outlined.setLayout(dialogWindow,
                (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp500),
                (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp350));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Kept true while this dialog exists; onDestroy clears it.
        Constant.isSys = true;
        // Builds the 101 picker labels from IdGenerator.numberToString for 0..100; entry 0 is then
        // replaced with the localized value_off text.
        for (int i = 0; i < 101; i++) {
            defaults[i] = IdGenerator.numberToString(i, "");
        }
        defaults[0] = getString(com.ixnenex.vod.R.string.value_off);
        skinList = new String[]{"standard", "scroll"};
        downList = new String[]{"onLine", "downLoad", "none"};
        shutdownList = new String[]{"Exit", "Shutdown"};
        // Builds zkBoxs before setVal and getVal need it, so the saved protocol names can be
        // matched against the devices present now.
        zkBoxsToNone();
        if (Constant.mSysDataBean != null) {
            // Without a global settings object, the dialog keeps the default SysDataBean created
            // with the field.
            mDataBean = (SysDataBean) Constant.mSysDataBean.clone();
        }
        // A new list, so folder edits touch only this list until savePath or getVal copies it into
        // a settings object.
        songPaths = new ArrayList<>();
        if (mDataBean.songPaths == null || mDataBean.songPaths.isEmpty()) {
        } else {
            songPaths.addAll(mDataBean.songPaths);
        }
        qrcodealwaysshow = (CheckBox) findViewById(R.id.qrcodealwaysshow);
        LanguageFirst = (CheckBox) findViewById(R.id.LanguageFirst1);
        autoDel = (CheckBox) findViewById(R.id.autoDel);
        autoScan = (CheckBox) findViewById(R.id.autoScan);
        followChannel = (CheckBox) findViewById(R.id.followChannel);
        followVol = (CheckBox) findViewById(R.id.followVol);
        diskSpace = (TextView) findViewById(R.id.diskSpace);
        zKBox = (TextView) findViewById(R.id.zKBox);
        zKBox2 = (TextView) findViewById(R.id.zKBox2);
        zKBox3 = (TextView) findViewById(R.id.zKBox3);
        qrcodeMargin = (TextView) findViewById(R.id.qrcodeMargin);
        mOsd = (TextView) findViewById(R.id.osd);
        zkBoxll = findViewById(R.id.zkBoxll);
        zkBoxll2 = findViewById(R.id.zkBoxll2);
        setup_total_disk = (TextView) findViewById(R.id.setup_total_disk);
        setup_remaining_disk = (TextView) findViewById(R.id.setup_remaining_disk);
        setup_total_song = (TextView) findViewById(R.id.setup_total_song);
        setup_local_song = (TextView) findViewById(R.id.setup_local_song);
        setup_cloud_song = (TextView) findViewById(R.id.setup_cloud_song);
        setup_songVersion = (TextView) findViewById(R.id.setup_songVersion);
        setup_sn = (TextView) findViewById(R.id.setup_sn);
        setup_Version = (TextView) findViewById(R.id.setup_Version);
        pubvol = (TextView) findViewById(R.id.pubvol);
        playvol = (TextView) findViewById(R.id.playvol);
        maxvol = (TextView) findViewById(R.id.maxvol);
        stepvol = (TextView) findViewById(R.id.stepvol);
        publicsong = (TextView) findViewById(R.id.publicsong);
        isTv = (CheckBox) findViewById(R.id.isTv);
        isHideTxt = (CheckBox) findViewById(R.id.isHideTxt);
        hdmiaudio = (CheckBox) findViewById(R.id.hdmiaudio);
        isSkin = (ScaleTextView) findViewById(R.id.isSkin);
        skinstr = (TextView) findViewById(R.id.skinstr);
        title = (TextView) findViewById(R.id.title);
        isOnline = (ScaleTextView) findViewById(R.id.isOnline);
        shutdown = (ScaleTextView) findViewById(R.id.shutdown);
        phantom_time = (TextView) findViewById(R.id.fullTime);
        setup_display = (TextView) findViewById(R.id.setup_display);

        setup_oldPass_et = (ScaleTextView) findViewById(R.id.setup_oldPass_et);
        setup_newPass_et = (ScaleTextView) findViewById(R.id.setup_newPass_et);
        setup_confirmPass_et = (ScaleTextView) findViewById(R.id.setup_confirmPass_et);

        pb_loading = findViewById(R.id.pb_loading);
        sysll = findViewById(R.id.sysll);
        sysll2 = findViewById(R.id.sysll2);
        LinearLayoutManager layoutManagerCost = new LinearLayoutManager(mContext);
        songpath_list = (RecyclerView) findViewById(R.id.songpath_list);
        songpath_list.setLayoutManager(layoutManagerCost);
        // The empty list set here is replaced below by songPaths; from then on the adapter reads
        // the dialog's own list, and row 0 starts selected.
        mAdapterSong = new FileListAdapter();
        mAdapterSong.items = new ArrayList<>();
        mAdapterSong.selectedPosition = 0;
        songpath_list.setAdapter(mAdapterSong);
        mAdapterSong.items = songPaths;
        // Starts keyboard or remote focus on the save button.
        findViewById(R.id.save).requestFocus();
        // Fills the display row with every display the system reports.
        setPresentation();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag set in initView.
        Constant.isSys = false;
    }

    /**
     * Variant without a target label: defSDCard is passed on as the start path, and textView is
     * null, so this form is meant to be used with a listener.
     */
    public void onPickFile(int imgFileType, boolean singleChoice, String defSDCard, boolean defDirIsSDCard, final String defDir,
                           final FileSelectListener dialogSelectionListener) {
        onPickFile(imgFileType, singleChoice, null, defSDCard, defDirIsSDCard, defDir, dialogSelectionListener);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            // Each branch shows a chooser or sub-dialog. The chooser rewrites its label itself,
            // and the listener given here then stores the picked position into mDataBean.
            case R.id.btn_close_dialog://取消
                dismiss();
                break;
            case com.ixnenex.vod.R.id.public_mg://设置公播
                new PublicSongDialog().show(getChildFragmentManager(), "PublicSongDialog");
                break;
            case R.id.publicsong:
                // Stored as the position in the array: "public" is 0 and "customize" is 1.
                String[] types = new String[]{"public", "customize"};
                ShowChoise(mDataBean.publicSongType, types, publicsong, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.publicSongType = which;
                    }
                });
                break;
            case R.id.stepvol:
                // Labels "1".."10"; the picked position is stored plus one, so tapping the third
                // row stores a step of 3.
                String[] lists = new String[10];
                for (int i = 0; i < lists.length; i++) {
                    lists[i] = (i + 1) + "";
                }
                StringBuilder stepIndex = new StringBuilder();
                // The String/String[] overload of ShowChoise finds the current label text in the
                // list itself, so stepText does not steer which row starts selected.
                String stepText = IdGenerator.appendNumber("", mDataBean.RoomVolStep, stepIndex);
                ShowChoise(stepText, lists, stepvol, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.RoomVolStep = which + 1;
                    }
                });
                break;
            case R.id.save://保存
                // getVal reads every label back into the settings and publishes them; the toast
                // appears even when getVal then opens a confirmation dialog.
                getVal();
                Tools.showToast("保存完毕/Save completed!");
                break;
            case R.id.setup_exit_update:
                // Leaves the app for the system settings screen.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.IB_file:
                RunFileApp(mContext, true);
                break;
            case R.id.btn_sure_syspsd://系统密码确定

                // The old password is first checked for exactly 6 characters, and only then
                // compared with the stored one for this mode; any failed check shows a toast and
                // returns without changing anything.
                String pass = getTextStr(setup_oldPass_et);
                if (TextUtils.isEmpty(pass) || pass.length() != 6) {
                    Tools.showToast(mContext.getString(com.ixnenex.vod.R.string.password_six_digits));
                    return;
                }
                // Mode 0 compares against pass1 and any other mode against pass2, read from the
                // global settings, not from mDataBean.
                pass = mType == 0 ? Constant.mSysDataBean.pass1 : Constant.mSysDataBean.pass2;
                if (!pass.equals(getTextStr(setup_oldPass_et))) {
                    Tools.showToast(mContext.getString(com.ixnenex.vod.R.string.op_failed));
                    return;
                }
                String newpass = getTextStr(setup_newPass_et);
                String cpass = getTextStr(setup_confirmPass_et);
                // The new and confirm fields must each be exactly 6 characters, and they must then
                // match, before the password is stored.
                if (TextUtils.isEmpty(newpass) || newpass.length() != 6) {
                    Tools.showToast(mContext.getString(com.ixnenex.vod.R.string.password_label) + "," + mContext.getString(com.ixnenex.vod.R.string.password_six_digits));
                    return;
                }
                if (TextUtils.isEmpty(cpass) || cpass.length() != 6) {
                    Tools.showToast(mContext.getString(com.ixnenex.vod.R.string.password_confirm) + "," + mContext.getString(com.ixnenex.vod.R.string.password_six_digits));
                    return;
                }
                // On a match, the password is written straight into the global settings and saved
                // at once; it does not wait for the Save button.
                if (newpass.equals(cpass)) {
                    if (mType == 0) {
                        Constant.mSysDataBean.pass1 = newpass;
                    } else {
                        Constant.mSysDataBean.pass2 = newpass;
                    }
                    // Saves to storage, then reloads from it, so the global state matches what was
                    // written.
                    InitDataUtils.saveInitSetData();
                    InitDataUtils.getInitSetData();
                    Tools.showToast(mContext.getString(com.ixnenex.vod.R.string.op_success));
                } else {//2次输入的新密码不一致
                    Tools.showToast(mContext.getString(com.ixnenex.vod.R.string.password_mismatch));
                }


                break;
            case R.id.playvol://原唱
                // The three volume pickers share the 101 default labels, so the picked position
                // equals the stored volume from 0 to 100.
                ShowChoise(mDataBean.SongVol, defaults, playvol, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.SongVol = which;
                    }
                });
                break;
            case R.id.maxvol:
                ShowChoise(mDataBean.maxctrlvol, defaults, maxvol, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.maxctrlvol = which;
                    }
                });
                break;
            case R.id.pubvol://背景音乐
                ShowChoise(mDataBean.LogoVol, defaults, pubvol, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.LogoVol = which;
                    }
                });
                break;
            case R.id.qrcodeMargin:
                // Numeric picker 0..200 with no label array; ShowChoise builds 201 entries and
                // preselects the current label, or 0 if the label is above 200.
                ShowChoise(mDataBean.qrcodeMargin, 200, qrcodeMargin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.qrcodeMargin = which;
                    }
                });
                break;
            case R.id.fullTime:
                // 61 labels for 0..60; the picked position becomes fullTime, so row 15 stores 15.
                String[] list = new String[61];
                for (int i = 0; i < 61; i++) {
                    list[i] = IdGenerator.numberToString(i, "");
                }
                StringBuilder index = new StringBuilder();
                String text = IdGenerator.appendNumber("", mDataBean.fullTime, index);
                ShowChoise(text, list, phantom_time, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.fullTime = which;
                    }
                });
                break;
            case R.id.isSkin:
                // Reached only after the hidden skin row has been revealed by tapping the title.
                ShowChoise(mDataBean.isSkin, skinList, isSkin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.isSkin = which;
                    }
                });
                break;
            case R.id.isOnline:
                // Stores 0, 1 or 2 for onLine, downLoad or none; getVal later compares this
                // against Constant.isOline.
                ShowChoise(mDataBean.isOnline, downList, isOnline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.isOnline = which;
                    }
                });
                break;
            case R.id.shutdown:
                // Stores 0 for Exit or 1 for Shutdown.
                ShowChoise(mDataBean.shutdown, shutdownList, shutdown, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDataBean.shutdown = which;
                    }
                });
                break;

        }
    }

    @Override
    public void setListener() {
        // Buttons and labels handled by onWidgetClick are registered with this dialog; the rest
        // get their own listeners below.
        findViewById(R.id.btn_close_dialog).setOnClickListener(this);//取消
        findViewById(R.id.save).setOnClickListener(this);//保存
        findViewById(R.id.IB_file).setOnClickListener(this);
        findViewById(R.id.setup_exit_update).setOnClickListener(this);
        findViewById(R.id.btn_sure_syspsd).setOnClickListener(this);//系统密码
        findViewById(com.ixnenex.vod.R.id.public_mg).setOnClickListener(this);//设置公播



        pubvol.setOnClickListener(this);
        playvol.setOnClickListener(this);
        maxvol.setOnClickListener(this);
        stepvol.setOnClickListener(this);
        phantom_time.setOnClickListener(this);
        publicsong.setOnClickListener(this);
        qrcodeMargin.setOnClickListener(this);
        isSkin.setOnClickListener(this);

        isOnline.setOnClickListener(this);
        shutdown.setOnClickListener(this);

        // The disk-space picker has no store listener; its value lives only in the label until
        // getVal reads it back.
        diskSpace.setOnClickListener(this::onDiskSpaceClick);


        // Opens the key entry dialog in type 1. The returned key replaces the OSD text in both
        // mDataBean and the label; onTOSet does nothing here.
        mOsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputSysKeyDialog mInputKeyDialog = new InputSysKeyDialog();
                mInputKeyDialog.setType(1);
                mInputKeyDialog.show(getChildFragmentManager(), "inputSysKeyDialog");
                mInputKeyDialog.setOnClickListener(new InputSysKeyDialog.OnClickListener() {
                    @Override
                    public void onLink(String key) {
                        mDataBean.osd = key;
                        setTextStr(mOsd, mDataBean.osd);
                    }

                    @Override
                    public void onTOSet() {

                    }
                });
            }
        });

        // Nothing opens when no serial device is listed. The picked device name, not its position,
        // is stored in zKBox.
        zKBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zkBoxs != null && zkBoxs.length > 0) {
                    ShowChoise(0, zkBoxs, -1, zKBox, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDataBean.zKBox = zkBoxs[which];
                        }
                    });
                }
            }
        });

        zKBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zkBoxs != null && zkBoxs.length > 0) {
                    ShowChoise(0, zkBoxs, -1, zKBox2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDataBean.zKBox2 = zkBoxs[which];
                        }
                    });
                }
            }
        });

        zKBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zkBoxs != null && zkBoxs.length > 0) {
                    ShowChoise(0, zkBoxs, -1, zKBox3, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDataBean.zKBox3 = zkBoxs[which];
                        }
                    });
                }
            }
        });

        // Configuring needs a protocol other than "None". SerialDialog gets the protocol name, and
        // its confirm callback checks that name against the current device list again.
        findViewById(R.id.zKBox_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mDataBean.zKBox) || mDataBean.zKBox.equals("None")) {
                    Tools.showToast(getString(com.ixnenex.vod.R.string.choose_first) + getString(com.ixnenex.vod.R.string.control_box_protocol));
                    return;
                }
                SerialDialog dial = new SerialDialog();
                dial.setProtocolName(mDataBean.zKBox);
                dial.show(getChildFragmentManager(), "serialDialog");
                dial.setOnClickListener(new SerialDialog.OnSDClickListener() {
                    @Override
                    public void onConfirm() {
                        // Rebuilds zkBoxs so a device that disappeared while SerialDialog was open
                        // is caught. A name no longer listed maps to position 0, which is "None".
                        zkBoxsToNone();
                        if (TextUtils.isEmpty(mDataBean.zKBox) || mDataBean.zKBox.equals("None") || zkBoxs == null || zkBoxs.length <= 0) {
                            mDataBean.zKBox = "None";
                        } else {
                            // indexOf gives -1 for a missing name; clamping to 0 selects "None",
                            // so the stored value is always a current entry or "None".
                            int index = Arrays.asList(zkBoxs).indexOf(mDataBean.zKBox);
                            index = index < 0 ? 0 : index;
                            mDataBean.zKBox = zkBoxs[index];
                        }
                        setTextStr(zKBox, mDataBean.zKBox);
                    }
                });
            }
        });

        // Same flow as the first box, for zKBox2.
        findViewById(R.id.zKBox2_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mDataBean.zKBox2) || mDataBean.zKBox2.equals("None")) {
                    Tools.showToast(getString(com.ixnenex.vod.R.string.choose_first) + getString(com.ixnenex.vod.R.string.control_box_protocol));
                    return;
                }
                SerialDialog dial = new SerialDialog();
                dial.setProtocolName(mDataBean.zKBox2);
                dial.show(getChildFragmentManager(), "serialDialog");
                dial.setOnClickListener(new SerialDialog.OnSDClickListener() {
                    @Override
                    public void onConfirm() {
                        zkBoxsToNone();
                        if (TextUtils.isEmpty(mDataBean.zKBox2) || mDataBean.zKBox2.equals("None") || zkBoxs == null || zkBoxs.length <= 0) {
                            mDataBean.zKBox2 = "None";
                        } else {
                            int index = Arrays.asList(zkBoxs).indexOf(mDataBean.zKBox2);
                            index = index < 0 ? 0 : index;
                            mDataBean.zKBox2 = zkBoxs[index];
                        }
                        setTextStr(zKBox2, mDataBean.zKBox2);
                    }
                });



            }
        });

        // Same flow as the first box, for zKBox3.
        findViewById(R.id.zKBox3_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mDataBean.zKBox3) || mDataBean.zKBox3.equals("None")) {
                    Tools.showToast(getString(com.ixnenex.vod.R.string.choose_first) + getString(com.ixnenex.vod.R.string.control_box_protocol));
                    return;
                }
                SerialDialog dial = new SerialDialog();
                dial.setProtocolName(mDataBean.zKBox3);
                dial.show(getChildFragmentManager(), "serialDialog");
                dial.setOnClickListener(new SerialDialog.OnSDClickListener() {
                    @Override
                    public void onConfirm() {
                        zkBoxsToNone();
                        if (TextUtils.isEmpty(mDataBean.zKBox3) || mDataBean.zKBox3.equals("None") || zkBoxs == null || zkBoxs.length <= 0) {
                            mDataBean.zKBox3 = "None";
                        } else {
                            int index = Arrays.asList(zkBoxs).indexOf(mDataBean.zKBox3);
                            index = index < 0 ? 0 : index;
                            mDataBean.zKBox3 = zkBoxs[index];
                        }
                        setTextStr(zKBox3, mDataBean.zKBox3);
                    }
                });
            }
        });

        // Opens the key code dialog; nothing comes back to this dialog.
        findViewById(R.id.check_keycode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyCodeDialog dial = new KeyCodeDialog();
                dial.show(getChildFragmentManager(), "KeyCodeDialog");
            }
        });

        // Scans the saved song folders for video files on a background thread and rebuilds the
        // song database, then refreshes the counters. With no folders it only shows a toast.
        findViewById(R.id.btn_scan_song).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songPaths.isEmpty()) {
                    Tools.showToast(com.ixnenex.vod.R.string.no_song_path);
                } else {
                    showLoading();
                    // Copied to an array before the thread starts, so the scan does not read the
                    // list while the UI edits it.
                    String[] tempSongpath = songPaths.toArray(new String[0]);
                    String[] suffixes = new String[]{"mp4", "mkv", "mpg", "mpeg", "avi"};
                    // The scan and database rebuild run on this thread. All view updates are
                    // posted back to the UI thread, because setVal and the toast touch views.
                    new Thread(() -> {
                        String error = "";
                        if (TxtDbTools.getInstance().scanDisk(tempSongpath, suffixes)) {
                            if (!TxtDbTools.getInstance().initDatabase()) {
                                error = "请重启设备!/Reboot!";
                            } else {
                                // The public song list is reloaded after a successful rebuild only
                                // when the customize type (1) is saved globally.
                                if (Constant.mSysDataBean.publicSongType == 1) {
                                    SongControl.getPublic(1);
                                }
                                error = ("歌库扫描完成!/Song Scan Succeed!");
                            }
                        } else {
                            error = ("歌库扫描失败!/Song Scan Error!");
                        }
                        // A null activity means the dialog is detached, so no UI update is posted.
                        if (getActivity() != null) {
                            String finalError = error;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setVal();
                                    Tools.showToast(finalError);
                                    hideLoading();
                                }
                            });
                        }
                    }).start();
                }
            }
        });

        View btn_sys_add = findViewById(R.id.btn_sys_add);
        View btn_sys_remove = findViewById(R.id.btn_sys_remove);
        View btn_sys_removeAll = findViewById(R.id.btn_sys_removeAll);

        btn_sys_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file type -1 makes the picker select folders (selectionType 1), and false
                // allows several at once. Each picked path is normalized by getPath and added only
                // if it is not already listed.
                selectFile(-1, false, new FileSelectListener() {
                    @Override
                    public void onSelectedFilePaths(String[] files) {
                        if (files != null && files.length > 0) {
                            List<String> list = songPaths;
                            FileListAdapter adapterSong = mAdapterSong;
                            if (list != null) {
                                for (int i = 0; i < files.length; i++) {
                                    String path = getPath(files[i]);
                                    if (!list.contains(path)) {
                                        list.add(path);
                                    }
                                }
                                // Selection goes back to row 0, so the next remove cannot point
                                // past the end of the list.
                                adapterSong.selectedPosition = 0;
                                adapterSong.notifyDataSetChanged();
                                // Folder changes are saved to the global settings right away,
                                // whether or not Save is pressed later.
                                savePath(list);
                            }
                        }
                    }
                });
            }
        });
        // Removes the selected row; when the selection is past the end, row 0 is removed instead.
        // An empty list is left alone.
        btn_sys_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = songPaths;
                FileListAdapter adapterSong = mAdapterSong;
                if (list == null || list.isEmpty()) {
                } else {
                    if (adapterSong.selectedPosition >= adapterSong.getItemCount()) {
                        adapterSong.selectedPosition = 0;
                    }
                    list.remove(adapterSong.selectedPosition);
                    adapterSong.selectedPosition = 0;
                    adapterSong.notifyDataSetChanged();
                    savePath(list);
                }
            }
        });
        // Clears every folder and saves the empty list at once.
        btn_sys_removeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = songPaths;
                FileListAdapter adapterSong = mAdapterSong;
                if (list == null || list.isEmpty()) {
                } else {
                    list.clear();
                    adapterSong.selectedPosition = 0;
                    adapterSong.notifyDataSetChanged();
                    savePath(list);
                }
            }
        });

        // Each of the three password fields is filled only from the input dialog; a result that is
        // not exactly 6 characters leaves the field as it was and shows a toast.
        setup_oldPass_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputSettingPwdDialog mInputSettingPwdDialog = new InputSettingPwdDialog();
                mInputSettingPwdDialog.setOnClickListener(new InputSettingPwdDialog.OnClickListener() {
                    @Override
                    public void onInput(String keys) {
                        if (!TextUtils.isEmpty(keys) && keys.length() == 6) {
                            setup_oldPass_et.setText(keys);
                        } else {
                            Tools.showToast(mContext.getString(com.ixnenex.vod.R.string.password_six_digits));
                        }
                    }
                });
                mInputSettingPwdDialog.show(getChildFragmentManager(), "InputSettingPwdDialog");
            }
        });

        setup_newPass_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputSettingPwdDialog mInputSettingPwdDialog = new InputSettingPwdDialog();
                mInputSettingPwdDialog.setOnClickListener(new InputSettingPwdDialog.OnClickListener() {
                    @Override
                    public void onInput(String keys) {
                        if (!TextUtils.isEmpty(keys) && keys.length() == 6) {
                            setup_newPass_et.setText(keys);
                        } else {
                            Tools.showToast(mContext.getString(com.ixnenex.vod.R.string.password_six_digits));
                        }
                    }
                });
                mInputSettingPwdDialog.show(getChildFragmentManager(), "InputSettingPwdDialog");
            }
        });

        setup_confirmPass_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputSettingPwdDialog mInputSettingPwdDialog = new InputSettingPwdDialog();
                mInputSettingPwdDialog.setOnClickListener(new InputSettingPwdDialog.OnClickListener() {
                    @Override
                    public void onInput(String keys) {
                        if (!TextUtils.isEmpty(keys) && keys.length() == 6) {
                            setup_confirmPass_et.setText(keys);
                        } else {
                            Tools.showToast(mContext.getString(com.ixnenex.vod.R.string.password_six_digits));
                        }
                    }
                });
                mInputSettingPwdDialog.show(getChildFragmentManager(), "InputSettingPwdDialog");
            }
        });
        // Six taps on the title reveal the skin row and its label; the counter then starts again
        // from 0, and the row stays visible.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkin = showSkin + 1;
                if (showSkin > 5) {
                    showSkin = 0;
                    isSkin.setVisibility(View.VISIBLE);
                    skinstr.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Writes one "(id)name;  " part per display after "Display:"; with no displays the label is
     * left unchanged. Any exception is only printed.
     */
    public void setPresentation() {
        try {
            DisplayManager displayManager = (DisplayManager) mContext.getSystemService(Context.DISPLAY_SERVICE);
            Display[] presentationDisplays = displayManager.getDisplays();
            if (presentationDisplays.length < 1) {
                return;
            }
            String dis = "Display:";
            for (Display dix : presentationDisplays) {
                dis += "(" + dix.getDisplayId() + ")" + dix.getName() + ";  ";
            }
            setup_display.setText(dis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the serial device list and rebuilds zkBoxs. With two devices named devA and devB,
     * the result is {"None", "devA", "devB"}; with none, zkBoxs stays null.
     */
    private void zkBoxsToNone() {
        mSerialList = InitDataUtils.getSerialList();
        zkBoxs = null;
        if (mSerialList == null || mSerialList.isEmpty()) {
            return;
        }
        // Only the file names are kept, so protocol settings are matched by name alone.
        String[] arraydev = mSerialList.stream().map(File::getName).toArray(String[]::new);
        List<String> lists = new ArrayList<>();
        lists.add("None");
        if (arraydev != null && arraydev.length > 0) {
            for (String dev : arraydev) {
                lists.add(dev);
            }
        }
        zkBoxs = lists.toArray(new String[0]);
    }

    /**
     * Must be called before the dialog is shown, because doBusiness and the password handler read
     * mType.
     */
    public void setType(int type) {
        mType = type;
    }

    /**
     * Replaces the global folder list with the given list and saves, then reloads the settings
     * from storage.
     */
    private void savePath(List<String> list) {
        Constant.mSysDataBean.songPaths.clear();
        Constant.mSysDataBean.songPaths.addAll(list);
        InitDataUtils.saveInitSetData();
        InitDataUtils.getInitSetData();
    }

    /**
     * Two steps: a disk chooser, then a file picker starting at the chosen volume. The outer
     * listener is called only when it is not null.
     */
    private void selectFile(int FileType, boolean onlyone, FileSelectListener dialogSelectionListener) {
        // the disks mounted now, as the box lists them
        mPaths.clear();
        mPaths.addAll(UsbUtils.getAllVolumePaths());
        ShowChoiseHd(0, mPaths.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty start path makes onPickFile fall through to defDir, here the chosen
                // volume.
                onPickFile(FileType, onlyone, "", false, mPaths.get(which), new FileSelectListener() {
                    @Override
                    public void onSelectedFilePaths(String[] files) {
                        if (dialogSelectionListener != null) {
                            dialogSelectionListener.onSelectedFilePaths(files);
                        }
                    }
                });
            }
        });
    }

    /**
     * Null-checked like hideLoading, since pb_loading is bound only in initView.
     */
    public void showLoading() {
        if (pb_loading != null) {
            pb_loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads "HH:MM" as 24-hour time. "07:30" gives {7, 30}; "24:00", "7", "ab:cd" or an empty
     * string give the defaults.
     */
    private int[] parseTimeString(String time, int defHour, int defMinute) {
        if (time == null || time.isEmpty()) {
            return new int[]{defHour, defMinute};
        }
        String[] parts = time.split(":");
        if (parts.length != 2) {
            return new int[]{defHour, defMinute};
        }
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = Integer.parseInt(parts[1]);
            if (hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
                return new int[]{hour, minute};
            }
        } catch (NumberFormatException e) {
        }
        return new int[]{defHour, defMinute};
    }

    private void showTime(String time, OnInputListener onInputListener) {
        int[] hourMinute = parseTimeString(time, 0, 0);
        // 3 为 holo light 主题
        new TimePickerDialog(mContext, 3, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (onInputListener != null) {
                    String str = String.format("%02d:%02d", hourOfDay, minute);
                    onInputListener.onInput(str);
                }
            }
        }, hourMinute[0], hourMinute[1], true).show();
    }

    private void toUpAPP() {
        if (needUpApp()) {
            File file = new File(Constant.APP_DIR_OTHER, "apk.apk");
            if (file.isDirectory()) {
                CacheKeyUtils.handleDir(file);
            } else {
                CacheKeyUtils.handleFile(file);
            }
        }
    }

    /**
     * The text argument is not used: the current label is looked up in the list, and a missing
     * label or "" starts at row 0.
     */
    public void ShowChoise(String text, String[] indexs, TextView t, DialogInterface.OnClickListener onClickListener) {
        String dis = t.getText().toString();
        dis = TextUtils.isEmpty(dis) ? "" : dis;
        int index = Arrays.asList(indexs).indexOf(dis);
        index = index < 0 ? 0 : index;
        ShowChoise(index, indexs, -1, t, onClickListener);
    }

    /**
     * Numeric chooser 0..Max. The current label is parsed and clamped: with Max 200, the text
     * "250" or "-4" preselects 0, and "35" preselects 35.
     */
    public void ShowChoise(String text, int Max, TextView t, DialogInterface.OnClickListener onClickListener) {
        int index = ConvertDataUtils.string2Int(t.getText().toString());
        index = index < 0 ? 0 : index;
        int sel = index > Max ? 0 : index;
        ShowChoise(sel, null, Max, t, onClickListener);
    }

    /**
     * Same as the String form; the long argument is not used.
     */
    public void ShowChoise(long text, int Max, TextView t, DialogInterface.OnClickListener onClickListener) {
        int index = ConvertDataUtils.string2Int(t.getText().toString());
        index = index < 0 ? 0 : index;
        int sel = index > Max ? 0 : index;
        ShowChoise(sel, null, Max, t, onClickListener);
    }

    /**
     * Used for qrcodeMargin and diskSpace: index is not used, and the preselection comes from the
     * label text clamped to 0..Max.
     */
    public void ShowChoise(int index, int Max, TextView t, DialogInterface.OnClickListener onClickListener) {
        int current = ConvertDataUtils.string2Int(t.getText().toString());
        current = current < 0 ? 0 : current;
        int sel = current > Max ? 0 : current;
        ShowChoise(sel, null, Max, t, onClickListener);
    }

    /**
     * Used for the publicsong and volume pickers: the label's position in sinter becomes the start
     * row, so stale text starts at row 0.
     */
    public void ShowChoise(int index, String[] sinter, TextView t, DialogInterface.OnClickListener onClickListener) {
        String dis = t.getText().toString();
        dis = TextUtils.isEmpty(dis) ? "" : dis;
        int index2 = Arrays.asList(sinter).indexOf(dis);
        index2 = index2 < 0 ? 0 : index2;
        ShowChoise(index2, sinter, -1, t, onClickListener);
    }

    /**
     * Plain single-choice list with a fixed title. Tapping a row closes the dialog, then passes
     * the row position on; a null array shows an empty list.
     */
    public void ShowChoiseHd(int index, String[] sinter, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder globalCheck = new AlertDialog.Builder(mContext);
        globalCheck.setTitle("请选择硬盘:");
        globalCheck.setSingleChoiceItems(sinter == null ? new String[0] : sinter, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, which);
                }
            }
        });
        globalCheck.show();
    }


    /**
     * Common chooser behind every ShowChoise overload. When Max is 0 or more, the labels are built
     * from 0..Max and sinter is ignored. When Max is below 0, sinter is shown; unless Max is -2,
     * the incoming index is turned into its decimal text and looked up among the labels, and a
     * missing match falls back to row 0.
     */
    public void ShowChoise(int index, String[] sinter, int Max, TextView t, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder globalCheck = new AlertDialog.Builder(mContext);
        globalCheck.setTitle("请选择:");
        if (Max < 0) {
            sinter = (sinter == null ? new String[0] : sinter);
            if (sinter.length > 0) {
                if (Max == -2) {//不判断
                } else {
                    String str = "" + index;
                    index = Arrays.asList(sinter).indexOf(str);
                    index = index < 0 ? 0 : index;
                }
            } else {
                index = 0;
            }
        } else {
            // Max + 1 entries, so Max 100 gives 101 rows for 0..100.
            sinter = new String[Max + 1];
            for (int i = 0; i < sinter.length; i++) {
                sinter[i] = IdGenerator.numberToString(i, "");
            }
        }
        // Rows are restyled on every getView, since recycled views may carry old state.
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_list_item_single_choice, sinter) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view;
                // 设置文本颜色
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_focused},  // 获得焦点
                        new int[]{android.R.attr.state_selected}, // 选中
                        new int[]{}                           // 默认状态
                };
                // Colors pair with the states above in order. The first matching state wins, so a
                // row that is both focused and selected uses the focused color, and the empty
                // state last is the fallback.
                int[] colors = new int[]{
                        Color.WHITE,   // 获得焦点时的颜色
                        Color.WHITE,   // 选中时的颜色
                        Color.BLACK      // 默认颜色
                };

                textView.setTextColor(new ColorStateList(states, colors));
                // 设置背景
                Drawable focusedBackground = new GradientDrawable();
                ((GradientDrawable) focusedBackground).setColor(Color.BLUE); // 获得焦点时的背景颜色
                ((GradientDrawable) focusedBackground).setCornerRadius(8);

                Drawable selectedBackground = new GradientDrawable();
                ((GradientDrawable) selectedBackground).setColor(Color.DKGRAY); // 选中时的背景颜色
                ((GradientDrawable) selectedBackground).setCornerRadius(8);

                Drawable defaultBackground = new GradientDrawable();
                ((GradientDrawable) defaultBackground).setColor(Color.TRANSPARENT); // 默认背景颜色

                // The state order is focused, then selected, then default, for the same
                // first-match reason as the text colors.
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedBackground); // 获得焦点时的背景
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedBackground); // 选中颜色
                stateListDrawable.addState(new int[]{}, defaultBackground); // 默认背景

                textView.setBackground(stateListDrawable);
                // Fixed pixel padding; it is not scaled by screen density.
                textView.setPadding(32, 2, 32, 2);
                return view;
            }
        };
        // Copied into a final local because sinter is reassigned above and the click listener must
        // capture a fixed array.
        String[] finalInts = sinter;
        globalCheck.setSingleChoiceItems(stringArrayAdapter, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label is rewritten before the listener runs, so a null listener (as for disk
                // space) still changes the label that getVal reads.
                dialog.dismiss();
                t.setText(finalInts[which]);
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, which);
                }
            }
        });
        // List tweaks follow show(); the null check covers a dialog built without a list.
        AlertDialog dia = globalCheck.create();
        dia.show();
        ListView listView = dia.getListView();
        if (listView != null) {
            listView.setItemsCanFocus(true);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setSelector(android.R.color.transparent); // 去除选中时的背景
            listView.setDrawSelectorOnTop(true); // 让选择器在内容之上绘制
            // Removing the divider drawable and then setting a height of 8 leaves an 8-pixel gap
            // between rows.
            listView.setDivider(null); // 去除分割线
            listView.setDividerHeight(8); // 设置分割线的高度
        }
    }


    /**
     * Pushes mDataBean into every control and refreshes the song counts, disk sizes, serial number
     * and version line. It runs from doBusiness and after each scan.
     */
    private void setVal() {
        qrcodealwaysshow.setChecked(mDataBean.qrcodealwaysshow == 1);
        LanguageFirst.setChecked(mDataBean.languageFirst == 1);
        autoDel.setChecked(mDataBean.autoDel);
        autoScan.setChecked(mDataBean.autoScan);
        isTv.setChecked(mDataBean.isTv);
        isHideTxt.setChecked(mDataBean.isHideTxt);
        hdmiaudio.setChecked(mDataBean.hdmiAudio);
        followChannel.setChecked(mDataBean.lockYC == 1);
        followVol.setChecked(mDataBean.lockVol == 1);
        // Out-of-range stored values are shown as 0: a diskSpace of 150 with a limit of 100 shows
        // "0".
        setTextInt(diskSpace, mDataBean.diskSpace, 100);
        setTextInt(qrcodeMargin, mDataBean.qrcodeMargin, 200);
        // Stored positions index into the label arrays, with anything out of range shown as the
        // first label.
        setTextList(isSkin, skinList, mDataBean.isSkin);
        setTextList(isOnline, downList, mDataBean.isOnline);
        setTextList(shutdown, shutdownList, mDataBean.shutdown);
        setTextStr(mOsd, mDataBean.osd);
        setTextStr(zKBox, mDataBean.zKBox);
        setTextStr(zKBox2, mDataBean.zKBox2);
        setTextStr(zKBox3, mDataBean.zKBox3);
        setTextList(pubvol, defaults, mDataBean.LogoVol);
        setTextList(playvol, defaults, mDataBean.SongVol);
        setTextList(maxvol, defaults, mDataBean.maxctrlvol);
        setTextInt(stepvol, mDataBean.RoomVolStep);
        setTextInt(phantom_time, mDataBean.fullTime);

        setTextList(publicsong, new String[]{"public", "customize"}, mDataBean.publicSongType);

        // The two queries differ only in the seventh argument, 0 for all songs and 1 for local
        // songs; a null result counts as 0.
        SongDatabase.QueryResult mSongDatabaseAll = TxtDbTools.getInstance().querySong("", 0, "", "", 0, 0, 0, 1, 1);
        long alltotal = mSongDatabaseAll != null ? mSongDatabaseAll.totalCount : 0;
        setup_total_song.setText(mContext.getString(com.ixnenex.vod.R.string.total_songs) + alltotal);
        SongDatabase.QueryResult mSongDatabase = TxtDbTools.getInstance().querySong("", 0, "", "", 0, 0, 1, 1, 1);
        long locall = mSongDatabase != null ? mSongDatabase.totalCount : 0;
        setup_local_song.setText(mContext.getString(com.ixnenex.vod.R.string.local_songs) + locall);
        // The cloud count is all songs minus local songs, floored at 0: 1200 all and 900 local
        // gives 300, and 900 all with 1200 local gives 0.
        long total = alltotal - locall;
        total = total < 0 ? 0 : total;
        setup_cloud_song.setText(mContext.getString(com.ixnenex.vod.R.string.cloud_songs) + total);
        // The song database version appears only after InitToken has been set.
        if (OkHttpTools.InitToken != null) {
            setup_songVersion.setText(mContext.getString(com.ixnenex.vod.R.string.song_db_version) + OkHttpTools.InitToken.songDbVer);
        }
        // Sums UsbUtils.getSdUsableAll over every song folder, truncating each result to int
        // before adding; the "G" suffix is added to the label as text.
        long usb = 0;
        if (!songPaths.isEmpty()) {
            for (String path : songPaths) {
                usb += (int) UsbUtils.getSdUsableAll(path);
            }
        }
        setup_total_disk.setText(mContext.getString(com.ixnenex.vod.R.string.disk_total) + usb + "G");
        // The total is reset, and the same loop then sums getSdUsableSpace for the free-space
        // label.
        usb = 0;
        if (!songPaths.isEmpty()) {
            for (String path : songPaths) {
                usb += (int) UsbUtils.getSdUsableSpace(path);
            }
        }
        setup_remaining_disk.setText(mContext.getString(com.ixnenex.vod.R.string.disk_free) + usb + "G");
        // Shows the value in OkHttpTools.androidUid as the serial number.
        setup_sn.setText("Sn:" + OkHttpTools.androidUid);

        String newVer = "";
        if (OkHttpTools.InitToken != null) {
            newVer = OkHttpTools.InitToken.softDjVer;
        }
        // Shows the installed version, then the version from InitToken (empty before a token
        // exists).
        setup_Version.setText("App Ver:" + SystemInfoUtils.getAppVersionName() + "->" + newVer);
        // The version line turns to the version_outdated color only when needUpApp finds a newer
        // remote version.
        if (needUpApp()) {
            setup_Version.setTextColor(getResources().getColor(com.ixnenex.vod.R.color.version_outdated));
        } else {
            setup_Version.setTextColor(getResources().getColor(com.ixnenex.vod.R.color.white));
        }
    }

    /**
     * Both versions are parsed as floats, with unparsable text giving 0. An update is reported
     * only when both are above 0 and the remote one is larger: "2.5" against "2.4" gives true, and
     * a missing token gives false.
     */
    private boolean needUpApp() {
        boolean flog = false;
        TokenDataBean token = OkHttpTools.InitToken;
        if (token != null) {

            float netVersion = ConvertDataUtils.string2Float(token.softDjVer, 0);
            float versionProgram = ConvertDataUtils.string2Float(SystemInfoUtils.getAppVersionName(), 0);
            if (netVersion > 0 && versionProgram > 0) {
                flog = netVersion > versionProgram ? true : false;
            }
        }
        return flog;
    }

    private String getTextint(TextView t, String text, int Max) {
        int index = ConvertDataUtils.string2Int(t.getText().toString());
        index = index < 0 ? 0 : index;
        int sel = index > Max ? 0 : index;
        return IdGenerator.numberToString(sel, "");
    }

    /**
     * Parses the label and maps negatives and values above Max to 0: "11" with Max 10 gives 0, and
     * "7" gives 7. The def argument is not used.
     */
    private int getTextint(TextView t, int def, int Max) {
        int index = ConvertDataUtils.string2Int(t.getText().toString());
        index = index < 0 ? 0 : index;
        return index > Max ? 0 : index;
    }

    private void setTextInt(TextView t, String text) {
        t.setText("" + text);
    }

    /**
     * Same clamping as the int overload below, applied after parsing text.
     */
    private void setTextInt(TextView t, String text, int Max) {
        int index = ConvertDataUtils.string2Int(text);
        index = index < 0 ? 0 : index;
        int sel = index > Max ? 0 : index;
        t.setText("" + sel);
    }

    /**
     * Reads a numeric label back with the same clamping that was used to display it.
     */
    private int getTextint(TextView t, int Max) {
        int index = ConvertDataUtils.string2Int(t.getText().toString());
        index = index < 0 ? 0 : index;
        return index > Max ? 0 : index;
    }

    /**
     * Returns "" for an empty label.
     */
    private String getTextStr(TextView t) {
        String str = t.getText().toString();
        str = TextUtils.isEmpty(str) ? "" : str;
        return str;
    }

    private String getTextStr(TextView t, String def) {
        String str = t.getText().toString();
        str = TextUtils.isEmpty(str) ? "" : str;
        return str;
    }

    /**
     * Shows null or empty text as an empty label.
     */
    private void setTextStr(TextView t, String str) {
        if (!TextUtils.isEmpty(str)) {
            t.setText(str);
        } else {
            t.setText("");
        }
    }

    private void setTextInt(TextView t, int def) {
        t.setText("" + def);
    }

    /**
     * Negative values, and values above Max, are displayed as 0.
     */
    private void setTextInt(TextView t, int index, int Max) {
        index = index < 0 ? 0 : index;
        int sel = index > Max ? 0 : index;
        t.setText("" + sel);
    }

    /**
     * Arrays with fewer than two entries leave the label unchanged. Otherwise an index outside the
     * array falls back to the first label: 5 in downList shows "onLine".
     */
    private void setTextList(TextView t, String[] lis, int index) {
        if (lis == null || lis.length <= 1) {
        } else {
            index = index < 0 ? 0 : index;
            int sel = index >= lis.length ? 0 : index;
            t.setText(lis[sel]);
        }
    }

    /**
     * Same as above, but the index is first parsed from text, with unparsable text treated as 0.
     */
    private void setTextList(TextView t, String[] lis, String text) {
        if (lis == null || lis.length <= 1) {
        } else {
            int index = ConvertDataUtils.string2Int(text, 0);
            index = index < 0 ? 0 : index;
            int sel = index >= lis.length ? 0 : index;
            t.setText(lis[sel]);
        }
    }

    /**
     * Inverse of setTextList: the label's position in the array, or 0 when the label is empty, not
     * in the array, or the array has fewer than two entries.
     */
    private int getTextList(TextView t, String[] lis, int index) {
        int out = 0;
        if (lis == null || lis.length <= 1) {
        } else {
            String str = t.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                int index2 = Arrays.asList(lis).indexOf(str);
                out = index2 < 0 ? 0 : index2;
            }
        }
        return out;
    }

    /**
     * Returns the label's position as text, passed through IdGenerator.numberToString; every other
     * case returns "0".
     */
    private String getTextList(TextView t, String[] lis, String text) {
        if (lis == null || lis.length <= 1) {
        } else {
            String str = t.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                int index2 = Arrays.asList(lis).indexOf(str);
                return IdGenerator.numberToString(index2 < 0 ? 0 : index2, "");
            }
        }
        return "0";
    }

    private long getTextLong(TextView t, long index, int Max) {
        String text = t.getText().toString();
        index = ConvertDataUtils.string2Int(text);
        index = index < 0 ? 0 : index;
        return index > Max ? 0 : index;
    }

    private void setTextLong(TextView t, long index, int Max) {
        index = index < 0 ? 0 : index;
        long sel = index > Max ? 0 : index;
        t.setText("" + sel);
    }

    /**
     * Collects every control into mDataBean, normalizes the box protocols, and publishes a clone
     * as the global settings, then saves. The else-if chain at the end checks TV mode, then skin,
     * then online mode; only the first one that changed opens a confirmation dialog.
     */
    private void getVal() {
        mDataBean.qrcodealwaysshow = qrcodealwaysshow.isChecked() ? 1 : 0;
        mDataBean.languageFirst = LanguageFirst.isChecked() ? 1 : 0;
        mDataBean.lockYC = followChannel.isChecked() ? 1 : 0;
        mDataBean.lockVol = followVol.isChecked() ? 1 : 0;
        mDataBean.autoDel = autoDel.isChecked();
        mDataBean.autoScan = autoScan.isChecked();
        // Numeric labels are read back with the same limits used when showing them: 100 for disk
        // space and 200 for the margin.
        mDataBean.diskSpace = getTextint(diskSpace, 100);
        mDataBean.qrcodeMargin = getTextint(qrcodeMargin, 200);
        mDataBean.zKBox = getTextStr(zKBox);
        mDataBean.zKBox2 = getTextStr(zKBox2);
        mDataBean.zKBox3 = getTextStr(zKBox3);
        mDataBean.isTv = isTv.isChecked();
        mDataBean.isHideTxt = isHideTxt.isChecked();
        mDataBean.hdmiAudio = hdmiaudio.isChecked();

        // Each label is turned back into its position in the array: the label "none" in isOnline
        // becomes 2.
        mDataBean.isSkin = getTextList(isSkin, skinList, 0);
        mDataBean.isOnline = getTextList(isOnline, downList, 0);
        mDataBean.shutdown = getTextList(shutdown, shutdownList, 0);

        mDataBean.osd = getTextStr(mOsd);


        // The edited folder list is copied into the settings, so Save also keeps any folder
        // changes made since the dialog opened.
        mDataBean.songPaths.clear();
        mDataBean.songPaths.addAll(songPaths);



        // Posts event 105 carrying the current checkbox state on the default EventBus.
        EventBus.getDefault().post(new EnentBean<>(105, qrcodealwaysshow.isChecked()));
        // A protocol is kept only if it names a device listed now; otherwise, or with no devices
        // at all, it becomes "None". The same rule runs for all three boxes.
        if (!TextUtils.isEmpty(mDataBean.zKBox) && !mDataBean.zKBox.equals("None") && zkBoxs != null && zkBoxs.length > 0) {
            int index = Arrays.asList(zkBoxs).indexOf(mDataBean.zKBox);
            index = index < 0 ? 0 : index;
            mDataBean.zKBox = zkBoxs[index];
        } else {
            mDataBean.zKBox = "None";
        }
        if (!TextUtils.isEmpty(mDataBean.zKBox2) && !mDataBean.zKBox2.equals("None") && zkBoxs != null && zkBoxs.length > 0) {
            int index = Arrays.asList(zkBoxs).indexOf(mDataBean.zKBox2);
            index = index < 0 ? 0 : index;
            mDataBean.zKBox2 = zkBoxs[index];
        } else {
            mDataBean.zKBox2 = "None";
        }
        if (!TextUtils.isEmpty(mDataBean.zKBox3) && !mDataBean.zKBox3.equals("None") && zkBoxs != null && zkBoxs.length > 0) {
            int index = Arrays.asList(zkBoxs).indexOf(mDataBean.zKBox3);
            index = index < 0 ? 0 : index;
            mDataBean.zKBox3 = zkBoxs[index];
        } else {
            mDataBean.zKBox3 = "None";
        }
        // Volume labels are looked up in defaults, so a label reads back as its number from 0 to
        // 100.
        mDataBean.LogoVol = getTextList(pubvol, defaults, 0);
        mDataBean.SongVol = getTextList(playvol, defaults, 0);
        mDataBean.maxctrlvol = getTextList(maxvol, defaults, 0);
        // The step label holds 1..10; clamping with 10 maps anything above to 0.
        mDataBean.RoomVolStep = getTextint(stepvol, 10);
        // The new step is applied to the player's static step right away, not only when the
        // settings are reloaded.
        VideoPlayView.volumeStep = mDataBean.RoomVolStep;
        mDataBean.fullTime = getTextint(phantom_time, 60);
        mDataBean.publicSongType = getTextList(publicsong, new String[]{"public", "customize"}, 0);
        // Replacing the global object before saveInitSetData makes the saved data include every
        // change read above.
        Constant.mSysDataBean = (SysDataBean) mDataBean.clone();
        // Posts event 111 on the default EventBus after the global settings have been replaced.
        EventBus.getDefault().post(new EnentBean<>(111));

        InitDataUtils.saveInitSetData();
        // Compares against the running mode in Constant.isTv, not the stored one. Cancelling only
        // resets the checkbox and reloads the settings; confirming posts event 99 through
        // Outlined.postEvent.
        if (Constant.isTv != isTv.isChecked()) {
            ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(mContext, com.ixnenex.vod.R.style.dialog_fragment_style);
            dialog.setShowText(0);
            dialog.show();
            dialog.setOnClickListener(new ConfirmAddSongDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Outlined.postEvent(99, EventBus.getDefault());
                }

                @Override
                public void onCancel() {
                    // Calls getInitSetData after restoring the checkbox.
                    isTv.setChecked(Constant.isTv);
                    InitDataUtils.getInitSetData();
                }
            });
        } else if (Constant.isSkin != mDataBean.isSkin) {
            // Reached only when TV mode did not change; the skin uses the same confirmation flow,
            // and cancelling puts the running skin label back.
            ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(mContext, com.ixnenex.vod.R.style.dialog_fragment_style);
            dialog.setShowText(0);
            dialog.show();
            dialog.setOnClickListener(new ConfirmAddSongDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Outlined.postEvent(99, EventBus.getDefault());
                }

                @Override
                public void onCancel() {
                    setTextList(isSkin, skinList, Constant.isSkin);
                    InitDataUtils.getInitSetData();
                }
            });
        } else if (Constant.isOline != (!Constant.isDisk && mDataBean.isOnline == 1 ? 2 : mDataBean.isOnline)) {
            // Without a disk, online mode 1 runs as 2 (InitDataUtils), so only another mode restarts.
            ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(mContext, com.ixnenex.vod.R.style.dialog_fragment_style);
            dialog.setShowText(0);
            dialog.show();
            dialog.setOnClickListener(new ConfirmAddSongDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Outlined.postEvent(99, EventBus.getDefault());
                }

                @Override
                public void onCancel() {
                    // Cancelling puts the running online-mode label back, then reloads the
                    // settings.
                    setTextList(isOnline, downList, Constant.isOline);
                    InitDataUtils.getInitSetData();
                }
            });
        } else {
            // With no mode change, the settings are only reloaded from storage.
            InitDataUtils.getInitSetData();
        }

    }

    /**
     * Callback that receives the "HH:MM" text built in showTime.
     */
    public interface OnInputListener {
        void onInput(String mInputNumber);
    }

    /**
     * Sets up and shows the file picker. The start folder is chosen in this order: the parent
     * folder of activityDirPath, then /sdcard when defDirIsSDCard is set, then defDir. Without a
     * listener, a single-choice pick writes its first path into textView.
     */
    public void onPickFile(int FileType, boolean onlyone, TextView textView, String activityDirPath, boolean defDirIsSDCard,
                           final String defDir, FileSelectListener dialogSelectionListener) {
        final PickerConfig pickerConfig = new PickerConfig();
        // onlyone maps to selectionMode 0, and otherwise to 1.
        if (onlyone) {
            pickerConfig.selectionMode = 0;
        } else {
            pickerConfig.selectionMode = 1;
        }
        // File type -1 maps to selectionType 1 and every other type to 0; selectFile uses -1 to
        // pick song folders.
        if (FileType == -1) {
            pickerConfig.selectionType = 1;
        } else {
            pickerConfig.selectionType = 0;
        }
        // A path that is not a directory is cut after its last separator: "/mnt/usb/a/song.mp4"
        // opens at "/mnt/usb/a/". A path with no separator is used as it is.
        if (!TextUtils.isEmpty(activityDirPath)) {
            String parentDir = activityDirPath;
            if (!CacheKeyUtils.isDir(activityDirPath)) {
                int dix = activityDirPath.lastIndexOf(File.separator);
                if (dix != -1) {
                    parentDir = activityDirPath.substring(0, dix + 1);
                }
            }
            // offset holds the start folder.
            pickerConfig.offset = new File(parentDir);
        } else {
            if (defDirIsSDCard) {
                pickerConfig.offset = new File("/sdcard");
            } else {
                pickerConfig.offset = new File(defDir);
            }
        }
        // The picker's root is "/", and errorDir is also "/".
        pickerConfig.root = new File("/");
        pickerConfig.errorDir = new File("/");
        pickerConfig.extensions = null;
        // Type 0 limits the picker to jpg and png, and type 1 to mp4 and mpg; any other type
        // leaves extensions null.
        switch (FileType) {
            case 0:
                pickerConfig.extensions = new String[]{"jpg", "png"};
                break;
            case 1:
                pickerConfig.extensions = new String[]{"mp4", "mpg"};
                break;
        }
        final boolean singleChoice = onlyone;
        Context currentContext = getContext();
        FilePickerDialog dialog = new FilePickerDialog(currentContext, pickerConfig);
        dialog.setTitle("选择文件");
        dialog.n = "取消";
        dialog.m = "确定";
        // A listener given by the caller is used as it is.
        if (dialogSelectionListener != null) {
            dialog.g = dialogSelectionListener;
        } else {
            // Fallback listener: only single-choice picks update the label, and only with their
            // first path.
            dialog.g = new FileSelectListener() {
                @Override
                public void onSelectedFilePaths(String[] files) {
                    if (files != null && files.length > 0 && singleChoice) {
                        textView.setText(files[0]);
                    }
                }
            };
        }
        dialog.show();
    }

    /**
     * Referenced as a method reference in setListener. It passes no store listener, so the picked
     * value stays in the label until getVal reads it back.
     */
    void onDiskSpaceClick(View v) {
        ShowChoise(mDataBean.diskSpace, 100, diskSpace, null);
    }
}
