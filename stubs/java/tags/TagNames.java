/*
 * Stand-in for the HTML cleaner's tag name (renamed, not on Maven Central): equal when the lower-case
 * names are.
 */
package tags;

import java.util.Locale;

public final class TagNames {
    private final String name;

    private TagNames(String name) {
        this.name = name;
    }

    public static TagNames of(String name) {
        return new TagNames(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagNames && ((TagNames) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
