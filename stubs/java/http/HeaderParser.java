/*
 * Stand-in for the async server library's header parameter parser (renamed, not on Maven Central):
 * "form-data; name=\"a\"" gives {form-data=null, name=a}.
 */
package http;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HeaderParser {
    private HeaderParser() {
    }

    public static Map<String, String> parseParams(String header, String delimiter, boolean unquote, Object decoder) {
        Map<String, String> params = new LinkedHashMap<>();
        if (header == null) return params;
        for (String part : header.split(delimiter)) {
            String[] kv = part.trim().split("=", 2);
            String value = kv.length > 1 ? kv[1].trim() : null;
            if (unquote && value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            params.put(kv[0].trim(), value);
        }
        return params;
    }
}
