package com.ixnenex.vod.widget.dialog;

import java.util.function.IntFunction;

/**
 * Builds an array of the given length, picked by kind. 0 and 1 come from SerialDialog types; any
 * other value comes from SystemDialog.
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
                return SerialDialog$3.createArray(length);
            case 1:
                return SerialDialog.createStringArray(length);
            default:
                return SystemDialog.newStringArray(length);
        }
    }
}
