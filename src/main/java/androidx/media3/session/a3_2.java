/*
 * Packages a media id and library params as a session task. Its run method picks one of two static
 * MediaSessionStub helpers by the kind code. It casts the session to MediaLibrarySessionImpl, so
 * callers must pass a library session.
 */
package androidx.media3.session;

public final class a3_2 implements MediaSessionStub.SessionTask {
    public final int kind;
    public final String mediaId;
    public final MediaLibraryService.LibraryParams params;

    public a3_2(String str, int i, MediaLibraryService.LibraryParams libraryParams) {
        this.kind = i;
        this.mediaId = str;
        this.params = libraryParams;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        switch (this.kind) {
            case 0:
                return MediaSessionStub.U(this.mediaId, this.params, (MediaLibrarySessionImpl) mediaSessionImpl, controllerInfo, i);
            // Any kind other than 0 falls through to j, so no code is rejected.
            default:
                return MediaSessionStub.j(this.mediaId, this.params, (MediaLibrarySessionImpl) mediaSessionImpl, controllerInfo, i);
        }
    }
}
