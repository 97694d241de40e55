/*
 * Serial-port receiver for RecvPower frames. onReceive copies each incoming slice into ValidData,
 * and adaptReceive wraps the bytes it is given in a new RecvPower; resetCache holds no state of
 * its own to clear.
 */
package com.ixnenex.vod.serialTools.base;

import android.serialport.core.DataReceiver;
import android.serialport.core.ValidData;

import com.ixnenex.vod.entity.RecvPower;

/**
 * 实现串口接收数据过程
 */
public class SerialDataReceiver implements DataReceiver<RecvPower> {

    @Override
    public void resetCache() {

    }

    @Override
    public void onReceive(ValidData validData, byte[] bytes, int off, int len) {
        try {
            // Copying exactly len bytes from off keeps the stored slice separate from the source
            // array; bad bounds throw and are only printed, so that slice is dropped.
            byte[] newBytes = new byte[len];

            System.arraycopy(bytes, off, newBytes, 0, len);
            validData.add(newBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecvPower adaptReceive(byte[] validBytes) {
        RecvPower data = new RecvPower();
        data.setData(validBytes);
        return data;
    }
}
