package com.ixlatro.player;

public final class R {
    private R() {}
}
