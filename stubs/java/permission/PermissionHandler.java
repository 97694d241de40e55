/*
 * Stand-in for the permission library's interceptor: asks for the permissions and reports the
 * answer.
 */
package permission;

import android.app.Activity;

import java.util.List;

public interface PermissionHandler {

    default void requestPermissions(Activity activity, PermissionCallback callback, List<String> permissions) {
        PermissionFragment.request(activity, this, callback, permissions);
    }

    default void grantedPermissions(Activity activity, PermissionCallback callback, List<String> permissions, boolean all) {
        if (callback != null) {
            callback.onGranted(permissions, all);
        }
    }

    default void deniedPermissions(Activity activity, PermissionCallback callback, List<String> permissions, boolean never) {
        if (callback != null) {
            callback.onDenied(permissions, never);
        }
    }
}
