/*
 * Serves every get call by delegating to SimpleBitmapLoader.c.
 */
package androidx.media3.session;

import functions.BitmapLoaderProvider;

public final class d3_2 implements BitmapLoaderProvider {
    @Override // functions.BitmapLoaderProvider
    public final Object get() {
        return SimpleBitmapLoader.c();
    }
}
