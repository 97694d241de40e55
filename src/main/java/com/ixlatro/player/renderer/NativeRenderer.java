/*
 * A null-object IRenderer that RendererFactory returns for SINGLE_SURFACE and NATIVE_SURFACE. None
 * of its methods does any work, so player code can call the surface, lyrics and overlay methods
 * without checking which renderer it holds.
 */
package com.ixlatro.player.renderer;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixlatro.player.LyricsDrawTools;

import java.util.List;

/**
 * The renderer when the player draws straight onto a view: it has nothing to draw itself.
 */
public class NativeRenderer implements IRenderer {

    @Override
    public boolean initialize() {
        // Reports success, because there is no GL or surface state to prepare.
        return true;
    }

    @Override
    public void release() {
    }

    @Override
    public Surface getInputSurface() {
        // There is no intermediate surface, so the player gets nothing to draw into here.
        return null;
    }

    @Override
    public void addCallback(SurfaceHolder holder1, SurfaceHolder holder2, int videoWidth, int videoHeight) {
    }

    @Override
    public void addOutputSurface(Surface surface, int index) {
    }

    @Override
    public void removeOutputSurface(Surface surface) {
    }

    @Override
    public void setLyricsDrawTools(LyricsDrawTools lyricsDrawTools) {
    }

    @Override
    public void updateLyrics() {
    }

    @Override
    public void clearLyrics() {
    }

    @Override
    public void toggleLyrics(boolean show) {
    }

    /**
     * Overlay pictures are dropped, like the lyrics.
     */
    @Override
    public void setOverlayImage(Bitmap image, int x, int y, int width, int height) {
    }

    @Override
    public void setOverlayImage(List<String> paths, List<byte[]> images, int x, int y, int width, int height) {
    }

    @Override
    public void clearOverlayImage() {
    }
}
