/*
 * Keeps one shared controller for the app's serial ports. Each port is opened from a JSON protocol
 * file stored under Constant.APP_DIR_BOXSERIAL, built as a SerialPowerCommon and kept in powerMap
 * under its com id. Three role fields pick out the main, USB and second USB ports, and each set
 * method forwards its command to the role it serves, doing nothing while that role has no device.
 * Volume, microphone and effect levels are static counters clamped to 0..32 and sent as absolute
 * values. Many main-port commands then report the chosen type to a single PlayStateListener
 * through sendState. The setSerial, setSerialUsb or setSerialUsb2 call for a role must succeed
 * before that role's commands have any effect.
 */
package com.ixnenex.vod.serialTools.base;

import android.text.TextUtils;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.SerialBoxBean;
import com.ixnenex.vod.entity.SerialBoxRevBean;
import com.ixnenex.vod.serialTools.common.SerialPowerCommon;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.utils.TxtFileUtils;
import com.ixnenex.vod.video.PlayStateListener;
import com.ixnenex.vod.video.VideoEventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 单例模式 串口
 */
public class SerialTools implements SerialPowerBase.ReceiverListener {
    //main串口
    private IPower mPower;
    //usb串口
    private IPower mPowerUsb;
    //usb串口2 窗帘
    private IPower mPowerUsb2;

    /**
     * 串口map
     */
    private Map<Integer, IPower> powerMap = new HashMap<>();
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SerialTools instance;
    /**
     * 串口接收数据bean
     */
    public SerialBoxRevBean mSerialBoxRevBean = new SerialBoxRevBean();
    /**
     * Only one listener is held: setPlayStateListener replaces it, and sendState drops events
     * while it is null.
     */
    private PlayStateListener mPlayListener;

    /**
     * 主界面灯
     */
    private int mSerialLighting = 1;

    /**
     * The outer null check skips locking once the instance exists; the second check inside the
     * lock keeps two first callers from each creating one.
     */
    public static SerialTools getInstance() {
        if (instance == null) {
            synchronized (SerialTools.class) {
                if (instance == null) {
                    instance = new SerialTools();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭串口
     */
    public void closeSerial(int comId) {
        IPower objIPower;
        // An unknown com id is ignored; a known one is released before its entry is removed, so
        // getSerial and getIsOpen stop seeing it.
        if ((objIPower = powerMap.get(comId)) != null) {
            objIPower.release();
            powerMap.remove(comId);
        }
    }

    /**
     * 关闭所有串口 用于销毁
     */
    public void closeSerial() {
        // Every stored port is released, and the map is cleared only after the loop so it is not
        // modified while being iterated; the role fields mPower, mPowerUsb and mPowerUsb2 keep
        // their references.
        Iterator iter = powerMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            IPower objIPower = (IPower) entry.getValue();
            if (entry.getValue() != null) {
                objIPower.release();
            }
        }
        powerMap.clear();
    }

    /**
     * 串口是否打开
     */
    public boolean getIsOpen(int comId) {
        // An id with no stored port reports false instead of failing.
        IPower power = powerMap.get(comId);
        if (power != null) {
            return power.isOpened();
        }
        return false;
    }

    /**
     * 获取协议bean
     *
     * @param protocol 协议
     */
    public SerialBoxBean getProtocolBean(String protocol) {
        // The protocol name doubles as the file name inside APP_DIR_BOXSERIAL, matching what
        // saveProtocolBean writes; the text is parsed as JSON into a SerialBoxBean, and callers
        // treat a null result as no usable protocol.
        String str = TxtFileUtils.getFromText(Constant.APP_DIR_BOXSERIAL, protocol);
        SerialBoxBean serialBoxBean = ConvertDataUtils.parseJson2Obj(str, SerialBoxBean.class);
        return serialBoxBean;
    }

    /**
     * @param protocol 串口号
     * @return 返回串口基类
     */
    public IPower getSerial(int protocol) {
        IPower objIPower;
        // Returns null for a com id that was never opened or has since been closed.
        objIPower = powerMap.get(protocol);
        return objIPower;
    }

    public int getSerialLighting() {
        return mSerialLighting;
    }

    /**
     * @param protocol 协议名
     * @return 返回串口基类
     */
    public IPower openSerial(String protocol) {
        if (!TextUtils.isEmpty(protocol)) {
            SerialBoxBean serialBoxBean = getProtocolBean(protocol);
            if (serialBoxBean != null) {
                // The com id comes from the protocol file itself, so the port used is the one
                // recorded there, not one chosen by the caller.
                int comid = serialBoxBean.comid;
                IPower objIPower = powerMap.get(comid);
                // A device already stored under this com id is released before the new one takes
                // its place in the map.
                if (objIPower != null) {
                    objIPower.release();
                }
                // Order matters: protocol and com id are set before initDevice. The device is
                // stored even if it did not open, so callers check isOpened themselves.
                objIPower = new SerialPowerCommon();
                objIPower.setProtocol(serialBoxBean, comid);
                objIPower.initDevice();
                powerMap.put(comid, objIPower);
                return objIPower;
            }

        }
        // Reached for an empty name or when no bean could be loaded; powerMap is left unchanged in
        // that case.
        return null;
    }

    /**
     * @param protocol 协议名
     * @param comId    串口号
     * @return 返回串口基类
     */
    public IPower openSerial(String protocol, int comId) {
        IPower objIPower;
        // Unlike the one-argument form, the device on comId is released and removed before the
        // protocol is checked. An empty name or unreadable file therefore still closes the port
        // and returns null.
        objIPower = powerMap.get(comId);
        if (objIPower != null) {
            objIPower.release();
            powerMap.remove(comId);
            objIPower = null;
        }
        if (!TextUtils.isEmpty(protocol)) {
            SerialBoxBean serialBoxBean = getProtocolBean(protocol);
            if (serialBoxBean == null) {
                return null;
            }
            objIPower = new SerialPowerCommon();
            // The caller's comId is used here, not the com id stored in the protocol file.
            objIPower.setProtocol(serialBoxBean, comId);
            objIPower.initDevice();
        }
        // objIPower is non-null at this point only when a new device was built, because the old
        // one was set to null above.
        if (objIPower != null) {
            powerMap.put(comId, objIPower);
        }
        return objIPower;
    }

    /**
     * 保存协议bean
     */
    public void saveProtocolBean(SerialBoxBean mSerialBoxBean) {
        // Null beans and beans without a name are skipped, since the name becomes the file name;
        // the JSON text comes from parseObj2JsonIgnore.
        if (mSerialBoxBean != null && !TextUtils.isEmpty(mSerialBoxBean.protocolName)) {
            TxtFileUtils.writeTxtToFile(ConvertDataUtils.parseObj2JsonIgnore(mSerialBoxBean), Constant.APP_DIR_BOXSERIAL, mSerialBoxBean.protocolName);
        }
    }

    /**
     * 设置大音量+
     */
    public void setBVolAdd() {
        // Big volume steps go only to the second USB port; with no such port the call does
        // nothing.
        if (mPowerUsb2 != null) {
            mPowerUsb2.setBVolAdd();
        }
    }

    /**
     * 设置大音量-
     */
    public void setBVolReduce() {
        if (mPowerUsb2 != null) {
            mPowerUsb2.setBVolReduce();
        }
    }

    /**
     * Shared levels for volume, microphone and effect. The set methods keep them within 0..32, and
     * setDef restores these three starting values.
     */
    public static int vol = 22;
    public static int mic = 10;
    public static int eff = 6;

    /**
     * 恢复默认值
     */
    public void setDef() {
        // The counters reset even with no main port, so later steps start again from the defaults.
        vol = 22;
        mic = 10;
        eff = 6;
        if (mPower != null) {
            mPower.setDef();
        }
    }

    /**
     * 设置滤波
     */
    public void setDsp(int type) {
        if (mPower != null) {
            mPower.setDsp(type);
        }
    }

    /**
     * 设置滤波
     */
    public void setDspStart() {
        if (mPower != null) {
            mPower.setDspStart();
        }
    }

    /**
     * 音效调节
     */
    public void setEff(int type) {
        // Type 1 steps up and type 2 steps down, clamped to 0..32; any other type leaves eff as is
        // and resends it. Example: eff 32 with type 1 becomes 33 and is clamped back to 32; eff 0
        // with type 2 becomes -1 and is clamped to 0.
        switch (type) {
            case 1:
                if (++eff > 32) {
                    eff = 32;
                }
                break;
            case 2:
                if (--eff < 0) {
                    eff = 0;
                }
                break;
        }
        // The new level is kept even without a main port, so later steps continue from it.
        if (mPower != null) {
            mPower.setEff(eff);
        }
    }

    /**
     * 音效调节
     */
    public void setEff2(int type) {
        // Sets an absolute level instead of a step: 40 is stored as 32, -5 as 0 and 15 as 15.
        eff = type;
        if (eff > 32) {
            eff = 32;
        }
        if (eff < 0) {
            eff = 0;
        }
        if (mPower != null) {
            mPower.setEff(eff);
        }
    }

    /**
     * 窗帘关闭
     */
    public void setInWinClose() {
        if (mPowerUsb2 != null) {
            mPowerUsb2.setInWinClose();
        }
    }

    /**
     * 窗帘打开
     */
    public void setInWinOpen() {
        if (mPowerUsb2 != null) {
            mPowerUsb2.setInWinOpen();
        }
    }

    /**
     * 设置功放功率
     */
    public void setKAmVol(int type) {
        // Without a main port this returns before sendState, so the listener hears nothing. With
        // one, a type other than 1 or 2 sends no command but is still reported.
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkAmpVol1();
                break;
            case 2:
                mPower.setkAmpVol2();
                break;
        }
        // Reported as VIDEO_SERIAL_AMP with the raw type, the same event used by balance, bass,
        // treble and music, so the event alone does not say which setting changed.
        sendState(VideoEventType.VIDEO_SERIAL_AMP, type, "");
    }

    /**
     * 设置功放左右声道
     * 1 右
     * 2 左
     */
    public void setKAmpBalance(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkBalanceR();
                break;
            case 2:
                mPower.setkBalanceL();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_AMP, type, "");
    }

    /**
     * 设置功放低音输出
     */
    public void setKAmpBass(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkAmpBass1();
                break;
            case 2:
                mPower.setkAmpBass2();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_AMP, type, "");
    }

    /**
     * 设置功放输入
     */
    public void setKAmpInput() {
        if (mPower == null) {
            return;
        }
        // Sends the input command with no listener event, as setKAmpReadVal and setKAmpRestAll
        // also do.
        mPower.setKInput();
    }

    /**
     * 功放读取回码
     */
    public void setKAmpReadVal() {
        if (mPower == null) {
            return;
        }
        // Only sends the read request. A reply would reach the port's receiver listeners, and this
        // class's onReceive ignores it.
        mPower.setkReadVal();
    }

    /**
     * 设置功放 全部复位
     */
    public void setKAmpRestAll() {
        if (mPower == null) {
            return;
        }
        mPower.setkRestAll();
    }

    /**
     * 设置功放高音输出
     */
    public void setKAmpTreble(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkAmpTreble1();
                break;
            case 2:
                mPower.setkAmpTreble2();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_AMP, type, "");
    }

    /**
     * 音效音乐
     */
    public void setKCommSoundEff(int eff) {
        // The parameter eff hides the static eff level, which this method leaves unchanged; it
        // picks one of four presets.
        if (mPower == null) {
            return;
        }
        switch (eff) {
            case 1:
                mPower.setSoundEff1();
                break;
            case 2:
                mPower.setSoundEff2();
                break;
            case 3:
                mPower.setSoundEff3();
                break;
            case 4:
                mPower.setSoundEff4();
                break;
        }
        // Reported with the same VIDEO_SERIAL_EQEFF event as setKEQEff, so preset numbers from
        // both arrive on one event type.
        sendState(VideoEventType.VIDEO_SERIAL_EQEFF, eff, "");
    }

    /**
     * 取消服务
     */
    public void setKCommcancelservice() {
        if (mPower == null) {
            return;
        }
        // Service requests send no listener event.
        mPower.setcancelservice();
    }

    /**
     * 麦克风
     */
    public void setKCommmic(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setmic1();
                break;
            case 2:
                mPower.setmic2();
                break;
        }
        // Every microphone tuning method (this one plus bass, delay, reverb, treble and volume)
        // reports VIDEO_SERIAL_MIC with only the type, not which setting changed.
        sendState(VideoEventType.VIDEO_SERIAL_MIC, type, "");
    }

    /**
     * 音量
     */
    public void setKCommmusic(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setmusic1();
                break;
            case 2:
                mPower.setmusic2();
                break;
        }
        // Music up and down are reported as VIDEO_SERIAL_AMP, not as an event of their own.
        sendState(VideoEventType.VIDEO_SERIAL_AMP, type, "");
    }

    /**
     * 静音
     */
    public void setKCommmute() {
        if (mPower == null) {
            return;
        }
        mPower.setmute();
        // Each call sends the mute command once and reports 1; no muted state is kept here.
        sendState(VideoEventType.VIDEO_SERIAL_MUTE, 1, "");
    }

    /**
     * 呼叫服务
     */
    public void setKCommservice() {
        if (mPower == null) {
            return;
        }
        mPower.setservice();
    }

    /**
     * 移调
     */
    public void setKCommtone(int type) {
        if (mPower == null) {
            return;
        }
        // Unlike the other tuning methods, 0 is a valid type here and maps to settone0.
        switch (type) {
            case 1:
                mPower.settone1();
                break;
            case 2:
                mPower.settone2();
                break;
            case 0:
                mPower.settone0();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_PITCH, type, "");
    }

    /**
     * 音效设置
     */
    public void setKEQEff(int type) {
        if (mPower == null) {
            return;
        }
        // Six presets; values outside 1..6 send nothing but are still reported.
        switch (type) {
            case 1:
                mPower.setkEqEff1();
                break;
            case 2:
                mPower.setkEqEff2();
                break;
            case 3:
                mPower.setkEqEff3();
                break;
            case 4:
                mPower.setkEqEff4();
                break;
            case 5:
                mPower.setkEqEff5();
                break;
            case 6:
                mPower.setkEqEff6();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_EQEFF, type, "");
    }

    /**
     * 设置麦克风低音
     */
    public void setKMicBass(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkMicBass1();
                break;
            case 2:
                mPower.setkMicBass2();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_MIC, type, "");
    }

    /**
     * 设置麦克风延时
     */
    public void setKMicDelay(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkMicDelay1();
                break;
            case 2:
                mPower.setkMicDelay2();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_MIC, type, "");
    }

    /**
     * 混响电子音
     */
    public void setKMicEff(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkMicEff1();
                break;
            case 2:
                mPower.setkMicEff2();
                break;
            case 3:
                mPower.setkMicEff3();
                break;
            case 4:
                mPower.setkMicEff4();
                break;
            case 5:
                mPower.setkMicEff5();
                break;
            case 6:
                mPower.setkMicEff6();
                break;
        }
        // Microphone effect presets use their own VIDEO_SERIAL_MICEFF event.
        sendState(VideoEventType.VIDEO_SERIAL_MICEFF, type, "");
    }

    /**
     * 设置麦克风混响
     */
    public void setKMicReverb(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkMicReverb1();
                break;
            case 2:
                mPower.setkMicReverb2();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_MIC, type, "");
    }

    /**
     * 设置麦克风高音
     */
    public void setKMicTreble(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkMicTreble1();
                break;
            case 2:
                mPower.setkMicTreble2();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_MIC, type, "");
    }

    /**
     * 设置麦克风功率
     */
    public void setKMicVol(int type) {
        if (mPower == null) {
            return;
        }
        switch (type) {
            case 1:
                mPower.setkMicVol1();
                break;
            case 2:
                mPower.setkMicVol2();
                break;
        }
        sendState(VideoEventType.VIDEO_SERIAL_MIC, type, "");
    }

    /**
     * 设置功放连接状态
     */
    public void setKState(int type) {
        if (mPower == null) {
            return;
        }
        // Connection state commands send no listener event, and types outside 1..3 do nothing.
        switch (type) {
            case 1:
                mPower.setkAmpConnect1();
                break;
            case 2:
                mPower.setkAmpConnect2();
                break;
            case 3:
                mPower.setkAmpConnect3();
                break;
        }
    }

    /**
     * 设置KTV
     */
    public void setKaraoke() {
        // KTV and TV modes go to the first USB port, not the main one.
        if (mPowerUsb != null) {
            mPowerUsb.setKaraoke();
        }
    }

    /**
     * 麦克风调节
     */
    public void setMic(int type) {
        // Same stepping as setEff: from the default mic level 10, type 1 gives 11 and type 2 gives
        // 9, within bounds 0 and 32.
        switch (type) {
            case 1:
                if (++mic > 32) {
                    mic = 32;
                }
                break;
            case 2:
                if (--mic < 0) {
                    mic = 0;
                }
                break;

        }
        if (mPower != null) {
            mPower.setMic(mic);
        }
    }

    /**
     * 麦克风调节
     */
    public void setMic2(int type) {
        // Absolute form: 33 is stored as 32 and -1 as 0 before sending.
        mic = type;
        if (mic > 32) {
            mic = 32;
        }
        if (mic < 0) {
            mic = 0;
        }
        if (mPower != null) {
            mPower.setMic(mic);
        }
    }

    /**
     * 设置播放状态监听
     *
     * @param mListener 设置一个监听 万能的一个播放监听 用于多个播放状态监听
     */
    public void setPlayStateListener(PlayStateListener mListener) {
        this.mPlayListener = mListener;
    }

    /**
     * 添加串口接收监听
     */
    public void setReceiverListener(int channel, SerialPowerBase.ReceiverListener l) {
        // Listeners can only be added to a port already in powerMap, so a call before opening does
        // nothing. A reopened port is a new object and needs its listeners added again.
        IPower objIPower = powerMap.get(channel);
        if (objIPower != null) {
            objIPower.addReceiverListener(l);
        }
    }

    /**
     * 打开main串口
     */
    public boolean setSerial(String protocol) {
        // An empty name fails before anything is opened, leaving mPower as it was.
        if (TextUtils.isEmpty(protocol)) {
            return false;
        }
        // mPower takes the result even when it is null or not opened, so a failed load clears the
        // main role. Roles share powerMap by com id, so two role files naming the same com id
        // replace each other's device.
        IPower objMPower = openSerial(protocol);
        mPower = objMPower;
        boolean isOpen = false;
        if (objMPower != null) {
            isOpen = objMPower.isOpened();
            if (isOpen) {
                // This class is added as a listener, though its onReceive does nothing with the
                // data.
                objMPower.addReceiverListener(this);
                // Only the protocol named exactly "dsp" gets the start command right after
                // opening.
                if (protocol.equals("dsp")) {
                    objMPower.setDspStart();
                }
                Tools.showToast("打开串口成功/Successfully opened the serial port");
            } else {
                Tools.showToast("打开串口失败/Failed to open serial port!");
            }
        }
        return isOpen;
    }

    /**
     * 主界面灯
     */
    public void setSerialLighting(int mSerialLighting) {
        // With no main port the switch gets 0, which matches no case, so no null call is made.
        // Values 1 to 11 call setlight1 to setlight11, 12 calls setlightson and 13 calls
        // setlightsoff.
        switch (mPower == null ? 0 : mSerialLighting) {
            case 1:
                mPower.setlight1();
                break;
            case 2:
                mPower.setlight2();
                break;
            case 3:
                mPower.setlight3();
                break;
            case 4:
                mPower.setlight4();
                break;
            case 5:
                mPower.setlight5();
                break;
            case 6:
                mPower.setlight6();
                break;
            case 7:
                mPower.setlight7();
                break;
            case 8:
                mPower.setlight8();
                break;
            case 9:
                mPower.setlight9();
                break;
            case 10:
                mPower.setlight10();
                break;
            case 11:
                mPower.setlight11();
                break;
            case 12:
                mPower.setlightson();
                break;
            case 13:
                mPower.setlightsoff();
                break;
        }
        // The value is stored and reported whatever happened above. With no port, a call with 5
        // sends nothing, yet sets mSerialLighting to 5 and reports 5 with the tag serialLighting.
        this.mSerialLighting = mSerialLighting;
        sendState(VideoEventType.VIDEO_SERIAL_LIGHT, mSerialLighting, "serialLighting");
    }

    /**
     * 打开usb串口
     */
    public boolean setSerialUsb(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return false;
        }
        // Same flow as setSerial, but the USB port is switched to TV mode as soon as it opens;
        // isTv is not changed here.
        IPower objMPower = openSerial(protocol);
        mPowerUsb = objMPower;
        boolean isOpen = false;
        if (objMPower != null) {
            isOpen = objMPower.isOpened();
            if (isOpen) {
                objMPower.addReceiverListener(this);
                objMPower.setTV();
                Tools.showToast("打开Usb串口成功/Successfully opened the usb serial port");
            } else {
                Tools.showToast("打开Usb串口失败/Failed to open usb serial port!");
            }
        }
        return isOpen;
    }

    /**
     * 打开usb2串口
     */
    public boolean setSerialUsb2(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return false;
        }
        // Same flow for the second USB port, which serves the window and big volume commands; no
        // mode or start command is sent.
        IPower objMPower = openSerial(protocol);
        mPowerUsb2 = objMPower;
        boolean isOpen = false;
        if (objMPower != null) {
            isOpen = objMPower.isOpened();
            if (isOpen) {
                objMPower.addReceiverListener(this);
                Tools.showToast("打开Usb2串口成功/Successfully opened the usb2 serial port");
            } else {
                Tools.showToast("打开Usb2串口失败/Failed to open usb2 serial port!");
            }
        }
        return isOpen;
    }

    /**
     * 切换为TV模式
     */
    public void setTV() {
        if (mPowerUsb != null) {
            mPowerUsb.setTV();
        }
    }

    /**
     * K歌电视模式
     */
    public boolean isTv = false;

    public void setTvKA() {
        // isTv starts false, so the first call switches to TV and the next to karaoke; the flag
        // flips even when no USB port is open.
        isTv = !isTv;
        if (isTv) {
            setTV();
        } else {
            setKaraoke();
        }
    }

    /**
     * 设置音量
     */
    public void setVol(int type) {
        // From the default 22, type 1 gives 23 and type 2 gives 21; at 32 a further step up stays
        // 32.
        switch (type) {
            case 1:
                if (++vol > 32) {
                    vol = 32;
                }
                break;
            case 2:
                if (--vol < 0) {
                    vol = 0;
                }
                break;
        }
        if (mPower != null) {
            mPower.setVol(vol);
        }
    }

    /**
     * 设置音量
     */
    public void setVol2(int type) {
        vol = type;
        if (vol > 32) {
            vol = 32;
        }
        if (vol < 0) {
            vol = 0;
        }
        if (mPower != null) {
            mPower.setVol(vol);
        }
    }

    /**
     * usb2 窗帘关闭
     */
    public void setWinClose() {
        if (mPowerUsb2 != null) {
            mPowerUsb2.setWinClose();
        }
    }

    /**
     * usb2 窗帘打开
     */
    public void setWinOpen() {
        if (mPowerUsb2 != null) {
            mPowerUsb2.setWinOpen();
        }
    }

    /**
     * 设置串口接收bean
     */
    public void setmSerialBoxRevBean(SerialBoxRevBean mSerialBoxRevBean) {
        // The data is passed to setVal on the existing bean instead of replacing it, so code
        // holding the public mSerialBoxRevBean keeps the same object.
        this.mSerialBoxRevBean.setVal(mSerialBoxRevBean);
    }

    /**
     * cot carries the selected type or level. value is an optional tag and is empty for every
     * caller except the lighting one.
     */
    private void sendState(VideoEventType type, int cot, String value) {
        if (mPlayListener != null) {
            mPlayListener.playState(type, cot, value);
        }
    }

    /**
     * Registered on each port opened through setSerial, setSerialUsb and setSerialUsb2, yet it
     * does nothing with the data; other handlers must be added with setReceiverListener.
     */
    @Override
    public void onReceive(SerialBoxRevBean recvData) {
    }
}
