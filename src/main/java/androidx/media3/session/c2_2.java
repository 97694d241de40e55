/*
 * Carries a SessionCommand and its extras Bundle for use either as a session task or as a
 * per-controller remote task.
 */
package androidx.media3.session;

import android.os.Bundle;

public final class c2_2 implements MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {
    public final SessionCommand command;
    public final Bundle extras;
    public final int kind;

    public c2_2(int i, SessionCommand sessionCommand, Bundle bundle) {
        this.kind = i;
        this.command = sessionCommand;
        this.extras = bundle;
    }

    /**
     * The session-task path ignores kind and always calls q0 with the command and extras first.
     */
    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        return MediaSessionStub.q0(this.command, this.extras, mediaSessionImpl, controllerInfo, i);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        // Kind 0 calls b and any other code calls r; both receive the callback and the int
        // unchanged.
        switch (this.kind) {
            case 0:
                MediaSessionImpl.b(this.command, this.extras, controllerCb, i);
                break;
            default:
                MediaSessionImpl.r(this.command, this.extras, controllerCb, i);
                break;
        }
    }
}
