/*
 * Stand-in for the permission library's default interceptor: the interface's own handling.
 */
package support;

import permission.PermissionHandler;

public final class DefaultPermissionHandler implements PermissionHandler {

    public DefaultPermissionHandler(int kind) {
    }
}
