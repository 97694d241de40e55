/*
 * Holds two mipmap resource identifiers with consecutive values, in a class used only statically.
 */
package com.ixlatro.scorelib;

public final class R$mipmap {
    public static final int ic_launcher = 2131689473;
    public static final int ic_launcher_round = 2131689474;

    private R$mipmap() {
    }
}
