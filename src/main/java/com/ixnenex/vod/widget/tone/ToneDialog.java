/*
 * Dialog fragment for the tone controls: an eleven-button pitch radio group, a vocal-cut checkbox
 * and a container that holds a LayoutHandler panel chosen by type. A pitch choice is posted on
 * EventBus as event 1007 carrying an index from 0 to 10, where btn_down5 is 0, btn_0 is 5 and
 * btn_5 is 10. Vocal cut goes out as a broadcast instead. While registered, the dialog answers
 * event 3000 by refreshing the panel and reselecting the pitch button from
 * VideoPlayViewBase.defaultPitch. setType must be called before the view is built, because
 * initView reads mType when it loads the panel.
 */
package com.ixnenex.vod.widget.tone;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.video.VideoPlayViewBase;
import com.ixnenex.vod.widget.ScaleRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToneDialog extends IBaseFragmentDialog {
    private RadioGroup mRg;
    private LinearLayout volContainer;
    /**
     * Read only once, in initView; it keeps its default of 0 unless setType ran first.
     */
    private int mType;
    private CheckBox vocalCut;
    /**
     * Stays null until initView loads the panel, which is why onBusEvent checks it.
     */
    private LayoutHandler handler;
    /**
     * Slot i holds the button whose pitch index is i, in the same order as setPitch and the pitch
     * listener.
     */
    private ScaleRadioButton[] btnYd = new ScaleRadioButton[11];

    private long sendTime = 0L;
    private int step = 5;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_tone;
    }

    private void loadLayoutByType(int type) {
        // Clearing the container first keeps a reload from stacking a second panel under the
        // first.
        volContainer.removeAllViews();
        handler = LayoutHandlerFactory.createHandler(mContext, type);
        View contentView = handler.inflate(getLayoutInflater(), volContainer);
        volContainer.addView(contentView);
        // Views are bound before handleData runs, following the order the interface lays down.
        handler.initViews(contentView);
        handler.handleData();
    }

    private void setPitch() {
        // The pitch index comes from a static field on VideoPlayViewBase, so whatever last set
        // that field decides the selection here.
        int defaultPitch = VideoPlayViewBase.defaultPitch;
        int id;
        switch (defaultPitch) {
            case 0:
                id = R.id.btn_down5;
                break;
            case 1:
                id = R.id.btn_down4;
                break;
            case 2:
                id = R.id.btn_down3;
                break;
            case 3:
                id = R.id.btn_down2;
                break;
            case 4:
                id = R.id.btn_down1;
                break;
            case 6:
                id = R.id.btn_1;
                break;
            case 7:
                id = R.id.btn_2;
                break;
            case 8:
                id = R.id.btn_3;
                break;
            case 9:
                id = R.id.btn_4;
                break;
            case 10:
                id = R.id.btn_5;
                break;
            // Index 5 and any value outside 0 to 10 fall back to btn_0.
            default:
                id = R.id.btn_0;
        }
        // For example, a defaultPitch of 7 checks btn_2, and the pitch listener turns btn_2 back
        // into 7, so the selection and the posted index stay in step.
        mRg.check(id);
    }


    @Override
    public void doBusiness() {
        // The check matters because EventBus throws if the same subscriber registers twice, and
        // doBusiness may run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void initData(@Nullable Bundle bundle) {
    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(Gravity.CENTER);
        // Sizes the transparent, centred window from two dimension resources.
        Outlined.setLayout(window, (int) getResources().getDimension(R.dimen.softchoose_popwin_w),
                (int) getResources().getDimension(R.dimen.softhoose_popwin_h));
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        mRg = (RadioGroup) findViewById(R.id.rg);
        btnYd[0] = (ScaleRadioButton) findViewById(R.id.btn_down5);
        btnYd[1] = (ScaleRadioButton) findViewById(R.id.btn_down4);
        btnYd[2] = (ScaleRadioButton) findViewById(R.id.btn_down3);
        btnYd[3] = (ScaleRadioButton) findViewById(R.id.btn_down2);
        btnYd[4] = (ScaleRadioButton) findViewById(R.id.btn_down1);
        btnYd[5] = (ScaleRadioButton) findViewById(R.id.btn_0);
        btnYd[6] = (ScaleRadioButton) findViewById(R.id.btn_1);
        btnYd[7] = (ScaleRadioButton) findViewById(R.id.btn_2);
        btnYd[8] = (ScaleRadioButton) findViewById(R.id.btn_3);
        btnYd[9] = (ScaleRadioButton) findViewById(R.id.btn_4);
        btnYd[10] = (ScaleRadioButton) findViewById(R.id.btn_5);
        vocalCut = (CheckBox) findViewById(R.id.cb_vocal);
        volContainer = (LinearLayout) findViewById(R.id.ll_vol_container);

        // The box is given its saved state before the listener is attached, so setting it up does
        // not send a broadcast.
        vocalCut.setChecked(Constant.mVocalCut == 1);
        vocalCut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends a broadcast with cmd "mic_vocal_cut" and value 1 when checked or 0 when
                // unchecked.
                Intent intent = new Intent("com.player.boxplayer.karaok.kservice.dsp_command");
                intent.putExtra("cmd", "mic_vocal_cut");
                intent.putExtra("value", isChecked ? 1 : 0);
                mContext.sendBroadcast(intent);
            }
        });

        // Loads the panel last, after volContainer has been found, using whatever type setType
        // stored.
        loadLayoutByType(mType);
    }

    /**
     * Events arrive on the main thread, so refreshData and setPitch can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(EnentBean enent) {
        // Only event 3000 is handled; every other code is ignored.
        switch (enent.enent) {
            case 3000:
                // The event can arrive before initView has created a panel.
                if (handler != null) {
                    handler.refreshData();
                }
                setPitch();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in doBusiness so that a destroyed dialog no longer gets bus
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            // Only the close icon is handled here; setListener registers this dialog as its click
            // listener.
            case R.id.iv_close_dialog:
                dismiss();
                break;
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                int data;
                switch (id) {
                    case R.id.btn_down5:
                        data = 0;
                        break;
                    case R.id.btn_down4:
                        data = 1;
                        break;
                    case R.id.btn_down3:
                        data = 2;
                        break;
                    case R.id.btn_down2:
                        data = 3;
                        break;
                    case R.id.btn_down1:
                        data = 4;
                        break;
                    case R.id.btn_0:
                        data = 5;
                        break;
                    case R.id.btn_1:
                        data = 6;
                        break;
                    case R.id.btn_2:
                        data = 7;
                        break;
                    case R.id.btn_3:
                        data = 8;
                        break;
                    case R.id.btn_4:
                        data = 9;
                        break;
                    case R.id.btn_5:
                        data = 10;
                        break;
                    // An id that matches no button, such as -1 after the selection is cleared, is
                    // sent as index 5, the btn_0 position.
                    default:
                        data = 5;
                }
                // The pitch index travels as the fourth constructor argument of the event 1007
                // bean.
                EventBus.getDefault().post(new EnentBean<>(1007, "", true, data, null));
            }
        });
        // Called after the listener is attached, so a check that changes the selection also posts
        // event 1007 with the current pitch.
        setPitch();
    }

    public void setType(int type) {
        // Has an effect only when called before initView, because the panel is loaded from mType
        // only there.
        mType = type;
    }
}
