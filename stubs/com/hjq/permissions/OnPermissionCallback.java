// Stands in for com.hjq.permissions.OnPermissionCallback (XXPermissions, not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the granted permissions; allGranted tells whether every requested one is among them. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** Called with the denied permissions; never is true when the system will not ask for one again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
