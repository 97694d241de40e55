/*
 * Holds one string resource identifier, which must be resolved through the platform's resources to
 * get its text.
 */
package com.ixlatro.scorelib;

public final class R$string {
    public static final int app_name = 2131886489;

    private R$string() {
    }
}
