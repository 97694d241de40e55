/*
 * Stand-in for FreeReflection (not on Maven Central): lifts the hidden-API limits on a device.
 * Nothing needs lifting on this host, so it reports success.
 */
package me.weishu.reflection;

import android.content.Context;

public final class Reflection {

    private Reflection() {
    }

    public static int unseal(Context context) {
        return 0;
    }
}
