/*
 * Posted on a Handler, the task re-posts itself until the activity's window has focus, then builds
 * a bottom sheet in code showing two Hijri dates and two text buttons. Each path that ends without
 * showing the sheet, including a thrown error, clears HijriOfficialHelper.officialCheckDone. Once
 * the sheet is built, both click listeners and the dismiss listener share one boolean array
 * created false. Content sits in a LinearLayout inside a ScrollView inside a FrameLayout with
 * top-rounded corners, and the window gravity is bottom.
 */
package app.settings3;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

import app.analytics.PrayerTrackerHelper;
import app.config.HijriOffset;
import app.handlers.HijriCorrectionClickListener;
import app.messaging.ResultCallback;
import app.settings2.DialogCloseClickListener;

/**
 * Waits until the home screen has window focus, then shows the bottom dialog that compares the
 * official Hijri date with the user's own correction and logs that it was shown.
 */
public final class HijriOfficialDialogTask implements Runnable {
    public final HomeScreen activity;
    public final Handler handler;
    public final ResultCallback callback;
    /**
     * Focus retries so far; nothing resets it, so one task object allows ten unfocused runs in
     * total.
     */
    public int attempts;

    public HijriOfficialDialogTask(HomeScreen activity, Handler handler, ResultCallback callback) {
        this.activity = activity;
        this.handler = handler;
        this.callback = callback;
        this.attempts = 0;
    }

    @Override
    public final void run() {
        HomeScreen activity = this.activity;
        // A finishing or destroyed activity cannot show a dialog, so the task ends here.
        if (activity.isFinishing() || activity.isDestroyed()) {
            HijriOfficialHelper.officialCheckDone = false;
            return;
        }
        if (!activity.hasWindowFocus()) {
            // Retry once a second, at most 10 times, until the window has focus.
            int tries = ++this.attempts;
            // Trace: the first unfocused run makes tries 1 and re-posts; the tenth makes tries 10
            // and gives up, so nine re-posts happen in all.
            if (tries < 10) {
                this.handler.postDelayed(this, 1000);
            } else {
                HijriOfficialHelper.officialCheckDone = false;
            }
            return;
        }
        // A false result from the helper ends the task before anything is built.
        if (!HijriOfficialHelper.checkHijriCorrection(activity)) {
            HijriOfficialHelper.officialCheckDone = false;
            return;
        }
        ResultCallback callback = this.callback;
        try {
            boolean isDark = ThemeHelper.isDarkTheme(activity);
            String countryCode = HijriOfficialHelper.getCountryCode();
            int countryOffset = HijriOffset.getHijriDayOffset(activity, countryCode);
            // Stays -1 when the settings fail to load or the stored text is not an integer; -1 is
            // also the stored default.
            int personal = -1;
            try {
                // Its return value is unused; the read below goes through the static
                // PrayerSettings.settings.
                PrayerSettings.getInstance(activity);
                personal = Integer.parseInt(PrayerSettings.settings.getString("HijriCorrectionday", "-1").trim());
            } catch (Throwable ignore) {
            }
            int curInt = 0;
            try {
                // Current Hijri day with the user's adjust removed; stays 0 if either call throws.
                curInt = PrayerSettings.getHijriDay(activity) - PrayerSettings.getHijriAdjust(activity);
            } catch (Throwable ignore) {
            }
            // Example: countryOffset 1, curInt 0 and personal -1 give 0 for both rows, so the
            // dates match; in general the second row is personal + 1 days past the first, so
            // personal 1 puts it two days later.
            String cur = HijriAdjustSheet.formatHijriDate(activity, countryOffset - 1 + curInt);
            String mine = HijriAdjustSheet.formatHijriDate(activity, personal + countryOffset + curInt);

            // Language types 1, 8 and 9 lay the sheet out right to left; any other value uses left
            // to right.
            boolean rtl = PrayerSettings.languageType == 1 || PrayerSettings.languageType == 8 || PrayerSettings.languageType == 9;
            // Packed ARGB ints; each pair picks the dark-theme or light-theme value from isDark.
            int titleColor = isDark ? -2039584 : -14999779;
            int textColor = isDark ? -6642788 : -9735552;
            int accent = isDark ? -9448550 : -14714296;
            Dialog d = new Dialog(activity, R.style.TransparentBatteryDialog);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back press cancels the dialog, but a tap outside it does not.
            d.setCancelable(true);
            d.setCanceledOnTouchOutside(false);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(0, HijriOfficialHelper.dpToPx(activity, 10), 0, HijriOfficialHelper.dpToPx(activity, 18));
            root.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            View handle = new View(activity);
            GradientDrawable handleBg = new GradientDrawable();
            handleBg.setCornerRadius(HijriOfficialHelper.dpToPx(activity, 99.0f));
            handleBg.setColor(isDark ? -12959940 : -3814200);
            handle.setBackground(handleBg);
            LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(HijriOfficialHelper.dpToPx(activity, 44.0f), HijriOfficialHelper.dpToPx(activity, 5.0f));
            handleLp.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(handle, handleLp);
            TextView title = HijriOfficialHelper.createTextView(activity, activity.getString(R.string.hoc_title), 18.5f, titleColor, true);
            title.setPadding(HijriOfficialHelper.dpToPx(activity, 20.0f), HijriOfficialHelper.dpToPx(activity, 10.0f), HijriOfficialHelper.dpToPx(activity, 20.0f), 0);
            root.addView(title, HijriOfficialHelper.createLayoutParams());
            TextView body = HijriOfficialHelper.createTextView(activity, activity.getString(R.string.hoc_body), 14.3f, textColor, false);
            body.setPadding(HijriOfficialHelper.dpToPx(activity, 20.0f), HijriOfficialHelper.dpToPx(activity, 4.0f), HijriOfficialHelper.dpToPx(activity, 20.0f), 0);
            root.addView(body, HijriOfficialHelper.createLayoutParams());
            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(HijriOfficialHelper.dpToPx(activity, 15.0f), HijriOfficialHelper.dpToPx(activity, 4.0f), HijriOfficialHelper.dpToPx(activity, 15.0f), HijriOfficialHelper.dpToPx(activity, 4.0f));
            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setColor(isDark ? -14934243 : -1);
            cardBg.setCornerRadius(HijriOfficialHelper.dpToPx(activity, 20.0f));
            // Math.max keeps the stroke at least one pixel in case 1 dp converts to 0; the divider
            // below does the same.
            cardBg.setStroke(Math.max(1, HijriOfficialHelper.dpToPx(activity, 1.0f)), isDark ? -14012885 : -1643801);
            card.setBackground(cardBg);
            ViewGroup.MarginLayoutParams cardLp = HijriOfficialHelper.createLayoutParams();
            cardLp.setMargins(HijriOfficialHelper.dpToPx(activity, 12.0f), HijriOfficialHelper.dpToPx(activity, 12.0f), HijriOfficialHelper.dpToPx(activity, 12.0f), 0);
            root.addView(card, cardLp);
            // The official row is passed the accent color and the personal row the body text
            // color, with the title color for both.
            card.addView(HijriOfficialHelper.createRow(activity, activity.getString(R.string.hoc_official), cur, titleColor, accent), HijriOfficialHelper.createLayoutParams());
            View divider = new View(activity);
            divider.setBackgroundColor(isDark ? -14012885 : -1117713);
            card.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, HijriOfficialHelper.dpToPx(activity, 1.0f))));
            card.addView(HijriOfficialHelper.createRow(activity, activity.getString(R.string.hoc_mine), mine, titleColor, textColor), HijriOfficialHelper.createLayoutParams());
            TextView use = HijriOfficialHelper.createTextView(activity, activity.getString(R.string.hoc_use), 16.5f, -1, true);
            use.setGravity(Gravity.CENTER);
            use.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            use.setPadding(HijriOfficialHelper.dpToPx(activity, 12.0f), HijriOfficialHelper.dpToPx(activity, 12.0f), HijriOfficialHelper.dpToPx(activity, 12.0f), HijriOfficialHelper.dpToPx(activity, 12.0f));
            GradientDrawable useBg = new GradientDrawable();
            useBg.setColor(-12671644);
            useBg.setCornerRadius(HijriOfficialHelper.dpToPx(activity, 26.0f));
            // With a null mask the ripple is bounded by the rounded fill, so the press effect
            // keeps the button's shape.
            use.setBackground(new RippleDrawable(ColorStateList.valueOf(872415231), useBg, null));
            use.setMinHeight(HijriOfficialHelper.dpToPx(activity, 50.0f));
            ViewGroup.MarginLayoutParams useLp = HijriOfficialHelper.createLayoutParams();
            useLp.setMargins(HijriOfficialHelper.dpToPx(activity, 17.0f), HijriOfficialHelper.dpToPx(activity, 16.0f), HijriOfficialHelper.dpToPx(activity, 17.0f), 0);
            root.addView(use, useLp);
            TextView keep = HijriOfficialHelper.createTextView(activity, activity.getString(R.string.hoc_keep), 15.5f, accent, true);
            keep.setGravity(Gravity.CENTER);
            keep.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            keep.setPadding(HijriOfficialHelper.dpToPx(activity, 12.0f), HijriOfficialHelper.dpToPx(activity, 13.0f), HijriOfficialHelper.dpToPx(activity, 12.0f), HijriOfficialHelper.dpToPx(activity, 9.0f));
            root.addView(keep, HijriOfficialHelper.createLayoutParams());
            // One array handed to all three listeners, so a value written by one is seen by the
            // others.
            boolean[] action = {false};
            use.setOnClickListener(new HijriCorrectionClickListener(action, activity, d, callback));
            keep.setOnClickListener(new DialogCloseClickListener(action, activity, d));
            // Fires on every dismissal, including one that follows a cancel by back press.
            d.setOnDismissListener(new HijriOfficialDismissListener(action, activity));
            FrameLayout frame = new FrameLayout(activity);
            GradientDrawable frameBg = new GradientDrawable();
            frameBg.setColor(isDark ? -15328744 : -525832);
            float cornerRadius = HijriOfficialHelper.dpToPx(activity, 22.0f);
            // Four x/y pairs from the top-left corner clockwise; only the top two corners are
            // rounded, which suits a sheet at the bottom edge.
            frameBg.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f});
            frame.setBackground(frameBg);
            // Lets the content scroll when it is taller than the window.
            ScrollView scrollView = new ScrollView(activity);
            scrollView.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            frame.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            d.setContentView(frame);
            Window w = d.getWindow();
            if (w != null) {
                // A transparent window background lets the frame's rounded corners show through.
                w.setBackgroundDrawable(new ColorDrawable(0));
                // Width is the screen width capped at 560 dp, e.g. a 1080 px screen stays 1080 px
                // whenever 560 dp converts to more than that; -2 is WRAP_CONTENT for the height.
                w.setLayout(Math.min(activity.getResources().getDisplayMetrics().widthPixels, HijriOfficialHelper.dpToPx(activity, 560.0f)), -2);
                w.setGravity(Gravity.BOTTOM);
            }
            d.show();
            // Logged only after show() returns, so a failure during building skips the event.
            PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Hijri_Official_Shown");
        } catch (Throwable t) {
            Log.e("HijriOfficialCheck", "show", t);
            HijriOfficialHelper.officialCheckDone = false;
        }
    }
}
