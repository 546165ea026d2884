// Stand-in for the runtime-permission library's result callback
// (com.obnovia.permission.OnRequestCallback), written from the app's callers.
package com.obnovia.permission;

/** The answer to {@link EasyPermission#request}, on the main thread. */
public interface OnRequestCallback {

    /** Every requested permission is granted. */
    void onAllowed();

    /** At least one requested permission is denied. */
    void onRefused(DeniedResult result);
}
