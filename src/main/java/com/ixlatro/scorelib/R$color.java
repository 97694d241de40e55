/*
 * Holds color resource identifiers; each int names a color that must be resolved through the
 * platform's resources, not an ARGB value.
 */
package com.ixlatro.scorelib;

public final class R$color {
    public static final int black = 2131099681;
    public static final int lyrics_color_sex0 = 2131099883;
    public static final int lyrics_color_sex1 = 2131099884;
    public static final int lyrics_color_sex2 = 2131099885;
    public static final int red = 2131099988;
    public static final int white = 2131100020;

    private R$color() {
    }
}
