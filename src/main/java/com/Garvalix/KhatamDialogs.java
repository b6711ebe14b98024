/*
 * Builds the Khatam dialogs on one shared base: createBase makes a transparent, outside-cancelable
 * dialog from the My Day layout, sized to the screen, and setDialogIcon fills its icon.
 * showKhatamChooser computes a title plus a pages-per-day and finish-date detail for each of seven
 * day options and hands them to QuranDialogs.showSelectableSheet with a ReciterChoiceListener.
 * showKhatamFinished and showRamadanKhatam fill the base dialog's title, text and two buttons.
 * Each method swallows exceptions; only showRamadanKhatam reports through its return value whether
 * a dialog was shown.
 */
package com.Garvalix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

import app.format2.ReminderUtils;
import app.listeners.HomeScreenTask;
import app.listeners.MyDayTracker;
import app.quran.ui.ActionClickListener;
import app.quran.ui.ClickHandler;
import app.quran.ui.DialogDismissListener;
import com.PriteDex.DialogDismissListener2;
import app.quran.ui.KhatamPlan;
import app.quran.ui.ReciterChoiceListener;
import app.settings3.AlertDialogStyler;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;

/** Dialogs for starting and finishing a Khatam. */
public final class KhatamDialogs {

    public static Dialog createBase(Activity activity) {
        // Uses the My Day dialog layout.
        Dialog dialog = new Dialog(activity, R.style.TransparentBatteryDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_my_day);
        AlertDialogStyler.applyThemeToDialog(dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Width is 88% of the shorter screen side, so it fits in either orientation; for
            // example, 1080 by 2400 pixels gives 950. Height wraps the content.
            int dialogWidth = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.88);
            dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    // Sets the dialog's icon and tints it white.
    public static void setDialogIcon(Dialog dialog, int drawable) {
        // If the layout has no icon view, the dialog is left unchanged.
        ImageView icon = dialog.findViewById(R.id.imgMyDayDialogIcon);
        if (icon != null) {
            icon.setImageResource(drawable);
            icon.setColorFilter(Color.WHITE);
        }
    }

    /** Asks how many days the Khatam should take to finish the Quran, then starts it. */
    public static void showKhatamChooser(Activity activity, Runnable onKhatamStartedListener) {
        // Does nothing for a null or finishing activity.
        if (activity == null || activity.isFinishing()) return;
        try {
            // Context localized to the app's chosen language.
            Context dialogContext = LocaleHelper.wrapContext(activity, PrayerSettings.languageType);
            int[] options = KhatamPlan.dayOptions;
            // Sized 7 to match the loop, which reads the first seven entries of dayOptions.
            CharSequence[] titles = new CharSequence[7];
            CharSequence[] details = new CharSequence[7];
            // Each duration row shows the pages per day and the date the Khatam would finish.
            int today = MyDayTracker.getToday();
            int recommended = -1;
            for (int i = 0; i < 7; i++) {
                int days = options[i];
                // Rounded share of 604 per day, never below 1. For example, 30 days gives 20.13,
                // rounded to 20, and 365 days gives 1.65, rounded to 2.
                int perDay = Math.max(1, Math.round(604.0f / days));
                // 365 gets its own one-year label instead of the days plural.
                titles[i] = days == 365
                        ? dialogContext.getString(R.string.khatam_one_year)
                        : dialogContext.getResources().getQuantityString(
                                R.plurals.my_day_days, days, ReminderUtils.formatNumberByLocale(days));
                String estimate = dialogContext.getResources().getQuantityString(
                        R.plurals.khatam_pages_a_day, perDay, ReminderUtils.formatNumberByLocale(perDay));
                // The start day counts as the first day, so a 30-day plan ends on today + 29; an
                // empty formatted date leaves only the pages text.
                String finishDate = KhatamPlan.formatDayDate(today + days - 1);
                if (!finishDate.isEmpty()) {
                    estimate += "  •  " + dialogContext.getString(R.string.khatam_finish_on, finishDate);
                }
                details[i] = estimate;
                // Marks the 30-day row as suggested; if dayOptions has no 30, recommended stays
                // -1.
                if (days == 30) {
                    recommended = i;
                }
            }

            // Quran screens pass -1; other screens pass 2 (dark) or 0 (light).
            int themeMode = !activity.getClass().getName().startsWith("com.Garvalix.")
                    ? (ThemeHelper.isDarkTheme(activity) ? 2 : 0) : -1;
            // Row indexes in titles and details line up with options, which the listener receives
            // together with the start callback.
            QuranDialogs.showSelectableSheet(themeMode, activity,
                    dialogContext.getString(R.string.khatam_choose_title), titles, details,
                    recommended, dialogContext.getString(R.string.khatam_suggested),
                    dialogContext.getString(R.string.cancel),
                    new ReciterChoiceListener(activity, options, onKhatamStartedListener));
        } catch (Exception ignored) {
        }
    }

    /** Congratulation dialog shown once a Khatam is finished. */
    public static void showKhatamFinished(Activity activity, Runnable onKhatamStartedListener) {
        if (activity == null || activity.isFinishing()) return;
        try {
            // Context localized to the app's chosen language.
            Context dialogContext = LocaleHelper.wrapContext(activity, PrayerSettings.languageType);
            Dialog dialog = createBase(activity);
            setDialogIcon(dialog, R.drawable.ic_khatam_book);

            ((TextView) dialog.findViewById(R.id.tvMyDayDialogTitle)).setText(
                    dialogContext.getString(R.string.khatam_finished_title));
            // A count of zero or less shows only the body text; otherwise a plural line with the
            // localized count is appended.
            int completed = KhatamPlan.getFinishedCount(activity);
            String completionText = dialogContext.getString(R.string.khatam_finished_body);
            if (completed > 0) {
                completionText += "\n" + dialogContext.getResources().getQuantityString(
                        R.plurals.khatam_finished_count, completed,
                        ReminderUtils.formatNumberByLocale(completed));
            }
            ((TextView) dialog.findViewById(R.id.tvMyDayDialogDesc)).setText(completionText);

            TextView primary = dialog.findViewById(R.id.btnMyDayPrimary);
            TextView quiet = dialog.findViewById(R.id.btnMyDayQuiet);
            primary.setText(dialogContext.getString(R.string.khatam_start_again));
            quiet.setText(dialogContext.getString(R.string.btn_not_now));

            // The primary button passes the dialog and the start callback on to
            // ActionClickListener; the quiet button only gets the dialog.
            primary.setOnClickListener(new ActionClickListener(0, activity, dialog, onKhatamStartedListener));
            quiet.setOnClickListener(new DialogDismissListener(dialog, 0));
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Ramadan Khatam card shown on the home screen. Returns true when the card was shown.
     */
    public static boolean showRamadanKhatam(HomeScreen homeScreen, HomeScreenTask reciterHelper) {
        // Returns true only after show() returns. An exception anywhere, such as a view missing
        // from the layout, returns false.
        try {
            Context dialogContext = LocaleHelper.wrapContext(homeScreen, PrayerSettings.languageType);
            Dialog dialog = createBase(homeScreen);
            setDialogIcon(dialog, R.drawable.ic_khatam_book);
            TextView title = dialog.findViewById(R.id.tvMyDayDialogTitle);
            title.setText(dialogContext.getString(R.string.khatam_ramadan_title));
            TextView desc = dialog.findViewById(R.id.tvMyDayDialogDesc);
            // The body and the start label pass through localizeText, unlike the title and the
            // not-now label.
            desc.setText(ReminderUtils.localizeText(
                    dialogContext.getString(R.string.khatam_ramadan_body)));
            TextView primary = dialog.findViewById(R.id.btnMyDayPrimary);
            TextView quiet = dialog.findViewById(R.id.btnMyDayQuiet);
            primary.setText(ReminderUtils.localizeText(
                    dialogContext.getString(R.string.khatam_ramadan_start)));
            quiet.setText(dialogContext.getString(R.string.btn_not_now));
            // The primary button gets the home screen and its task, while the quiet button uses
            // the home-screen dismiss listener class.
            primary.setOnClickListener(new ClickHandler(0, dialog, homeScreen,
                    reciterHelper));
            quiet.setOnClickListener(new DialogDismissListener2(dialog, 0));
            dialog.show();
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
