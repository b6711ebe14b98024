/*
 * Builds the My day widget as one RemoteViews tree and pushes it to every placed instance. The
 * tree draws on prayer settings, the tracker's done mask and streak, and a small private
 * preferences file. renderAll looks up the placed ids and passes them to updateWidgets, which
 * reloads settings before calling buildViews. onUpdate and scheduleRefresh hand their work to
 * background tasks instead. Taps on the rows come back to onReceive as broadcasts carrying a token
 * that buildViews attaches. renderPreview reuses buildViews with clicks off and draws the result
 * into a bitmap for display inside the app.
 */
package com.utils.widgets;

import app.quran.ui.LastRead;

import dramerex.ListTailAndLog;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import app.listeners.FeatureRouter;
import app.listeners.MyDayTracker;
import app.listeners.LayoutOrWidgetTask;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.myday.MyJourneyActivity;

import app.widget.tasks.WidgetRefresher;
import app.widget.tasks.DayNames;
import app.widget.tasks.WidgetTokenStore;
import app.widget.tasks.MyDayTask;
import app.widget.tasks.MyDayRamadanTask;
import app.widget.tasks.MyDayWidgetActionTask;

import app.format2.ReminderUtils;
import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerTimeUtils;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;
import app.host.AppContext;

import java.util.Calendar;

/**
 * The "My day" home-screen widget: the next prayer with its countdown, a tick per prayer,
 * today's lansalor count, the streak crest and a reading prompt. Tapping a prayer row or the
 * lansalor row is handled in {@link #onReceive}; the header and the reading prompt open the app.
 */
public class MyDayWidget extends AppWidgetProvider {

    private static final String TAG = "MyDayWidget";
    /**
     * These are the custom broadcast actions sent by the widget's own PendingIntents. onReceive
     * ignores any other action once the base class has dispatched it.
     */
    private static final String ACTION_PRAYER = "com.SydaTro.IslamicCalFree.MyDayWidget.PRAYER";
    private static final String ACTION_LANSALOR = "com.SydaTro.IslamicCalFree.MyDayWidget.LANSALOR";
    private static final String ACTION_PINNED = "com.SydaTro.IslamicCalFree.MyDayWidget.PINNED";
    /**
     * This extra holds the tapped prayer row index, from 0 to 4, or -1 for the lansalor row.
     */
    private static final String EXTRA_PRAYER = "my_day_widget_prayer";

    // One entry per prayer, in the same order as the tracker's done-mask bits.
    public static final int[] prayerImageIds = {
            R.id.imgMyDayWP0, R.id.imgMyDayWP1, R.id.imgMyDayWP2,
            R.id.imgMyDayWP3, R.id.imgMyDayWP4,
    };

    /**
     * These are the tappable row containers, indexed like prayerImageIds. Row i gets PendingIntent
     * request code 400 plus i.
     */
    public static final int[] prayerRowIds = {
            R.id.llMyDayWP0, R.id.llMyDayWP1, R.id.llMyDayWP2,
            R.id.llMyDayWP3, R.id.llMyDayWP4,
    };

    /**
     * These label views are filled from FeatureRouter.featureTitles at the same index, so that
     * array needs at least five entries.
     */
    public static final int[] prayerLabelIds = {
            R.id.lblMyDayWP0, R.id.lblMyDayWP1, R.id.lblMyDayWP2,
            R.id.lblMyDayWP3, R.id.lblMyDayWP4,
    };

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The application context is handed to the task because this receiver call ends when
        // onUpdate returns. goAsync keeps the broadcast open until the task completes.
        final Context appContext = context.getApplicationContext();
        WidgetRefresher.runAsyncWithResult(goAsync(),
                new LayoutOrWidgetTask(1, appContext, appWidgetManager, appWidgetIds));
        // This asks WidgetMinuteTick to refresh right after the layout task is queued.
        WidgetMinuteTick.refreshWidgets(appContext);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts, such as update, first. The
        // custom actions then fall through to the checks below.
        super.onReceive(context, intent);
        String action = intent == null ? null : intent.getAction();
        // A null intent gives a null action, which fails all three checks and returns here.
        if (!ACTION_PRAYER.equals(action) && !ACTION_LANSALOR.equals(action) && !ACTION_PINNED.equals(action)) return;
        final Context appContext = context.getApplicationContext();
        if (!WidgetTokenStore.isValidToken(context, intent)) {
            // An intent without a valid token runs the fallback task instead of the tapped action.
            WidgetRefresher.runAsyncWithResult(goAsync(), new MyDayRamadanTask(appContext, 0));
            return;
        }
        // Prayer taps carry the row index, 0 to 4. Lansalor taps carry -1.
        int prayer = intent.getIntExtra(EXTRA_PRAYER, -1);
        // The action string goes to the task so it can tell prayer, lansalor and pinned broadcasts
        // apart. An intent that lacks the extra arrives here as -1.
        WidgetRefresher.runAsyncWithResult(goAsync(), new MyDayWidgetActionTask(prayer, appContext, action));
    }

    // ==================================================================================

    /**
     * Builds the widget's views. {@code clicks=false} leaves every PendingIntent out, for the
     * in-app preview that is only inflated and drawn once.
     */
    public static RemoteViews buildViews(Context context, boolean clicks) {
        // The language code is read from a static field. It therefore reflects the last settings
        // load, which updateWidgets performs and renderPreview does not.
        PrayerSettings settings = PrayerSettings.getInstance(context);
        int language = PrayerSettings.languageType;
        // Every visible string below is fetched through this context, which is wrapped for the
        // chosen language code.
        final Context langCtx = LocaleHelper.wrapContext(context, language);
        Calendar calendar = PrayerTimeUtils.getLocalCalendar(context);

        PrayerWidgetUtils.PrayerTimesResult prayerTimes =
                PrayerWidgetUtils.getPrayerTimes(langCtx, settings, calendar);

        // The title and an empty countdown stay in place when there are no coordinates or no valid
        // times.
        String nextTime = langCtx.getString(R.string.my_day_title);
        String countdown = "";
        if (PrayerSettings.hasCoordinates() && prayerTimes.hasValidTimes()) {
            PrayerWidgetUtils.PrayerDisplayItem item =
                    PrayerWidgetUtils.buildPrayerItem(langCtx, settings, prayerTimes, calendar);
            int nextMinutes = WidgetDisplayUtils.getNextPrayerMinutes(item, prayerTimes);
            // A null label or a negative minute count keeps the default title and an empty
            // countdown.
            if (item.label != null && nextMinutes >= 0) {
                // nextMinutes serves two purposes. It is formatted as the clock time after the
                // label, and minutesUntil measures it against calendar for the countdown text.
                nextTime = item.label.trim() + " "
                        + TrackerStore.formatTime(langCtx, nextMinutes);
                countdown = WidgetDisplayUtils.getCountdownText(langCtx,
                        WidgetDisplayUtils.minutesUntil(nextMinutes, calendar));
            }
        }

        // Bit i of doneMask marks prayer i as done, following the bit order of the arrays above.
        // passedSlots[i] marks whether that prayer has arrived.
        int doneMask = MyDayTracker.getPrayersDone(context);
        boolean[] passedSlots = MyDayTracker.getArrivedPrayers(prayerTimes);

        int streak = MyDayTracker.getStreak(context);
        // The crest of the highest streak milestone reached; badge_crest_7 when none is.
        int crestRes = R.drawable.badge_crest_7;
        // The first three milestones are checked in index order, so a later milestone that is
        // reached overwrites an earlier crest. For example, if the milestones were 7, 30 and 100,
        // a streak of 40 would match indices 0 and 1 and keep crest 1. A crest id of 0 is never
        // used.
        for (int i = 0; i < 3; i++) {
            if (streak >= MyDayTracker.milestones[i]
                    && MyJourneyActivity.getBadgeCrest(i) != 0) {
                crestRes = MyJourneyActivity.getBadgeCrest(i);
            }
        }
        // The lansalor counter is stored as a day stamp plus a count. If the stored day differs
        // from today, the count reads as 0, so it resets each day without any write.
        final SharedPreferences tp = context.getSharedPreferences("my_day_widget", Context.MODE_PRIVATE);
        int lansalorToday = tp.getInt("day", -1) == MyDayTracker.getToday()
                ? tp.getInt("count", 0) : 0;
        // The number 33 is both the daily goal and the shown total. For example, 12 becomes "12 /
        // 33" before passing through localizeText.
        boolean goalMet = lansalorToday >= 33;
        String lansalorCount = ReminderUtils.localizeText(lansalorToday + " / 33");

        // Languages that use the right-to-left layout.
        boolean rtr = language == 1 || language == 8 || language == 9;

        // Reading prompt: the verse, then the hadith, until each one's flag is set; after
        // that, continue the Quran from the last read place when there is one.
        int readFlags = MyDayTracker.getTodayActs(context);
        // pull[0] becomes the ACTIONCUSTOM value sent on tap, and pull[1] is the visible prompt
        // text.
        String[] pull;
        if ((readFlags & 0x10) == 0) {
            pull = new String[]{"verse", langCtx.getString(R.string.my_day_widget_read_verse)};
        } else if ((readFlags & 0x40) == 0) {
            pull = new String[]{"hadith", langCtx.getString(R.string.my_day_widget_read_hadith)};
        } else {
            // With no last-read name, the plain read-Quran prompt is shown. With a name, the
            // continue text and the name are joined by a dash in right-to-left mode or by a middle
            // dot otherwise.
            String lastRead = LastRead.getLastReadName(context);
            pull = new String[]{"quranlast",
                    lastRead == null ? langCtx.getString(R.string.my_day_widget_read_quran)
                    : ListTailAndLog.append(new StringBuilder().append(langCtx.getString(R.string.continue_reading).trim()),
                    DayNames.isRtl() ? " \u2014 " : " \u00b7 ", lastRead)};
        }

        // Both layouts must contain every view id set below, because the same calls are applied to
        // whichever one is chosen.
        final RemoteViews v = new RemoteViews(context.getPackageName(),
                rtr ? R.layout.my_day_widget_rtl : R.layout.my_day_widget);

        v.setTextViewText(R.id.lblMyDayWNext, nextTime);
        v.setTextViewText(R.id.lblMyDayWCountdown, countdown);
        v.setImageViewResource(R.id.imgMyDayWCrest, crestRes);
        v.setTextViewText(R.id.lblMyDayWCrest, streak > 0 ? ReminderUtils.formatNumberByLocale(streak) : "");
        // The text on the 100 crest is dark brown, and the text on any other crest is white.
        v.setTextColor(R.id.lblMyDayWCrest, crestRes == R.drawable.badge_crest_100 ? 0xff4b3400 : 0xffffffff);

        for (int i = 0; i < prayerImageIds.length; i++) {
            // A done prayer always shows tick_on. An arrived prayer that is not done shows
            // tick_now, and any other shows tick_off.
            boolean prayedNow = (doneMask & (1 << i)) != 0;
            // passedSlots needs at least five entries, or this index throws. updateWidgets catches
            // and logs that error, and renderPreview falls back to its static drawable.
            boolean passed = !prayedNow && passedSlots[i];
            v.setImageViewResource(prayerImageIds[i], prayedNow ? R.drawable.wv2_tick_on
                    : passed ? R.drawable.wv2_tick_now : R.drawable.wv2_tick_off);
            v.setTextViewText(prayerLabelIds[i],
                    langCtx.getString(FeatureRouter.featureTitles[i]).trim());
            if (clicks) {
                int rowId = prayerRowIds[i];
                Intent prayerIntent = new Intent(context, MyDayWidget.class);
                prayerIntent.setAction(ACTION_PRAYER);
                prayerIntent.putExtra(EXTRA_PRAYER, i);
                WidgetTokenStore.attachToken(context, prayerIntent);
                // Request codes 400 to 404 keep each row's PendingIntent distinct. Intents that
                // differ only in extras would otherwise match, and FLAG_UPDATE_CURRENT would make
                // every row send the same index.
                v.setOnClickPendingIntent(rowId, PendingIntent.getBroadcast(
                        context, 400 + i, prayerIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }

        // Once the goal is met, both the label and the plus icon switch to their done state.
        v.setTextViewText(R.id.lblMyDayWLansalor, goalMet
                ? langCtx.getString(R.string.my_day_added).trim()
                : langCtx.getString(R.string.lansalor).trim());
        v.setTextViewText(R.id.lblMyDayWLansalorCount, lansalorCount);
        v.setImageViewResource(R.id.imgMyDayWLansalorPlus,
                goalMet ? R.drawable.ic_my_day_check : R.drawable.my_day_widget_plus);

        if (clicks) {
            Intent lansalorIntent = new Intent(context, MyDayWidget.class);
            lansalorIntent.setAction(ACTION_LANSALOR);
            // -1 marks the lansalor tap and matches the default read in onReceive.
            lansalorIntent.putExtra(EXTRA_PRAYER, -1);
            WidgetTokenStore.attachToken(context, lansalorIntent);
            // Codes 410, 411 and 413 sit outside the 400 to 404 prayer range, so none of these
            // PendingIntents replaces another.
            v.setOnClickPendingIntent(R.id.llMyDayWLansalor, PendingIntent.getBroadcast(
                    context, 410, lansalorIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            // The header opens the My day hub in the app.
            Intent openIntent = new Intent(context, SplashScreen.class);
            openIntent.putExtra("ACTIONCUSTOM", "myday");
            // A widget starts activities from outside any task, so NEW_TASK is needed. CLEAR_TASK
            // also drops the task that was already open.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            v.setOnClickPendingIntent(R.id.llMyDayWHeader, PendingIntent.getActivity(
                    context, 411, openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        v.setTextViewText(R.id.lblMyDayWPull, "\u203a  " + pull[1]);
        if (clicks) {
            // The prompt's key from pull[0] becomes the ACTIONCUSTOM extra for the launch.
            String bannerIntent = pull[0];
            Intent pullIntent = new Intent(context, SplashScreen.class);
            pullIntent.putExtra("ACTIONCUSTOM", bannerIntent);
            pullIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            v.setOnClickPendingIntent(R.id.lblMyDayWPull, PendingIntent.getActivity(
                    context, 413, pullIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        return v;
    }

    /** Whether the launcher supports pinning this widget from the app (API 26 and up). */
    public static boolean isPinSupported(Context context) {
        // Pin requests exist only from Android O. The try block also turns any exception from the
        // manager into false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        try {
            return AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
        } catch (Throwable t) {
            return false;
        }
    }

    /** Whether at least one My day widget is already on the user's home screen. */
    public static boolean hasInstalledWidgets(AppContext activity) {
        try {
            // AppContext is passed where a Context is required, so it must be a Context subtype.
            int[] ids = AppWidgetManager.getInstance(activity).getAppWidgetIds(
                    new ComponentName(activity, MyDayWidget.class));
            return ids != null && ids.length > 0;
        } catch (Throwable t) {
            return false;
        }
    }

    // ---------------------------------------------------------------------------------

    /** Queues a re-render of every My day widget off the calling thread. */
    public static void scheduleRefresh(Context context) {
        // A null context is ignored. Otherwise only the application context is held by the queued
        // task.
        if (context == null) return;
        final Context appContext = context.getApplicationContext();
        WidgetRefresher.submitToExecutor(new MyDayTask(appContext, 0));
    }

    /** Renders freshly computed RemoteViews onto every given id. */
    public static void updateWidgets(final Context context,
            AppWidgetManager awm, int[] ids) {
        if (ids == null || ids.length == 0) return;
        try {
            // Settings are reloaded first so changes made in the app show up. Any failure is only
            // logged, and the widgets keep their previous content.
            PrayerSettings.getInstance(context).loadSettings();
            RemoteViews views = buildViews(context, true);
            // One RemoteViews object is reused for every id, since nothing in it depends on the
            // id.
            for (int id : ids) awm.updateAppWidget(id, views);
        } catch (Throwable t) {
            Log.e(TAG, "widget update failed", t);
        }
    }

    public static void renderAll(Context context) {
        try {
            final AppWidgetManager awm = AppWidgetManager.getInstance(context);
            // An empty id array makes updateWidgets return at once.
            updateWidgets(context, awm, awm.getAppWidgetIds(
                    new ComponentName(context, MyDayWidget.class)));
        } catch (Throwable t) {
            Log.e(TAG, "renderAll failed", t);
        }
    }

    /**
     * Draws the widget into {@code target} as an in-app picture, at its 330×205 dp design
     * size scaled up to 88% of the screen's shorter side. Falls back to the static preview
     * drawable if rendering fails.
     */
    public static void renderPreview(ImageView target) {
        if (target == null) return;
        try {
            Context ctx = target.getContext().getApplicationContext();
            // An unattached FrameLayout gives apply() a parent to inflate against.
            View applied = buildViews(ctx, false).apply(ctx, new FrameLayout(ctx));

            // For example, at density 3 the design size becomes 990 by 615 px.
            float dpr = ctx.getResources().getDisplayMetrics().density;
            int w = Math.round(330f * dpr);
            int h = Math.round(205f * dpr);
            applied.measure(
                    View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            // Both measure and layout must run before draw, or the views have no size and draw
            // nothing.
            applied.layout(0, 0, w, h);

            DisplayMetrics dmp = ctx.getResources().getDisplayMetrics();
            // For example, at density 2.625 on a 1080 px wide portrait screen, the cap is 950.4 px
            // and w is 866. Scale is about 1.097, giving a 950 by 590 bitmap. Math.max keeps the
            // bitmap from ever shrinking below the design size.
            float shortSideCapPx = Math.min(dmp.widthPixels, dmp.heightPixels) * 0.88f;
            float scale = Math.max(1f, shortSideCapPx / w);

            int bw = Math.round(w * scale);
            int bh = Math.round(h * scale);
            Bitmap bmp = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            // Scaling the canvas enlarges the already laid-out views, so text and spacing keep
            // their design proportions.
            canvas.scale(scale, scale);
            applied.draw(canvas);
            target.setImageBitmap(bmp);
        } catch (Throwable t) {
            Log.e(TAG, "preview failed, showing the picture", t);
            target.setImageResource(R.drawable.my_day_widget_preview);
        }
    }

    public static final class Analytics {
        /** Fire-and-forget custom event. Safe to call from any Context; swallows failures. */
        public static void logEvent(Context cx, String event) {
            try {
                // The bundle is null, so only the event name is recorded.
                FirebaseAnalytics.getInstance(cx).logEvent(event, null);
            } catch (java.lang.Throwable ignored) {}
        }
    }

}
