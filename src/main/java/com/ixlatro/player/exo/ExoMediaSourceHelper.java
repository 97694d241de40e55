package com.ixlatro.player.exo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MergingMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.ixlatro.player.IMediaPlayer;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Builds the players' media sources: local files, assets and http addresses, a video merged with
 * a second audio file, and a song's lyrics. A song's lyrics are the LRC file beside it (same name,
 * extension .lrc), handed to the lyric listener on the main thread once the source is built.
 */
@OptIn(markerClass = UnstableApi.class)
public final class ExoMediaSourceHelper {

    private static ExoMediaSourceHelper instance;

    private final Context appContext;
    private final DataSource.Factory dataSourceFactory;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnLyricListener lyricListener;

    private ExoMediaSourceHelper(Context context) {
        appContext = context.getApplicationContext();
        dataSourceFactory = new DefaultDataSource.Factory(appContext,
                CustomHttpDataSourceFactory.create(appContext, false));
    }

    public static synchronized ExoMediaSourceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ExoMediaSourceHelper(context);
        }
        return instance;
    }

    public void setLyricListener(IMediaPlayer.OnLyricListener listener) {
        lyricListener = listener;
    }

    private static Uri toUri(String path) {
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    private MediaSource build(Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    public MediaSource getMediaSource(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        deliverLyrics(path);
        return build(toUri(path));
    }

    public MediaSource getMediaSource(FileDescriptor fd) {
        try {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd);
            return build(Uri.fromFile(new File("/proc/self/fd/" + pfd.getFd())));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * One stream of a song played on two players: the audio one carries the lyrics, the other
     * only the picture.
     */
    public MediaSource getMediaSourceL(String path, boolean isAudio, Map<String, String> headers, boolean cache) {
        if (isAudio) {
            deliverLyrics(path);
        }
        return build(toUri(path));
    }

    /**
     * The video played together with the second file, as for a recording over its song.
     */
    public MediaSource getMediaSourceM(String videoPath, String audioPath) {
        return new MergingMediaSource(getMediaSource(videoPath), build(toUri(audioPath)));
    }

    private void deliverLyrics(String path) {
        IMediaPlayer.OnLyricListener listener = lyricListener;
        if (listener == null || path.contains("://")) {
            return;
        }
        int dot = path.lastIndexOf('.');
        File lrc = new File((dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".lrc");
        if (!lrc.isFile()) {
            return;
        }
        try {
            String text = new String(Files.readAllBytes(lrc.toPath()), StandardCharsets.UTF_8);
            mainHandler.post(() -> listener.OnLyric(text));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
