package com.ixnenex.vod.utils;

import permission.PermissionHandler;

/**
 * The app's permission interceptor: asks and reports through the library's own handling.
 */
public final class PermissionInterceptor implements PermissionHandler {
}
