/*
 * Stand-in for a renamed view helper: empties a text field.
 */
package helper;

import android.widget.TextView;

public final class JsonHelper {

    private JsonHelper() {
    }

    public static void clearText(TextView view) {
        view.setText("");
    }
}
