/*
 * Stand-in for the toast library's default style: white text on a dark rounded box, centred.
 */
package toast;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.toast.ToastStyle;

public final class DefaultToastStyle implements ToastStyle {

    /** The rounding of the box, in dp. */
    private final int cornerDp;

    public DefaultToastStyle(int cornerDp) {
        this.cornerDp = cornerDp;
    }

    @Override
    public View createView(Application app) {
        float density = app.getResources().getDisplayMetrics().density;
        TextView view = new TextView(app);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        int pad = (int) (12 * density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(cornerDp * density);
        view.setBackground(bg);
        return view;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public float getHorizontalMargin() {
        return 0;
    }

    @Override
    public float getVerticalMargin() {
        return 0;
    }

    @Override
    public int getDuration() {
        return Toast.LENGTH_SHORT;
    }
}
