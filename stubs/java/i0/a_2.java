// Stand-in for AndroidX core's ContextCompat.registerReceiver with flags, which the served core 1.6.0 lacks.
package i0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class a_2 {
    /** Registers the receiver; flags (such as 4, not exported) apply from Android 13. */
    public static Intent e(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, permission, null, flags);
        }
        return context.registerReceiver(receiver, filter, permission, null);
    }
}
