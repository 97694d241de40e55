/*
 * Stand-in for the media extractor's conference link builders: one per kind of page, named
 * by its path (renamed, not on Maven Central).
 */
package conferenceconfig;

import link.ItemSource;
import link.ParamKey;

public final class ConferenceParams implements ParamKey {
    public static final ConferenceParams DEFAULT = new ConferenceParams("https://conference.example/default/");
    public static final ConferenceParams CONFERENCES = new ConferenceParams("https://conference.example/conferences/");
    public static final ConferenceParams RECENT = new ConferenceParams("https://conference.example/recent/");
    public static final ConferenceParams LIVE = new ConferenceParams("https://conference.example/live/");

    public final String base;

    private ConferenceParams(String base) {
        this.base = base;
    }

    @Override
    public ItemSource fromId(String id) {
        return new ItemSource(base + id, id);
    }
}
