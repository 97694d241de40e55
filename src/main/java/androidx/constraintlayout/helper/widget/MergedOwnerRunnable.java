package androidx.constraintlayout.helper.widget;

import com.ixnenex.vod.ui.fragments.NewSongTypeFragment;

/**
 * Runnables that the compiler merged into one class; kind picks the body. Kind 4 focuses the
 * first new-song list.
 */
public final class MergedOwnerRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public MergedOwnerRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            NewSongTypeFragment.focusFirstItem((NewSongTypeFragment) owner);
        }
    }
}
