/*
 * Runs one WifiManagerUtil step chosen by action, handing util and key to a static helper: 0
 * legacy connect result, 1 Android 10 timeout, 2 saved-Wi-Fi timeout, 3 saved-Wi-Fi result, 4
 * delete toast. Any other value, not only 5, opens settings on the UI.
 */
package com.ixnenex.vod.utils;

public final class WifiActionRunnable implements Runnable {
    public final int action;
    public final String key;
    public final WifiManagerUtil util;

    public WifiActionRunnable(WifiManagerUtil util, String key, int action) {
        this.action = action;
        this.util = util;
        this.key = key;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                WifiManagerUtil.invokeLegacyConnectResult(this.util, this.key);
                break;
            case 1:
                WifiManagerUtil.invokeAndroid10Timeout(this.util, this.key);
                break;
            case 2:
                WifiManagerUtil.invokeSavedWifiTimeout(this.util, this.key);
                break;
            case 3:
                WifiManagerUtil.invokeSavedWifiResult(this.util, this.key);
                break;
            case 4:
                WifiManagerUtil.invokeDeleteWifiToast(this.util, this.key);
                break;
            default:
                WifiManagerUtil.invokeOpenSettingsOnUi(this.util, this.key);
        }

    }
}
