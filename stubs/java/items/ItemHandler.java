/*
 * Stand-in for the media extractor's single stream page (renamed, not on Maven Central).
 */
package items;

import common.Session;

import kiosk.Kiosk;

import link.ItemSource;

public class ItemHandler extends Kiosk {
    public ItemHandler(Session session, ItemSource link) {
        super(session, link);
    }
}
