/*
 * Binds one PlaybackParameters value to three callback shapes: a player consumer, a listener event
 * and a remote controller task. Each forwards the value, together with the callback's own
 * argument, to a static helper.
 */
package androidx.media3.session;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

public final class b0_2 implements ListenerSet.Event, MediaSessionImpl.RemoteControllerTask, Consumer {
    public final int kind;
    public final PlaybackParameters playbackParameters;

    public b0_2(int i, PlaybackParameters playbackParameters) {
        this.kind = i;
        this.playbackParameters = playbackParameters;
    }

    /**
     * Ignores kind and expects a PlayerWrapper; any other argument type throws ClassCastException.
     */
    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        MediaSessionStub.b0(this.playbackParameters, (PlayerWrapper) obj);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Only invoke reads kind: 0 calls O and any other code calls e0, while accept and run
        // behave the same for every kind.
        switch (this.kind) {
            case 0:
                MediaControllerImplBase.O(this.playbackParameters, (Player.Listener) obj);
                break;
            default:
                MediaControllerImplBase.e0(this.playbackParameters, (Player.Listener) obj);
                break;
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        MediaSessionImpl.PlayerListener.h(this.playbackParameters, controllerCb, i);
    }
}
