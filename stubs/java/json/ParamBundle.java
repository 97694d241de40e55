/*
 * Stand-in for the JSON builder's object (renamed, not on Maven Central).
 */
package json;

import java.util.LinkedHashMap;

public class ParamBundle extends LinkedHashMap<String, Object> {
}
