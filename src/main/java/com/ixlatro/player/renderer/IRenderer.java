package com.ixlatro.player.renderer;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixlatro.player.LyricsDrawTools;

import java.util.List;

/**
 * Draws the player's video, with the lyrics and their pictures over it, onto one or two screens.
 */
public interface IRenderer {
    boolean initialize();

    void release();

    /** Where the player draws its video, or null when it draws straight onto a view. */
    Surface getInputSurface();

    void addCallback(SurfaceHolder holder1, SurfaceHolder holder2, int videoWidth, int videoHeight);

    void addOutputSurface(Surface surface, int index);

    void removeOutputSurface(Surface surface);

    void setLyricsDrawTools(LyricsDrawTools lyricsDrawTools);

    void updateLyrics();

    void clearLyrics();

    void toggleLyrics(boolean show);

    void setOverlayImage(Bitmap image, int x, int y, int width, int height);

    void setOverlayImage(List<String> paths, List<byte[]> images, int x, int y, int width, int height);

    void clearOverlayImage();
}
