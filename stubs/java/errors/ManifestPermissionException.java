/*
 * Stand-in for the permission library's error for a permission the manifest doesn't declare.
 */
package errors;

public final class ManifestPermissionException extends RuntimeException {

    public ManifestPermissionException(String permission) {
        this(permission + ": please register this permission in the manifest", 0);
    }

    public ManifestPermissionException(String message, int kind) {
        super(message);
    }
}
