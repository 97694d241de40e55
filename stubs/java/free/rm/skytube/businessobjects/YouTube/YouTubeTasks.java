/*
 * Stand-in for the YouTube client's tasks (SkyTube plus vendor code, on no registry; YouTube
 * itself can't be reached here). It searches the video files kept in karaoke/youtube/ on the
 * box: a file matches when its name holds every word of the query. A video's id is its file:// address,
 * and loading a video answers that address when the file is there. Work runs on a worker thread; the
 * answers come on the main thread, to the listener set when they were asked, with the number of
 * cards as the code (-1 on error). The folder is the system property vod.youtube, else
 * karaoke/youtube in the box's storage; a same-named .png beside a video is its thumbnail.
 */
package free.rm.skytube.businessobjects.YouTube;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import free.rm.skytube.businessobjects.YouTube.POJOs.CardData;
import free.rm.skytube.businessobjects.YouTube.POJOs.YouTubeVideo;
import free.rm.skytube.businessobjects.interfaces.GetYbListListener;

public final class YouTubeTasks {

    private static final int PAGE_SIZE = 20;
    private static final YouTubeTasks INSTANCE = new YouTubeTasks();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile GetYbListListener listener;
    private volatile GetYbListListener videoListener;
    /** clear() starts a new one: answers asked before it are dropped. */
    private volatile int generation;
    private String query = "";
    private int page;

    public static YouTubeTasks getInstance() {
        return INSTANCE;
    }

    private static File folder() {
        String folder = System.getProperty("vod.youtube");
        return folder != null ? new File(folder) : new File(Environment.getExternalStorageDirectory(), "karaoke/youtube");
    }

    public void setListener(GetYbListListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(GetYbListListener listener) {
        this.videoListener = listener;
    }

    /** The first page of videos for the query. */
    public synchronized void search(String query) {
        this.query = query == null ? "" : query;
        this.page = 0;
        searchNext();
    }

    /** The next page of the last query. */
    public synchronized void searchNext() {
        String q = query;
        int p = page++;
        GetYbListListener to = listener;
        int asked = generation;
        worker.execute(() -> {
            List<CardData> cards = new ArrayList<>();
            int code;
            try {
                List<File> found = match(q);
                for (int i = p * PAGE_SIZE; i < found.size() && i < (p + 1) * PAGE_SIZE; i++) {
                    cards.add(video(found.get(i)));
                }
                code = cards.size();
            } catch (RuntimeException e) {
                code = -1;
            }
            deliver(to, asked, cards, code);
        });
    }

    /** The playable address of the video, to the video listener. */
    public void loadVideo(String id) {
        GetYbListListener to = videoListener;
        int asked = generation;
        worker.execute(() -> {
            File file = new File(String.valueOf(Uri.parse(id).getPath()));
            List<CardData> cards = new ArrayList<>();
            if (file.isFile()) {
                cards.add(video(file));
            }
            deliver(to, asked, cards, file.isFile() ? 1 : -1);
        });
    }

    /** Drops both listeners and the answers still to come. */
    public void clear() {
        listener = null;
        videoListener = null;
        generation++;
    }

    /** To the listener set when the answer was asked, on the main thread, unless clear() came since. */
    private void deliver(GetYbListListener to, int asked, List<CardData> cards, int code) {
        main.post(() -> {
            if (to != null && asked == generation) {
                to.onYbList(cards, code);
            }
        });
    }

    private static List<File> match(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        File[] files = folder().listFiles(f -> f.isFile() && !f.getName().endsWith(".png"));
        List<File> found = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) {
                    all &= name.contains(w);
                }
                if (all) {
                    found.add(f);
                }
            }
        }
        return found;
    }

    private static YouTubeVideo video(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File thumbnail = new File(file.getParent(), (dot > 0 ? name.substring(0, dot) : name) + ".png");
        return new YouTubeVideo(Uri.fromFile(file).toString(), dot > 0 ? name.substring(0, dot) : name,
                thumbnail.isFile() ? Uri.fromFile(thumbnail).toString() : "", duration(file));
    }

    private static String duration(File file) {
        long ms = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            ms = value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            ms = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
        return String.format(Locale.ROOT, "%d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
