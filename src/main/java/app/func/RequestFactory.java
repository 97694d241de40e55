/*
 * Builds a Kiosk request for a given value. The kind fixed at construction chooses the request
 * class and its constant parameters, and every request it creates shares the one Session.
 */
package app.func;

import api.ApiConstants;
import requests.ChannelRequest;
import requests.MovieRequest;
import trending.TrendingRequest;
import requests.VideoRequest;
import errors.FeedException;
import common.Session;
import kiosk.Kiosk;
import kiosk.KioskFactory;
import link.ParamKey;

public final class RequestFactory implements KioskFactory {

    public final int kind;
    public final Session session;
    
    public RequestFactory(Session session, int kind) {
        this.kind = kind;
        this.session = session;
    }
    
    @Override
    public final Kiosk create(String value, String extra) throws FeedException {
        // Each branch first resolves the value through its own ParamKey from ApiConstants; kinds 0
        // to 2 all build a ChannelRequest and differ only in that key and the two constant
        // strings.
        switch (kind) {
            case 0: {
                ParamKey channelKey = ApiConstants.channelKey;
                return new ChannelRequest(session, channelKey.resolve(value), "UC4R8DWoMoI7CAwX8_LjQHig", "EgdsaXZldGFikgEDCKEK");
            }
            case 1: {
                ParamKey podcastsKey = ApiConstants.podcastsKey;
                return new ChannelRequest(session, podcastsKey.resolve(value), "FEpodcasts_destination", "qgcCCAM%3D");
            }
            case 2: {
                ParamKey trendingKey = ApiConstants.trendingKey;
                return new ChannelRequest(session, trendingKey.resolve(value), "UCOpNcN46UbXVtpKMrmU4Abg", "Egh0cmVuZGluZw%3D%3D");
            }
            case 3: {
                ParamKey movieKey = ApiConstants.movieKey;
                // Kinds 3 and 4 pass one label string rather than two identifiers.
                return new MovieRequest(session, movieKey.resolve(value), "TRENDING_MOVIES");
            }
            case 4: {
                ParamKey videoKey = ApiConstants.videoKey;
                return new VideoRequest(session, videoKey.resolve(value), "TRENDING_VIDEOS");
            }
            // Any kind outside 0 to 4, negative values included, yields a TrendingRequest whose
            // last argument is 0.
            default: {
                ParamKey trendingChannelKey = ApiConstants.trendingChannelKey;
                return new TrendingRequest(session, trendingChannelKey.resolve(value), 0);
            }
        }
    }
    
}
