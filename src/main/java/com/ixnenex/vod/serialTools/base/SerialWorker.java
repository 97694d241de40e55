/*
 * Runs an RS-232 serial worker whose incoming frames are parsed by SerialDataReceiver and handed
 * to a single ReceiveCallback. The callback is posted to the given Handler when one was supplied,
 * and otherwise called directly on the receiving thread.
 */
package com.ixnenex.vod.serialTools.base;

import android.os.Handler;
import android.serialport.core.Callback;
import android.serialport.core.DataReceiver;
import android.serialport.core.RecvData;
import android.serialport.core.SendData;
import android.serialport.worker.Rs232SerialWorker;

import androidx.annotation.Nullable;

import com.ixnenex.vod.entity.RecvPower;

public class SerialWorker extends Rs232SerialWorker<SendData, RecvPower> {

    private ReceiveCallback mReceiveCallback;
    private final Handler mRecvHandler;

    public SerialWorker(@Nullable Handler handler) {
        mRecvHandler = handler;
    }

    @Override
    public DataReceiver<RecvPower> newReceiver() {
        return new SerialDataReceiver();
    }

    /**
     * Sends the two frames in order, passing the same reply type and callback to both.
     */
    public <T extends RecvPower> void sendTwo(SendData data1, SendData data2, Class<T> clazz, Callback<T> callback) {
        send(data1, clazz, callback);
        send(data2, clazz, callback);
    }

    public void setReceiveCallback(ReceiveCallback callback) {
        mReceiveCallback = callback;
    }

    @Override
    public void onReceiveData(final RecvPower recvData) {
        // With no callback set, received data is dropped.
        if (null != mReceiveCallback) {
            if (null != mRecvHandler) {
                mRecvHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read again when the post runs, so a callback cleared in
                        // between is not called.
                        ReceiveCallback callback = mReceiveCallback;
                        if (null != callback) {
                            callback.onReceive(recvData);
                        }
                    }
                });
            } else {
                mReceiveCallback.onReceive(recvData);
            }
        }
    }

    public interface ReceiveCallback {
        void onReceive(RecvData recvData);
    }
}
