/*
 * Captures four arguments and a kind code so that one of eleven static helpers runs later as a
 * Runnable. The helpers span connected-controller bookkeeping, the legacy library and session
 * stubs, notification handling and MediaSessionStub. run switches on kind, casts the untyped
 * fields back and passes them along. A type that does not match the chosen case throws
 * ClassCastException only when run executes. Codes 0 through 9 have their own cases, and any other
 * code reaches MediaSessionStub.x0.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Consumer;
import androidx.media3.session.legacy.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class c_2 implements Runnable {
    public final int kind;
    public final Object object;
    public final Object object2;
    public final Object object3;
    public final Object object4;

    @Override // java.lang.Runnable
    public final void run() {
        // Every helper takes object first; the other slots are cast per case, and case 0 and the
        // default read them out of slot order.
        switch (this.kind) {
            case 0:
                ConnectedControllersManager.a((ConnectedControllersManager) this.object, (AtomicBoolean) this.object2, (ConnectedControllersManager.ConnectedControllerRecord) this.object4, (AtomicBoolean) this.object3);
                return;
            case 1:
                MediaLibraryServiceLegacyStub.b((MediaLibraryServiceLegacyStub) this.object, (MediaSession.ControllerInfo) this.object2, (Bundle) this.object3, (String) this.object4);
                return;
            case 2:
                MediaLibraryServiceLegacyStub.k((MediaLibraryServiceLegacyStub) this.object, (MediaSession.ControllerInfo) this.object2, (MediaBrowserServiceCompat.Result) this.object3, (String) this.object4);
                return;
            case 3:
                MediaLibrarySessionImpl.R((MediaLibrarySessionImpl) this.object, (com.google.common.util.concurrent.a0_2) this.object2, (MediaSession.ControllerInfo) this.object3, (String) this.object4);
                return;
            case 4:
                MediaNotificationManager.g((MediaNotificationManager) this.object, (MediaController) this.object2, (String) this.object3, (Bundle) this.object4);
                return;
            case 5:
                MediaNotificationManager.h((MediaNotificationManager) this.object, (com.google.common.util.concurrent.a0_2) this.object2, (MediaNotificationManager.MediaControllerListener) this.object3, (MediaSession) this.object4);
                return;
            case 6:
                MediaSessionLegacyStub.ControllerLegacyCbForBroadcast.a((MediaSessionLegacyStub.ControllerLegacyCbForBroadcast) this.object, (AtomicInteger) this.object2, (List) this.object3, (ArrayList) this.object4);
                return;
            case 7:
                MediaSessionServiceLegacyStub.a((MediaSessionServiceLegacyStub) this.object, (AtomicReference) this.object2, (MediaSession.ControllerInfo) this.object3, (ConditionVariable) this.object4);
                return;
            case 8:
                MediaSessionStub.y0((MediaSessionImpl) this.object, (com.google.common.util.concurrent.g0_2) this.object2, (Consumer) this.object3, (com.google.common.util.concurrent.a0_2) this.object4);
                return;
            case 9:
                MediaSessionStub.a0((MediaSessionStub) this.object, (MediaSession.ControllerInfo) this.object2, (MediaSessionImpl) this.object3, (IMediaController) this.object4);
                return;
            // Reached for 10 or any other unlisted code. The task comes from object2 and the
            // ControllerInfo from object3, so the helper receives session, ControllerInfo, task,
            // list.
            default:
                MediaSessionStub.x0((MediaSessionImpl) this.object, (MediaSession.ControllerInfo) this.object3, (MediaSessionStub.MediaItemPlayerTask) this.object2, (List) this.object4);
                return;
        }
    }

    /**
     * General constructor with kind first, then the four objects in slot order, which for kinds 1
     * to 9 is also each helper's argument order.
     */
    public c_2(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i;
        this.object = obj;
        this.object2 = obj2;
        this.object3 = obj3;
        this.object4 = obj4;
    }

    /**
     * Kind 0 constructor: record goes to object4 and otherFlag to object3, matching case 0's
     * reads, so ConnectedControllersManager.a gets manager, flag, record and otherFlag in order.
     */
    public c_2(ConnectedControllersManager manager, AtomicBoolean flag, ConnectedControllersManager.ConnectedControllerRecord record, AtomicBoolean otherFlag) {
        this.kind = 0;
        this.object = manager;
        this.object2 = flag;
        this.object4 = record;
        this.object3 = otherFlag;
    }
}
