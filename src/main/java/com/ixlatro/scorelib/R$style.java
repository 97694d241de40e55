/*
 * Holds one style resource identifier, Theme_Wavtest, in a class that has no instances.
 */
package com.ixlatro.scorelib;

public final class R$style {
    public static final int Theme_Wavtest = 2131952158;

    private R$style() {
    }
}
