/*
 * Stand-in for the DJ box vendor's SDK (its software manager runs only on the vendor's boxes):
 * the start call is logged.
 */
package com.peepsky.softwarelibs;

import android.app.Application;
import android.util.Log;

public final class SoftWareManage {

    private SoftWareManage() {
    }

    public static void init(Application app) {
        Log.i("SoftWareManage", "init " + app.getPackageName());
    }
}
