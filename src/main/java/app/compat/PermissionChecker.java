package app.compat;

import android.content.Context;

/** Whether this app holds a permission, as PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
public final class PermissionChecker {

    public static int checkPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }

}
