package guard;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a failing third-party setup step from running again in this process: once handle has seen
 * a class fail, isBlocked reports it.
 */
public final class CrashGuard {
    public static final Set<Class<?>> blocked = Collections.synchronizedSet(new HashSet<Class<?>>());

    public static boolean isBlocked(Class<?> owner) {
        return blocked.contains(owner);
    }

    public static void handle(Class<?> owner, Throwable error) {
        blocked.add(owner);
        Log.e("CrashGuard", "disabled " + owner.getName(), error);
    }
}
