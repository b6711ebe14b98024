/*
 * Renders a fasting widget with four parts: a seven-day strip of the current week, today's Hijri
 * date and fasting occasion, a footer line, and one action button. onUpdate passes its broadcast's
 * PendingResult to WidgetRefresher so that updateWidgets runs off the main thread. updateWidgets
 * builds a single Snapshot through loadSnapshot, which reads settings, the Hijri offset and
 * TrackerStore rows once, and then applies that snapshot to every widget id. A button tap either
 * opens SplashScreen or sends a TOGGLE broadcast carrying a token; onReceive checks that token
 * before it runs FastTrackerOrRamadanTask. renderAll re-renders inline on the caller's thread,
 * while requestRefresh submits work to WidgetRefresher's executor.
 */
package com.utils.widgets;

import app.quran.ui.ActionRunnable3;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.PriteDex.DeferredActionRunnable;

import app.analytics.DayTypeCalc;
import app.analytics.PrayerTrackerHelper;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.DayNames;
import app.widget.tasks.WidgetTokenStore;
import app.widget.tasks.FastTrackerOrRamadanTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import app.calendar.hijri.CalendarFormat;

import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;

import hijri.HijriDate;

import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.ramadan.listeners.TrackerStore;

/**
 * Fast tracker widget: the current week with fasted days ticked, today's Hijri date and fasting
 * occasion, a footer with the Ramadan tally or the fasts owed, and a button that toggles today's
 * fast by broadcast or opens the app.
 */
public class FastTrackerWidget extends AppWidgetProvider {

    /**
     * Indexed by week slot 0 to 6, where slot 0 is the configured first day of the week. These ids
     * line up slot for slot with Snapshot.dayType, Snapshot.dayLabel and dayLabelIds.
     */
    public static final int[] dayImageIds = {
            R.id.imgFastWD0, R.id.imgFastWD1, R.id.imgFastWD2,
            R.id.imgFastWD3, R.id.imgFastWD4, R.id.imgFastWD5,
            R.id.imgFastWD6
    };
    public static final int[] dayLabelIds = {
            R.id.lblFastWD0, R.id.lblFastWD1, R.id.lblFastWD2,
            R.id.lblFastWD3, R.id.lblFastWD4, R.id.lblFastWD5,
            R.id.lblFastWD6
    };

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // super.onReceive runs first so that standard widget broadcasts still reach onUpdate.
        // After that, only the TOGGLE action set in createToggleIntent continues past this check.
        if (intent == null || !"com.SydaTro.IslamicCalFree.FastTrackerWidget.TOGGLE".equals(intent.getAction())) {
            return;
        }
        // The token was attached in createToggleIntent. When validation fails, ActionRunnable3
        // with argument 5 runs in place of the toggle task.
        if (!WidgetTokenStore.isValidToken(context, intent)) {
            Context appContext = context.getApplicationContext();
            // goAsync keeps the broadcast alive after onReceive returns, and its PendingResult is
            // handed to WidgetRefresher together with the task.
            PendingResult pending = goAsync();
            WidgetRefresher.runAsyncWithResult(pending,
                    new ActionRunnable3(appContext, 5));
            return;
        }
        Context appContext = context.getApplicationContext();
        // A valid token runs FastTrackerOrRamadanTask with argument 0 on the same asynchronous
        // path.
        PendingResult pending = goAsync();
        WidgetRefresher
                .runAsyncWithResult(pending, new FastTrackerOrRamadanTask(appContext, 0));
    }

    @Override
    public final void onUpdate(Context context, final AppWidgetManager appWidgetManager, final int[] widgetIds) {
        // Render off the main thread.
        final Context appContext = context.getApplicationContext();
        // The application context and the widget ids are captured before the work leaves the main
        // thread.
        WidgetRefresher.runAsyncWithResult(goAsync(),
                () -> updateWidgets(appContext, appWidgetManager, widgetIds));
    }

    /**
     * Built once per updateWidgets call and shared by all widget ids, so every placed widget shows
     * the same state. Both arrays hold seven slots that match dayImageIds.
     */
    private static class Snapshot {
        int todayStatus;      // 0 none, 1 fasted, 2 not fasted, 3 excused
        int todayFastType;
        boolean doneButton;   // today's state goes on the "done" button instead of the toggle button
        boolean interactive;  // not an Eid day
        boolean isRamadan;
        String modeText;
        String occasionLabel;
        String statusLabel;
        String remainingLabel;
        int[] dayType = new int[7]; // 0 plain, 1 fasted, 2 today and not fasted yet
        String[] dayLabel = new String[7];
    }

    private static Snapshot loadSnapshot(Context context) {
        // Settings load before wrapping so that languageType is set when the localized context is
        // built. All user-visible strings below come from localizedContext.
        PrayerSettings.getInstance(context); PrayerSettings.loadSettings();
        Context localizedContext = LocaleHelper.wrapContext(context, PrayerSettings.languageType);

        // The same offset is passed to nextSunnahLabel, so today's occasion and the next-occasion
        // lookup use the same shifted Hijri date. Here index 0 is the Hijri day and index 1 the
        // month, and index 3 goes only to sunnahType.
        int checkoffset = PrayerTrackerHelper.getPrayerOffset(context);
        Calendar today = Calendar.getInstance();
        int[] ramadanDays = PrayerTrackerHelper.offsetHijriDate(checkoffset, today);

        Snapshot s = new Snapshot();
        // Index 0 is the logged status and index 2 the fast type; the status meanings are listed
        // on Snapshot.todayStatus.
        int[] todayRec = TrackerStore.fastRow(context, TrackerStore.today());
        s.todayStatus = todayRec[0];
        s.todayFastType = todayRec[2];
        // Hijri month 9 is Ramadan.
        s.isRamadan = (ramadanDays[1] == 9);
        // When fasting is not allowed today, the Eid label is shown and the button is hidden
        // through interactive.
        boolean voluntary = DayTypeCalc.isFastingAllowed(ramadanDays[0], ramadanDays[1]);
        s.interactive = voluntary;

        String hijri = ReminderUtils.formatNumberByLocale(ramadanDays[0])
                + " " + PrayerWidgetUtils.getHijriMonthName(localizedContext, HijriDate.hijriMonthName(ramadanDays[1]));
        String formatted = CalendarText.formatDateWithYear(ReminderUtils.formatNumberByLocale(ramadanDays[0]),
                PrayerWidgetUtils.getHijriMonthName(localizedContext, HijriDate.hijriMonthName(ramadanDays[1])), null);
        // The plain "day month" string is only a fallback for when formatDateWithYear returns
        // null.
        if (formatted != null) hijri = formatted;
        s.modeText = hijri;

        // The Eid check comes first, so a disallowed day takes the Eid label in any month. After
        // that Ramadan is checked, and otherwise the sunnahType code picks the label.
        if (!voluntary) {
            s.occasionLabel = localizedContext.getString(R.string.tracker_fast_eid);
        } else if (s.isRamadan) {
            s.occasionLabel = localizedContext.getString(R.string.tracker_ramadan_day,
                    ReminderUtils.formatNumberByLocale(ramadanDays[0]));
        } else {
            // Code 0 means today has no occasion, so the label points ahead to the next one. Any
            // code that is not listed falls back to the generic voluntary label.
            switch (DayTypeCalc.sunnahType(ramadanDays[0], ramadanDays[1], ramadanDays[3])) {
                case 0:
                    s.occasionLabel = nextSunnahLabel(localizedContext, checkoffset); break;
                case 2:
                    s.occasionLabel = localizedContext.getString(R.string.tracker_sunnah_white); break;
                case 3:
                    s.occasionLabel = localizedContext.getString(R.string.tracker_sunnah_arafah); break;
                case 4:
                    s.occasionLabel = localizedContext.getString(R.string.tracker_sunnah_ashura); break;
                case 1:
                    s.occasionLabel = localizedContext.getString(R.string.tracker_sunnah_monthu); break;
                case 5:
                    s.occasionLabel = localizedContext.getString(R.string.tracker_sunnah_shawwal); break;
                default:
                    s.occasionLabel = localizedContext.getString(R.string.tracker_voluntary); break;
            }
        }

        // Button text for today's logged state; with nothing logged the plain toggle button is used.
        if (s.todayStatus == 3) {
            // Statuses map to buttons as follows: 3 gives the excused text, 1 gives a tick with
            // the qada text when the fast type is 2, and 2 gives the not-fasted text, all three on
            // the done button. Status 0, or any value outside 0 to 3, takes the plain toggle
            // button with the prompt text.
            s.statusLabel = localizedContext.getString(R.string.tracker_status_excused);
            s.doneButton = true;
        } else if (s.todayStatus == 1) {
            int stateRes = s.todayFastType == 2
                    ? R.string.tracker_fast_state_qada : R.string.tracker_fast_state_yes;
            s.statusLabel = "✓  " + localizedContext.getString(stateRes);
            s.doneButton = true;
        } else if (s.todayStatus != 2) {
            s.statusLabel = localizedContext.getString(R.string.tracker_fast_yes);
            s.doneButton = false;
        } else {
            s.statusLabel = localizedContext.getString(R.string.tracker_fast_not);
            s.doneButton = true;
        }

        // Current week, starting on the configured first day of the week.
        int firstDow = CalendarFormat.firstDayOfWeek();
        Calendar firstDay = (Calendar) today.clone();
        // Adding 7 before the modulo keeps the result non-negative. For example, with today a
        // Wednesday (4) and the week starting on Saturday (7), (4 - 7 + 7) % 7 = 4, so the week
        // starts four days back. With a Sunday start (1) it gives 3.
        int offsetToFirstDay = (firstDay.get(Calendar.DAY_OF_WEEK) - firstDow + 7) % 7;
        firstDay.add(Calendar.DAY_OF_MONTH, -offsetToFirstDay);
        String todayDay = TrackerStore.today();
        // The range ends today because days after today are never looked up in the loop below.
        Map<String, int[]> rows = TrackerStore
                .fastRange(context, TrackerStore.formatDay(firstDay), TrackerStore.today());

        // fastsOwed is read in every case but only shown outside Ramadan, when it is above zero.
        int owed = TrackerStore.fastsOwed(context);
        if (s.isRamadan) {
            int doneRamadan = 0;
            Calendar ramStart = (Calendar) today.clone();
            // Steps back to the first day of Ramadan. For example, on Hijri day 10 it adds 1 - 10
            // = -9 days. Rows with status 1 from that day through today are counted, and the
            // footer shows that count out of the elapsed days, such as 8 of 10.
            ramStart.add(Calendar.DAY_OF_YEAR, 1 - ramadanDays[0]);
            Map<String, int[]> ramRows = TrackerStore
                    .fastRange(context, TrackerStore.formatDay(ramStart), TrackerStore.today());
            for (int[] r : ramRows.values()) if (r[0] == 1) doneRamadan++;
            s.remainingLabel = localizedContext.getString(R.string.tracker_ramadan_summary,
                    ReminderUtils.formatNumberByLocale(doneRamadan),
                    ReminderUtils.formatNumberByLocale(ramadanDays[0]));
        } else if (owed > 0) {
            s.remainingLabel = localizedContext.getString(R.string.tracker_widget_owed, ReminderUtils.formatNumberByLocale(owed));
        } else {
            s.remainingLabel = localizedContext.getString(R.string.widget_name_fast_tracker);
        }

        Calendar cursor = (Calendar) firstDay.clone();
        boolean pastToday = false;
        // Take a Saturday-to-Friday week with today on Tuesday, slot 3. Slots 0 to 2 are ticked if
        // their status is 1. Slot 3 is 1 if fasted and 2 otherwise, including when it is logged as
        // not fasted or excused. Slots 4 to 6 stay plain because pastToday is set once slot 3 is
        // done.
        for (int i = 0; i < 7; i++) {
            String day = TrackerStore.formatDay(cursor);
            boolean isToday = day.equals(todayDay);
            s.dayLabel[i] = WidgetDisplayUtils.getWeekdayLabel(cursor);
            // Days after today are not looked up.
            int[] rec = pastToday ? null : rows.get(day);
            if (rec != null && rec[0] == 1) {
                s.dayType[i] = 1;
            } else {
                s.dayType[i] = isToday ? 2 : 0;
            }
            if (isToday) pastToday = true;
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        return s;
    }

    /** Label naming the next day (within 59 days) that has a voluntary-fast occasion. */
    public static String nextSunnahLabel(Context context, int checkoffset) {
        // Scanning starts tomorrow, because the first add happens before any check, and looks up
        // to 59 days ahead with the same Hijri offset as loadSnapshot. The first day with a
        // non-zero sunnahType is formatted as "EEE d MMM" in the context's configured locale.
        Calendar c = Calendar.getInstance();
        int[] ramadanDay;
        for (int i = 1; i < 60; i++) {
            c.add(Calendar.DAY_OF_YEAR, 1);
            ramadanDay = PrayerTrackerHelper.offsetHijriDate(checkoffset, c);
            if (DayTypeCalc.sunnahType(ramadanDay[0], ramadanDay[1], ramadanDay[3]) != 0)
                return context.getString(R.string.tracker_widget_next_sunnah,
                        ReminderUtils.localizeText(new SimpleDateFormat(
                                CalendarText.localizePattern("EEE d MMM"), context.getResources().getConfiguration().locale)
                                .format(c.getTime())));
        }
        // When no occasion falls within the window, the generic voluntary label is returned.
        return context.getString(R.string.tracker_voluntary);
    }

    public static PendingIntent createOpenAppIntent(Context context) {
        // NEW_TASK is needed to start an activity from outside one, and CLEAR_TASK starts the app
        // over in a fresh task. The ACTIONCUSTOM extra is passed on to SplashScreen.
        Intent intent = new Intent(context, SplashScreen.class);
        intent.putExtra("ACTIONCUSTOM", "fasttracker");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 441 differs from the toggle's 440, so the two PendingIntents never share an
        // identity. FLAG_UPDATE_CURRENT refreshes the extras on the existing one.
        return PendingIntent.getActivity(context, 441, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Broadcast back to this widget that toggles today's fast; the intent carries a token. */
    private static PendingIntent createToggleIntent(Context context) {
        // The explicit component means only this provider receives the broadcast. The action
        // string must match the one checked in onReceive.
        Intent intent = new Intent(context, FastTrackerWidget.class);
        intent.setAction("com.SydaTro.IslamicCalFree.FastTrackerWidget.TOGGLE");
        WidgetTokenStore.attachToken(context, intent);
        // With FLAG_UPDATE_CURRENT, each render replaces the extras of the PendingIntent with
        // request code 440, so the token attached on the newest render is the one that is sent.
        return PendingIntent.getBroadcast(context, 440, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        // Returns before any settings or store reads when there is nothing to update.
        if (widgetIds == null || widgetIds.length == 0) return;
        // Any Throwable, including one from loadSnapshot, is logged, and the widgets not yet
        // reached keep their previous views.
        try {
            Snapshot s = loadSnapshot(context);
            for (int widgetId : widgetIds) {
                // DayNames.pickLayout chooses between the left-to-right and right-to-left layouts.
                // A new RemoteViews is built for each widget id.
                RemoteViews v = new RemoteViews(context.getPackageName(),
                        DayNames.pickLayout(R.layout.fast_tracker_widget, R.layout.fast_tracker_widget_rtl));
                for (int i = 0; i < 7; i++) {
                    boolean fasted = s.dayType[i] == 1;
                    boolean placeholder = s.dayType[i] == 2; // today, not fasted yet
                    int resId;
                    // dayType 1 shows the filled tick, 2 shows the today marker, and 0 shows the
                    // empty tick.
                    if (fasted) resId = R.drawable.wv2_tick_on;
                    else if (placeholder) resId = R.drawable.wv2_tick_now;
                    else resId = R.drawable.wv2_tick_off;
                    v.setImageViewResource(dayImageIds[i], resId);
                    v.setTextViewText(dayLabelIds[i], s.dayLabel[i]);
                }
                v.setTextViewText(R.id.lblFastWTitle, s.modeText);
                v.setTextViewText(R.id.lblFastWKind, s.occasionLabel);

                // Only one of the two buttons is shown; it carries today's state and is hidden on Eid.
                int ctaId = s.doneButton ? R.id.btnFastWToggleDone : R.id.btnFastWToggle;
                int hideId = s.doneButton ? R.id.btnFastWToggle : R.id.btnFastWToggleDone;
                v.setTextViewText(ctaId, s.statusLabel);
                v.setViewVisibility(hideId, android.view.View.GONE);
                v.setViewVisibility(ctaId, s.interactive ? android.view.View.VISIBLE : android.view.View.GONE);
                v.setTextViewText(R.id.lblFastWFoot, s.remainingLabel);

                // Nothing logged or fasted: the button toggles by broadcast; otherwise it opens the app.
                boolean toggle = (s.todayStatus == 0 || s.todayStatus == 1);
                PendingIntent statusBtnIntent = toggle
                        ? createToggleIntent(context)
                        : createOpenAppIntent(context);
                v.setOnClickPendingIntent(R.id.btnFastWToggle, statusBtnIntent);
                PendingIntent statusDoneIntent = toggle
                        ? createToggleIntent(context)
                        : createOpenAppIntent(context);
                v.setOnClickPendingIntent(R.id.btnFastWToggleDone, statusDoneIntent);
                v.setOnClickPendingIntent(R.id.llFastWWeek, createOpenAppIntent(context));
                v.setOnClickPendingIntent(R.id.llFastWHeader, createOpenAppIntent(context));
                v.setOnClickPendingIntent(R.id.lblFastWFoot, createOpenAppIntent(context));

                // Each widget id gets its own updateAppWidget call with its own RemoteViews.
                appWidgetManager.updateAppWidget(widgetId, v);
            }
        } catch (Throwable t) {
            Log.e("FastTrackerWidget", "widget update failed", t);
        }
    }

    /** Re-render every placed fast tracker widget synchronously. */
    public static void renderAll(Context context) {
        try {
            // Runs on the caller's thread and covers every placed instance of this provider.
            // Failures are logged and not thrown.
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            int[] ids = mgr.getAppWidgetIds(new ComponentName(context, FastTrackerWidget.class));
            updateWidgets(context, mgr, ids);
        } catch (Throwable t) {
            Log.e("FastTrackerWidget", "renderAll failed", t);
        }
    }

    public static void requestRefresh(Context context) {
        // A null context is ignored. Unlike renderAll, this only submits DeferredActionRunnable
        // with argument 2 to the executor and returns without waiting.
        if (context == null) return;
        Context appContext = context.getApplicationContext();
        WidgetRefresher.submitToExecutor(new DeferredActionRunnable(appContext, 2));
    }

}
