/*
 * Wraps the system WifiManager for scanning, connecting to new or saved networks and forgetting
 * the current one. Each ConnectionState is reported through notifyConnectionState, which posts to
 * a main-looper handler instead of calling back directly. After a connection starts, the code does
 * not wait for an outcome; it schedules delayed runnables carrying the SSID. The static invoke
 * methods later compare the current WifiInfo against the quoted SSID to choose between CONNECTED
 * and FAILED. On Android 10 and later, a network request with a WifiManagerUtil$1 callback
 * replaces saving the network, and pendingRequest keeps that callback for the timeout check.
 */
package com.ixnenex.vod.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.List;

/**
 * Wi-Fi scanning, connecting and forgetting, with each change of state reported on the main
 * thread.
 */
public class WifiManagerUtil {

    /**
     * SCANWIFI and CONNECTING are sent before any outcome is known; CONNECTED, FAILED and DELETED
     * follow later.
     */
    public enum ConnectionState {
        SCANWIFI, CONNECTING, CONNECTED, FAILED, DELETED
    }

    public interface ConnectionCallback {
        void onConnectionStateChanged(ConnectionState state, String message);
    }

    /** How long a connection may take before it counts as failed. */
    private static final long CONNECT_TIMEOUT = 15000L;

    /**
     * The application context, so this util holds no activity, and any activity it starts needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public final Context context;
    public final WifiManager wifiManager;
    /**
     * Shared with WifiManagerUtil$1. Every state report and delayed check passes through it, and
     * invokeSavedWifiResult clears everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until setConnectionCallback is called; reports made while it is null are dropped by
     * invokeNotifyConnectionState.
     */
    private ConnectionCallback callback;
    /**
     * The callback of the latest Android 10+ request. It stays set after the request ends, and
     * invokeAndroid10Timeout reads its connected flag.
     */
    WifiManagerUtil$1 pendingRequest;

    public WifiManagerUtil(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public void setConnectionCallback(ConnectionCallback callback) {
        this.callback = callback;
    }

    public static boolean hasWriteSettingsPermission(Context context) {
        return Settings.System.canWrite(context);
    }

    /** 0 weak, 1 fair, 2 strong. */
    public static int getSignal(int rssi) {
        // Buckets RSSI into three levels; a strong reading such as -50 dBm gives 2.
        return WifiManager.calculateSignalLevel(rssi, 3);
    }

    public static boolean isEncrypted(ScanResult result) {
        // A null capabilities string counts as an open network, as does one with none of these
        // four markers.
        String caps = result.capabilities == null ? "" : result.capabilities;
        return caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE");
    }

    public boolean startScan() {
        // Scanning needs Wi-Fi on, so it is switched on first; the results are read later with
        // getScanResults.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        notifyConnectionState(ConnectionState.SCANWIFI, "");
        return wifiManager.startScan();
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    public WifiInfo getCurrentWifiInfo() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means no network is associated, so null stands for "not connected".
        return info == null || info.getNetworkId() == -1 ? null : info;
    }

    private WifiConfiguration findSaved(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Saved configurations keep the SSID inside double quotes, so the plain name is
                // quoted before comparing: MyWifi matches "MyWifi".
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public boolean isWifiSaved(String ssid) {
        return findSaved(ssid) != null;
    }

    public void connectToSavedWifi(String ssid) {
        WifiConfiguration config = findSaved(ssid);
        if (config == null) {
            // An unknown name fails at once and no connection is attempted.
            notifyConnectionState(ConnectionState.FAILED, ssid);
            return;
        }
        notifyConnectionState(ConnectionState.CONNECTING, ssid);
        wifiManager.enableNetwork(config.networkId, true);
        wifiManager.reconnect();
        // Two delayed runnables are posted for this attempt, one after 3 s and one at
        // CONNECT_TIMEOUT. Both stay queued unless the handler is cleared.
        handler.postDelayed(new WifiActionRunnable(this, ssid, 3), 3000L);
        handler.postDelayed(new WifiActionRunnable(this, ssid, 2), CONNECT_TIMEOUT);
    }

    /**
     * From Android 10 the system connects through a network request; before it, the network is
     * saved and enabled.
     */
    public void connectToWifi(String ssid, String password) {
        notifyConnectionState(ConnectionState.CONNECTING, ssid);
        // Apps targeting Android 10 can no longer add networks through WifiManager, so a network
        // request is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                    .setSsid(ssid).setWpa2Passphrase(password).build();
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .setNetworkSpecifier(specifier).build();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Kept in pendingRequest so the timeout can tell whether onAvailable has fired.
            pendingRequest = new WifiManagerUtil$1(this, ssid);
            cm.requestNetwork(request, pendingRequest);
            // Unlike the saved-network path, this posts a single delayed runnable, at
            // CONNECT_TIMEOUT.
            handler.postDelayed(new WifiActionRunnable(this, ssid, 1), CONNECT_TIMEOUT);
        } else {
            WifiConfiguration config = new WifiConfiguration();
            // Both values need literal quotes: ssid Home and password abc are stored as "Home" and
            // "abc".
            config.SSID = "\"" + ssid + "\"";
            config.preSharedKey = "\"" + password + "\"";
            int id = wifiManager.addNetwork(config);
            // Passing true lets the system disable the other networks so that this one is tried.
            wifiManager.enableNetwork(id, true);
            wifiManager.reconnect();
            // The older path allows 5 s before its single delayed runnable.
            handler.postDelayed(new WifiActionRunnable(this, ssid, 0), 5000L);
        }
    }

    public void deleteCurrentConnectedWifi() {
        WifiInfo info = getCurrentWifiInfo();
        if (info == null) {
            return;
        }
        // Removing, saving and then disconnecting forgets the network and drops the link; the
        // follow-up runs on the handler.
        wifiManager.removeNetwork(info.getNetworkId());
        wifiManager.saveConfiguration();
        wifiManager.disconnect();
        // getSSID() returns the name with the system's quotes, so the name passed on here is
        // quoted.
        handler.post(new WifiActionRunnable(this, info.getSSID(), 4));
    }

    private boolean isConnectedTo(String ssid) {
        WifiInfo info = getCurrentWifiInfo();
        return info != null && ("\"" + ssid + "\"").equals(info.getSSID());
    }

    public void notifyConnectionState(ConnectionState state, String text) {
        // Posting instead of calling means reports from other threads, such as
        // WifiManagerUtil$1.onUnavailable, reach the callback on the main thread. They arrive in
        // the order they were posted.
        handler.post(new UtilActionRunnable(this, state, text));
    }

    public static void invokeNotifyConnectionState(WifiManagerUtil util, ConnectionState state, String text) {
        if (util.callback != null) {
            util.callback.onConnectionStateChanged(state, text);
        }
    }

    public static void invokeLegacyConnectResult(WifiManagerUtil util, String ssid) {
        // The outcome depends on what the system shows when this runs, not on any connection
        // event.
        util.notifyConnectionState(util.isConnectedTo(ssid) ? ConnectionState.CONNECTED : ConnectionState.FAILED, ssid);
    }

    public static void invokeAndroid10Timeout(WifiManagerUtil util, String ssid) {
        // Reports only when a request exists and onAvailable never fired; once that flag is set,
        // this stays silent.
        if (util.pendingRequest != null && !util.pendingRequest.connected) {
            util.notifyConnectionState(ConnectionState.FAILED, ssid);
            util.handler.post(new WifiActionRunnable(util, ssid, 5));
        }
    }

    public static void invokeSavedWifiResult(WifiManagerUtil util, String ssid) {
        if (util.isConnectedTo(ssid)) {
            // Clearing every queued message also removes this attempt's later check, so CONNECTED
            // is not followed by a second report. It removes all other pending work on this
            // handler too.
            util.handler.removeCallbacksAndMessages(null);
            util.notifyConnectionState(ConnectionState.CONNECTED, ssid);
        }
    }

    public static void invokeSavedWifiTimeout(WifiManagerUtil util, String ssid) {
        // Reports either way, unlike invokeSavedWifiResult, which reports only success.
        util.notifyConnectionState(util.isConnectedTo(ssid) ? ConnectionState.CONNECTED : ConnectionState.FAILED, ssid);
    }

    public static void invokeDeleteWifiToast(WifiManagerUtil util, String ssid) {
        Tools.showToast(ssid);
        util.notifyConnectionState(ConnectionState.DELETED, ssid);
    }

    /** Opens the system's Wi-Fi settings, where the user can finish the connection. */
    public static void invokeOpenSettingsOnUi(WifiManagerUtil util, String ssid) {
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        util.context.startActivity(intent);
    }
}
