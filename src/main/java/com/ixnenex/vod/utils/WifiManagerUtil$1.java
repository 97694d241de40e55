/*
 * Network request callback for the Android 10 and later path of WifiManagerUtil.connectToWifi.
 * When the requested network comes up, it marks itself connected and posts work to the util's
 * main-thread handler. When the system gives up on the request, it reports FAILED for the same
 * SSID.
 */
package com.ixnenex.vod.utils;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * The system's answer to WifiManagerUtil's network request (Android 10 and later).
 */
public final class WifiManagerUtil$1 extends ConnectivityManager.NetworkCallback {
    public final WifiManagerUtil util;
    public final String ssid;
    /**
     * Read by WifiManagerUtil.invokeAndroid10Timeout: if this is still false when that runs, the
     * attempt counts as failed.
     */
    public boolean connected;

    public WifiManagerUtil$1(WifiManagerUtil util, String ssid) {
        this.util = util;
        this.ssid = ssid;
    }

    @Override
    public void onAvailable(Network network) {
        connected = true;
        // Only the flag is set on the callback's own thread; the rest goes through the shared
        // handler.
        util.handler.post(new TaskCallbackRunnable(this, ssid, 0));
    }

    @Override
    public void onUnavailable() {
        util.notifyConnectionState(WifiManagerUtil.ConnectionState.FAILED, ssid);
    }

    public static void invokeConnectedCallback(WifiManagerUtil$1 request, String ssid) {
        request.util.notifyConnectionState(WifiManagerUtil.ConnectionState.CONNECTED, ssid);
    }
}
