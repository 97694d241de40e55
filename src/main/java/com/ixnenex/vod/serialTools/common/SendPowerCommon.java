/*
 * Wraps a hex command string as a serial-port send item: toBytes converts the string to bytes on
 * first use and caches them, updateSendTime records the elapsed-realtime stamp that getSendTime
 * returns, and timeout reports zero.
 */
package com.ixnenex.vod.serialTools.common;

import android.os.SystemClock;
import android.serialport.core.SendData;

import com.ixlatro.utilcode.ConvertDataUtils;

public class SendPowerCommon implements SendData {

    protected String dataType;
    protected byte[] mBytes;

    private long mSendTime;

    //协议数据内容
    private int dataVal;

    public SendPowerCommon(String dataType) {
        this(dataType, -1);
    }

    public SendPowerCommon(String dataType, int dataVal) {
        this.dataType = dataType;
        this.dataVal = dataVal;
    }

    public byte[] getSendBytes(String dataType) {
        return ConvertDataUtils.hexStringToByteArray(dataType);
    }

    @Override
    public long getSendTime() {
        return mSendTime;
    }

    @Override
    public synchronized byte[] toBytes() {
        //缓存重复对象
        if (mBytes == null) {
            // Synchronized so concurrent callers convert only once; after that, the cached bytes
            // are returned even if dataType is changed later.
            mBytes = getSendBytes(dataType);
        }
        return mBytes;
    }

    @Override
    public void updateSendTime() {
        mSendTime = SystemClock.elapsedRealtime();
    }

    @Override
    public long timeout() {
        return 0;
    }
}
