/*
 * Stand-in for the media extractor's list read from a channel's tab (renamed, not on Maven Central).
 */
package requests;

import common.Session;

import kiosk.Kiosk;

import link.ItemSource;

public class ChannelRequest extends Kiosk {
    public final String channelId;
    public final String params;

    public ChannelRequest(Session session, ItemSource link, String channelId, String params) {
        super(session, link);
        this.channelId = channelId;
        this.params = params;
    }
}
