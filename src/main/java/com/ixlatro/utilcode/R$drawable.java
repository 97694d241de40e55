/*
 * Integer resource ids for the launcher icon's background and foreground drawables.
 */
package com.ixlatro.utilcode;

/**
 * Android 自动生成
 */
public final class R$drawable {
    private R$drawable() {}

    public static final int ic_launcher_background = 0x7f08018c;
    public static final int ic_launcher_foreground = 0x7f08018d;
}
