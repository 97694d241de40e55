/*
 * Stand-in for the JSON library's object (renamed, not on Maven Central). A missing or mistyped
 * value reads as the default, a missing object as an empty one.
 */
package json;

import java.util.LinkedHashMap;

public class ParamBundle extends LinkedHashMap<String, Object> {
    public ParamBundle getObject(String key) {
        Object value = get(key);
        return value instanceof ParamBundle ? (ParamBundle) value : new ParamBundle();
    }

    public ParamBundle getBundle(String key) {
        return getObject(key);
    }

    public String getString(String key, String fallback) {
        Object value = get(key);
        return value instanceof String ? (String) value : fallback;
    }

    public long getLong(String key, long fallback) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : fallback;
    }

    public int getInt(int fallback, String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }
}
