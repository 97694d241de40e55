package app.func;

import com.ixlatro.player.EhMediaPlayer;
import com.ixlatro.player.PlayType;
import com.ixnenex.vod.video.VideoPlayView;
import com.ixnenex.vod.video.VideoPlayViewDj;

import java.util.List;

import free.rm.skytube.businessobjects.YouTube.POJOs.CardData;
import free.rm.skytube.businessobjects.YouTube.YouTubeTasks;
import free.rm.skytube.businessobjects.interfaces.GetYbListListener;

/**
 * Plays a YouTube video once its address is loaded: kind 1 on a VideoPlayView, kind 2 on a
 * VideoPlayViewDj. A failed load is tried again, three times in all, and then reported as a play
 * error.
 */
public class YouTubeLoadCallback implements GetYbListListener {

    private static final int TRIES = 3;

    public final Object view;
    public final String url;
    public final String folder;
    public final PlayType playType;
    public final int kind;

    public YouTubeLoadCallback(Object view, String url, String folder, PlayType playType, int kind) {
        this.view = view;
        this.url = url;
        this.folder = folder;
        this.playType = playType;
        this.kind = kind;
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
