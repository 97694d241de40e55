/*
 * Stand-in for the media extractor's YouTube feed link builders (renamed, not on Maven Central).
 */
package api;

import link.ItemSource;
import link.ParamKey;

public final class ApiConstants {
    private static final ParamKey FEED = id -> new ItemSource("https://www.youtube.com/feed/" + id, id);

    public static final ParamKey channelKey = FEED;
    public static final ParamKey podcastsKey = FEED;
    public static final ParamKey trendingKey = FEED;
    public static final ParamKey movieKey = FEED;
    public static final ParamKey videoKey = FEED;
    public static final ParamKey trendingChannelKey = FEED;

    private ApiConstants() {
    }
}
