// Stands in for permission.check.util.PermissionChecker (an unserved permission-check helper): same check as
// the XXPermissions stand-in.
package permission.check.util;

import android.content.Context;

import com.hjq.permissions.XXPermissions;

public final class PermissionChecker {

    public static boolean isGranted(Context context, String permission) {
        return XXPermissions.isGranted(context, permission);
    }
}
