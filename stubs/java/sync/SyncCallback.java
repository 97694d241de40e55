/*
 * Stand-in for two renamed library pieces (not on Maven Central) that NetworkCallback reaches: the
 * async server's header list (addLine, get; names match in any case) and the HTML cleaner, whose
 * safe-list is payload.
 */
package sync;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SyncCallback {
    public final Object owner;
    public final int kind;
    public Object payload;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public SyncCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Adds a "Name: value" line; a line without a colon is ignored. */
    public void addLine(String line) {
        int colon = line.indexOf(':');
        if (colon > 0) {
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
    }

    public String get(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }
}
