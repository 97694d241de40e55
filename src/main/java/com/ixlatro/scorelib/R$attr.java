/*
 * Gives each custom attribute name an int identifier that layouts and styles refer to. The values
 * form two consecutive runs: 2130969048 to 2130969059 for the twelve gradient names, and
 * 2130969322 to 2130969329 for the eight lyrics names. R$styleable repeats these values in exactly
 * this order in its GradientTextView and LyricsView arrays, so changing one here without changing
 * it there would break the link between them.
 */
package com.ixlatro.scorelib;

public final class R$attr {
    public static final int gradient_angle = 2130969048;
    public static final int gradient_centerColor = 2130969049;
    public static final int gradient_endColor = 2130969050;
    public static final int gradient_rtl_angle = 2130969051;
    public static final int gradient_startColor = 2130969052;
    public static final int gradient_stroke_angle = 2130969053;
    public static final int gradient_stroke_centerColor = 2130969054;
    public static final int gradient_stroke_endColor = 2130969055;
    public static final int gradient_stroke_rtl_angle = 2130969056;
    public static final int gradient_stroke_startColor = 2130969057;
    public static final int gradient_stroke_strokeWidth = 2130969058;
    public static final int gradient_stroke_textColor = 2130969059;
    public static final int lyricsLineSpace = 2130969322;
    public static final int lyricsPaddingLeftOrRight = 2130969323;
    public static final int lyricsSexColorDouble = 2130969324;
    public static final int lyricsSexColorMan = 2130969325;
    public static final int lyricsSexColorWoMan = 2130969326;
    public static final int lyricsStrokewidth = 2130969327;
    public static final int lyricsSysFont = 2130969328;
    public static final int lyricsTextSize = 2130969329;

    /**
     * Private, so no instance is ever made and every member is read statically.
     */
    private R$attr() {
    }
}
