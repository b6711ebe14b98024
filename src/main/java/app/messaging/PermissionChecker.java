/*
 * Caches, for the process, whether the app holds the WAKE_LOCK and ACCESS_NETWORK_STATE
 * permissions. getInstance creates one shared instance lazily. Each check asks the Context only on
 * its first call and returns the stored Boolean after that.
 */
package app.messaging;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;

public final class PermissionChecker {

    public static PermissionChecker instance;
    public String topic = null;
    /**
     * null means not yet checked; once set, these methods never re-read it, so a later change in
     * the grant is not seen.
     */
    public Boolean wakeLockPermission = null;

    public Boolean networkStatePermission = null;

    public final ArrayDeque queue = new ArrayDeque();

    /**
     * Synchronized so that two threads racing on first use still get the same instance.
     */
    public static synchronized PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    public final boolean hasWakeLockPermission(Context context) {
        if (this.wakeLockPermission == null) {
            this.wakeLockPermission = Boolean.valueOf(
                    context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0);
        }
        if (!wakeLockPermission.booleanValue()) {
            Log.isLoggable("FirebaseMessaging", Log.DEBUG);
        }
        return wakeLockPermission.booleanValue();
    }

    public final boolean hasNetworkStatePermission(Context context) {
        if (this.networkStatePermission == null) {
            this.networkStatePermission = Boolean.valueOf(
                    context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0);
        }
        if (!networkStatePermission.booleanValue()) {
            Log.isLoggable("FirebaseMessaging", Log.DEBUG);
        }
        return networkStatePermission.booleanValue();
    }
}
