/*
 * Binds one MediaMetadata value to three callback shapes, forwarding it with each callback's
 * argument to a static helper.
 */
package androidx.media3.session;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

public final class d0_2 implements ListenerSet.Event, MediaSessionImpl.RemoteControllerTask, Consumer {
    public final int kind;
    public final MediaMetadata metadata;

    public d0_2(int i, MediaMetadata mediaMetadata) {
        this.kind = i;
        this.metadata = mediaMetadata;
    }

    /**
     * Ignores kind and expects a PlayerWrapper argument.
     */
    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        MediaSessionStub.f(this.metadata, (PlayerWrapper) obj);
    }

    /**
     * Also ignores kind, so every instance notifies listeners through E0.
     */
    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        MediaControllerImplBase.E0(this.metadata, (Player.Listener) obj);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        // Only the remote-task path branches: code 1 goes to g, and every other code, 0 included,
        // goes to v.
        switch (this.kind) {
            case 1:
                MediaSessionImpl.PlayerListener.g(this.metadata, controllerCb, i);
                break;
            default:
                MediaSessionImpl.PlayerListener.v(this.metadata, controllerCb, i);
                break;
        }
    }
}
