/*
 * Stand-in for the media extractor's extractor: one page of a service, read through its link
 * (renamed, not on Maven Central). Kiosks, searches and the other pages extend it.
 */
package kiosk;

import common.Session;

import link.ItemSource;

public class Kiosk {
    public final Session session;
    public final ItemSource link;

    public Kiosk(Session session, ItemSource link) {
        this.session = session;
        this.link = link;
    }
}
