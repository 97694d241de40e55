/*
 * Serial-port receive record that implements RecvData. setData stores a packet and stamps it with
 * SystemClock.uptimeMillis, and the two getters return both values. Each setData call overwrites
 * the previous packet and time.
 */
package com.ixnenex.vod.entity;

import android.os.SystemClock;
import android.serialport.core.RecvData;

/**
 * 可以用来在回调函数 拿到的数据包，并附带有接收到的时间戳
 */
public class RecvPower implements RecvData {

    private byte[] mAllPack;//需要遍历的数据包
    private long mRecvTime;//接收到的时间戳

    /**
     * 将收到的数据包返回
     */
    @Override
    public byte[] getAllPack() {
        return mAllPack;
    }

    /**
     * 获取时间戳
     *
     * @return 包接收到的时间戳
     */
    @Override
    public long getRecvTime() {
        return mRecvTime;
    }

    public void setData(byte[] allPack) {

        // Stores the caller's array reference as given, not a copy.
        this.mAllPack = allPack;
        // Time is counted from boot, so stamps compare only within one boot. Before any setData
        // call, the getters return null and 0.
        this.mRecvTime = SystemClock.uptimeMillis();
    }
}
