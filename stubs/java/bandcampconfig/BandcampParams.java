/*
 * Stand-in for the media extractor's Bandcamp link builders: one per kind of page, named
 * by its path (renamed, not on Maven Central).
 */
package bandcampconfig;

import link.ItemSource;
import link.ParamKey;

public final class BandcampParams implements ParamKey {
    public static final BandcampParams featured = new BandcampParams("https://bandcamp.com/featured/");
    public static final BandcampParams tags = new BandcampParams("https://bandcamp.com/tags/");
    public static final BandcampParams pages = new BandcampParams("https://bandcamp.com/pages/");
    public static final BandcampParams search = new BandcampParams("https://bandcamp.com/search/");

    public final String base;

    private BandcampParams(String base) {
        this.base = base;
    }

    @Override
    public ItemSource fromId(String id) {
        return new ItemSource(base + id, id);
    }
}
