/*
 * Holds one set of serial box values, either as raw bytes with a type tag or as fourteen integer
 * settings, where -1 means a setting has no value. setVal merges another bean into this one field
 * by field. It copies only the settings that the other bean actually carries.
 */
package com.ixnenex.vod.entity;

/**
 * @Description : 接受接口模型
 */
public class SerialBoxRevBean {
    public byte[] bytes;
    public String type;
    /**
     * Every setting starts at -1, so a bean built by either constructor reports no setting values
     * until they are assigned or merged in.
     */
    public int kMicEff = -1;
    public int kAmpVol = -1;
    public int kAmpTreble = -1;
    public int kAmpBass = -1;
    public int kMicVol = -1;
    public int kMicTreble = -1;
    public int kMicBass = -1;
    public int kMicReverb = -1;
    public int kMicDelay = -1;
    public int kBalance = -1;
    public int kTrackL = -1;
    public int kTrackR = -1;
    public int kEqEff = -1;
    public int kInput = -1;

    public SerialBoxRevBean() {
        // The bytes field stays null here; only the two-argument constructor sets it.
        this.type = "";
    }

    /**
     * Overwrites a setting only when the incoming value is above -1, so 0 counts as a real value:
     * this.kAmpVol=10 with bean.kAmpVol=-1 stays 10, and with bean.kAmpVol=0 it becomes 0. A null
     * bean changes nothing, and bytes and type are never copied.
     */
    public void setVal(SerialBoxRevBean bean) {
        if (bean != null) {
            if (bean.kMicEff > -1) this.kMicEff = bean.kMicEff;
            if (bean.kAmpVol > -1) this.kAmpVol = bean.kAmpVol;
            if (bean.kAmpTreble > -1) this.kAmpTreble = bean.kAmpTreble;
            if (bean.kAmpBass > -1) this.kAmpBass = bean.kAmpBass;
            if (bean.kMicVol > -1) this.kMicVol = bean.kMicVol;
            if (bean.kMicTreble > -1) this.kMicTreble = bean.kMicTreble;
            if (bean.kMicBass > -1) this.kMicBass = bean.kMicBass;
            if (bean.kMicReverb > -1) this.kMicReverb = bean.kMicReverb;
            if (bean.kMicDelay > -1) this.kMicDelay = bean.kMicDelay;
            if (bean.kBalance > -1) this.kBalance = bean.kBalance;
            if (bean.kTrackL > -1) this.kTrackL = bean.kTrackL;
            if (bean.kTrackR > -1) this.kTrackR = bean.kTrackR;
            if (bean.kEqEff > -1) this.kEqEff = bean.kEqEff;
            if (bean.kInput > -1) this.kInput = bean.kInput;
        }
    }

    public SerialBoxRevBean(byte[] bytes, String type) {
        this.bytes = bytes;
        this.type = type;
    }
}
