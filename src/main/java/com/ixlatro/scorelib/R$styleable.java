/*
 * Pairs each of two arrays of attribute identifiers with index constants that give positions
 * inside that array. GradientTextView holds the twelve gradient identifiers from R$attr, and
 * LyricsView holds the eight lyrics identifiers. When an array is passed to the platform's
 * obtainStyledAttributes, the returned TypedArray is read at these indexes. For example,
 * GradientTextView_gradient_endColor = 2 reads the value for 2130969050, which is
 * R$attr.gradient_endColor.
 */
package com.ixlatro.scorelib;

public final class R$styleable {
    public static final int GradientTextView_gradient_angle = 0;
    public static final int GradientTextView_gradient_centerColor = 1;
    public static final int GradientTextView_gradient_endColor = 2;
    public static final int GradientTextView_gradient_rtl_angle = 3;
    public static final int GradientTextView_gradient_startColor = 4;
    public static final int GradientTextView_gradient_stroke_angle = 5;
    public static final int GradientTextView_gradient_stroke_centerColor = 6;
    public static final int GradientTextView_gradient_stroke_endColor = 7;
    public static final int GradientTextView_gradient_stroke_rtl_angle = 8;
    public static final int GradientTextView_gradient_stroke_startColor = 9;
    public static final int GradientTextView_gradient_stroke_strokeWidth = 10;
    public static final int GradientTextView_gradient_stroke_textColor = 11;
    /**
     * Entry i must be the attribute whose index constant is i. Reordering the array without
     * changing the constants would read the wrong attribute.
     */
    public static final int[] GradientTextView = {2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059};
    public static final int LyricsView_lyricsLineSpace = 0;
    public static final int LyricsView_lyricsPaddingLeftOrRight = 1;
    public static final int LyricsView_lyricsSexColorDouble = 2;
    public static final int LyricsView_lyricsSexColorMan = 3;
    public static final int LyricsView_lyricsSexColorWoMan = 4;
    public static final int LyricsView_lyricsStrokewidth = 5;
    public static final int LyricsView_lyricsSysFont = 6;
    public static final int LyricsView_lyricsTextSize = 7;
    /**
     * LyricsView_lyricsTextSize = 7 selects LyricsView[7], which is 2130969329, the same value as
     * R$attr.lyricsTextSize.
     */
    public static final int[] LyricsView = {2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329};

    private R$styleable() {
    }
}
