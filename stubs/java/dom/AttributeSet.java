/*
 * Stand-in for the HTML parser's attribute list (renamed, not on Maven Central): ordered, one value
 * per key, get() gives "" for a missing key.
 */
package dom;

import java.util.ArrayList;
import java.util.List;

public class AttributeSet {
    public int size;
    public final List<AttributeEntry> entries = new ArrayList<>();

    public int indexOf(String key) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).key.equals(key)) return i;
        }
        return -1;
    }

    public String get(String key) {
        int i = indexOf(key);
        return i < 0 || entries.get(i).value == null ? "" : entries.get(i).value;
    }

    public AttributeSet put(String key, String value) {
        int i = indexOf(key);
        if (i >= 0) {
            entries.get(i).value = value;
        } else {
            entries.add(new AttributeEntry(key, value, this));
            size = entries.size();
        }
        return this;
    }

    public void remove(int index) {
        entries.remove(index);
        size = entries.size();
    }

    public void addAll(AttributeSet other) {
        for (AttributeEntry e : new ArrayList<>(other.entries)) put(e.key, e.value);
    }
}
