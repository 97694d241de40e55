/*
 * Stand-in for the media extractor's streaming service (renamed, not on Maven Central).
 */
package common;

import app.net.NetworkCallback;

import channel.ChannelSpec;

import detail.DetailLoader;

import errors.SetupException;

import feed.FeedEntry;

import handler.FeedHandler;

import items.ItemHandler;

import kiosk.Kiosk;

import link.ItemSource;
import link.ParamKey;

import listing.ListLoader;

import meta.SourceMeta;

import model.Connection;
import model.Descriptor;
import model.Query;

import java.util.Collections;
import java.util.List;

public abstract class Session {
    public final String name;
    public final int serviceId;
    public final List capabilities;

    public Session(String name, int serviceId, List capabilities) {
        this.name = name;
        this.serviceId = serviceId;
        this.capabilities = capabilities;
    }

    public abstract Kiosk createRequest(Query query);
    public abstract FeedEntry createEntry(Connection connection);
    public abstract ParamKey getParamKey();
    public abstract FeedHandler createFeedHandler(Connection connection);
    public abstract DetailLoader createDetailLoader(Connection connection);
    public abstract ParamKey getSecondaryKey();
    public abstract NetworkCallback createNetworkCallback() throws SetupException;
    public abstract ListLoader createListLoader(Connection connection);
    public abstract ParamKey getFallbackKey();
    public abstract SourceMeta getSourceMeta();
    public abstract ItemHandler createItemHandler(ItemSource item);
    public abstract Descriptor getDescriptor();
    public abstract ChannelSpec getChannelSpec();

    /** A service without content countries of its own offers none. */
    public List getCountries() {
        // This stub gives an empty list, whereas the media extractor's service base class offers a
        // list holding its single default content country.
        return Collections.emptyList();
    }
}
