/*
 * Holds the single layout resource identifier, layout_score_view, in a class used only statically.
 */
package com.ixlatro.scorelib;

public final class R$layout {
    public static final int layout_score_view = 2131624095;

    private R$layout() {
    }
}
