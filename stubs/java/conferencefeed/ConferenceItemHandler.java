/*
 * Stand-in for the media extractor's conference talk page (renamed, not on Maven Central).
 */
package conferencefeed;

import common.Session;

import items.ItemHandler;

import link.ItemSource;

public class ConferenceItemHandler extends ItemHandler {
    public ConferenceItemHandler(Session session, ItemSource item) {
        super(session, item);
    }
}
