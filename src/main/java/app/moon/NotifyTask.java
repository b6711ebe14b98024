/*
 * Runs one of three deferred jobs chosen by kind, casting target and arg to the types that job
 * expects. Kind 0 completes a broadcast's crescent reminder, kind 1 shows a short toast, and any
 * other kind fills a layout with home menu rows.
 */
package app.moon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.utils.moon.CrescentReminder;

import app.analytics.MenuActionClickListener;
import app.analytics.PrayerTrackerHelper;
import app.home3.HomeMenuBuilder;
import app.home3.HomeMenuPanel;

import java.util.ArrayList;

public final class NotifyTask implements Runnable {
    /**
     * 0 and 1 pick a job and any other value picks the menu job. target and arg must suit the
     * kind, or a ClassCastException follows.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public NotifyTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context ctx = (Context) target;
                final BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) arg;
                try {
                    CrescentReminder.postReminderNotification(ctx);
                } catch (Throwable t) {
                    Log.e("CrescentReminder", "deliver", t);
                } finally {
                    CrescentReminder.armAlarm(ctx);
                    try { result.finish(); } catch (Throwable ignored) {}
                }
                return;
            }
            case 1: {
                Context ctx = (Context) target;
                String text  = (String) arg;
                try {
                    Toast toast = PrayerTrackerHelper.toast;
                    if (toast != null) {
                        // A toast held in the shared field is cancelled first, so messages replace
                        // each other instead of queuing. Errors are swallowed.
                        toast.cancel();
                    }
                    (PrayerTrackerHelper.toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT)).show();
                } catch (Throwable t) {}
                return;
            }
            default: {
                final HomeMenuPanel panel = (HomeMenuPanel) target;
                final LinearLayout rows = (LinearLayout) arg;
                // No rows are added once the screen is finishing.
                if (panel.screen.isFinishing()) return;
                final ArrayList<HomeMenuBuilder.HomeMenuItem> list = HomeMenuBuilder.buildMenuItems(panel.screen, false);
                // Rows follow SECTIONS order, not the built list's order. A key with no item
                // adds nothing, and a key matching several items adds a row for each.
                for (String wantKey : HomeMenuPanel.SECTIONS) {
                    for (HomeMenuBuilder.HomeMenuItem item : list) {
                        if (wantKey.equals(item.key)) {
                            rows.addView(panel.buildItem(item.iconRes, item.title,
                                    new MenuActionClickListener(3, panel, item)));
                        }
                    }
                }
                return;
            }
        }
    }
}
