/*
 * Drives the home-screen briviren widget. onUpdate hands the work to a DispatchTask on a
 * background executor under goAsync. renderAll lets other code redraw every placed instance
 * directly. updateWidgets loads settings once and works out the prayer windows, the current period
 * and its set. For each widget id it then picks renderActive when a set is due and not done, and
 * renderDone otherwise. Both render methods fill the same view ids and set every visibility they
 * touch. Both end by attaching a launch intent from createClickIntent that opens
 * BrivirenReaderActivity at the chosen set.
 */
package com.Selteria.briviren;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import dramerex.ListTailAndLog;

import app.analytics.PrayerTrackerHelper;
import app.briviren.ui.BrivirenProgress;
import app.briviren.ui.DispatchTask;
import app.features.FeatureGate;
import app.handlers.DuaScreenStyle;
import app.scheduling.LocaleUtils;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.ramadan.listeners.TrackerStore;
import app.widget.tasks.WidgetRefresher;

import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.HijriCalendar;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.internal.play_billing.m5_2;

/**
 * The home-screen briviren widget. It shows the set that is due right now with its progress, or,
 * when nothing is due, the finished set and the next one with its unlock time. Tapping it opens
 * {@link BrivirenReaderActivity} at that set.
 */
public class BrivirenWidget extends AppWidgetProvider {

    /** PendingIntent flag for the widget PI: update-in-place, immutable. */
    private static final int PI_FLAG = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    @Override public final void onUpdate(Context context, AppWidgetManager mgr, int[] ids) {
        Context app = context.getApplicationContext(); // long-lived context for the background work
        // goAsync keeps the broadcast alive while the task runs, and its PendingResult goes to the
        // refresher along with the task.
        WidgetRefresher.runAsyncWithResult(goAsync(), new DispatchTask( 0, app, mgr, ids));
    }

    @Override public final void onReceive(Context context, Intent intent) {
        // Calling super first lets AppWidgetProvider dispatch the standard update, delete and
        // enable actions before the custom action is checked.
        super.onReceive(context, intent);
        if (intent != null && "com.Selteria.briviren.BrivirenWidget.PINNED".equals(intent.getAction())) {
            // the launcher confirmed the user pinned this widget
            PrayerTrackerHelper.logEvent(context.getApplicationContext(),
                    "AND_Briviren_WidgetPinned");
        }
    }


    /**
     * Re-renders every placed instance of this provider synchronously on the caller's thread;
     * failures are only logged.
     */
    public static void renderAll(Context context) {
        try {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            updateWidgets(context, mgr, mgr.getAppWidgetIds(new ComponentName(context, BrivirenWidget.class)));
        } catch (Throwable t) {
            Log.e("BrivirenWidget", "renderAll failed", t);
        }
    }

    public static void updateWidgets(Context raw, AppWidgetManager mgr, int[] ids) {
        // With no widget ids there is no settings load and no prayer time lookup.
        if (ids == null || ids.length == 0) return;
        try {
            // Settings are loaded before the static languageType is read on the next line and
            // again in renderDone.
            PrayerSettings.getInstance(raw).loadSettings();
            int lang = PrayerSettings.languageType;
            Context ctx = LocaleHelper.wrapContext(raw, lang);
            // Language codes 1, 8 and 9 choose the RTL layout. combineTitle uses the same three
            // codes for its separator.
            boolean rtl = (lang == 1 || lang == 8 || lang == 9);

            PrayerWindows.WindowMinutes wm = PrayerWindows.currentWindows(raw);
            int now = PrayerTimeUtils.minutesOfDay(null);
            // periodOf places the current minute among Fajr, sunrise, Asr and Maghrib, and
            // periodName maps that period to a set id, or to null when no set is due.
            int period = PrayerWindows.periodOf(
                    wm.fajrMinute, wm.sunriseMinute, wm.asrMinute, wm.maghribMinute, now);
            String brivirenName = PrayerWindows.periodName(period);
            // An empty item store counts as disabled, so the idle card's no-data branch is used.
            boolean enabled = FeatureGate.brivirenEnabled() && !BrivirenStore.getItems(raw).isEmpty();
            // the Ramadan status is fetched once per refresh and applied to every id below
            HijriCalendar.RamadanStatus ramadan = HijriCalendar.getRamadanStatus(raw, wm.fajrMinute, wm.maghribMinute);
            for (int id : ids) {
                // A new RemoteViews is built for each id, and the layout follows the RTL choice
                // above.
                RemoteViews views = new RemoteViews(raw.getPackageName(),
                        rtl ? R.layout.briviren_widget_rtl : R.layout.briviren_widget);
                // a set that is due and not yet done gets the active card
                boolean has = enabled && brivirenName != null
                        && !BrivirenProgress.isDoneToday(raw, brivirenName);
                // has is false when the widget is disabled, no set is due, or the due set is
                // already done today.
                if (has) {
                    // Only period 2 counts as night; it drives the colours, the icon, the progress
                    // bar and the Maghrib deadline.
                    boolean night = period == 2;
                    renderActive(raw, ctx, views, brivirenName, night, wm, ramadan, lang);
                } else {
                    // The due set's name is still passed when it is done, so the idle card can
                    // name it as finished.
                    renderDone(raw, ctx, views, brivirenName, wm, now, enabled);
                }
                mgr.updateAppWidget(id, views);
            }
        } catch (Throwable t) {
            Log.e("BrivirenWidget", "widget update failed", t);
        }
    }


    /** The card with a set actually due: title, count, progress bar, window line, CTA. */
    public static void renderActive(Context raw, Context ctx, RemoteViews v, String set,
                                    boolean night, PrayerWindows.WindowMinutes wm,
                                    HijriCalendar.RamadanStatus ramadan, int lang) {
        int total = BrivirenStore.itemsForSet(raw, set).size();
        // The done count comes from clampCount with the set's total.
        int done = BrivirenProgress.clampCount(total, raw, set);
        // started switches both the count line and the button between "n of m said" with Continue
        // and "not started" with Start.
        boolean started = BrivirenProgress.hasProgress(raw, set);
        String title = BrivirenScreen.getCategoryTitle(ctx, set);

        v.setInt(R.id.llAwRoot, "setBackgroundResource",
                night ? R.drawable.aw_bg_night : R.drawable.aw_bg_day);
        v.setImageViewResource(R.id.imgAwIcon,
                night ? R.drawable.dv2_ic_moon : R.drawable.dv2_ic_sun);
        v.setInt(R.id.imgAwIcon, "setColorFilter", night ? -865941 : -7706096);
        // The heading is uppercased with the app locale except for language codes 1, 8, 9 and 4.
        v.setTextViewText(R.id.lblAwHead, lang != 1 && lang != 8 && lang != 9 && lang != 4
                ? title.toUpperCase(LocaleUtils.getLocale()) : title);
        v.setTextColor(R.id.lblAwHead, night ? -865941 : -7706096);

        // right chip: the Ramadan day during Ramadan, empty otherwise
        v.setTextViewText(R.id.lblAwRight, ramadan.isEventDay()
                ? combineTitle(lang, ctx.getString(R.string.ramadan),
                ctx.getString(R.string.dv2_day_n, DuaScreenStyle.formatDigits(ramadan.eventType)))
                : "");
        v.setTextColor(R.id.lblAwRight, night ? -3551770 : -9735552);

        v.setTextViewText(R.id.lblAwTitle, started
                ? ctx.getString(R.string.dv2_n_of_m_said, DuaScreenStyle.formatDigits(done),
                DuaScreenStyle.formatDigits(total))
                : ctx.getString(R.string.dv2_not_started));
        v.setTextColor(R.id.lblAwTitle, night ? Color.WHITE : -15000805);

        // renderDone hides the button on this layout, so the active card shows it explicitly.
        v.setViewVisibility(R.id.lblAwButton, View.VISIBLE);
        v.setTextViewText(R.id.lblAwButton, ctx.getString(started ? R.string.dv2_continue : R.string.dv2_start));
        v.setInt(R.id.lblAwButton, "setBackgroundResource",
                night ? R.drawable.aw_btn_night : R.drawable.aw_btn_day);
        v.setTextColor(R.id.lblAwButton, night ? -13950456 : Color.WHITE);

        String sub = "";
        // The window ends at Maghrib at night and at sunrise by day. An unknown time leaves the
        // line empty.
        int ws = night ? wm.maghribMinute : wm.sunriseMinute;
        if (ws >= 0) {
            int typeId = night ? R.string.dv2_best_before_maghrib : R.string.dv2_best_before_sunrise;
            sub = ctx.getString(typeId, TrackerStore.formatTime(ctx, ws));
        }
        // On a Ramadan night the iftar time replaces the "best before Maghrib" line.
        if (night && ramadan.isEventDay() && wm.maghribMinute >= 0) {
            sub = ctx.getString(R.string.dv2_iftar_at, TrackerStore.formatTime(ctx, wm.maghribMinute));
        }

        v.setTextViewText(R.id.lblAwSub, sub);
        v.setTextColor(R.id.lblAwSub, night ? -3551770 : -8756448);

        // Only the progress bar matching the time of day is shown.
        v.setViewVisibility(R.id.pbAwDay, night ? View.GONE : View.VISIBLE);
        v.setViewVisibility(R.id.pbAwNight, night ? View.VISIBLE : View.GONE);
        // Math.max keeps the bar's maximum at least 1, so an empty set shows 0 of 1 rather than a
        // zero maximum.
        v.setProgressBar(night ? R.id.pbAwNight : R.id.pbAwDay, Math.max(1, total), done, false);

        // The verse lines need night, a Ramadan day and the Ramadan dua flag. They are hidden in
        // every other case, including every idle card.
        boolean ramadanVerse = night && ramadan.isEventDay() && FeatureGate.ramadanDuaEnabled();
        v.setViewVisibility(R.id.flAwLine, ramadanVerse ? View.VISIBLE : View.GONE);
        v.setViewVisibility(R.id.lblAwDua, ramadanVerse ? View.VISIBLE : View.GONE);
        v.setViewVisibility(R.id.lblAwDuaRef, ramadanVerse ? View.VISIBLE : View.GONE);
        if (ramadanVerse) {
            // The dua is picked by the Ramadan day's index. A null result leaves the verse views
            // visible with whatever text they already hold.
            DuaDatabase.Dua dua = DuaDatabase.getDua(HijriCalendar.getDayIndex(ramadan.eventType), lang, raw, "tbl_data");
            if (dua != null) {
                v.setTextViewText(R.id.lblAwDua, dua.arabic);
                v.setTextViewText(R.id.lblAwDuaRef, combineTitle(lang,
                        ctx.getString(R.string.dv2_todays_ramadan_dua), dua.getSourceText(ctx, lang)));
            }
        }

        // The whole card opens the reader at the due set.
        v.setOnClickPendingIntent(R.id.llAwRoot, createClickIntent(raw, set));
    }

    /**
     * The idle card: nothing due now, or no data. It shows the green "done" state, the finished set
     * if any, and the next set with its unlock time.
     */
    public static void renderDone(Context raw, Context ctx, RemoteViews v, String set,
                                  PrayerWindows.WindowMinutes wm, int now, boolean hasData) {
        // Everything the active card may have set is reset here: the background, icon, colours,
        // chip, both bars, the verse lines and the button.
        v.setInt(R.id.llAwRoot, "setBackgroundResource", R.drawable.aw_bg_day);
        v.setImageViewResource(R.id.imgAwIcon, R.drawable.dv2_ic_check);
        v.setInt(R.id.imgAwIcon, "setColorFilter", -14714296);
        v.setTextColor(R.id.lblAwHead, -14714296);
        v.setTextColor(R.id.lblAwTitle, -15000805);
        v.setTextColor(R.id.lblAwSub, -9735552);
        v.setTextViewText(R.id.lblAwRight, "");
        v.setViewVisibility(R.id.pbAwDay, View.GONE);
        v.setViewVisibility(R.id.pbAwNight, View.GONE);
        v.setViewVisibility(R.id.flAwLine, View.GONE);
        v.setViewVisibility(R.id.lblAwDua, View.GONE);
        v.setViewVisibility(R.id.lblAwDuaRef, View.GONE);
        v.setViewVisibility(R.id.lblAwButton, View.GONE);

        // This reads the static language again rather than taking it as a parameter; it holds the
        // value updateWidgets just loaded.
        int lang = PrayerSettings.languageType;
        String head = ctx.getString(R.string.dv2_briviren);
        v.setTextViewText(R.id.lblAwHead, lang != 1 && lang != 8 && lang != 9 && lang != 4
                ? head.toUpperCase(LocaleUtils.getLocale()) : head);

        // Without data the card shows only the generic heading and title, and a tap opens the
        // morning set.
        if (!hasData) {
            v.setTextViewText(R.id.lblAwTitle, ctx.getString(R.string.dv2_briviren));
            v.setTextViewText(R.id.lblAwSub, "");
            v.setOnClickPendingIntent(R.id.llAwRoot,
                    createClickIntent(raw, "morning"));
            return;
        }


        // afterAsr is true only when both times are known and now is at or after Fajr and before
        // Asr. For example, with Fajr 300 and Asr 900, now 600 gives true, while 1000 or 200 give
        // false.
        boolean afterAsr = wm.fajrMinute >= 0 && wm.asrMinute >= 0 && now >= wm.fajrMinute && now < wm.asrMinute;
        // The finished set shown is the passed set when there is one. Otherwise it is morning when
        // afterAsr is true and morning is done today, or evening when afterAsr is false and
        // evening is done. Anything else gives null.
        String summary = set != null
                ? set
                : (afterAsr && BrivirenProgress.isDoneToday(raw, "morning"))
                ? "morning"
                : (!afterAsr && BrivirenProgress.isDoneToday(raw, "evening"))
                ? "evening" : null;
        // The next set is evening, unlocking at Asr, when afterAsr is true, and morning, unlocking
        // at Fajr, otherwise.
        String target = afterAsr ? "evening" : "morning";
        int unlock  = afterAsr ? wm.asrMinute : wm.fajrMinute;

        String targetTitle = BrivirenScreen.getCategoryTitle(ctx, target);
        // An unknown unlock time falls back to the bare set title.
        String sub = unlock >= 0
                ? ctx.getString(afterAsr ? R.string.dv2_next_after_asr : R.string.dv2_next_after_fajr,
                targetTitle, TrackerStore.formatTime(ctx, unlock))
                : targetTitle;

        v.setTextViewText(R.id.lblAwTitle, summary != null
                ? ctx.getString(R.string.dv2_set_done, BrivirenScreen.getCategoryTitle(ctx, summary))
                : BrivirenScreen.getCategoryTitle(ctx, target));
        // The sub line is cleared only when there is no finished set and the unlock time is
        // unknown.
        v.setTextViewText(R.id.lblAwSub, summary != null || unlock >= 0 ? sub : "");
        // A tap opens the next set, not the finished one.
        v.setOnClickPendingIntent(R.id.llAwRoot, createClickIntent(raw, target));
    }


    /**
     * Joins a heading and a detail with a separator chosen by language; either part alone is
     * returned as it is.
     */
    public static String combineTitle(int lang, String h, String d) {
        // RTL languages get " — " as the separator and all others get " · ".
        boolean rt = lang == 1 || lang == 8 || lang == 9;
        // Either part alone is returned unchanged. When the heading is empty the detail is
        // returned, even if it is null or empty.
        if (h == null || h.isEmpty()) return d;
        if (d == null || d.isEmpty()) return h;
        return ListTailAndLog.append(m5_2.c(h), rt ? " \u2014 " : " \u00B7 ", d);
    }


    /**
     * Builds the widget's tap intent with source "widget". NEW_TASK is needed because the launch
     * starts from outside an activity, and CLEAR_TOP reuses an open reader.
     */
    public static PendingIntent createClickIntent(Context ctx, String set) {
        Intent launch = BrivirenReaderActivity.createIntent(ctx, set, "widget");
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // "evening" gets request code 1461 and any other set gets 461. Extras do not tell
        // PendingIntents apart, so a separate code keeps FLAG_UPDATE_CURRENT from rewriting the
        // evening PendingIntent with the morning set.
        int req = "evening".equals(set) ? 1000 : 0;
        req += 461;
        return PendingIntent.getActivity(ctx, req, launch, PI_FLAG);
    }

}
