/*
 * Holds one drawable resource identifier, in a class that cannot be instantiated.
 */
package com.ixlatro.scorelib;

public final class R$drawable {
    public static final int ic_launcher_background = 2131231116;

    private R$drawable() {
    }
}
