/*
 * Stand-in for the toast library's interceptor: a chain that logs each text once.
 */
package l1;

import android.util.Log;

public final class SyncCallback {

    private final SyncCallback next;
    private final int kind;

    public SyncCallback(SyncCallback next, int kind) {
        this.next = next;
        this.kind = kind;
    }

    /** True stops the toast; this chain only logs. */
    public boolean intercept(CharSequence text) {
        SyncCallback last = this;
        while (last.next != null) {
            last = last.next;
        }
        Log.i("Toaster", last.kind + ": " + text);
        return false;
    }
}
