package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

import com.PriteDex.SplashScreen;

/**
 * Starts the share-cache cleanup on a low-priority daemon thread at most
 * once every 24 hours.
 */
public final class CacheSweeper {

    /** 24 hours. */
    private static final long MIN_INTERVAL_MS = 24L * 60L * 60L * 1000L;

    public static void sweep(SplashScreen host) {
        final Context app = host.getApplicationContext();
        try {
            SharedPreferences prefs = app.getSharedPreferences(
                    "share_cache_sweeper", Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            // The default of 0 means the sweep always runs on the first launch.
            long last = prefs.getLong("last_run_at", 0L);
            // A stored time in the future (clock moved back) also lets the sweep run.
            if (last <= now && now - last < MIN_INTERVAL_MS) return;
            // The time is stored before the thread starts, so a cleanup that crashes still waits a
            // full interval before the next attempt.
            prefs.edit().putLong("last_run_at", now).apply();

            Thread t = new Thread(new ShareDirCleaner(app), "share-cache-sweep");
            t.setPriority(Thread.MIN_PRIORITY);
            // A daemon thread does not keep the process alive if cleanup is still running.
            t.setDaemon(true);
            t.start();
        } catch (Throwable ignored) {
            // Best-effort; never let this break startup.
        }
    }
}
