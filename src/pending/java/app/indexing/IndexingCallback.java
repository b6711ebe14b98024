/*
 * Decides whether to start an indexing check and, if so, queues it on a background executor. It
 * goes ahead only if the guard class is enabled, the settings exist with their h flag set, and the
 * local logging check reports enabled. A shared static flag then stops a second check from being
 * queued while one is pending. Each stage is wrapped so that any throwable is passed to LogUtils
 * instead of reaching the caller.
 */
package app.indexing;

import app.guard.LogUtils;
import app.tasks3.SetupRunnable;

public final class IndexingCallback implements IndexingTrigger.Listener {
    public final com.facebook.internal.o_2 settings;
    public final String appId;

    public IndexingCallback(com.facebook.internal.o_2 appSettingsData, String applicationId) {
        this.settings = appSettingsData;
        this.appId = applicationId;
    }

    public final void startIndexing() {
        final String str = this.appId;
        if (!LogUtils.isDisabled(RabbnaDuaItemClickSupplier.class)) {
            try {
                com.facebook.internal.o_2 appSettingsData = this.settings;
                // Null settings count as logging off, so nothing is queued.
                boolean autoLogAppEventsEnabled = appSettingsData != null && appSettingsData.h;
                com.facebook.e_2 facebookSdk = com.facebook.e_2.a;
                com.facebook.o_2 localApplication = com.facebook.o_2.a;
                boolean isLocalAppEventLoggingEnabled = false;
                // If this local check is disabled or throws, the flag stays false and indexing is
                // skipped.
                if (!LogUtils.isDisabled(com.facebook.o_2.class)) {
                    try {
                        localApplication.e();
                        isLocalAppEventLoggingEnabled = com.facebook.o_2.h.a();
                    } catch (Throwable th) {
                        LogUtils.handleError(com.facebook.o_2.class, th);
                    }
                }
                if (!autoLogAppEventsEnabled || !isLocalAppEventLoggingEnabled) {
                    return;
                }
                final RabbnaDuaItemClickSupplier rabbnaDuaItemClickSupplier = RabbnaDuaItemClickSupplier.INSTANCE;
                if (LogUtils.isDisabled(rabbnaDuaItemClickSupplier)) {
                    return;
                }
                try {
                    // Only one check may run at a time.
                    if (RabbnaDuaItemClickSupplier.isChecking) {
                        return;
                    }
                    // The flag is set before the task is queued, so a call that arrives meanwhile
                    // returns at the check above.
                    RabbnaDuaItemClickSupplier.isChecking = true;
                    com.facebook.e_2.c().execute(new SetupRunnable(1, str));
                } catch (Throwable th) {
                    LogUtils.handleError(rabbnaDuaItemClickSupplier, th);
                }
            } catch (Throwable th) {
                LogUtils.handleError(RabbnaDuaItemClickSupplier.class, th);
            }
        }
    }
}
