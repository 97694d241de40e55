/*
 * Stand-in for the toast library's strategy: shows one toast at a time on the main thread.
 */
package toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import app.toast.ToastStyle;

public final class ToastController {

    public Application application;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast current;

    public void show(CharSequence text, ToastStyle style) {
        handler.post(() -> {
            if (current != null) {
                current.cancel();
            }
            Toast toast = new Toast(application);
            TextView view = (TextView) style.createView(application);
            view.setText(text);
            toast.setView(view);
            toast.setDuration(style.getDuration());
            toast.setGravity(style.getGravity(), 0, style.getYOffset());
            toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
            toast.show();
            current = toast;
        });
    }
}
