/*
 * Holds view identifiers; score_add, score_ll and score_num have the consecutive values 2131428403
 * to 2131428405.
 */
package com.ixlatro.scorelib;

public final class R$id {
    public static final int score_add = 2131428403;
    public static final int score_ll = 2131428404;
    public static final int score_num = 2131428405;
    public static final int visualizer = 2131428739;

    private R$id() {
    }
}
