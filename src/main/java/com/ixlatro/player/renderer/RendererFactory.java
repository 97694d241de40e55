package com.ixlatro.player.renderer;

/**
 * The renderer for a RendererType: the GL renderer for two screens or lyrics, else none.
 */
public class RendererFactory {

    public static IRenderer createRenderer(RendererType type) {
        switch (type) {
            case DUAL_SURFACE_DEFAULT:
            case DUAL_SURFACE_ALL:
                return new DualSurfaceAllRenderer();
            default:
                return new NativeRenderer();
        }
    }
}
