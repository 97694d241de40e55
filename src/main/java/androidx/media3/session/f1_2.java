/*
 * Carries a target object and a boolean for use as a Consumer or as a session task. The kind code
 * chooses both the helper and how target is cast.
 */
package androidx.media3.session;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Consumer;

public final class f1_2 implements Consumer, MediaSessionStub.SessionTask {
    public final boolean flag;
    public final int kind;
    /**
     * Its runtime type must match the kind and method used: ControllerCompatCallback or
     * AudioAttributes for accept, and MediaItem or ControllerCallbackTask for run.
     */
    public final Object target;

    public f1_2(int i, Object obj, boolean z) {
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        // Kind 0 passes the argument as a MediaController.Listener; any other code casts it to
        // PlayerWrapper.
        switch (this.kind) {
            case 0:
                MediaControllerImplLegacy.ControllerCompatCallback.c((MediaControllerImplLegacy.ControllerCompatCallback) this.target, this.flag, (MediaController.Listener) obj);
                break;
            default:
                MediaSessionStub.s0((AudioAttributes) this.target, this.flag, (PlayerWrapper) obj);
                break;
        }
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        // Kind 1 takes the MediaItem path; any other code, 0 included, casts target to
        // ControllerCallbackTask.
        switch (this.kind) {
            case 1:
                return MediaSessionStub.z((MediaItem) this.target, this.flag, mediaSessionImpl, controllerInfo, i);
            default:
                return MediaSessionStub.M((tasks.ControllerCallbackTask) this.target, this.flag, mediaSessionImpl, controllerInfo, i);
        }
    }
}
