/*
 * Declares the control surface for a serial-port power and audio device. It covers the lifecycle
 * through initDevice, release and isOpened, registration of SerialPowerBase.ReceiverListener
 * callbacks, and protocol selection from a SerialBoxBean. It also holds a long set of command
 * methods named for lights, service calls, windows, volume, EQ, balance, pitch, tone and
 * microphone settings. Implementations supply the behaviour of every method.
 */
package com.ixnenex.vod.serialTools.base;

import com.ixnenex.vod.entity.SerialBoxBean;

/**
 * serial power device control
 */
public interface IPower {

    void setData(String rawData);

    /**
     * Overload that adds a parameter string and a count to the raw data.
     */
    void setData(String param, String rawData, int num);

    /**
     * Takes raw data plus seven integer settings in one call, in the order declared.
     */
    void setParams(String rawData, int consumption, int totalVolume, int HDMI, int MainVol, int MicVol, int MicEff);

    /**
     * Pairs with release; isOpened lets callers query the open state between the two.
     */
    boolean initDevice();

    void release();

    boolean isOpened();

    void addReceiverListener(SerialPowerBase.ReceiverListener listener);

    void removeReceiverListener(SerialPowerBase.ReceiverListener listener);

    /**
     * Removes all listeners at once, unlike removeReceiverListener, which takes one.
     */
    void clearReceiverListeners();


    void setProtocol(SerialBoxBean boxBean);

    /**
     * Overload that takes an HDMI value alongside the box bean.
     */
    void setProtocol(SerialBoxBean boxBean, int HDMI);

    void setlightsoff();

    void setservice();

    void setcancelservice();

    void setlightson();

    void setlight1();

    void setlight2();

    void setlight3();

    void setlight4();

    void setlight5();

    void setlight6();

    void setlight7();

    void setlight8();

    void setlight9();

    void setlight10();

    void setlight11();

    void setWinOpen();

    void setWinClose();

    void setInWinOpen();

    void setInWinClose();

    void setkRestAll();

    void setKaraoke();

    /**
     * Of the command methods, only setDsp, setEff, setVol and setMic take an integer; the rest
     * take no arguments.
     */
    void setDsp(int dspLevel);

    void setEff(int val);

    void setVol(int num);

    void setMic(int num);

    void setpitch0();

    void setkAmpVol1();

    void setkAmpVol2();

    void setkAmpBass1();

    void setkAmpBass2();

    void setkAmpTreble1();

    void setkAmpTreble2();

    void setkEqEff1();

    void setkEqEff2();

    void setkEqEff3();

    void setkEqEff4();

    void setkEqEff5();

    void setkEqEff6();

    void setkBalanceL();

    void setkBalanceR();

    void setkReadVal();

    void setDef();

    void setTV();

    void setKInput();

    void setBVolAdd();

    void setBVolReduce();

    void setmute();

    void setmusic1();

    void setmusic2();

    void setmic1();

    void setmic2();

    void setkAmpConnect1();

    void setkAmpConnect2();

    void setkAmpConnect3();

    void setkTrackL1();

    void setkTrackL2();

    void setkTrackR1();

    void setkTrackR2();

    void setSoundEff1();

    void setSoundEff2();

    void setSoundEff3();

    void setSoundEff4();

    void setpitch1();

    void setpitch2();

    void setpitch3();

    void setpitch4();

    void setpitch5();

    void setpitch6();

    void setpitch7();

    void setpitch8();

    void setpitch9();

    void setpitch10();

    void settone0();

    void settone1();

    void settone2();

    void setkMicEff1();

    void setkMicEff2();

    void setkMicEff3();

    void setkMicEff4();

    void setkMicEff5();

    void setkMicEff6();

    void setkMicVol1();

    void setkMicVol2();

    void setkMicReverb1();

    void setkMicReverb2();

    void setkMicDelay1();

    void setkMicDelay2();

    void setkMicTreble1();

    void setkMicTreble2();

    void setkMicBass1();

    void setkMicBass2();

    void setDspStart();

}
