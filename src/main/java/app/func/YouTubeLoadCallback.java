package app.func;

import com.ixlatro.player.EhMediaPlayer;
import com.ixlatro.player.PlayType;
import com.ixnenex.vod.video.VideoPlayView;
import com.ixnenex.vod.video.VideoPlayViewDj;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import dom.AttributeEntry;
import dom.AttributeSet;
import dom.HtmlElement;

import free.rm.skytube.businessobjects.YouTube.POJOs.CardData;
import free.rm.skytube.businessobjects.YouTube.YouTubeTasks;
import free.rm.skytube.businessobjects.interfaces.GetYbListListener;

/**
 * Plays a YouTube video once its address is loaded: kind 1 on a VideoPlayView, kind 2 on a
 * VideoPlayViewDj. A failed load is tried again, three times in all, and then reported as a play
 * error.
 * Built from a web client's four names instead, it carries that client and serves as the HTML
 * cleaner's safe-list: the tags, and per tag the attributes, that a cleaned page keeps.
 */
public class YouTubeLoadCallback implements GetYbListListener {

    private static final int TRIES = 3;

    public final Object view;
    public final String url;
    public final String folder;
    public final PlayType playType;
    public final int kind;
    public final String[] client;
    public final Set<Object> tagNames = new HashSet<>();
    public final Map<String, Set<String>> safeAttributes = new HashMap<>();
    public final Map<String, AttributeSet> enforced = new HashMap<>();

    public YouTubeLoadCallback(Object view, String url, String folder, PlayType playType, int kind) {
        this.view = view;
        this.url = url;
        this.folder = folder;
        this.playType = playType;
        this.kind = kind;
        this.client = null;
    }

    public YouTubeLoadCallback(String clientName, String clientVersion, String clientId, String screen) {
        this.view = null;
        this.url = null;
        this.folder = null;
        this.playType = null;
        this.kind = 0;
        this.client = new String[]{clientName, clientVersion, clientId, screen};
    }

    /** Whether the tag keeps this attribute: listed for the tag or for every tag (":all"). */
    public boolean isSafeAttribute(String tagName, HtmlElement element, AttributeEntry attribute) {
        String key = attribute.key.toLowerCase(Locale.ROOT);
        Set<String> forTag = safeAttributes.get(tagName);
        Set<String> forAll = safeAttributes.get(":all");
        return (forTag != null && forTag.contains(key)) || (forAll != null && forAll.contains(key));
    }

    /** A fresh list of the attributes the tag always gets. */
    public AttributeSet enforcedAttributes(String tagName) {
        AttributeSet attributes = new AttributeSet();
        AttributeSet rules = enforced.get(tagName);
        if (rules != null) attributes.addAll(rules);
        return attributes;
    }

    @Override
    public void onYbList(List<CardData> cards, int code) {
        EhMediaPlayer player = kind == 1 ? ((VideoPlayView) view).player : ((VideoPlayViewDj) view).mediaPlayer;
        if (code > 0 && cards != null && !cards.isEmpty()) {
            player.setVideoPath(cards.get(0).getId(), folder, playType);
            return;
        }
        int tries = kind == 1 ? ++((VideoPlayView) view).loadIndex : ++((VideoPlayViewDj) view).playCount;
        if (tries < TRIES) {
            YouTubeTasks.getInstance().loadVideo(url);
        } else if (kind == 1) {
            ((VideoPlayView) view).onError(null, 1, 0);
        } else {
            ((VideoPlayViewDj) view).onError(null, 1, 0);
        }
    }
}
