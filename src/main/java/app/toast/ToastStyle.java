package app.toast;

import android.app.Application;
import android.view.View;

/**
 * Supplies a toast's view, built from the Application, plus its gravity, offset, margins and
 * duration.
 */
public interface ToastStyle {
    View createView(Application app);

    int getYOffset();

    int getGravity();

    float getHorizontalMargin();

    float getVerticalMargin();

    int getDuration();
}
