/*
 * Pairs one int with a kind code and exposes it through five interfaces: player consumer, Bundle
 * value mapper, listener event, remote controller task and notification id provider. Each method
 * forwards the int, plus its argument, to a static helper. accept, apply and run branch on kind,
 * while invoke and getNotificationId do not.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;

public final class e_2 implements functions.ValueMapper, ListenerSet.Event, MediaSessionImpl.RemoteControllerTask, Consumer, DefaultMediaNotificationProvider.NotificationIdProvider {
    public final int kind;
    /**
     * Every method passes this value as the first argument of its helper.
     */
    public final int notificationId;

    /**
     * The value comes first and the kind second, unlike b0_2 or f1_2. For example, new e_2(5,
     * 8).accept(p) calls MediaSessionStub.n(5, p).
     */
    public e_2(int i, int i2) {
        this.kind = i2;
        this.notificationId = i;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        // Codes 8 to 10 have their own cases; any other code calls w.
        switch (this.kind) {
            case 8:
                MediaSessionStub.n(this.notificationId, (PlayerWrapper) obj);
                break;
            case 9:
                MediaSessionStub.y(this.notificationId, (PlayerWrapper) obj);
                break;
            case 10:
                MediaSessionStub.S(this.notificationId, (PlayerWrapper) obj);
                break;
            default:
                MediaSessionStub.w(this.notificationId, (PlayerWrapper) obj);
                break;
        }
    }

    @Override // functions.ValueMapper
    public final Object apply(Object obj) {
        // Codes 0, 1, 2 and 4 have cases; 3 and any other code fall to MediaControllerStub.s.
        switch (this.kind) {
            case 0:
                return ConnectionState.a(this.notificationId, (Bundle) obj);
            case 1:
                return ConnectionState.b(this.notificationId, (Bundle) obj);
            case 2:
                return ConnectionState.c(this.notificationId, (Bundle) obj);
            case 4:
                return MediaControllerStub.u(this.notificationId, (Bundle) obj);
            default:
                return MediaControllerStub.s(this.notificationId, (Bundle) obj);
        }
    }

    @Override // androidx.media3.session.DefaultMediaNotificationProvider.NotificationIdProvider
    public final int getNotificationId(MediaSession mediaSession) {
        return DefaultMediaNotificationProvider.Builder.a(this.notificationId, mediaSession);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        MediaControllerImplBase.D(this.notificationId, (Player.Listener) obj);
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        // Code 6 calls s; all other codes call c.
        switch (this.kind) {
            case 6:
                MediaSessionImpl.PlayerListener.s(this.notificationId, controllerCb, i);
                break;
            default:
                MediaSessionImpl.PlayerListener.c(this.notificationId, controllerCb, i);
                break;
        }
    }
}
