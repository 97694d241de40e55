package androidx.media3.exoplayer;

import android.view.Window;

import com.ixnenex.vod.entity.EnentBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Small code pieces that the compiler moved out of their callers.
 */
public final class k0_2 {

    private k0_2() {
    }

    /** Posts the event with this code. */
    public static void w(int code, EventBus bus) {
        bus.post(new EnentBean(code));
    }

    /** Sizes the window, in pixels. */
    public static void x(Window window, int width, int height) {
        window.setLayout(width, height);
    }

    /** The text without its first start and last end characters. */
    public static String m(int end, int start, String text) {
        return text.substring(start, text.length() - end);
    }
}
