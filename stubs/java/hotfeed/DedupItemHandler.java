/*
 * Stand-in for the media extractor's hot source's stream page (renamed, not on Maven Central).
 */
package hotfeed;

import common.Session;

import items.ItemHandler;

import link.ItemSource;

public class DedupItemHandler extends ItemHandler {
    public boolean sorted;

    public DedupItemHandler(Session session, ItemSource item) {
        super(session, item);
    }
}
