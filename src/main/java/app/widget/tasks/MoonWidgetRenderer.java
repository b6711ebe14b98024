/*
 * Computes one MoonState snapshot from the stored location, one clock reading and the Hijri
 * offset, then turns it into RemoteViews for the small, large and tall widgets. renderWidgets is
 * the entry point: it loads prayer settings, wraps the context in the chosen language, builds the
 * state once and reuses it for every id. For large widgets it uses a size-keyed map of large and
 * tall layouts on Android 12+, or picks one by the cell's maximum height on older systems. Each
 * builder hides the moon views when the state is not ready, and failures are logged per widget.
 */
package app.widget.tasks;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.PriteDex.hijri.HijriMonth;
import com.Obritra.RamadanTimeTable;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import astro.AstronomyException;
import calc.CalculationException;
import store.profile.ProfileException;
import app.config.RemoteConfig;
import hijri.HijriDate;
import app.calendar.hijri.CalendarFormat;
import app.moon.LocationSettings;
import app.moon.MoonCalc;
import app.moon.MoonFormatter;
import app.moon.MoonRenderer;
import app.moon.MoonUtils;
import app.moon.MoonVisibility;
import app.analytics.PrayerTrackerHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.ramadan.listeners.TrackerStore;

/**
 * Builds the small, large and tall moon widgets.
 */
public final class MoonWidgetRenderer {

    /**
     * A point-in-time snapshot of everything the widget can show. Computed once per render so the
     * sizes never disagree with each other.
     */
    public static final class MoonState {
        /** False when the moon feature is off; the widget then hides its moon parts. */
        public boolean ready;

        public String title;         // Hijri date with day
        public String dateLong;      // Gregorian date, with the location label when there is one
        public String subtitle;      // Hijri date without day
        public String moonLine;      // phase name + illuminated percentage
        public String dateGregorian; // Gregorian date
        public String watchTitle;    // "tonight" headline for naked-eye / binocular days
        public String watchLine;     // watch line for the tall widget
        public int watchLevel;       // 0 not computed · 1 none · 2 binoculars · 3 naked eye

        /**
         * Formatted rise and set times: "--" when the day has no such event, and left empty when
         * there are no stored coordinates, which the tall view uses to choose what to show.
         */
        public String moonrise;
        public String moonset;
        public MoonCalc.MoonAge moon;         // the moon's age right now
        public MoonCalc.MoonAge[] weekMoons;  // 3 days back → today → 3 forward
        public String[] weekLabels;           // matching day-of-month labels
        public String fullMoonTime;
        public String newMoonTime;
        /**
         * Copied from the location's isSouthern() and passed to every disc and strip icon render.
         */
        public boolean locationKnown;
    }

    // ---- building ----------------------------------------------------------------------------------------------

    /**
     * Builds the state on demand.
     */
    public static MoonState buildState(Context ctx)
            throws AstronomyException, ProfileException, CalculationException {
        // Every string starts empty and both arrays are sized 7, so builders can read any field
        // even when later steps are skipped; moon itself stays null when the feature is off.
        MoonState state = new MoonState();
        state.dateGregorian = "";
        state.dateLong = "";
        state.title = "";
        state.subtitle = "";
        state.moonLine = "";
        state.fullMoonTime = "";
        state.newMoonTime = "";
        state.moonrise = "";
        state.moonset = "";
        state.watchTitle = "";
        state.watchLine = "";
        state.weekMoons = new MoonCalc.MoonAge[7];
        state.weekLabels = new String[7];
        // A false value skips all moon calculations below, and every builder then takes its
        // early-return path.
        state.ready = RemoteConfig.isMoonEnabled();

        // The one stored location and one clock for every widget size.
        LocationSettings loc = LocationSettings.load(ctx);
        // This flag gates both the zone used for the full and new moon times and the whole
        // rise/set and visibility step.
        boolean hasCoords = loc.customZoneEnabled;
        String captionCity = loc.label;
        // One timestamp for everything below, so the title, phase line, week strip and rise/set
        // all describe the same instant.
        long now = MoonUtils.currentTimeMillisDebuggable(ctx);
        int hijriOffset;
        // When PrayerSettings.getHijriDay throws, the offset falls back to
        // PrayerTrackerHelper.getPrayerOffset.
        try {
            hijriOffset = PrayerSettings.getHijriDay(ctx);
        } catch (Throwable t) {
            hijriOffset = PrayerTrackerHelper.getPrayerOffset(ctx);
        }
        Calendar cal = loc.calendarAt(now);
        // The Hijri date comes from the calendar day in the location's zone with the time of day
        // dropped, so the day can differ from the device's if the two zones straddle midnight.
        GregorianCalendar zonedGreg = new GregorianCalendar(
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        HijriDate hDate =
                HijriMonth.getHijriDate(hijriOffset, zonedGreg);
        int hMonth = hDate.month;
        int hYear = hDate.year;
        state.title = CalendarFormat.formatHijriDate(ctx, hDate.day, hMonth, hYear);
        // The form without a day number: month and year.
        state.subtitle = CalendarFormat.hijriMonthName(ctx, hMonth) + " " + CalendarFormat.toLocalDigits(hYear);

        String greg = MoonFormatter.formatDate(loc, now);      // full Gregorian
        state.dateGregorian = greg;
        // The location label is appended only when non-empty; a blank label leaves dateLong equal
        // to dateGregorian.
        state.dateLong = captionCity.isEmpty() ? greg
                : CalendarFormat.combineTitle(greg, captionCity);

        if (state.ready) {
            state.moon = MoonCalc.moonAgeAt(now);

            state.locationKnown = loc.isSouthern();

            // Illumination is rounded to a whole percent: a fraction of 0.874 gives 87.4, which
            // rounds to 87 and is shown as "87%" in local digits.
            state.moonLine = CalendarFormat.combineTitle(
                    CalendarFormat.moonPhaseName(ctx, state.moon.phaseIndex),
                    TrackerStore.toLocalDigits(((int) Math.round(state.moon.illuminatedFraction * 100.0)) + "%"));

            // Without own coordinates, full and new moon are shown in the device's zone.
            LocationSettings zoneLoc;
            if (hasCoords) {
                zoneLoc = loc;
            } else {
                TimeZone zone = TimeZone.getDefault();
                zoneLoc = new LocationSettings(0.0, 0.0, true, zone, "");
            }
            // Phase angle 180 asks for the full moon event and 0 for the new moon event; both are
            // formatted relative to now in the chosen zone.
            state.fullMoonTime = MoonFormatter.describeMoonrise(ctx, zoneLoc, now, MoonCalc.phaseEventTime(180.0, now));
            state.newMoonTime = MoonFormatter.describeMoonrise(ctx, zoneLoc, now, MoonCalc.phaseEventTime(0.0, now));

            // Week strip: 3 days back · today · 3 forward, each taken at 21:00 local time.
            for (int i = 0; i < 7; i++) {
                // A fresh calendar per day keeps the offsets from accumulating; i from 0 to 6
                // gives days -3 to +3, so index 3 is today.
                Calendar dc = loc.calendarAt(now);
                dc.add(Calendar.DATE, i - 3);
                Calendar dusk = Calendar.getInstance(loc.zone);
                // clear() zeroes the milliseconds and other leftover fields, so the instant is
                // exactly 21:00:00.000 in the location's zone.
                dusk.clear();
                dusk.set(dc.get(Calendar.YEAR), dc.get(Calendar.MONTH),
                        dc.get(Calendar.DAY_OF_MONTH), 21, 0, 0);
                // Today's cell uses the same instant as the main disc instead of 21:00, so the
                // centre of the strip matches it.
                state.weekMoons[i] = MoonCalc.moonAgeApprox(i == 3 ? now : dusk.getTimeInMillis());
                state.weekLabels[i] = CalendarFormat.toLocalDigits(dc.get(Calendar.DAY_OF_MONTH));
            }

            // Rise/set and the visibility forecast need the stored coordinates.
            if (hasCoords) {
                long[] rs = MoonCalc.moonRiseAndSet(loc.latitude, loc.longitude,
                        now, loc.zone);
                // A negative entry means no rise (or set) that day and shows "--"; otherwise the
                // instant is turned into minutes after local midnight before formatting.
                state.moonrise = (rs[0] < 0L)
                        ? "--" : TrackerStore.formatTime(ctx, loc.minuteOfDay(rs[0]));
                state.moonset = (rs[1] < 0L)
                        ? "--" : TrackerStore.formatTime(ctx, loc.minuteOfDay(rs[1]));

                // The detailed forecast runs only when findVisibleDay returns a result; otherwise
                // watchLevel stays 0 and both watch strings stay empty.
                if (MoonVisibility.findVisibleDay(loc.latitude, loc.longitude, now, loc.zone) != null) {
                    // Calendar months are 0-based, so the +1 passes January as 1.
                    MoonVisibility vis = MoonVisibility.computeVisibility(
                            loc.latitude, loc.longitude,
                            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                            cal.get(Calendar.DAY_OF_MONTH), loc.zone);
                    // A null result gives level 0 and the time "--", and bestDir stays empty when
                    // there is no result or the angle is NaN.
                    int level = (vis == null) ? 0 : vis.rank();
                    String bestTime = (vis == null) ? "--"
                            : TrackerStore.formatTime(ctx, loc.minuteOfDay(vis.startMillis));
                    String bestDir = "";
                    if (vis != null && !Double.isNaN(vis.secondaryAngle))
                        bestDir = MoonFormatter.compassDirection(ctx,
                                vis.secondaryAngle, true);

                    // 3 = naked eye, 2 = binoculars, anything else = not visible.
                    if (level == 3) {
                        state.watchLevel = 3;
                        state.watchTitle = ctx.getString(R.string.mv2_w_easy_tonight, bestTime);
                        state.watchLine = ctx.getString(R.string.mv2_w_watch_line_eye, bestTime, bestDir);
                    } else if (level == 2) {
                        state.watchLevel = 2;
                        state.watchTitle = ctx.getString(R.string.mv2_w_bin_tonight, bestTime);
                        state.watchLine = ctx.getString(R.string.mv2_w_watch_line_bin, bestTime, bestDir);
                    } else {
                        // Level 1 means computed but not visible: watchTitle stays empty, so the
                        // small and large views keep the phase line, while the tall view still
                        // shows its watch box.
                        state.watchLevel = 1;
                        state.watchLine = ctx.getString(R.string.mv2_w_watch_line_none);
                    }
                }
            }
        }
        return state;
    }

    /**
     * LARGE (~180x110dp): the moon disc and its line, full/new moon facts, and the 7-day week strip.
     */
    public static RemoteViews buildLargeViews(Context ctx, Context langCtx, MoonState s, float density) {
        // DayNames.pickLayout returns one of the two layout ids, the second being the _rtl
        // variant.
        RemoteViews v = new RemoteViews(ctx.getPackageName(),
                DayNames.pickLayout(R.layout.moon_widget_large, R.layout.moon_widget_large_rtl));
        // Request code 0x1EF is shared with the tall layout; with FLAG_UPDATE_CURRENT the same
        // PendingIntent is reused and its extras refreshed.
        v.setOnClickPendingIntent(R.id.mw_root, createWidgetIntent(ctx, 0x1EF));
        v.setTextViewText(R.id.mw_date, s.dateGregorian);
        v.setTextViewText(R.id.mw_title, s.title);
        // Date and title are set before this check, so a disabled moon feature still leaves a
        // working date widget.
        if (!s.ready) {
            int[] lit = new int[]{R.id.mw_moon, R.id.mw_facts,
                    R.id.mw_strip, R.id.mw_line};
            for (int id : lit) v.setViewVisibility(id, View.GONE);
            return v;
        }
        // Views are set VISIBLE explicitly so that a not-ready render, which hid them, does not
        // leave them hidden when the host reapplies updates to the same layout.
        int[] shown = new int[]{R.id.mw_moon, R.id.mw_facts,
                R.id.mw_strip, R.id.mw_line};
        for (int id : shown) v.setViewVisibility(id, View.VISIBLE);

        // 140 dp becomes a pixel size through density and the clamp in renderMoonBitmap.
        v.setImageViewBitmap(R.id.mw_moon,
                renderMoonBitmap(ctx, s, 140, density));

        // On binocular or naked-eye days the watch headline replaces the phase line.
        v.setTextViewText(R.id.mw_line, s.watchLevel >= 2 ? s.watchTitle : s.moonLine);
        v.setTextViewText(R.id.mw_f1_label, langCtx.getString(R.string.hv2_moon_full));
        v.setTextViewText(R.id.mw_f1_value, s.fullMoonTime);
        v.setTextViewText(R.id.mw_f2_label, langCtx.getString(R.string.hv2_moon_new));
        v.setTextViewText(R.id.mw_f2_value, s.newMoonTime);

        // Week strip: 7 moon discs with their day labels; today's cell is highlighted.
        int[] cells = new int[]{R.id.mw_s0, R.id.mw_s1, R.id.mw_s2, R.id.mw_s3,
                R.id.mw_s4, R.id.mw_s5, R.id.mw_s6};
        int[] icons = new int[]{R.id.mw_s0_img, R.id.mw_s1_img, R.id.mw_s2_img,
                R.id.mw_s3_img, R.id.mw_s4_img, R.id.mw_s5_img, R.id.mw_s6_img};
        int[] day = new int[]{R.id.mw_s0_day, R.id.mw_s1_day, R.id.mw_s2_day,
                R.id.mw_s3_day, R.id.mw_s4_day, R.id.mw_s5_day, R.id.mw_s6_day};
        // 22 dp per strip icon with no clamp; at density 2.75 that is round(60.5) = 61 px.
        int iconPx = Math.round(22 * density);
        for (int i = 0; i < 7; i++) {
            v.setImageViewBitmap(icons[i],
                    MoonRenderer.renderIcon(ctx, iconPx, s.weekMoons[i], s.locationKnown, false));
            v.setTextViewText(day[i], s.weekLabels[i]);
            // Only index 3, today, gets the selected background; the other cells keep the layout's
            // own.
            if (i == 3)
                v.setInt(cells[i], "setBackgroundResource", R.drawable.mv2_widget_sel);
        }
        return v;
    }

    // ---- rendering ---------------------------------------------------------------------------------------------

    /**
     * One moon disc at the given dp size, scaled by density and clamped to 24..420 px.
     */
    public static Bitmap renderMoonBitmap(Context context, MoonState s, int px, float density) {
        // Examples: 100 dp at density 3.0 gives 300 px; 140 dp at 3.5 gives 490, clamped to 420;
        // 100 dp at 0.2 gives 20, raised to 24.
        int moonPx = Math.max(24, Math.min(420, Math.round(px * density)));
        return MoonRenderer.renderIcon(context, moonPx, s.moon, s.locationKnown, true);
    }

    // ---- helpers -----------------------------------------------------------------------------------------------

    public static PendingIntent createWidgetIntent(Context context, int requestCode) {
        // Opens the splash screen with ACTIONCUSTOM set to "moon"; NEW_TASK is needed because a
        // widget tap starts the activity from outside any activity, and CLEAR_TASK replaces the
        // existing task.
        Intent intent = new Intent(context, SplashScreen.class);
        intent.putExtra("ACTIONCUSTOM", "moon");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; distinct request
        // codes keep the small widget's intent separate from the large and tall one.
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void renderWidgets(Context context, AppWidgetManager manager, int[] ids, boolean large) {
        // With no ids, nothing is rendered and the state is not computed.
        if (ids == null || ids.length == 0) return;
        try {
            // Settings are loaded first because languageType is read from them just below.
            PrayerSettings.getInstance(context);
            PrayerSettings.loadSettings();
            Context lang = LocaleHelper.wrapContext(context, PrayerSettings.languageType);
            // The state is built with the language-wrapped context so its strings use the chosen
            // language, and built once so every id shows the same snapshot.
            MoonState s = buildState(lang);
            float density = context.getResources().getDisplayMetrics().density;
            for (int id : ids) {
                // Each id has its own try, so a failure for one widget is logged and the loop
                // moves on to the next.
                try {
                    RemoteViews views;
                    if (!large) {
                        views = buildSmallViews(context, lang, s, density);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // The launcher picks the large or tall layout by size.
                        HashMap map = new HashMap<>();
                        // Keys are sizes in dp, and the launcher shows the entry that fits the
                        // cell; both layouts, and their bitmaps, are built on every render.
                        map.put(new SizeF(180.0F, 110.0F), buildLargeViews(context, lang, s, density));
                        map.put(new SizeF(180.0F, 400.0F), buildTallViews(context, lang, s, density));
                        views = RemoteViewsFactory.create(map);
                    } else {
                        // Older systems: a cell at least 400dp tall gets the tall layout.
                        boolean tall;
                        try {
                            Bundle options = manager.getAppWidgetOptions(id);
                            // A missing options bundle or a maximum height under 400 dp keeps the
                            // large layout: 399 dp gives large, 400 gives tall.
                            tall = options != null
                                    && options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 0) >= 400;
                        } catch (Throwable t) {
                            // Any failure reading the options falls back to the large layout.
                            tall = false;
                        }
                        views = tall
                                ? buildTallViews(context, lang, s, density)
                                : buildLargeViews(context, lang, s, density);
                    }

                    manager.updateAppWidget(id, views);
                } catch (Throwable t) {
                    Log.e("MoonWidget", "widget " + id, t);
                }
            }
        } catch (Throwable t) {
            // A failure before the loop (settings, locale or state) is logged once, and then no
            // widget is updated.
            Log.e("MoonWidget", "render", t);
        }
    }

    /**
     * Small (~110x110dp): the moon disc with a title and one line; on binocular or naked-eye days
     * the watch background and headline.
     */
    public static RemoteViews buildSmallViews(Context ctx, Context langCtx, MoonState s, float density) {
        // The small layout has one variant only and its own request code, 0x1EC.
        RemoteViews v = new RemoteViews(ctx.getPackageName(), R.layout.moon_widget_small);
        v.setOnClickPendingIntent(R.id.mw_root, createWidgetIntent(ctx, 0x1EC));
        // When not ready the moon is hidden, but the widget still shows the Hijri month and year
        // and the Gregorian date on the plain background.
        if (!s.ready) {
            v.setViewVisibility(R.id.mw_moon, View.GONE);
            // Background and title colour are set on every path, so the watch-day styling does not
            // linger after a later ordinary render.
            v.setInt(R.id.mw_root, "setBackgroundResource", R.drawable.mv2_widget_bg);
            v.setTextColor(R.id.mw_title, 0xFFFFFFFF);
            v.setTextViewText(R.id.mw_title, s.subtitle);
            v.setTextViewText(R.id.mw_line, s.dateGregorian);
            return v;
        }
        v.setViewVisibility(R.id.mw_moon, View.VISIBLE);
        v.setImageViewBitmap(R.id.mw_moon,
                renderMoonBitmap(ctx, s, 100, density));
        // Levels 2 and 3 switch to the watch styling and headline; levels 0 and 1 keep the month
        // title and phase line.
        if (s.watchLevel >= 2) {
            v.setInt(R.id.mw_root, "setBackgroundResource", R.drawable.mv2_widget_bg_watch);
            v.setTextViewText(R.id.mw_title, langCtx.getString(R.string.mv2_watch));
            v.setTextColor(R.id.mw_title, 0xFFE7B550);
            v.setTextViewText(R.id.mw_line, s.watchTitle);
        } else {
            v.setInt(R.id.mw_root, "setBackgroundResource", R.drawable.mv2_widget_bg);
            v.setTextColor(R.id.mw_title, 0xFFFFFFFF);
            v.setTextViewText(R.id.mw_title, s.subtitle);
            v.setTextViewText(R.id.mw_line, s.moonLine);
        }
        return v;
    }

    /**
     * Tall (~180x400dp): the moon disc and, on watch days, the watch box with its footnote;
     * otherwise moonrise/moonset, or full/new moon when no rise time is known.
     */
    public static RemoteViews buildTallViews(Context ctx, Context langCtx, MoonState s, float density) {
        // Shares request code 0x1EF with the large layout, so taps on either resolve to one
        // PendingIntent.
        RemoteViews v = new RemoteViews(ctx.getPackageName(),
                DayNames.pickLayout(R.layout.moon_widget_tall, R.layout.moon_widget_tall_rtl));
        v.setOnClickPendingIntent(R.id.mw_root, createWidgetIntent(ctx, 0x1EF));
        // Unlike the large layout, the tall one shows dateLong, which carries the location label.
        v.setTextViewText(R.id.mw_date, s.dateLong);
        v.setTextViewText(R.id.mw_title, s.title);
        // The not-ready list also hides the watch box and the footnote, which only the tall layout
        // has.
        if (!s.ready) {
            int[] lit = new int[]{R.id.mw_moon, R.id.mw_facts,
                    R.id.mw_watchbox, R.id.mw_line, R.id.mw_foot};
            for (int id : lit) v.setViewVisibility(id, View.GONE);
            return v;
        }
        v.setViewVisibility(R.id.mw_moon, View.VISIBLE);
        v.setViewVisibility(R.id.mw_line, View.VISIBLE);
        v.setImageViewBitmap(R.id.mw_moon,
                renderMoonBitmap(ctx, s, 150, density));

        v.setTextViewText(R.id.mw_line, s.moonLine);

        // Any computed forecast, including level 1 (not visible), shows the watch box in place of
        // the facts and the phase line.
        if (s.watchLevel > 0) {
            String banner = langCtx.getString(R.string.mv2_w_watch_tonight);
            // The banner is upper-cased only for left-to-right layouts, using the chosen
            // language's locale so rules such as Turkish dotted and dotless i apply.
            if (!DayNames.isRtl())
                banner = banner.toUpperCase(
                        RamadanTimeTable.localeFor(PrayerSettings.languageType));
            v.setTextViewText(R.id.mw_watch_label, banner);

            v.setTextViewText(R.id.mw_watch_line, s.watchLine);
            v.setViewVisibility(R.id.mw_watchbox, View.VISIBLE);
            v.setViewVisibility(R.id.mw_facts, View.GONE);
            v.setTextViewText(R.id.mw_foot, langCtx.getString(R.string.mv2_w_not_ruling));
            v.setViewVisibility(R.id.mw_foot, View.VISIBLE);
            // mw_line was made visible above and is hidden again on watch days, so the watch box
            // takes its place.
            v.setViewVisibility(R.id.mw_line, View.GONE);
        } else {
            v.setViewVisibility(R.id.mw_watchbox, View.GONE);
            v.setViewVisibility(R.id.mw_foot, View.GONE);
            // moonrise is non-empty only when stored coordinates produced a rise/set pair, which
            // may be "--"; then rise and set are shown, otherwise the full and new moon times.
            boolean inWin = !s.moonrise.isEmpty();
            v.setViewVisibility(R.id.mw_facts, View.VISIBLE);
            v.setTextViewText(R.id.mw_f1_label,
                    langCtx.getString(inWin ? R.string.mv2_moonrise : R.string.hv2_moon_full));
            v.setTextViewText(R.id.mw_f1_value, inWin ? s.moonrise : s.fullMoonTime);
            v.setTextViewText(R.id.mw_f2_label,
                    langCtx.getString(inWin ? R.string.mv2_moonset : R.string.hv2_moon_new));
            v.setTextViewText(R.id.mw_f2_value, inWin ? s.moonset : s.newMoonTime);
        }
        return v;
    }
}
