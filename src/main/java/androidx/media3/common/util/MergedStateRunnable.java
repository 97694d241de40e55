package androidx.media3.common.util;

import com.ixnenex.vod.ui.activitys.HomeActivity;
import com.ixnenex.vod.video.VideoPresentationBase;
import com.ixnenex.vod.video.VideoTvState;

/**
 * Runnables that the compiler merged into one class; kind picks the body. Kind 3 shows a play
 * state on HomeActivity's presentation.
 */
public final class MergedStateRunnable implements Runnable {
    public final int value;
    public final Object owner;
    public final Object state;
    public final int kind;

    public MergedStateRunnable(int value, Object owner, Object state, int kind) {
        this.value = value;
        this.owner = owner;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((VideoPresentationBase) ((HomeActivity) owner).presentation).setPlayStatus((VideoTvState) state, value);
        }
    }
}
