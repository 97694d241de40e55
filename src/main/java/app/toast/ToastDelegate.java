package app.toast;

import android.view.View;

/**
 * The operations a toast implementation must offer: set text or a custom view, duration, margins
 * and gravity with offsets, then show or cancel.
 */
public interface ToastDelegate {
    void setText(CharSequence message);

    void setView(View view);

    void setDuration(int duration);

    void setMargin(float horizontalMargin, float verticalMargin);

    void setGravity(int gravity, int xOffset, int yOffset);

    void show();

    void cancel();
}
