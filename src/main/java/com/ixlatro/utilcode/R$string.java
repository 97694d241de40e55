/*
 * Integer resource id of the string resource named app_name.
 */
package com.ixlatro.utilcode;

/**
 * Android 自动生成
 */
public final class R$string {
    private R$string() {}

    public static final int app_name = 0x7f120199;
}
