/*
 * Decides whether the home screen should show a My Day dialog, and builds the dialogs themselves.
 * showPromoIfEligible reads stored flags and counters and picks one prompt by priority: a pending
 * milestone, then the one-time intro, then the widget tip, then the Khatam offer. It posts a
 * MyDayDialogTask only when canShowInterstitial reports no competing surface; otherwise it may
 * post one retry for just after the interstitial gap. Two static flags shared across calls keep a
 * second dialog or a second retry from being scheduled. createMyDayDialog supplies the window that
 * showInfoDialog and promptWidgetPin fill with localized text.
 */
package app.listeners;

import app.format2.ReminderUtils;
import app.place.AudioAttributesHelper;
import app.quran.ui.ClickActionListener2;
import app.quran.ui.KhatamPlan;
import app.quran.ui.WordTapClickListener;
import app.settings3.AlertDialogStyler;
import app.settings3.AppUpdateHealth;
import app.settings3.HijriOfficialHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.UpgradePromptHelper;
import app.widget.tasks.WidgetTokenStore;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.utils.InterstitialAdManager;
import com.utils.widgets.MyDayWidget;

public final class MyDayPromoHelper {

    /**
     * Set just before a dialog task is posted; while it is true, later calls return at the top.
     */
    public static boolean promoShowing = false;
    /**
     * Set when a retry is posted and reset if scheduling throws, so at most one retry is queued
     * while it stays true.
     */
    public static boolean retryScheduled = false;

    // Whole days when the value is an exact multiple of a day above one day, otherwise rounded hours (at least 1).
    public static String formatDuration(Context ctx, int minutes) {
        // The test is strict, so 1440 minutes shows as 24 hours while 2880 shows as 2 days.
        if (minutes > 60 * 24 && minutes % (60 * 24) == 0) {
            int days = minutes / (60 * 24);
            return ctx.getResources().getQuantityString(R.plurals.my_day_days, days, ReminderUtils.formatNumberByLocale(days));
        }
        // Rounds to the nearest hour with a floor of 1: 90 minutes gives 2 hours, 20 gives 1, and
        // zero or negative input also gives 1.
        int hours = Math.max(1, Math.round(minutes / 60f));
        return ctx.getResources().getQuantityString(R.plurals.my_day_hours, hours, ReminderUtils.formatNumberByLocale(hours));
    }

    /** If a milestone, the intro, the widget tip or the Khatam offer is due,
     *  shows the My Day dialog after a short delay. */
    public static void showPromoIfEligible(final HomeScreen home) {
        if (home.isFinishing() || promoShowing) return;
        // A positive pending_milestone count outranks every other prompt and is the day count the
        // dialog receives; if the read fails, it stays 0.
        int pendingDays = 0;
        try {
            pendingDays = home.getApplicationContext()
                    .getSharedPreferences("my_day", Context.MODE_PRIVATE)
                    .getInt("pending_milestone", 0);
        } catch (Throwable ignored) {}
        boolean wantIntro = false;
        if (pendingDays <= 0) {
            try {
                android.content.SharedPreferences mySp = home.getApplicationContext()
                        .getSharedPreferences("my_day", Context.MODE_PRIVATE);
                if (!mySp.getBoolean("intro_shown", false)) {
                    // On a fresh install the one-time intro waits for the second
                    // home open; otherwise the first open is enough.
                    boolean freshInstall;
                    try {
                        freshInstall = home.getApplicationContext()
                                .getSharedPreferences("event_reminders", Context.MODE_PRIVATE)
                                .getBoolean("fresh_install", false);
                    } catch (Exception ignored) { freshInstall = false; }
                    // Example: a fresh install with home_opens at 1 gets no intro yet and
                    // qualifies at 2, while any other install qualifies at 1.
                    int introOpenGate = freshInstall ? 2 : 1;
                    if (mySp.getInt("home_opens", 0) >= introOpenGate) {
                        wantIntro = true;
                    }
                }
            } catch (Throwable ignored) {}
        }

        // Widget tip: "track from your home screen" — shown to users who
        // haven't installed the widget AND whose launcher can pin one. One-time.
        boolean wantWidget = false;
        if (pendingDays <= 0 && !wantIntro) {
            boolean offerDue = false;
            try {
                android.content.SharedPreferences mySp = home.getApplicationContext()
                        .getSharedPreferences("my_day", Context.MODE_PRIVATE);
                // On a fresh install the tip also waits until "best" is at least 1.
                boolean freshInstall;
                try {
                    freshInstall = home.getApplicationContext()
                            .getSharedPreferences("event_reminders", Context.MODE_PRIVATE)
                            .getBoolean("fresh_install", false);
                } catch (Exception ignored) { freshInstall = false; }
                // The intro must already have been shown, so the tip can never come up on the same
                // pass as the intro.
                offerDue = !mySp.getBoolean("widget_offer_shown", false)
                        && mySp.getBoolean("intro_shown", false)
                        && (!freshInstall || mySp.getInt("best", 0) >= 1);
            } catch (Throwable ignored) {}
            // Even when the tip is due, it is skipped if pinning is unsupported or a My Day widget
            // already exists.
            if (offerDue
                    && MyDayWidget.isPinSupported(home)
                    && !MyDayWidget.hasInstalledWidgets(home)) {
                wantWidget = true;
            }
        }
        // Khatam offer: at most once per year, and only when no other prompt is due.
        boolean wantRamadanOffer = false;
        try {
            // The offer is considered only when the Khatam plan has no valid days or is complete.
            if (pendingDays <= 0 && !wantIntro && !wantWidget
                    && (!KhatamPlan.hasValidDays(home) || KhatamPlan.isComplete(home))) {
                int ramadanDay = KhatamPlan.getRamadanDay(home);
                // A positive Ramadan day that differs from the stored ramadan_offer_year
                // qualifies; a value of 0 or below means no offer.
                if (ramadanDay > 0
                        && home.getApplicationContext()
                                .getSharedPreferences("quran_khatam", Context.MODE_PRIVATE)
                                .getInt("ramadan_offer_year", 0) != ramadanDay) {
                    wantRamadanOffer = true;
                }
            }
        } catch (Exception ignored) {}

        if (pendingDays <= 0 && !wantIntro && !wantWidget && !wantRamadanOffer) return;

        if (canShowInterstitial(home)) {
            // Set before the delayed post, so another call during the 1800 ms delay cannot
            // schedule a second dialog.
            promoShowing = true;
            final int fDays = pendingDays;
            final boolean fIntro = wantIntro;
            final boolean fWidget = wantWidget;
            final Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new MyDayDialogTask(home, h, fDays, fIntro, fWidget), 1800);
            return;
        }

        // Blocked this time: while inside the interstitial minimum gap, schedule
        // one deferred task for just after the gap (at most 5 minutes out).
        try {
            if (!retryScheduled
                    && InterstitialAdManager.isWithinMinGap()) {
                // Delay until just after the gap: the gap in milliseconds, minus the time since
                // the last interstitial, plus 1500; with a 60 s gap and an ad 20 s ago that is
                // 60000 - 20000 + 1500 = 41500 ms.
                final long retryDelay = app.config.RemoteConfig
                        .getInt(60, "inter_min_gap_secs") * 1000L
                        - (System.currentTimeMillis() - InterstitialAdManager.lastAdTimeMillis)
                        + 1500;
                // A delay of zero or less, or over 300000 ms, schedules nothing and leaves
                // retryScheduled false.
                if (retryDelay > 0 && retryDelay <= 300_000L) {
                    retryScheduled = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new WordTapClickListener(home, 1), retryDelay);
                }
            }
        } catch (Throwable ignored) { retryScheduled = false; }
    }

    /**
     * Returns false when another surface is pending or showing, or when an
     * interstitial was shown within the minimum gap; true otherwise.
     */
    public static boolean canShowInterstitial(Activity a) {
        // Checks run in a fixed order and the first one that blocks wins; a check wrapped in try
        // that throws is treated as not blocking.
        if (HijriOfficialHelper.officialCheckDone) return false;
        try {
            if (PrayerAlertsHelper.alertScheduled || PrayerAlertsHelper.shouldShowAlert(a)) return false;
        } catch (Exception ignored) {}
        if (AppUpdateHealth.isCheckInFlight) return false;
        try {
            if (InterstitialAdManager.isWithinMinGap()) return false;
        } catch (Exception ignored) {}
        try {
            if (UpgradePromptHelper.shouldShowUpgrade(a)) return false;
        } catch (Exception ignored) {}
        return true;
    }

    public static Dialog createMyDayDialog(Activity activity) {
        Dialog d = new Dialog(activity, R.style.TransparentBatteryDialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_my_day);
        AlertDialogStyler.applyThemeToDialog(d);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        if (d.getWindow() != null) {
            // The transparent background lets the layout's own shape show; the width is 88% of the
            // shorter screen side (1080 x 2400 px gives 950 px), so it is the same in portrait and
            // landscape.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int w = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.88);
            d.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    public static void showInfoDialog(Activity a) {
        if (a == null || a.isFinishing()) return;
        try {
            // Strings are read through a context wrapped for PrayerSettings.languageType, so the
            // dialog text follows that setting.
            Context base = LocaleHelper.wrapContext(a, PrayerSettings.languageType);
            Dialog d = createMyDayDialog(a);
            ImageView ic = d.findViewById(R.id.imgMyDayDialogIcon);
            if (ic != null) ic.setImageResource(R.drawable.ic_info_24);
            TextView tvTitle = d.findViewById(R.id.tvMyDayDialogTitle);
            tvTitle.setText(base.getString(R.string.my_day_info_title));
            // Long body text scrolls inside the dialog.
            TextView tvDesc = d.findViewById(R.id.tvMyDayDialogDesc);
            tvDesc.setText(ReminderUtils.localizeText(base.getString(R.string.my_day_info_body)));
            tvDesc.setGravity(Gravity.START);
            tvDesc.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            // Caps the body at 60% of the screen height, for example 1440 px on a 2400 px screen.
            tvDesc.setMaxHeight((int) (a.getResources().getDisplayMetrics().heightPixels * 0.60f));
            tvDesc.setVerticalFadingEdgeEnabled(true);
            tvDesc.setVerticalScrollBarEnabled(true);
            tvDesc.setMovementMethod(new android.text.method.ScrollingMovementMethod());
            TextView btnPrimary = d.findViewById(R.id.btnMyDayPrimary);
            btnPrimary.setText(base.getString(R.string.ok));
            btnPrimary.setOnClickListener(new ClickActionListener2(d, 1));
            d.findViewById(R.id.btnMyDayQuiet).setVisibility(View.GONE);
            d.show();
            // Posted to the description view after show, so the task runs later on the UI thread,
            // once the dialog's views are attached.
            tvDesc.post(new LayoutOrWidgetTask(0, a, tvDesc, tvTitle));
            // Logged only if every step above succeeded, since any exception skips it.
            MyDayTracker.logEvent(a.getApplicationContext(), "AND_MyDay_Info");
        } catch (Exception ignored) {}
    }

    // "Track from your home screen" tip: asks the launcher to pin the widget
    // where it can; otherwise shows a how-to dialog with a widget preview.

    public static void promptWidgetPin(Activity a) {
        if (a == null || a.isFinishing()) return;
        boolean pinned = false;
        // Pinning is tried only where it is supported; otherwise pinned stays false and the how-to
        // dialog follows.
        if (MyDayWidget.isPinSupported(a)) {
            try {
                Intent pinIntent = new Intent(a, MyDayWidget.class);
                pinIntent.setAction("com.SydaTro.IslamicCalFree.MyDayWidget.PINNED");
                // The token is attached before the intent is wrapped, so the callback broadcast
                // carries it.
                WidgetTokenStore.attachToken(a, pinIntent);
                // Fixed request code 412 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                // replaces its extras on each call; FLAG_IMMUTABLE states the mutability that
                // newer Android releases require.
                android.app.PendingIntent cb = android.app.PendingIntent.getBroadcast(
                        a, 412, pinIntent,
                        android.app.PendingIntent.FLAG_UPDATE_CURRENT
                                | android.app.PendingIntent.FLAG_IMMUTABLE);
                AppWidgetManager awm = AppWidgetManager.getInstance(a);
                // A false result, like an exception, falls through to the how-to dialog.
                pinned = AudioAttributesHelper.requestPinAppWidget(awm, new ComponentName(a, MyDayWidget.class), cb);
            } catch (Throwable e) {
                Log.e("MyDayWidget", "requestPin failed", e);
                pinned = false;
            }
        }
        if (pinned) return;
        final Dialog tip;
        // Any failure while building the tip is swallowed, and no dialog appears.
        try {
            Context base = LocaleHelper.wrapContext(a, PrayerSettings.languageType);
            tip = createMyDayDialog(a);
            // The widget preview takes the place of the icon frame, which is hidden below.
            ImageView preview = tip.findViewById(R.id.imgMyDayDialogPicture);
            MyDayWidget.renderPreview(preview);
            preview.setVisibility(View.VISIBLE);
            tip.findViewById(R.id.flMyDayDialogIcon).setVisibility(View.GONE);
            TextView t = tip.findViewById(R.id.tvMyDayDialogTitle);
            t.setText(base.getString(R.string.my_day_widget_offer_title));
            TextView d = tip.findViewById(R.id.tvMyDayDialogDesc);
            d.setText(base.getString(R.string.my_day_widget_howto));
            TextView btnPrimary = tip.findViewById(R.id.btnMyDayPrimary);
            btnPrimary.setText(base.getString(R.string.ok));
            btnPrimary.setOnClickListener(new app.analytics.DialogDismissListener(tip, 0));
            tip.findViewById(R.id.btnMyDayQuiet).setVisibility(View.GONE);
            tip.show();
        } catch (Exception ignored) {}
    }

}
