package com.ixnenex.vod.ui.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowScanResult;

import java.util.List;

/** The Wi-Fi dialog lists the networks the box's scan finds. */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    @Test
    public void theWifiDialogListsTheScannedNetworks() throws Exception {
        HomeActivity home = Behind.home(true);
        WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("Karaoke-5G", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 5180)));
        home.findViewById(R.id.iv_wifi).performClick();
        Device.runUntil(() -> false, 4000);
        assertTrue(Device.screen(home).contains("  Karaoke-5G"));
    }
}
