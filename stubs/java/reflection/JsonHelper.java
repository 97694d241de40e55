/*
 * Stand-in for a reflection helper (renamed library class): calls a method by name.
 */
package reflection;

import java.lang.reflect.Method;

public final class JsonHelper {

    private JsonHelper() {
    }

    /**
     * The method's result, or null when the object lacks it or the call throws.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
