/*
 * Runs widget batch jobs chosen by kind. Kind 0 reloads settings and re-renders the prayer tracker
 * widgets. Kind 1 refreshes each widget family in the listed order, and any other kind opens the
 * city database. In kind 1 every task goes through WidgetRefresher.runSafely with a label, so a
 * task that throws is logged under that label and the tasks after it still run.
 */
package app.widget.tasks;

import dramerex.FollowUpRunnable;
import dramerex.UiUpdateRunnable;

import android.content.Context;

import com.PriteDex.DeferredActionRunnable5;
import com.utils.widgets.PrayerTrackerWidget;

import java.util.concurrent.atomic.AtomicBoolean;

import app.settings3.CityDb;
import app.settings3.PrayerSettings;

import app.quran.ui.TaskRunnable2;
import app.quran.ui.TaskRunner;

public final class WidgetBatchTask implements Runnable {
    public final Context context;
    public final int kind;

    public WidgetBatchTask(Context context, int n) {
        this.kind = n;
        this.context = context;
    }

    @Override
    public final void run() {
        int n = this.kind;
        Context context = this.context;
        switch (n) {
            case 0: {
                PrayerSettings.getInstance(context).loadSettings();
                PrayerTrackerWidget.renderAll(context);
                return;
            }
            case 1: {
                WidgetRefresher.runSafely(new MyDayTask(context, 1), "prayer/hijri widgets");
                WidgetRefresher.runSafely(new DuaWidgetTask(context, 0), "99 Names widget");
                WidgetRefresher.runSafely(new HadithAndMoonTask(context, 0), "hadith widget");
                WidgetRefresher.runSafely(new VerseLocalisationTask(context, 0), "verse widget");
                WidgetRefresher.runSafely(new AccountUtils(context, 1), "arabic verse widget");
                WidgetRefresher.runSafely(new TaskRunnable2(context, 2), "My Day widget");
                WidgetRefresher.runSafely(new TaskRunner(context, 3), "Prayer Tracker widget");
                WidgetRefresher.runSafely(new MonthFastWidgetRefreshTask(context, 1), "Fasting Tracker widget");
                WidgetRefresher.runSafely(new app.messaging.TaskRunner(context, 2), "Prayer Calendar widget");
                WidgetRefresher.runSafely(new DeferredActionRunnable5(context, 2), "Fasting Calendar widget");
                WidgetRefresher.runSafely(new MyDayRamadanTask(context, 1), "Ramadan widget");
                WidgetRefresher.runSafely(new FollowUpRunnable(context, 2), "Hijri month widget");
                WidgetRefresher.runSafely(new UiUpdateRunnable(context, 2), "Next event widget");
                WidgetRefresher.runSafely(new DuaWidgetTask(context, 1), "Briviren widget");
                WidgetRefresher.runSafely(new HadithAndMoonTask(context, 1), "Moon widgets");
                WidgetRefresher.runSafely(new VerseLocalisationTask(context, 1), "minute tick");
                return;
            }
            // Every kind other than 0 and 1 lands here, not just one value.
            default: {
                AtomicBoolean atomicBoolean = CityDb.copying;
                try {
                    CityDb.openDatabase(context);
                }
                finally {
                    // The copying flag is reset in finally, so it is cleared even when opening the
                    // database throws; that exception still propagates to the caller.
                    atomicBoolean.set(false);
                }
                return;
            }
        }
    }
}
