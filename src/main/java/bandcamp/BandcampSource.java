/*
 * One session type backs three sources, chosen by the integer kind given at construction. Every
 * factory and lookup method switches on kind. Kind 0 gets the list, click-router and disk-space
 * classes with BandcampParams, kind 1 gets the conference classes, and any other value gets the
 * hot-feed classes. Kind 1 answers null for the detail loader, list loader, secondary and fallback
 * keys and channel spec, so callers must handle null there. createNetworkCallback registers each
 * variant's kiosks under display names and sets buffer to one of those names.
 */
package bandcamp;

import common.Session;

import extractors.ClickRouter;
import extractors.DiskSpaceClickListener;
import extractors.FeedDataRequest;
import extractors.ListItemHandler;
import extractors.ListRequest;
import extractors.ScreenSaverUiTask;
import extractors.SyncTask;
import extractors.UrlUtils;

import app.net.NetworkCallback;

import common.ChannelFieldList;
import common.RequestWrapper;

import handler.FeedHandler;
import trending.TrendingRequest;

import detail.DetailLoader;

import meta.SourceMeta;

import errors.SetupException;

import items.ItemHandler;

import feed.FeedEntry;

import channel.ChannelField;
import channel.ChannelSpec;

import kiosk.Kiosk;

import link.ItemSource;
import link.ParamKey;

import model.Connection;
import model.Descriptor;
import model.ExtendedConnection;
import model.Query;

import country.CountryItem;

import listing.ListLoader;

import bandcampconfig.BandcampDescriptors;
import bandcampconfig.BandcampModels;
import bandcampconfig.BandcampParams;

import conference.ConferenceRequestFactory;

import conferencefeed.ConferenceItemHandler;
import conferencefeed.ConferenceRequest;
import conferencefeed.ConferenceUrls;

import conferenceconfig.ConferenceDescriptors;
import conferenceconfig.ConferenceModels;
import conferenceconfig.ConferenceParams;

import hot.HotFeedEntry;
import hot.HotFeedHandler;

import hotfeed.DedupItemHandler;
import hotfeed.DetailRequest;
import hotfeed.SourceRequest;

import hotconfig.HotDescriptors;
import hotconfig.HotModels;
import hotconfig.HotParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BandcampSource extends Session {
    /**
     * Picks the variant for every switch below: 0 and 1 have their own cases and any other value
     * falls to default. getCountries matches only 2, so a default kind other than 2 gets the
     * superclass country list.
     */
    public final int kind;

    /**
     * The parameters arrive as id, type, title, but Session receives title, id, cookies, so keep
     * that mapping when changing the signature.
     */
    public BandcampSource(final int id, final int type, final String title, final List cookies) {
        super(title, id, cookies);
        this.kind = type;
    }

    @Override
    public final Kiosk createRequest(final Query query) {
        // Kind 1 attaches a trending request built for the conferences param. If building it
        // throws, the stack trace is printed and the request is still returned, without trending
        // set.
        switch (this.kind) {
            case 0:
                return new ListRequest(this, query);
            case 1:
                final var req = new ConferenceRequest(this, query);
                try {
                    req.trending = new TrendingRequest(this, ConferenceParams.CONFERENCES.fromId("conferences"), 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return req;
            default:
                // Every kind other than 0 and 1 wraps the query in a RequestWrapper with the
                // constant 1.
                return new RequestWrapper(this, query, 1);
        }
    }

    @Override
    public final FeedEntry createEntry(Connection connection) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 share ClickRouter and differ only in the integer passed to it.
                return new ClickRouter(this, connection, 0);
            case 1:
                return new ClickRouter(this, connection, 1);
            default:
                return new HotFeedEntry(this, connection);
        }
    }

    @Override
    public final ParamKey getParamKey() {
        switch (this.kind) {
            case 0:
                return BandcampParams.tags;
            case 1:
                return ConferenceParams.DEFAULT;
            default:
                return HotParams.DEFAULT;
        }
    }

    @Override
    public final FeedHandler createFeedHandler(final Connection connection) {
        switch (this.kind) {
            case 1:
                // Kinds 0 and 1 reuse an ExtendedConnection by attaching this session to it, and
                // build a fresh handler only for a plain connection. The default kind always
                // builds a HotFeedHandler.
                return connection instanceof ExtendedConnection ? ((ExtendedConnection) connection).attach(this) : new HotFeedHandler(this, connection, null);
            case 0:
                return connection instanceof ExtendedConnection ? ((ExtendedConnection) connection).attach(this) : new FeedDataRequest(this, connection);
            default:
                return new HotFeedHandler(this, connection);
        }
    }

    @Override
    public final DetailLoader createDetailLoader(final Connection connection) {
        switch (this.kind) {
            case 0:
                return new DiskSpaceClickListener(this, connection, 0);
            case 1:
                // Kind 1 has no detail loader, so callers get null.
                return null;
            default:
                return new DetailRequest(this, connection);
        }
    }

    @Override
    public final ParamKey getSecondaryKey() {
        switch (this.kind) {
            case 0:
                return BandcampParams.pages;
            case 1:
                return null;
            default:
                return HotParams.ALBUMS;
        }
    }

    @Override
    public final NetworkCallback createNetworkCallback() throws SetupException {
        switch (this.kind) {
            case 0:
                final NetworkCallback callback = new NetworkCallback(this);
                final BandcampParams params = BandcampParams.featured;
                try {
                    // The two kiosks are named Featured and Radio, and their factories request
                    // feed kinds 0 and 1. buffer is then set to the Featured name.
                    callback.registerKiosk(new FeedRequestFactory(this, 0), params, "Featured");
                    callback.registerKiosk(new FeedRequestFactory(this, 1), params, "Radio");
                    callback.buffer = "Featured";
                    return callback;
                } catch (Exception e) {
                    // Any failure during registration is rethrown as SetupException, so a partly
                    // registered callback is never returned.
                    throw new SetupException(e);
                }
            case 1:
                final NetworkCallback callback2 = new NetworkCallback(this);
                final ConferenceParams params1 = ConferenceParams.CONFERENCES;
                final ConferenceParams params2 = ConferenceParams.RECENT;
                final ConferenceParams params3 = ConferenceParams.LIVE;
                try {
                    // Conference factories 0, 1 and 2 are paired with the conferences, recent and
                    // live params. The buffer is set to recent, not to the first kiosk registered.
                    callback2.registerKiosk(new ConferenceRequestFactory(this, 0), params1, "conferences");
                    callback2.registerKiosk(new ConferenceRequestFactory(this, 1), params2, "recent");
                    callback2.registerKiosk(new ConferenceRequestFactory(this, 2), params3, "live");
                    callback2.buffer = "recent";
                    return callback2;
                } catch (Exception e) {
                    throw new SetupException(e);
                }
            default:
                final NetworkCallback callback3 = new NetworkCallback(this);
                final HotParams params4 = HotParams.NEW_HOT;
                final var action = new androidx.constraintlayout.core.state.MergedCallbacks(this, 22);
                try {
                    // The default kind registers a single kiosk and uses its name as the buffer
                    // too.
                    callback3.registerKiosk(action, params4, "New & hot");
                    callback3.buffer = "New & hot";
                    return callback3;
                } catch (Exception e) {
                    throw new SetupException(e);
                }
        }
    }

    @Override
    public final ListLoader createListLoader(final Connection connection) {
        switch (this.kind) {
            case 0:
                return new SyncTask(this, connection);
            case 1:
                // Kind 1 has no list loader and returns null.
                return null;
            default:
                return new SourceRequest(this, connection);
        }
    }

    @Override
    public final ParamKey getFallbackKey() {
        switch (this.kind) {
            case 1:
                return null;
            case 0:
                // Kind 1 has no fallback key, and kind 0 falls back to the search param.
                return BandcampParams.search;
            default:
                return HotParams.TRACKS;
        }
    }

    @Override
    public final SourceMeta getSourceMeta() {
        switch (this.kind) {
            case 0:
                return BandcampModels.DEFAULT;
            case 1:
                return ConferenceModels.DEFAULT;
            default:
                return HotModels.DEFAULT;
        }
    }

    @Override
    public final ItemHandler createItemHandler(final ItemSource item) {
        switch (this.kind) {
            case 0:
                // Known URLs go to ScreenSaverUiTask and all others go to ListItemHandler, both
                // with variant 0.
                return UrlUtils.isKnownUrl(item.url) ? new ScreenSaverUiTask(this, item, 0) : new ListItemHandler(this, item, 0);
            case 1:
                final String title = item.title;
                ItemHandler handler;
                // A title matching ConferenceUrls.PATTERN anywhere (find, not a full match) gets a
                // ListItemHandler with its callback, label and header cleared. Every other title
                // gets a ConferenceItemHandler.
                if (ConferenceUrls.PATTERN.matcher(title).find()) {
                    final ListItemHandler listHandler = new ListItemHandler(this, item, 1);
                    handler = listHandler;
                    listHandler.callback = null;
                    listHandler.label = "";
                    listHandler.header = null;
                }
                else {
                    handler = new ConferenceItemHandler(this, item);
                }
                return handler;
            default:
                final var handler1 = new DedupItemHandler(this, item);
                // Hot-feed items are handled with the sorted flag switched on.
                handler1.sorted = true;
                return handler1;
        }
    }

    @Override
    public final Descriptor getDescriptor() {
        switch (this.kind) {
            case 0:
                return BandcampDescriptors.DEFAULT;
            case 1:
                return ConferenceDescriptors.DEFAULT;
            default:
                return HotDescriptors.DEFAULT;
        }
    }

    @Override
    public final ChannelSpec getChannelSpec() {
        switch (this.kind) {
            case 0:
            case 1:
                // Only the default kind exposes a channel spec, made of just the channel URL
                // field.
                return null;
            default:
                return new ChannelFieldList(Collections.singletonList(ChannelField.CHANNEL_URL));
        }
    }

    @Override
    public List getCountries() {
        switch (this.kind) {
            case 2:
                // Kind 2 offers a fixed list of country codes, each wrapped in a CountryItem and
                // returned unmodifiable, so callers cannot add to it.
                final String[] countries = new String[]{"AU", "CA", "DE", "FR", "GB", "IE", "NL", "NZ", "US"};
                final ArrayList<CountryItem> list = new ArrayList<CountryItem>();
                for (final String s : countries) {
                    list.add(new CountryItem(s));
                }
                return Collections.unmodifiableList((List<?>)list);
            default:
                return super.getCountries();
        }
    }
}
