/*
 * Stand-in for the media extractor's registered kiosk (renamed, not on Maven Central).
 */
package kiosk;

import link.ParamKey;

public class KioskEntry {
    public final KioskFactory factory;
    public final ParamKey linkHandler;

    public KioskEntry(KioskFactory factory, ParamKey linkHandler) {
        this.factory = factory;
        this.linkHandler = linkHandler;
    }
}
