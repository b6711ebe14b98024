/*
 * Shows today's Hijri day, month name and year, with a Gregorian date line, on each placed
 * instance of this widget. System callbacks do no drawing themselves: resize and update events use
 * goAsync and hand a background task to WidgetRefresher. updateHijriWidgets loads the language
 * settings and converts the date once, then builds and pushes a RemoteViews for each id. Text
 * fitting in getGregorianLine and in the month label both measure against getAvailableTextWidth,
 * which works from the widget's reported minimum width.
 */
package com.utils.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.format.CalendarText;
import hijri.HijriConverter;
import hijri.HijriDate;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.widget.tasks.DayNames;
import app.widget.tasks.DeferredTask;
import app.widget.tasks.HijriDateWidgetUpdate;
import app.widget.tasks.WidgetRefresher;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Provider for the Hijri date widget; it has no fields, so every refresh recomputes its values
 * from settings and the current time.
 */
public class SimpleHijiriDateWidget extends AppWidgetProvider {


    public SimpleHijiriDateWidget() {
    }

    /**
     * When the first instance is placed, the base behaviour runs first and then a moon refresh is
     * requested through WidgetRefresher.
     */
    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetRefresher.requestMoonRefresh(context);
    }

    /** Full Gregorian date, or a shorter form when the full one does not fit the widget width. */
    public static String getGregorianLine(Context context, AppWidgetManager mgr, int widgetId) {
        // Measures the full form at 9.5sp against the widget's text width; any failure while
        // measuring falls back to the full form rather than the short one.
        Calendar cal = Calendar.getInstance();
        String full = WidgetDisplayUtils.formatDate(cal, "EEE, d MMM yyyy");
        float w;
        float avail;
        try {
            TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9.5f,
                    context.getResources().getDisplayMetrics()));
            w = p.measureText(full);
            avail = getAvailableTextWidth(context, mgr, widgetId);
        } catch (Throwable t) {
            Log.e("SimpleHijiriDate", "greg line", t);
            return full;
        }
        // The full form is kept only within 85% of the available width; with 58 px available the
        // limit is 49.3 px. A widget narrower than 81 dp gives a negative width, so the shorter
        // day-month-year form is used.
        if (w <= avail * 0.85f) return full;
        return WidgetDisplayUtils.formatDate(cal, "d MMM yyyy");
    }

    /**
     * Settings must be loaded and the locale-wrapped context built before any label is read,
     * because strings and digits come from loadContext. The Hijri date is computed once and shared
     * by every id. Null or empty ids do nothing.
     */
    public static void updateHijriWidgets(Context context, AppWidgetManager mgr, int[] ids) {
        if (ids == null || ids.length == 0) return;
        PrayerSettings settings =PrayerSettings.getInstance(context);
        settings.loadSettings();
        Context loadContext = LocaleHelper.wrapContext(context,PrayerSettings.languageType);
        PrayerSettings.initPrefs(loadContext);
        int rollDay = 0;
        try {
            // If the sunset roll value cannot be read it stays 0, so no sunset shift is applied.
            rollDay = PrayerSettings.getSunsetRollDay(loadContext);
        } catch (Exception ex) {
            Log.e("SimpleHijiriDate", "NDHijriDay unreadable, using 0", ex);
        }

        HijriDate hijri = null;
        String monthLabel = null;
        try {
            Calendar localCal = Calendar.getInstance();
            Calendar hijriCal = new GregorianCalendar();
            // The day may overflow the month: a default GregorianCalendar is lenient, so 31 plus 1
            // rolls to the 1st of the next month, and a negative adjustment rolls backwards.
            hijriCal.set(Calendar.DAY_OF_MONTH, localCal.get(Calendar.DAY_OF_MONTH) + rollDay + PrayerSettings.getHijriAdjust(loadContext));
            HijriConverter hc = HijriConverter.getInstance();
            // One more day is added here, so the converted day is today plus rollDay plus the
            // Hijri adjustment plus 1; for 10 March with roll 0 and adjust -1 that is 10 March.
            GregorianCalendar date = new GregorianCalendar(hijriCal.get(Calendar.YEAR), hijriCal.get(Calendar.MONTH),
                    hijriCal.get(Calendar.DAY_OF_MONTH) + 1);
            date.add(Calendar.DAY_OF_YEAR, 0);
            // Calendar months are 0-based, so 1 is added before conversion.
            int arr[] = HijriConverter.toHijri(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
            hijri = new HijriDate(true, arr[0], arr[1], arr[2], date.get(Calendar.DAY_OF_WEEK));
            monthLabel = PrayerWidgetUtils.getHijriMonthLabel(loadContext, hijri);
        } catch (Exception ex) {
            Log.e("SimpleHijiriDate", "Hijri conversion failed", ex);
        }

        for (int id : ids) {
            // Each widget is built and pushed inside its own try, so one failing id does not stop
            // the rest.
            try {
                RemoteViews views = new RemoteViews(loadContext.getPackageName(),
                        DayNames.pickLayout(R.layout.prayer_hijri_date_widget,  R.layout.prayer_hijri_date_widget_rtl));

                views.setTextViewText(R.id.lblGregDate, getGregorianLine(loadContext, mgr, id));

                // Real values are shown only when conversion succeeded and the month label is
                // non-empty; otherwise all three fields get the placeholder.
                if (hijri != null && monthLabel != null && !monthLabel.isEmpty()) {
                    views.setTextViewText(R.id.lblDate, PrayerWidgetUtils.toLocalDigits(hijri.day));
                    views.setTextViewText(R.id.lblMonth, monthLabel);
                    // Largest month text size between 14sp and 11sp that fits the available width.
                    float ms = 14f;
                    try {
                        DisplayMetrics dm = loadContext.getResources().getDisplayMetrics();
                        float avail = getAvailableTextWidth(loadContext, mgr, id);
                        TextPaint mp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                        mp.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
                        // Steps down by 0.5sp through 14, 13.5 and so on to 11, seven sizes,
                        // measuring the bold label at each.
                        while (ms >= 11f) {
                            mp.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, ms, dm));
                            if (mp.measureText(monthLabel) <= avail) break;
                            ms -= 0.5f;
                        }
                        // If even 11sp is too wide the loop exits at 10.5, so the size is clamped
                        // back to 11; the same floor is used when measuring throws.
                        if (ms < 11f) ms = 11f;
                    } catch (Throwable t) {
                        Log.e("SimpleHijiriDate", "month size", t);
                        ms = 11f;
                    }
                    views.setTextViewTextSize(R.id.lblMonth, TypedValue.COMPLEX_UNIT_SP, ms);
                    views.setTextViewText(R.id.lblYear,
                            CalendarText.withYearSuffix(
                                    PrayerWidgetUtils.toLocalDigits(hijri.year), loadContext.getResources().getString(R.string.shortallahname)));
                } else {
                    views.setTextViewText(R.id.lblDate, "--:--");
                    views.setTextViewText(R.id.lblMonth, "--:--");
                    views.setTextViewText(R.id.lblYear, "--:--");
                }

                // All three date fields are made visible in both branches.
                views.setViewVisibility(R.id.lblDate, View.VISIBLE);
                views.setViewVisibility(R.id.lblMonth, View.VISIBLE);
                views.setViewVisibility(R.id.lblYear, View.VISIBLE);

                Intent navIntent = new Intent(loadContext, SplashScreen.class);
                navIntent.putExtra("HIJRI", "Y");
                navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 203 keeps this PendingIntent apart from the next-prayer widget's
                // 204 to the same activity; intents differing only in extras would otherwise
                // match, and FLAG_UPDATE_CURRENT would overwrite the other's extra.
                PendingIntent navPi = PendingIntent.getActivity(loadContext, 203, navIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.rootView, navPi);

                mgr.updateAppWidget(id, views);
            } catch (Exception ex) {
                Log.e("SimpleHijiriDate", "widget update failed", ex);
            }
        }
    }

    /**
     * Returns the text width in pixels: the reported minimum width in dp, or 110 dp when it is
     * missing, zero or unreadable, minus 81 dp of padding, times screen density. For example, 110
     * dp at density 2 gives (110 - 81) * 2 = 58 px.
     */
    public static float getAvailableTextWidth(Context context, AppWidgetManager mgr, int widgetId) {
        int maxWidth = 0;
        try {
            maxWidth = mgr.getAppWidgetOptions(widgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0);
        } catch (Throwable t) {
        }
        if (maxWidth <= 0) maxWidth = 110;
        int textPadding = 27 + 22 + 32;
        int availableTextWidthDp = maxWidth - textPadding;
        float density = context.getResources().getDisplayMetrics().density;
        return availableTextWidthDp * density;
    }

    /**
     * The resize work runs off the main thread: goAsync keeps the broadcast alive and its
     * PendingResult goes with the task to WidgetRefresher. Only the changed id is refreshed.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Context appContext = context.getApplicationContext();
        PendingResult pending = goAsync();
        WidgetRefresher.runAsyncWithResult(pending, new HijriDateWidgetUpdate(appContext, appWidgetManager, appWidgetId));
    }

    /**
     * Same asynchronous hand-off as a resize, but covering every id the system passes, wrapped in
     * a DeferredTask.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        int[] widgetIds = appWidgetIds;
        Context appContext = context.getApplicationContext();

        PendingResult pendingResult = goAsync();
        WidgetRefresher.runAsyncWithResult(pendingResult, new DeferredTask(appContext, appWidgetManager, widgetIds, 1));
    }
}
