package app.guard;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Crash guard for the billing dispatch tasks: once a guarded object (or class) has thrown,
 * it is marked and later calls that check it are skipped.
 */
public final class LogUtils {

    private static final Set<Object> crashed =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private LogUtils() {
    }

    public static boolean isSuppressed(Object target) {
        return target != null && crashed.contains(target);
    }

    public static void handleThrowable(Object target, Throwable th) {
        if (target != null) {
            crashed.add(target);
        }
    }
}
