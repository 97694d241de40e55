/*
 * Drives an external box over one serial port. Port settings are stored first by setParams or
 * setProtocol, then initDevice builds a dispatch HandlerThread and a SerialWorker from them and
 * opens the port. Commands go out as keys that getCommand turns into SendData. Each reply from
 * sendPower and each unsolicited frame from the worker's receive callback is parsed by doReceive,
 * stored in the SerialTools singleton and passed to sendDataPost, which reposts it to the
 * registered ReceiverListeners on mHandler's thread. Here getCommand and doReceive both return
 * null, so this class alone builds no command and delivers no bean to listeners.
 */
package com.ixnenex.vod.serialTools.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.serialport.core.Callback;
import android.serialport.core.RecvData;
import android.serialport.core.SendData;

import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.entity.RecvPower;
import com.ixnenex.vod.entity.SerialBoxBean;
import com.ixnenex.vod.entity.SerialBoxRevBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class SerialPowerBase implements IPower{

    /**
     * Created in initDevice and used by every send, so it is null until initDevice has run.
     */
    protected SerialWorker mSerialWorker;
    /**
     * Default bean until setProtocol replaces it; the preset setters near the end read their
     * command strings from the data_down of whichever bean is current.
     */
    protected SerialBoxBean mSerialProtocol = new SerialBoxBean();
    private static final String TAG = "SerialManager";
    /**
     * Thread whose Looper backs the Handler given to SerialWorker; it is started in initDevice and
     * stopped by release.
     */
    protected HandlerThread mDispatchThread;
    protected Handler mDispatchThreadHandler;
    private long mTimeOut = 0;
    protected int mSendInterval = 2000;
    /**
     * Port settings default to /dev/ttyS0 at 115200 baud, 8 data bits, parity 0 and 1 stop bit.
     * They are only read by initDevice, so changes made after the port is open do not reach the
     * running worker.
     */
    private String mDevicePath = "/dev/ttyS0";
    private int mBaudrate = 115200;
    private int mDataBits = 8;
    private int mParity = 0;
    private int mStopBits = 1;
    /**
     * Copy-on-write, so the loop in sendDataPost walks a snapshot: a listener may add or remove
     * listeners inside onReceive without a ConcurrentModificationException, and each change copies
     * the array.
     */
    private final List<ReceiverListener> mReceiverListeners = new CopyOnWriteArrayList<>();
    public String bVolAdd = "A1F100FF07";
    public String bVolReduce = "A1F100FF08";


    @Override
    public void addReceiverListener(ReceiverListener listener) {
        // Null and any listener already present (by equals) are ignored, so each listener is
        // called at most once per delivered bean.
        if (listener == null || mReceiverListeners.contains(listener)) return;
        mReceiverListeners.add(listener);
    }

    @Override
    public void clearReceiverListeners() {
        mReceiverListeners.clear();
    }

    /**
     * 执行指定字符串的命令
     *
     * @param command 命令字符串
     */
    @Override
    public void setData(String command) {
        // The string is a key for getCommand, and its reply takes the same path as any other
        // sendPower reply.
        sendPower(command);
    }

    @Override
    public void setData(String sendStr, String returnStr, int isHex) {

    }

    /**
     * Returns null here, and sendPower(String) passes that result on to the worker without a
     * check.
     */
    public SendData getCommand(String key) {
        return null;
    }

    public SendData getCommand(String key, int vol) {
        return null;
    }

    /**
     * 开始
     */
    @Override
    public void setDspStart() {
        // Sends a fixed start command, then replays the saved vol, mic and eff values from
        // SerialTools with a 200 ms pause after each step, so the calling thread is blocked for at
        // least 600 ms. An interrupt during any pause is rethrown as a RuntimeException and the
        // remaining steps are skipped.
        sendPower("2EE20001001C");
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        setVol(SerialTools.vol);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        setMic(SerialTools.mic);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        setEff(SerialTools.eff);

    }


    /**
     * Only stores the values; they reach the port at the next initDevice, so call this before
     * initDevice.
     */
    @Override
    public void setParams(String devicePath, int baudrate, int byteSize, int parity, int stopBits, int timeOut, int gap) {
        mDevicePath = devicePath;
        mBaudrate = baudrate;
        mDataBits = byteSize;
        mParity = parity;
        mStopBits = stopBits;
        // How long a send waits for the box's reply; 0 waits for none.
        mTimeOut = timeOut;
        mSendInterval = gap;
    }


    /**
     * @return true 初始化成功，false 初始化失败
     */
    @Override
    public boolean initDevice() {
        // Order matters: getLooper returns a usable Looper only after the thread has started, and
        // the worker is fully configured before openSerial is called.
        mDispatchThread = new HandlerThread("serial-dispatch-thread");
        mDispatchThread.start();
        mDispatchThreadHandler = new Handler(mDispatchThread.getLooper());
        mSerialWorker = new SerialWorker(mDispatchThreadHandler);
        mSerialWorker.setDevice(mDevicePath, mBaudrate);
        mSerialWorker.setParams(mDataBits, mParity, mStopBits);
        mSerialWorker.setTimeout(mTimeOut);
        mSerialWorker.enableLog(true, true);
        mSerialWorker.setReceiveCallback(new SerialWorker.ReceiveCallback() {
            @Override
            public void onReceive(RecvData data) {
                // Unsolicited frames follow the same path as sendPower replies: parse, store the
                // bean in SerialTools even when it is null, then post it to the listeners.
                SerialBoxRevBean revBean = doReceive(data.getAllPack());
                SerialTools.getInstance().setmSerialBoxRevBean(revBean);
                sendDataPost(revBean);
            }
        });
        // Success means openSerial returned a non-null object.
        return mSerialWorker.openSerial() != null;
    }


    /**
     * @return 得到 设备是否打开了
     */
    @Override
    public boolean isOpened() {
        return isSerialOpened();
    }

    public boolean isSerialOpened() {
        // Returns false before initDevice, because mSerialWorker is only created there.
        if (mSerialWorker != null) {
            return mSerialWorker.isSerialOpened();
        }
        return false;
    }


    @Override
    public synchronized void release() {
        // Needs initDevice to have run, because mSerialWorker and mDispatchThread are only set
        // there. Clearing and nulling mHandler drops listener deliveries that are still pending
        // and makes later sendDataPost calls return early. quitSafely lets messages already due on
        // the dispatch thread finish before the thread stops.
        mSerialWorker.release();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mDispatchThread.quitSafely();
    }

    /**
     * Called on mHandler's thread with each parsed bean that sendDataPost delivers.
     */
    public interface ReceiverListener {
        void onReceive(SerialBoxRevBean bean);
    }

    @Override
    public void removeReceiverListener(ReceiverListener listener) {
        // Null is ignored, and removing a listener that was never added does nothing.
        if (listener == null) return;
        mReceiverListeners.remove(listener);
    }

    public SerialDataReceiver getSerialDataReceiver() {
        // Returns null here.
        return null;
    }


    public void sendCommand(SendData data) {
        // With a null callback the reply, if any, never reaches doReceive, SerialTools or the
        // listeners.
        mSerialWorker.send(data, null);
    }

    public void sendPower(String data) {
        // Two steps: the key becomes SendData through getCommand, then sendPower(SendData) sends
        // it and waits for a RecvPower reply.
        sendPower(getCommand(data));
    }

    public void sendPowerVol(String data, int vol) {
        // Same path, with vol passed to getCommand(key, vol), which also returns null here.
        sendPower(getCommand(data,vol));
    }

    public <T extends RecvPower> void sendCommandWait(SendData data, Class<T> tClass, Callback<T> callback) {
        // Passes the expected reply type together with the callback to the worker; sendPower calls
        // this with RecvPower.
        mSerialWorker.send(data, tClass, callback);
    }

    public void sendCommand(SendData data, Callback<RecvPower> callback) {
        mSerialWorker.send(data, callback);
    }

    public void sendPower(SendData data) {
        // A successful reply is parsed and published just like an unsolicited frame. onFailure is
        // empty, so a send error or timeout leaves SerialTools and the listeners unchanged.
        sendCommandWait(data, RecvPower.class, new Callback<RecvPower>() {
            @Override
            public void onSuccess(RecvPower recvPower) {
                SerialBoxRevBean revBean = doReceive(recvPower.getAllPack());
                SerialTools.getInstance().setmSerialBoxRevBean(revBean);
                sendDataPost(revBean);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    public SerialBoxRevBean doReceive(byte[] allPack) {
        // Returns null here, which makes sendDataPost return before anything is posted.
        return null;
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so listener
     * calls run on that thread. Constructing the object on a thread without a Looper throws.
     */
    protected Handler mHandler = new Handler();

    public void sendDataPost(SerialBoxRevBean revBean) {
        // The local copy means a concurrent release that nulls mHandler cannot make the handler
        // null between the check and its use.
        Handler handler = mHandler;
        if (revBean == null || handler == null) {
            return;
        }else {
            // Removing every pending callback first merges bursts: if beans A and B both arrive
            // before A's runnable has run, only B reaches the listeners.
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ReceiverListener receiverListener : mReceiverListeners) {
                        if (receiverListener != null) {
                            receiverListener.onReceive(revBean);
                        }
                    }
                    Outlined.postEvent(3000, EventBus.getDefault());
                }
            });
        }
    }


    @Override
    public void setProtocol(SerialBoxBean serialProtocol) {
        // Keeps the bean for data_down lookups and copies its port settings; as with setParams,
        // they take effect only at the next initDevice.
        mSerialProtocol = serialProtocol;
        mDevicePath = serialProtocol.devicePath;
        mBaudrate = serialProtocol.baudrate;
        mDataBits = serialProtocol.dataBits;
        mParity = serialProtocol.parity;
        mStopBits = serialProtocol.stopBits;
        mTimeOut = serialProtocol.timeOut;
        mSendInterval = serialProtocol.interval;
    }

    @Override
    public void setProtocol(SerialBoxBean serialProtocol, int portIndex) {
        mSerialProtocol = serialProtocol;
        // Same as setProtocol(bean) except that the device path is chosen by portIndex through
        // getDevicePath.
        mDevicePath = serialProtocol.getDevicePath(portIndex);
        mBaudrate = mSerialProtocol.baudrate;
        mDataBits = mSerialProtocol.dataBits;
        mParity = mSerialProtocol.parity;
        mStopBits = mSerialProtocol.stopBits;
        mTimeOut = mSerialProtocol.timeOut;
        mSendInterval = mSerialProtocol.interval;
    }

    @Override
    public void setVol(int vol) {

    }

    @Override
    public void setMic(int mic) {

    }

    @Override
    public void setEff(int eff) {

    }

    @Override
    public void setDef() {
        // Replays the SerialTools vol, mic and eff values without the start command, blocking for
        // about 400 ms. An interrupt skips the remaining steps, as in setDspStart.
        setVol(SerialTools.vol);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        setMic(SerialTools.mic);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        setEff(SerialTools.eff);
    }

    @Override
    public void setkRestAll() {

    }

    @Override
    public void setkAmpVol1() {

    }

    @Override
    public void setkAmpVol2() {

    }

    @Override
    public void setkAmpTreble1() {

    }

    @Override
    public void setkAmpTreble2() {

    }

    @Override
    public void setkAmpBass1() {

    }

    @Override
    public void setkAmpBass2() {

    }

    @Override
    public void setkEqEff1() {

    }

    @Override
    public void setkEqEff2() {

    }

    @Override
    public void setkEqEff3() {

    }

    @Override
    public void setkEqEff4() {

    }

    @Override
    public void setkEqEff5() {

    }

    @Override
    public void setkEqEff6() {

    }

    @Override
    public void setkMicVol1() {

    }

    @Override
    public void setkMicVol2() {

    }

    @Override
    public void setkMicTreble1() {

    }

    @Override
    public void setkMicTreble2() {

    }

    @Override
    public void setkMicBass1() {

    }

    @Override
    public void setkMicBass2() {

    }

    @Override
    public void setkMicEff1() {

    }

    @Override
    public void setkMicEff2() {

    }

    @Override
    public void setkMicEff3() {

    }

    @Override
    public void setkMicEff4() {

    }

    @Override
    public void setkMicEff5() {

    }

    @Override
    public void setkMicEff6() {

    }

    @Override
    public void setkMicReverb1() {

    }

    @Override
    public void setkMicReverb2() {

    }

    @Override
    public void setkMicDelay1() {

    }

    @Override
    public void setkMicDelay2() {

    }

    @Override
    public void setkBalanceL() {

    }

    @Override
    public void setkBalanceR() {

    }

    @Override
    public void setkTrackL1() {

    }

    @Override
    public void setkTrackL2() {

    }

    @Override
    public void setkTrackR1() {

    }

    @Override
    public void setkTrackR2() {

    }

    @Override
    public void setkAmpConnect1() {

    }

    @Override
    public void setkAmpConnect2() {

    }

    @Override
    public void setkAmpConnect3() {

    }

    @Override
    public void setkReadVal() {

    }

    @Override
    public void setSoundEff1() {
        // Each preset from here on sends its data_down string from the current protocol through
        // sendPower(String), so that string must be a key that getCommand can turn into SendData.
        sendPower(mSerialProtocol.data_down.soundEff1);
    }

    @Override
    public void setSoundEff2() {
        sendPower(mSerialProtocol.data_down.soundEff2);

    }

    @Override
    public void setSoundEff3() {
        sendPower(mSerialProtocol.data_down.soundEff3);

    }

    @Override
    public void setSoundEff4() {
        sendPower(mSerialProtocol.data_down.soundEff4);

    }

    @Override
    public void setmusic1() {
        sendPower(mSerialProtocol.data_down.music1);
    }

    @Override
    public void setmusic2() {
        sendPower(mSerialProtocol.data_down.music2);
    }

    @Override
    public void setKInput() {

    }

    @Override
    public void setmic1() {
        sendPower(mSerialProtocol.data_down.mic1);
    }

    @Override
    public void setmic2() {
        sendPower(mSerialProtocol.data_down.mic2);
    }

    @Override
    public void setTV() {
        sendPower(mSerialProtocol.data_down.tv);
    }

    @Override
    public void setmute() {
        sendPower(mSerialProtocol.data_down.mute);
    }

    @Override
    public void setpitch1() {
        sendPower(mSerialProtocol.data_down.pitch1);
    }

    @Override
    public void setpitch2() {
        sendPower(mSerialProtocol.data_down.pitch2);
    }

    @Override
    public void setpitch3() {
        sendPower(mSerialProtocol.data_down.pitch3);
    }

    @Override
    public void setpitch4() {
        sendPower(mSerialProtocol.data_down.pitch4);
    }

    @Override
    public void setpitch5() {
        sendPower(mSerialProtocol.data_down.pitch5);
    }

    @Override
    public void setpitch6() {
        sendPower(mSerialProtocol.data_down.pitch6);
    }

    @Override
    public void setpitch7() {
        sendPower(mSerialProtocol.data_down.pitch7);
    }

    @Override
    public void setpitch8() {
        sendPower(mSerialProtocol.data_down.pitch8);
    }

    @Override
    public void setpitch9() {
        sendPower(mSerialProtocol.data_down.pitch9);
    }

    @Override
    public void setpitch10() {
        sendPower(mSerialProtocol.data_down.pitch10);
    }

    @Override
    public void setpitch0() {
        sendPower(mSerialProtocol.data_down.pitch0);
    }

    @Override
    public void setlight1() {
        sendPower(mSerialProtocol.data_down.light1);
    }

    @Override
    public void setlight2() {
        sendPower(mSerialProtocol.data_down.light2);
    }

    @Override
    public void setlight3() {
        sendPower(mSerialProtocol.data_down.light3);
    }

    @Override
    public void setlight4() {
        sendPower(mSerialProtocol.data_down.light4);
    }

    @Override
    public void setlight5() {
        sendPower(mSerialProtocol.data_down.light5);
    }

    @Override
    public void setlight6() {
        sendPower(mSerialProtocol.data_down.light6);
    }

    @Override
    public void setlight7() {
        sendPower(mSerialProtocol.data_down.light7);
    }

    @Override
    public void setlight8() {
        sendPower(mSerialProtocol.data_down.light8);
    }

    @Override
    public void setlight9() {
        sendPower(mSerialProtocol.data_down.light9);
    }

    @Override
    public void setlight10() {
        sendPower(mSerialProtocol.data_down.light10);
    }

    @Override
    public void setlight11() {
        sendPower(mSerialProtocol.data_down.light11);
    }

    @Override
    public void setlightson() {
        sendPower(mSerialProtocol.data_down.lightson);
    }

    @Override
    public void setlightsoff() {
        sendPower(mSerialProtocol.data_down.lightsoff);
    }

    @Override
    public void setservice() {
        sendPower(mSerialProtocol.data_down.service);
    }

    @Override
    public void setcancelservice() {
        sendPower(mSerialProtocol.data_down.cancelservice);
    }

    @Override
    public void setKaraoke() {
        sendPower(mSerialProtocol.data_down.karaoke);
    }

    @Override
    public void settone0() {
        // The tone presets follow the same pattern, and each reply is published to the listeners
        // like any other.
        sendPower(mSerialProtocol.data_down.tone0);

    }

    @Override
    public void settone1() {
        sendPower(mSerialProtocol.data_down.tone1);

    }

    @Override
    public void settone2() {
        sendPower(mSerialProtocol.data_down.tone2);

    }

    @Override
    public void setDsp(int tone) {

    }

    @Override
    public void setBVolAdd() {

    }

    @Override
    public void setBVolReduce() {

    }


    @Override
    public void setWinClose() {


    }

    @Override
    public void setWinOpen() {

    }

    @Override
    public void setInWinClose() {

    }

    @Override
    public void setInWinOpen() {

    }
}
