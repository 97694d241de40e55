/*
 * Stand-in for the media extractor's hot link builders: one per kind of page, named
 * by its path (renamed, not on Maven Central).
 */
package hotconfig;

import link.ItemSource;
import link.ParamKey;

public final class HotParams implements ParamKey {
    public static final HotParams DEFAULT = new HotParams("https://hot.example/default/");
    public static final HotParams NEW_HOT = new HotParams("https://hot.example/new_hot/");
    public static final HotParams ALBUMS = new HotParams("https://hot.example/albums/");
    public static final HotParams TRACKS = new HotParams("https://hot.example/tracks/");

    public final String base;

    private HotParams(String base) {
        this.base = base;
    }

    @Override
    public ItemSource fromId(String id) {
        return new ItemSource(base + id, id);
    }
}
