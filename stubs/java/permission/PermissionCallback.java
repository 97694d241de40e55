/*
 * Stand-in for the permission library's result callback.
 */
package permission;

import java.util.List;

public interface PermissionCallback {

    /** all is true when every permission asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
