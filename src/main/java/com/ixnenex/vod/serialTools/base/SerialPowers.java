/*
 * Exposes a static accessor for an IPower; as shown, it returns null.
 */
package com.ixnenex.vod.serialTools.base;

public abstract class SerialPowers {

    public static IPower getPower() {
        return null;
    }
}
