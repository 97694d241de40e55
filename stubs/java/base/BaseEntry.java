/*
 * Stand-in for the media extractor's stream page (renamed, not on Maven Central).
 */
package base;

import common.Session;

import kiosk.Kiosk;

import link.ItemSource;

public abstract class BaseEntry extends Kiosk {
    public BaseEntry(Session session, ItemSource link) {
        super(session, link);
    }
}
