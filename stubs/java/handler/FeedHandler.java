/*
 * Stand-in for the media extractor's channel page (renamed, not on Maven Central).
 */
package handler;

import common.Session;

import kiosk.Kiosk;

import link.ItemSource;

public class FeedHandler extends Kiosk {
    public FeedHandler(Session session, ItemSource link) {
        super(session, link);
    }
}
