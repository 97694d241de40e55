/*
 * Stand-in for the box vendor's device library: the hardware address of the wired, else the
 * wireless, network interface, as the kernel reports it.
 */
package device;

import java.io.BufferedReader;
import java.io.FileReader;

public final class Device {

    private Device() {
    }

    /** "aa:bb:cc:dd:ee:ff", or "" when neither interface exists. */
    public static String getDeviceMac() {
        for (String name : new String[]{"eth0", "wlan0"}) {
            try (BufferedReader in = new BufferedReader(new FileReader("/sys/class/net/" + name + "/address"))) {
                String mac = in.readLine();
                if (mac != null && !mac.trim().isEmpty()) {
                    return mac.trim();
                }
            } catch (Exception ignored) {
                // no such interface
            }
        }
        return "";
    }
}
