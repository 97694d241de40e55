/*
 * Stand-in for the HTML parser's string builder pool (renamed, not on Maven Central): builders are
 * lent and come back emptied; those over 8192 characters are dropped.
 */
package pool;

import app.net.NetworkCallback;

public final class DiskSpaceClickListener {
    public static final String[] strings = new String[0];
    public static final NetworkCallback builderPool = new NetworkCallback(StringBuilder::new);

    private DiskSpaceClickListener() {
    }

    public static StringBuilder borrow() {
        return (StringBuilder) builderPool.obtain();
    }

    public static void release(StringBuilder builder) {
        if (builder.length() <= 8192) {
            builder.setLength(0);
            builderPool.recycle(builder);
        }
    }
}
