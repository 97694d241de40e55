/*
 * Captures up to five arguments so that one of several static helper calls can run later as a
 * Runnable, with the kind code set at construction picking the helper in run. The fields are
 * untyped and are cast back in run. A wrong argument type for a kind therefore fails with
 * ClassCastException only when run executes, not when the object is built.
 */
package androidx.media3.session;

import android.content.Context;
import android.os.Bundle;

import androidx.media3.common.util.ConditionVariable;
import androidx.media3.session.legacy.MediaControllerCompat;
import androidx.media3.session.legacy.MediaSessionCompat;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class a_2 implements Runnable {
    public final int kind;
    public final Object object;
    public final Object object2;
    public final Object object3;
    public final Object object4;
    public final Object object5;

    /**
     * Kind 0 constructor; its arguments land in the fields in the order
     * ConnectedControllersManager.b takes them.
     */
    public a_2(ConnectedControllersManager manager, ConnectedControllersManager.AsyncCommand command, AtomicBoolean flag, ConnectedControllersManager.ConnectedControllerRecord record, AtomicBoolean otherFlag) {
        this.kind = 0;
        this.object = manager;
        this.object2 = command;
        this.object3 = flag;
        this.object4 = record;
        this.object5 = otherFlag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 to 3 have their own cases; 4 and any other code call SessionToken.a, with a
        // Context first.
        switch (this.kind) {
            case 0:
                ConnectedControllersManager.b((ConnectedControllersManager) this.object, (ConnectedControllersManager.AsyncCommand) this.object2, (AtomicBoolean) this.object3, (ConnectedControllersManager.ConnectedControllerRecord) this.object4, (AtomicBoolean) this.object5);
                return;
            case 1:
                MediaLibraryServiceLegacyStub.f((MediaLibraryServiceLegacyStub) this.object, (AtomicInteger) this.object2, (tasks.ControllerCallbackTask) this.object3, (ArrayList) this.object5, (com.google.common.util.concurrent.g0_2) this.object4);
                return;
            case 2:
                MediaLibraryServiceLegacyStub.q((MediaLibraryServiceLegacyStub) this.object, (AtomicReference) this.object2, (MediaSession.ControllerInfo) this.object3, (MediaLibraryService.LibraryParams) this.object5, (ConditionVariable) this.object4);
                return;
            case 3:
                MediaNotificationManager.e((MediaNotificationManager) this.object, (MediaSession) this.object2, (String) this.object3, (Bundle) this.object5, (MediaController) this.object4);
                return;
            default:
                SessionToken.a((Context) this.object, (String) this.object2, (MediaSessionCompat.Token) this.object3, (MediaControllerCompat) this.object5, (com.google.common.util.concurrent.g0_2) this.object4);
                return;
        }
    }

    /**
     * The fourth and fifth arguments are stored crosswise into object5 and object4, and run reads
     * them crosswise too, so each helper receives them in constructor order. For example, new
     * a_2(stub, ref, info, params, cond, 2) later calls q(stub, ref, info, params, cond).
     */
    public a_2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.object = obj;
        this.object2 = obj2;
        this.object3 = obj3;
        this.object5 = obj4;
        this.object4 = obj5;
    }
}
