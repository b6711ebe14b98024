// Stand-in for AndroidX core's ContextCompat.
package i0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import androidx.core.content.ContextCompat;
import java.util.concurrent.Executor;

public final class a_2 {
    /** The executor that runs on the main thread. */
    public static Executor c(Context context) {
        return ContextCompat.getMainExecutor(context);
    }

    /** Registers the receiver; flags (such as 4, not exported) apply from Android 13. */
    public static Intent e(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, permission, null, flags);
        }
        return context.registerReceiver(receiver, filter, permission, null);
    }
}
