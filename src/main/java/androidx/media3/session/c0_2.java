/*
 * Holds an object and a position in milliseconds for two task shapes. As a session task the object
 * must be a MediaItem, and as a remote session task it must be a MediaControllerImplBase.
 */
package androidx.media3.session;

import androidx.media3.common.MediaItem;

public final class c0_2 implements MediaControllerImplBase.RemoteSessionTask, MediaSessionStub.SessionTask {
    /**
     * Typed as Object because its cast depends on which run method is called; a mismatch throws
     * ClassCastException.
     */
    public final Object item;
    public final long positionMs;

    public c0_2(Object obj, long j) {
        this.item = obj;
        this.positionMs = j;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        return MediaSessionStub.u((MediaItem) this.item, this.positionMs, mediaSessionImpl, controllerInfo, i);
    }

    @Override // androidx.media3.session.MediaControllerImplBase.RemoteSessionTask
    public final void run(IMediaSession iMediaSession, int i) {
        MediaControllerImplBase.L0((MediaControllerImplBase) this.item, this.positionMs, iMediaSession, i);
    }
}
