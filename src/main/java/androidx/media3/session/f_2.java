/*
 * Defers one of sixteen static two-argument calls as a Runnable, chosen by the kind code passed
 * last to the constructor. The helpers belong to MediaBrowser, MediaControllerImplLegacy,
 * MediaControllerStub, the legacy library and session stubs, MediaSessionImpl, MediaSessionService
 * and MediaSessionStub. A field of the wrong type for the chosen kind fails with
 * ClassCastException only when run executes.
 */
package androidx.media3.session;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.media3.common.util.Consumer;
import androidx.media3.session.legacy.MediaSessionCompat;

import java.util.ArrayList;

public final class f_2 implements Runnable {
    public final int kind;
    /**
     * In every case object is the helper's first argument and object2 its second.
     */
    public final Object object;
    public final Object object2;

    /**
     * The kind is the last parameter. For example, new f_2(stub, controller, 13) later calls
     * MediaSessionStub.g(stub, controller).
     */
    public f_2(Object obj, Object obj2, int i) {
        this.kind = i;
        this.object = obj;
        this.object2 = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 to 14 have their own cases.
        switch (this.kind) {
            case 0:
                MediaBrowser.Builder.a((MediaControllerHolder) this.object, (MediaBrowser) this.object2);
                return;
            case 1:
                MediaControllerImplLegacy.e((MediaControllerImplLegacy) this.object, (MediaSessionCompat.Token) this.object2);
                return;
            case 2:
                MediaControllerImplLegacy.x((MediaControllerImplLegacy) this.object, (MediaControllerImplLegacy.ControllerInfo) this.object2);
                return;
            case 3:
                MediaControllerStub.e((MediaControllerImplBase) this.object, (MediaControllerStub.ControllerTask) this.object2);
                return;
            case 4:
                MediaLibraryServiceLegacyStub.h((com.google.common.util.concurrent.g0_2) this.object, (ArrayList) this.object2);
                return;
            case 5:
                MediaLibraryServiceLegacyStub.j((com.google.common.util.concurrent.g0_2) this.object, (com.google.common.util.concurrent.a0_2) this.object2);
                return;
            case 6:
                MediaLibraryServiceLegacyStub.BrowserLegacyCb.a((MediaLibraryServiceLegacyStub.BrowserLegacyCb) this.object, (ArrayList) this.object2);
                return;
            case 7:
                MediaSessionImpl.t((MediaSessionImpl) this.object, (com.google.common.util.concurrent.g0_2) this.object2);
                return;
            case 8:
                MediaSessionImpl.F((MediaSessionImpl) this.object, (PlayerWrapper) this.object2);
                return;
            case 9:
                MediaSessionLegacyStub.c((MediaSessionLegacyStub.SessionTask) this.object, (MediaSession.ControllerInfo) this.object2);
                return;
            case 10:
                MediaSessionLegacyStub.A((com.google.common.util.concurrent.a0_2) this.object, (ResultReceiver) this.object2);
                return;
            case 11:
                MediaSessionService.a((MediaSessionImpl) this.object, (Intent) this.object2);
                return;
            case 12:
                MediaSessionService.c((MediaNotificationManager) this.object, (MediaSession) this.object2);
                return;
            case 13:
                MediaSessionStub.g((MediaSessionStub) this.object, (IMediaController) this.object2);
                return;
            case 14:
                MediaSessionStub.Y((MediaSessionStub) this.object, (MediaSession.ControllerInfo) this.object2);
                return;
            // Reached for 15 or any other unlisted code; note that MediaBrowser.b takes the
            // Consumer first and the listener second.
            default:
                MediaBrowser.b((Consumer) this.object, (MediaBrowser.Listener) this.object2);
                return;
        }
    }
}
