/*
 * Runs one deferred job on a Context: kind 0 arms the crescent reminder alarm, and any other kind
 * loads an app-open ad.
 */
package app.moon;

import android.content.Context;

import com.utils.moon.CrescentReminder;

import app.settings3.AppOpenAdManager;

public final class ReminderTask implements Runnable {
    public final int kind;
    public final Context ctx;

    public ReminderTask(Context ctx, int kind) { this.kind = kind; this.ctx = ctx; }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CrescentReminder.armAlarm(ctx);
                return;
            default:
                AppOpenAdManager.loadAd(ctx);
        }
    }
}
