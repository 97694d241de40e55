/*
 * Defers one of two static calls as a Runnable. Kind 0 is a MediaControllerImplLegacy call that
 * takes a shared counter, a list, a results list and an int. Kind 1 is a MediaSessionLegacyStub
 * call for a command, a remote user and a session task. Each constructor fixes its own kind, so
 * the field types always match the casts run applies.
 */
package androidx.media3.session;

import androidx.media3.session.legacy.MediaSessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class e1_2 implements Runnable {
    /**
     * Used by both kinds: passed as the last argument for kind 0 and as the third argument, after
     * the command, for kind 1.
     */
    public final int index;
    public final int kind;
    public final Object object;
    public final Object object2;
    public final Object object3;
    public final Object object4;

    /**
     * Kind 0 constructor; fields follow the argument order u expects.
     */
    public e1_2(MediaControllerImplLegacy controller, AtomicInteger counter, List list, ArrayList results, int index) {
        this.kind = 0;
        this.object = controller;
        this.object2 = counter;
        this.object3 = list;
        this.object4 = results;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaControllerImplLegacy.u((MediaControllerImplLegacy) this.object, (AtomicInteger) this.object2, (List) this.object3, (ArrayList) this.object4, this.index);
                return;
            default:
                MediaSessionLegacyStub.w((MediaSessionLegacyStub) this.object, (SessionCommand) this.object2, this.index, (MediaSessionManager.RemoteUserInfo) this.object3, (MediaSessionLegacyStub.SessionTask) this.object4);
                return;
        }
    }

    /**
     * Kind 1 constructor; object3 holds the remote user and object4 the task, so w receives stub,
     * command, int, user, task.
     */
    public e1_2(MediaSessionLegacyStub stub, SessionCommand command, int index, MediaSessionManager.RemoteUserInfo remoteUserInfo, MediaSessionLegacyStub.SessionTask task) {
        this.kind = 1;
        this.object = stub;
        this.object2 = command;
        this.index = index;
        this.object3 = remoteUserInfo;
        this.object4 = task;
    }
}
