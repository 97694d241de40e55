package com.ixnenex.vod.widget.dialog;

import java.util.function.IntFunction;

/**
 * Builds the String array of the given length that a dialog's list is copied into; kind tells which
 * list asked (0 and 1 SerialDialog, any other value SystemDialog).
 */
public final class ArrayFactory implements IntFunction {
    public final int kind;

    public ArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(int length) {
        switch (kind) {
            case 0:
                return new String[length];
            case 1:
                return new String[length];
            default:
                return new String[length];
        }
    }
}
