/*
 * Stand-in for a sign-in service's session manager (a chat/sign-in SDK, not rebuilt): it logs
 * which session was asked for.
 */
package com.ixlatro.utilcode;

import android.util.Log;

public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void start(String type, String name) {
        Log.i("SessionManager", "session " + type + " " + name);
    }
}
