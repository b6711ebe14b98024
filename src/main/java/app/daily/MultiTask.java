package app.daily;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.Mirefen.v2.ZakatReminder;
import com.google.android.gms.tasks.Tasks;

import java.lang.ref.Reference;

import app.backup.BackupNames;
import app.account.AccountSheet;
import app.settings2.AdDisposer;
import app.settings2.ImportExportPage;
import app.settings3.RewardedAdHelper;

/**
 * Runnable holding two captured objects; the discriminator picks which of
 * the jobs below runs.
 */
public final class MultiTask implements Runnable {
    /**
     * Shows a rewarded ad. DailyActivityCallback receives the activity and the card task.
     */
    static final int KIND_SHOW_AD_AND_RUN = 0;
    /** Deliver the zakat reminder, re-arm it and finish the broadcast. */
    static final int KIND_DELIVER_ZAKAT_REMINDER = 1;
    /** Settle the import page state and show the result. */
    static final int KIND_FINISH_AND_REPORT = 2;
    /** Remove a LinearLayout from its FrameLayout host. */
    static final int KIND_REMOVE_CARD = 3;

    /**
     * Each branch casts first and second to its own types, so a mismatched pair throws
     * ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case KIND_SHOW_AD_AND_RUN: {
                Activity activity = (Activity) first;
                PendingAction task = (PendingAction) second;
                RewardedAdHelper.showRewarded(activity,
                        new DailyActivityCallback(activity, task));
                return;
            }
            case KIND_DELIVER_ZAKAT_REMINDER: {
                Context context = (Context) first;
                BroadcastReceiver.PendingResult pendingResult =
                        (BroadcastReceiver.PendingResult) second;
                // The finally block re-arms the reminder and finishes the broadcast even when
                // posting throws. Exceptions from finish are swallowed so they cannot escape the
                // runnable.
                try {
                    ZakatReminder.postReminderNotification(context);
                } catch (Throwable t) {
                    android.util.Log.e("ZakatReminder", "deliver", t);
                } finally {
                    ZakatReminder.armReminder(context);
                    try { pendingResult.finish(); } catch (Throwable ignored) {}
                }
                return;
            }
            case KIND_FINISH_AND_REPORT: {
                ImportExportPage page = (ImportExportPage) first;
                BackupNames.ImportResult result = (BackupNames.ImportResult) second;
                // The page's state is reset before any return, so it is not left busy or holding a
                // dialog.
                ImportExportPage.initialized = false;
                AdDisposer.dismiss(page.dialog);
                page.dialog = null;
                page.busy = false;

                // If a newer page took over while our import ran, settle its state
                // too before we hand it the new result dialog.
                Reference instanceRef = ImportExportPage.instance;
                ImportExportPage live = instanceRef == null
                        ? null : (ImportExportPage) instanceRef.get();
                if (live != null && live != page) {
                    AdDisposer.dismiss(live.dialog);
                    live.dialog = null;
                    live.busy = false;
                }

                // The live page is preferred over the one that ran the import, and a page is
                // chosen only if its activity is still active.
                ImportExportPage target = null;
                if (live != null && AccountSheet.isActivityAlive(live.activity)) target = live;
                else if (AccountSheet.isActivityAlive(page.activity)) target = page;

                if (target == null) {
                    // No live activity: restart when the result asks for it, else
                    // keep the result in statics with the time it was stored.
                    if (result.restartNeeded) page.restartApp();
                    else {
                        // Kept in statics together with the time it was stored.
                        ImportExportPage.lastResult = result;
                        ImportExportPage.lastShownTime = System.currentTimeMillis();
                    }
                    return;
                }
                target.loadEntries();
                target.builder.reloadPage();
                target.showResult(result);
                return;
            }
            case KIND_REMOVE_CARD: {
                ViewGroup host = (FrameLayout) first;
                LinearLayout card = (LinearLayout) second;
                try { host.removeView(card); }
                catch (Throwable ignored) {}
                return;
            }
        }
    }
}
