/*
 * Stand-in for the media extractor's radio show page (renamed, not on Maven Central).
 */
package extractors;

import common.Session;

import items.ItemHandler;

import link.ItemSource;

public class ScreenSaverUiTask extends ItemHandler {
    public final int kind;

    public ScreenSaverUiTask(Session session, ItemSource item, int kind) {
        super(session, item);
        this.kind = kind;
    }
}
