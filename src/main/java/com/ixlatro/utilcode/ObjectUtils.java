package com.ixlatro.utilcode;

import android.util.Log;

/**
 * Null checks that report instead of throwing, so that a caller's own fallback still runs.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            Log.w("ObjectUtils", "null object", new NullPointerException());
        }
        return object;
    }
}
