/*
 * Draws a home-screen widget showing the next prayer's name, time and countdown, a day progress
 * bar, the city and a sound icon, plus shortcut buttons that open the app at a given screen.
 * updateWidgets computes those values once from the prayer settings and the local calendar, then
 * writes one RemoteViews per widget id. Tapping the sound icon sends a tokened UpdateSound
 * broadcast back to this provider. onReceive checks the token and sets soundEnabled, and onUpdate
 * reads and clears that flag before handing the redraw to a background task. applySoundState
 * either reports or flips the Adhan setting of the current prayer.
 */
package com.utils.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.DayNames;
import app.widget.tasks.WidgetTokenStore;
import app.widget.tasks.NextPrayerWidgetUpdate;

import app.ramadan.listeners.TrackerStore;

import app.settings3.AdhanHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;

import java.util.Calendar;

/**
 * Next-prayer widget with a sound toggle button and shortcuts to Quran, Qibla and the app.
 */
public class ActionBasedNextPrayerWidget extends AppWidgetProvider {

    /**
     * Set by onReceive and consumed by onUpdate within the same delivery; onUpdate copies it and
     * resets it to false, so only the redraw started by a valid sound tap carries true.
     */
    public boolean soundEnabled = false;

    /**
     * Each shortcut opens SplashScreen in a fresh task with the target in the ACTIONCUSTOM extra.
     * Extras do not make PendingIntents distinct, so each button needs its own requestCode (302 to
     * 305), and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
     */
    public static PendingIntent createActionIntent(int requestCode, Context context, String action) {
        Intent intent = new Intent(context, SplashScreen.class);
        intent.putExtra("ACTIONCUSTOM", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Renders the prayer info into every given widget, sets up the 5 click
     * PendingIntents and pushes via RemoteViews.
     */
    public static void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                                      int[] appWidgetIds, boolean isInternalAppCall) {
        if (appWidgetIds == null || appWidgetIds.length == 0) return;

        Calendar calendar = PrayerTimeUtils.getLocalCalendar(context);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE));

        PrayerSettings settings = PrayerSettings.getInstance(context);
        // Settings are loaded before PrayerSettings.languageType is read, because that value sets
        // the locale of the wrapped context used for every string below.
        settings.loadSettings();

        Context localContext = LocaleHelper.wrapContext(context, PrayerSettings.languageType);

        PrayerWidgetUtils.PrayerTimesResult result = PrayerWidgetUtils.getPrayerTimes(localContext, settings, calendar);
        // The full view needs both saved coordinates and valid prayer times; otherwise every
        // widget shows the no-time text.
        boolean hasFullDisplay = PrayerSettings.hasCoordinates() && result.hasValidTimes();

        String nextName = "";
        // Defaults kept when the minute lookup below is negative: the no-time text in place of a
        // time, and an empty countdown, which hides its label.
        String nextTimeStr = localContext.getString(R.string.no_time_text);
        String countdownStr = "";
        int currentIndex = -1;
        int percent = -1;

        if (hasFullDisplay) {
            PrayerWidgetUtils.PrayerDisplayItem current = PrayerWidgetUtils.buildPrayerItem(
                    localContext, settings, result, calendar);
            nextName = current.label;
            int minutes = WidgetDisplayUtils.getNextPrayerMinutes(current, result);
            if (minutes >= 0) {
                nextTimeStr = TrackerStore.formatTime(localContext, minutes);
                countdownStr = WidgetDisplayUtils.getCountdownText(localContext,
                        WidgetDisplayUtils.minutesUntil(minutes, calendar));
            }
            // currentIndex picks the prayer icon below; values outside 0 to 6 fall back to
            // ic_pt_isha.
            currentIndex = result.currentPrayerTime.enabledFlag;
            percent = WidgetDisplayUtils.getDayProgressPercent(result, calendar);
            // From here on, result holds the item's own times, so both applySoundState calls below
            // act on the same prayer as the label.
            result = current.prayerTimes;
        }

        // With isInternalAppCall true, this flips the current prayer's Adhan setting once, before
        // the loop; settings are then loaded again before any widget is drawn.
        applySoundState(localContext, result, isInternalAppCall);
        PrayerSettings.loadSettings();

        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(localContext.getPackageName(),
                    DayNames.pickLayout(R.layout.action_based_next_prayer_time_widget,
                              R.layout.action_based_next_prayer_time_widget_rtl));
            // Each widget is updated inside its own try, so a failure on one is logged and the
            // others still update.
            try {
                if (hasFullDisplay) {
                    views.setTextViewText(R.id.lblPrayerName, nextName + "  " + nextTimeStr);
                    views.setTextViewText(R.id.lblBarCountdown, countdownStr);
                    views.setViewVisibility(R.id.lblBarCountdown,
                            countdownStr.isEmpty() ? View.GONE : View.VISIBLE);

                    int iconResId = R.drawable.ic_pt_isha;
                    if (currentIndex >= 0 && currentIndex < 7) {
                        iconResId = WidgetDisplayUtils.prayerIconResIds[currentIndex];
                    }
                    views.setImageViewResource(R.id.imgAppOpen, iconResId);

                    WidgetDisplayUtils.updateProgressView(views, R.id.pbBarTrack,
                            R.id.pbBarTrackRtl, 100, percent, percent >= 0);
                    views.setTextViewText(R.id.lblCurrentCity, PrayerSettings.getLocationName(localContext));
                    views.setViewVisibility(R.id.lblPrayerName, View.VISIBLE);
                    views.setViewVisibility(R.id.lblCurrentCity, View.VISIBLE);
                } else {
                    views.setTextViewText(R.id.lblPrayerName, localContext.getString(R.string.no_time_text));
                    views.setTextViewText(R.id.lblCurrentCity, localContext.getString(R.string.no_time_text));
                    views.setViewVisibility(R.id.lblBarCountdown, View.GONE);
                    WidgetDisplayUtils.updateProgressView(views, R.id.pbBarTrack,
                            R.id.pbBarTrackRtl, 100, 0, false);
                    views.setImageViewResource(R.id.imgAppOpen, R.drawable.wv2_ic_moon);
                }

                // Called with sync false, so this only reads the state: the speaker is on when the
                // current prayer's Adhan is not silent.
                views.setImageViewResource(R.id.imgNotificationEnableDisable,
                        applySoundState(localContext, result, false)
                                ? R.drawable.ic_widget_sound_on : R.drawable.ic_widget_sound_off);

                // The sound button broadcasts back to this provider with the UpdateSound action;
                // the attached token is what onReceive checks before honouring the toggle.
                Intent soundClick = new Intent(localContext, ActionBasedNextPrayerWidget.class);
                soundClick.setAction("com.SydaTro.IslamicCalFree.UpdateSound");
                soundClick.putExtra("appWidgetIds", appWidgetIds);
                soundClick.putExtra("com.SydaTro.IslamicCalFree.Action_sound_enable", true);
                soundClick.putExtra("isFormWidgets", "3");
                soundClick.putExtra("isFormWidgetsType", "3");
                soundClick.putExtra("isFormWidgetsTypeBasedNextPrayer", "1");
                WidgetTokenStore.attachToken(localContext, soundClick);
                // Request code 301 keeps this PendingIntent separate from the four shortcut ones.
                views.setOnClickPendingIntent(R.id.imgNotificationEnableDisable,
                        PendingIntent.getBroadcast(localContext, 301, soundClick,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                views.setOnClickPendingIntent(R.id.imgQuran, createActionIntent(302, localContext, "quran"));
                views.setOnClickPendingIntent(R.id.imgQibla, createActionIntent(303, localContext, "qibla"));
                views.setOnClickPendingIntent(R.id.imgAppOpen, createActionIntent(304, localContext, "none"));
                views.setOnClickPendingIntent(R.id.layoutOpenPrayerTime, createActionIntent(305, localContext, "prayer"));

                appWidgetManager.updateAppWidget(appWidgetId, views);
            } catch (Exception e) {
                Log.e("ActionBasedNextPrayer", "widget update failed", e);
            }
        }
    }

    /**
     * Apply or read the sound state for the current prayer's Adhan toggle.
     * When {@code sync=true}, flips the prayer's Adhan setting and returns
     * the new enabled state; when {@code sync=false}, just reports whether
     * the Adhan is enabled (speaker icon on).
     */
    public static boolean applySoundState(Context localContext,
                                           PrayerWidgetUtils.PrayerTimesResult result, boolean sync) {
        if (result == null || !result.hasValidTimes()) return false;
        // enabledFlag values map to Adhan slots as 0→0, 1 and 2→1, 3→2, 5→3, 6→4; 4 and any other
        // value have no toggle and report false. For example, a flag of 2 uses slot 1.
        int prayerId = result.currentPrayerTime.enabledFlag;
        switch (prayerId) {
            case 0: prayerId = 0; break;
            case 1: case 2: prayerId = 1; break;
            case 3: prayerId = 2; break;
            case 5: prayerId = 3; break;
            case 6: prayerId = 4; break;
            default: return false;
        }
        boolean currentlySilent = AdhanHelper.isAdhanSilent(prayerId);
        if (sync) {
            // Passing the current silent flag as the new enabled value inverts it: a silent slot
            // becomes enabled and true is returned, an enabled one becomes silent and false is
            // returned.
            AdhanHelper.setPrayerAdhanEnabled(prayerId, localContext, currentlySilent);
            return currentlySilent;
        }
        // Read-only path: true means the slot's Adhan is not silent.
        return !currentlySilent;
    }

    /**
     * onReceive: handle the sound-toggle click. A broadcast without a valid
     * token only refreshes the widget without toggling the sound.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // super runs first, so standard widget broadcasts still reach onUpdate and the other
        // callbacks.
        super.onReceive(context, intent);
        if (intent.getAction() == null) return;

        if (intent.getAction().equals("com.SydaTro.IslamicCalFree.UpdateSound")) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            // Ids come from every placed instance of this provider, not from the appWidgetIds
            // extra, so all of them are redrawn.
            int[] ids = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, ActionBasedNextPrayerWidget.class));

            // Without a valid token the widgets are redrawn with the flag false, so nothing is
            // toggled.
            if (!WidgetTokenStore.isValidToken(context, intent)) {
                soundEnabled = false;
                onUpdate(context, appWidgetManager, ids);
                return;
            }

            // With a valid token, a redraw happens only when the extra is true; the sound button
            // always sets it to true.
            soundEnabled = intent.getBooleanExtra("com.SydaTro.IslamicCalFree.Action_sound_enable", false);
            if (soundEnabled) {
                onUpdate(context, appWidgetManager, ids);
            }
        }
    }

    /**
     * onUpdate: hands the redraw to a background task together with the
     * pending broadcast result, passing along and clearing the toggle flag.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context appCtx = context.getApplicationContext();
        // The flag is copied and then cleared, so only this one update task carries a toggle
        // request.
        boolean enabledAtUpdate = soundEnabled;
        soundEnabled = false;
        // The PendingResult from goAsync lets the broadcast outlive this method; it is passed to
        // the helper along with the update task.
        WidgetRefresher.runAsyncWithResult(goAsync(),
                new NextPrayerWidgetUpdate(appCtx, appWidgetManager, appWidgetIds, enabledAtUpdate));
        WidgetMinuteTick.refreshWidgets(appCtx);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled runs when the first instance of this widget is placed, and it then requests a
        // moon refresh.
        WidgetRefresher.requestMoonRefresh(context);
    }
}
