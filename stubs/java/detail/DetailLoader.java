/*
 * Stand-in for the media extractor's playlist page (renamed, not on Maven Central).
 */
package detail;

import common.Session;

import kiosk.Kiosk;

import link.ItemSource;

public class DetailLoader extends Kiosk {
    public DetailLoader(Session session, ItemSource link) {
        super(session, link);
    }
}
