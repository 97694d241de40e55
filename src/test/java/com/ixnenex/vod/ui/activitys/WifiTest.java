/*
 * Checks the Wi-Fi dialog against Robolectric's WifiManager and ConnectivityManager shadows. A
 * scan result set on the WifiManager shadow is listed by the dialog, and accessPoint answers the
 * app's join request by firing each registered network callback. A failed join leaves the network
 * name in the tip and hides the current-network row. A joined network, backed by connection info
 * with the same SSID and network id 7, shows the row, which can then be forgotten. A second test
 * checks that the launcher's Wi-Fi button opens the same dialog.
 */
package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** The Wi-Fi dialog: the networks the box's scan finds, joining one, forgetting it. */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    /** The access point's answer to the box's request to join it: the network, or none. */
    private static void accessPoint(Context context, boolean joined) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callbacks are copied first so that a callback that unregisters itself during the
        // loop does not disturb the iteration.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            // Network 7 matches the network id the test later gives the connection info, so the
            // join and the shown connection agree.
            if (joined) callback.onAvailable(ShadowNetwork.newInstance(7));
            else callback.onUnavailable();
        }
    }

    @Test
    public void aLockedNetworkTakesItsPasswordThenIsForgotten() throws Exception {
        HomeActivity home = Behind.home(true);
        WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The WPA2 capability makes the network locked, so clicking it asks for a password.
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("Karaoke-5G", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 5180)));
        home.findViewById(R.id.iv_wifi).performClick();
        Device.runUntil(() -> false, 4000);
        Device.click(home, "Karaoke-5G");
        ((EditText) Device.dialog().findViewById(R.id.text)).setText("wrong-pass");
        Device.click(home, "OK");
        // The join with the wrong password is answered with onUnavailable.
        accessPoint(home, false);
        Device.runUntil(() -> false, 500);
        assertEquals("Karaoke-5G", ((TextView) Device.dialog().findViewById(R.id.wifi_tip)).getText().toString());
        assertFalse(Device.dialog().findViewById(R.id.current_wifi).isShown());

        Device.click(home, "Karaoke-5G");
        ((EditText) Device.dialog().findViewById(R.id.text)).setText("secret-pass");
        Device.click(home, "OK");
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("Karaoke-5G");
        shadowOf(joined).setNetworkId(7);
        // Connection info is set before the callbacks fire, so the dialog finds the joined network
        // when it reacts.
        shadowOf(wifi).setConnectionInfo(joined);
        accessPoint(home, true);
        Device.runUntil(() -> false, 4000);
        assertEquals(View.VISIBLE, Device.dialog().findViewById(R.id.current_wifi).getVisibility());
        Device.dialog().findViewById(R.id.current_wifi).performClick();
        Device.click(home, "OK");
        // OK confirms forgetting the network, and the toast carries the quoted SSID.
        assertTrue(Device.toasts.contains("\"Karaoke-5G\""));
    }

    @Test
    public void theLaunchersWifiButtonOpensTheDialog() throws Exception {
        Device.prepare(false);
        InitialActivity launcher = Robolectric.buildActivity(InitialActivity.class).setup().get();
        Device.runUntil(() -> false, 1000);
        // The click must open a dialog that has the current_wifi row, the same layout the home
        // screen's button shows.
        launcher.wifiButton.performClick();
        Device.runUntil(() -> false, 1000);
        assertTrue(Device.dialog() != null && Device.dialog().findViewById(R.id.current_wifi) != null);
    }
}
