package com.ixlatro.player.renderer;

/**
 * How the video reaches the screens: straight onto one view, or through a renderer onto two,
 * with or without the lyrics.
 */
public enum RendererType {
    SINGLE_SURFACE,
    NATIVE_SURFACE,
    DUAL_SURFACE_DEFAULT,
    DUAL_SURFACE_ALL
}
