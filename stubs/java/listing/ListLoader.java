/*
 * Stand-in for the media extractor's search suggestion page (renamed, not on Maven Central).
 */
package listing;

import common.Session;

import kiosk.Kiosk;

import link.ItemSource;

public class ListLoader extends Kiosk {
    public ListLoader(Session session, ItemSource link) {
        super(session, link);
    }
}
