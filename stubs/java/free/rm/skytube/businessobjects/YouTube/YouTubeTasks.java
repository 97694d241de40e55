/*
 * Stand-in for the YouTube client's tasks (SkyTube plus vendor code, on no registry; YouTube
 * itself can't be reached here). It searches the video files kept in karaoke/youtube/ on the
 * box: a file matches when its name holds every word of the query. A video's id is its path, and
 * loading a video answers that path when the file is there. Work runs on a worker thread; the
 * answers come on the main thread, with the number of cards as the code (-1 on error).
 */
package free.rm.skytube.businessobjects.YouTube;

import android.media.MediaMetadataRetriever;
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
    private String query = "";
    private int page;

    public static YouTubeTasks getInstance() {
        return INSTANCE;
    }

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "karaoke/youtube");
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
            deliver(false, cards, code);
        });
    }

    /** The playable address of the video, to the video listener. */
    public void loadVideo(String id) {
        worker.execute(() -> {
            File file = new File(id);
            List<CardData> cards = new ArrayList<>();
            if (file.isFile()) {
                cards.add(video(file));
            }
            deliver(true, cards, file.isFile() ? 1 : -1);
        });
    }

    /** Drops both listeners, so no later answer is delivered. */
    public void clear() {
        listener = null;
        videoListener = null;
    }

    private void deliver(boolean video, List<CardData> cards, int code) {
        main.post(() -> {
            GetYbListListener l = video ? videoListener : listener;
            if (l != null) {
                l.onYbList(cards, code);
            }
        });
    }

    private static List<File> match(String query) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        File[] files = folder().listFiles(File::isFile);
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
        return new YouTubeVideo(file.getPath(), dot > 0 ? name.substring(0, dot) : name, "", duration(file));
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
