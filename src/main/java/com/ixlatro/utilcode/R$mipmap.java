/*
 * Integer resource ids for the square and round launcher icons.
 */
package com.ixlatro.utilcode;

/**
 * Android 自动生成
 */
public final class R$mipmap {
    private R$mipmap() {}

    public static final int ic_launcher = 0x7f0f0001;
    public static final int ic_launcher_round = 0x7f0f0002;
}
