/*
 * Wraps one ControllerCallbackTask so it can serve either as a session task that returns a value
 * or as a per-controller remote task. The kind code selects the static helper on each path.
 */
package androidx.media3.session;

public final class b2_2 implements MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {
    public final int kind;
    public final tasks.ControllerCallbackTask task;

    public b2_2(int i, tasks.ControllerCallbackTask controllerCallbackTask) {
        this.kind = i;
        this.task = controllerCallbackTask;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        // Codes 4 and 5 pick O and x; every other code, including 0 to 3, goes to
        // MediaSessionStub.G.
        switch (this.kind) {
            case 4:
                return MediaSessionStub.O(this.task, mediaSessionImpl, controllerInfo, i);
            case 5:
                return MediaSessionStub.x(this.task, mediaSessionImpl, controllerInfo, i);
            default:
                return MediaSessionStub.G(this.task, mediaSessionImpl, controllerInfo, i);
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        // Codes 0 to 2 choose u, d and a; any other code, including the 4 and 5 used by the
        // session-task path, lands on MediaSessionImpl.G.
        switch (this.kind) {
            case 0:
                MediaSessionImpl.u(this.task, controllerCb, i);
                break;
            case 1:
                MediaSessionImpl.d(this.task, controllerCb, i);
                break;
            case 2:
                MediaSessionImpl.a(this.task, controllerCb, i);
                break;
            default:
                MediaSessionImpl.G(this.task, controllerCb, i);
                break;
        }
    }
}
