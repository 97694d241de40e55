/*
 * Stand-in for the permission library's headless fragment: asks the system for the runtime
 * permissions still missing, then sorts all of them into granted and denied.
 */
package permission;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 1025;
    private static final List<String> SPECIAL = RunnableRouter.asArrayList(RunnableRouter.MANAGE_EXTERNAL_STORAGE,
            RunnableRouter.WRITE_SETTINGS, RunnableRouter.REQUEST_INSTALL_PACKAGES);

    private PermissionHandler handler;
    private PermissionCallback callback;
    private List<String> permissions;

    static void request(Activity activity, PermissionHandler handler, PermissionCallback callback, List<String> permissions) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.handler = handler;
        fragment.callback = callback;
        fragment.permissions = new ArrayList<>(permissions);
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Special permissions are never requested here, only reported as they stand; the
            // library sends the user to their settings pages instead.
            if (!SPECIAL.contains(permission) && !RunnableRouter.isGranted(getActivity(), permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            finish();
        } else {
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
        if (requestCode == REQUEST_CODE) {
            finish();
        }
    }

    private void finish() {
        Activity activity = getActivity();
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (RunnableRouter.isGranted(activity, permission) ? granted : denied).add(permission);
        }
        activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            handler.grantedPermissions(activity, callback, granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            handler.grantedPermissions(activity, callback, granted, false);
        }
        // never is always false here, unlike the library, which passes true when a permission was
        // denied for good.
        handler.deniedPermissions(activity, callback, denied, false);
    }
}
