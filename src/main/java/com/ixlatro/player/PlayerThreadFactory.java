/*
 * Hands each thread request to EhMediaPlayer.createLrcThread, so executors using this factory get
 * threads built there.
 */
package com.ixlatro.player;

import java.util.concurrent.ThreadFactory;

public final class PlayerThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        return EhMediaPlayer.createLrcThread(r);
    }
}
