/*
 * Builds the common sound panel of the tone dialog and connects each control straight to the
 * SerialTools singleton. The controls are a mute button, a reset-tone button, three VolView
 * steppers for microphone volume, effect-board volume and tone, and a radio group of sound
 * effects. Every listener sends its command the moment the user acts, and the class keeps no
 * values of its own beyond the view references. The dialog must call inflate before initViews,
 * because initViews looks up the controls inside the inflated view.
 */
package com.ixnenex.vod.widget.tone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ixnenex.vod.R;
import com.ixnenex.vod.serialTools.base.SerialTools;
import com.ixnenex.vod.widget.ScaleButton;
import com.ixnenex.vod.widget.VolView;

public class CommonLayoutHandler implements LayoutHandler {
    private Context mContext;
    private ScaleButton ampMute;
    private ScaleButton toneNormal;
    private VolView kMicVol;
    private VolView kTone;
    private VolView kAmpVol;
    private RadioGroup soundRg;

    public CommonLayoutHandler(Context context) {
        mContext = context;
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        // Passing false for attachToRoot returns the panel root with the container's layout
        // params, and leaves adding it to the container to the caller.
        return inflater.inflate(R.layout.dialog_tone_common, viewGroup, false);
    }

    @Override
    public void initViews(View view) {
        // Each lookup expects the id to exist in dialog_tone_common; a missing id gives null and
        // then fails at the setOnClickListener call below.
        ampMute = view.findViewById(R.id.foot_amp_mute);
        toneNormal = view.findViewById(R.id.foot_tone_normal);
        kMicVol = (VolView) view.findViewById(R.id.migc_vol);
        kTone = (VolView) view.findViewById(R.id.key_tone);
        kAmpVol = (VolView) view.findViewById(R.id.amp_kvol);
        soundRg = view.findViewById(R.id.eq_rg);

        ampMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mute takes no value, so pressing it sends one fixed command.
                SerialTools.getInstance().setKCommmute();
            }
        });
        toneNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the tone by sending 0 through the same setKCommtone call that the tone
                // stepper uses with its own value.
                SerialTools.getInstance().setKCommtone(0);
            }
        });

        // 麦克风音量
        kMicVol.setOnClickListener(new VolView.OnClickListener() {
            @Override
            public void onBtnClick(int vol) {
                // The value sent is whatever VolView passes to onBtnClick when one of its buttons
                // is pressed.
                SerialTools.getInstance().setKCommmic(vol);
            }
        });
        // 音效板音量
        kAmpVol.setOnClickListener(new VolView.OnClickListener() {
            @Override
            public void onBtnClick(int vol) {
                SerialTools.getInstance().setKCommmusic(vol);
            }
        });
        //音调调节
        kTone.setOnClickListener(new VolView.OnClickListener() {
            @Override
            public void onBtnClick(int vol) {
                SerialTools.getInstance().setKCommtone(vol);
            }
        });
        //音效切换
        soundRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The radio id is only a view id, so it is turned into an effect code before it is
                // sent.
                SerialTools.getInstance().setKCommSoundEff(getEqRgEffId(checkedId));
            }
        });
    }

    @Override
    public void handleData() {

    }

    /**
     * Maps the checked radio id to an effect code: eq_ktv_rb gives 2, eq_dhl_rb gives 3 and
     * eq_tj_rb gives 4. Any other id gives 1, including -1, which RadioGroup reports when the
     * selection is cleared.
     */
    private int getEqRgEffId(int checkedId) {
        int soundEff = 1;

        switch (checkedId) {
            case R.id.eq_ktv_rb: //KTV
                soundEff = 2;
                break;
            case R.id.eq_dhl_rb: //电音劲爆
                soundEff = 3;
                break;
            case R.id.eq_tj_rb: //THX级
                soundEff = 4;
                break;
        }
        return soundEff;
    }

    @Override
    public void refreshData() {

    }
}
