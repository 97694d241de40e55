/*
 * Integer resource ids for the black, white, purple and teal colour resources, used wherever code
 * loads these colours.
 */
package com.ixlatro.utilcode;

/**
 * Android 自动生成
 */
public final class R$color {
    private R$color() {}

    public static final int black = 0x7f060021;
    public static final int purple_200 = 0x7f060150;
    public static final int purple_500 = 0x7f060151;
    public static final int purple_700 = 0x7f060152;
    public static final int teal_200 = 0x7f060163;
    public static final int teal_700 = 0x7f060164;
    public static final int white = 0x7f060174;
}
