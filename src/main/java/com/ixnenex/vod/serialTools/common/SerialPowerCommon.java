/*
 * Lazily created singleton that turns each received byte array into a SerialBoxRevBean holding the
 * raw bytes and their hex text, and builds each outgoing command as a SendPowerCommon from a hex
 * string.
 */
package com.ixnenex.vod.serialTools.common;

import android.serialport.core.SendData;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.entity.SerialBoxRevBean;
import com.ixnenex.vod.serialTools.base.SerialPowerBase;

public class SerialPowerCommon extends SerialPowerBase {

    private long sendTime = 0;

    private static volatile SerialPowerCommon sManager;

    public static SerialPowerCommon getInstance() {
        if (sManager == null) {
            // The lock is taken on SerialPowerBase.class, not on this class, so it is shared with
            // any other code locking on that class.
            synchronized (SerialPowerBase.class) {
                if (sManager == null) {
                    sManager = new SerialPowerCommon();
                }
            }
        }
        return sManager;
    }

    @Override
    public SerialBoxRevBean doReceive(byte[] value) {
        return new SerialBoxRevBean(value, ConvertDataUtils.bytes2HexString(value));
    }

    @Override
    public SendData getCommand(String dataType) {
        return new SendPowerCommon(dataType);
    }

    @Override
    public synchronized void release() {
        super.release();
        // Clearing the instance after the base release makes the next getInstance call build a
        // fresh manager.
        sManager = null;
    }
}
