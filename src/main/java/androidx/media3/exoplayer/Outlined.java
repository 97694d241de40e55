package androidx.media3.exoplayer;

import android.view.Window;

import com.ixnenex.vod.entity.EnentBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Small code pieces that the compiler moved out of their callers.
 */
public final class Outlined {

    private Outlined() {
    }

    /** Posts the event with this code. */
    public static void postEvent(int code, EventBus bus) {
        bus.post(new EnentBean(code));
    }

    /** Sizes the window, in pixels. */
    public static void setLayout(Window window, int width, int height) {
        window.setLayout(width, height);
    }

    /** The text without its first start and last end characters. */
    public static String cut(int end, int start, String text) {
        return text.substring(start, text.length() - end);
    }
}
