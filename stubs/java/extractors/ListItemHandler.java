/*
 * Stand-in for the media extractor's stream page (renamed, not on Maven Central).
 */
package extractors;

import common.Session;

import items.ItemHandler;

import link.ItemSource;

public class ListItemHandler extends ItemHandler {
    public final int kind;
    public Object callback;
    public String label;
    public Object header;

    public ListItemHandler(Session session, ItemSource item, int kind) {
        super(session, item);
        this.kind = kind;
    }
}
