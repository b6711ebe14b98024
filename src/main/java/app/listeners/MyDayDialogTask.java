/*
 * Shows at most one My Day message on the home screen per run, chosen in priority order: a streak
 * milestone celebration, the first-time intro, the widget offer, then the Ramadan khatam offer. It
 * waits for the screen to gain window focus by reposting itself on the handler, and stops if the
 * screen is finishing or destroyed. Every path that shows nothing, gives up or fails resets the
 * shared MyDayPromoHelper.promoShowing flag, so the flag stays set only while a message is up. The
 * intro, widget offer and khatam offer are recorded in shared preferences after being shown, and a
 * shown milestone clears its pending entry.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.Garvalix.KhatamDialogs;
import com.utils.myday.MyJourneyActivity;

import app.account.AccountInviteDialogs;
import app.format2.ReminderUtils;
import app.quran.ui.KhatamPlan;
import app.settings3.AlertDialogStyler;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

public final class MyDayDialogTask implements Runnable {

    public final HomeScreen screen;
    public final Handler handler;
    /**
     * A positive streak selects the milestone celebration; zero or less leaves the choice to
     * showIntro and showWidgetOffer.
     */
    public final int streak;
    public final boolean showIntro;
    public final boolean showWidgetOffer;
    /**
     * Counts unfocused runs; it is mutable because the same instance reposts itself.
     */
    public int retryCount = 0;

    public MyDayDialogTask(HomeScreen screen, Handler handler,
                           int streak, boolean showIntro, boolean showWidgetOffer) {
        this.screen = screen;
        this.handler = handler;
        this.streak = streak;
        this.showIntro = showIntro;
        this.showWidgetOffer = showWidgetOffer;
    }

    @Override
    public void run() {
        // A closing screen cannot host a dialog, so the flag is freed and nothing is retried.
        if (screen.isFinishing() || screen.isDestroyed()) {
            MyDayPromoHelper.promoShowing = false;
            return;
        }
        if (!screen.hasWindowFocus()) {
            // Retries once a second: unfocused runs 1 through 9 repost, and the tenth unfocused
            // run gives up, about nine seconds after the first.
            if (++retryCount < 10) {
                handler.postDelayed(this, 1000);
            } else {
                // Give up and reset so a later attempt can show this message.
                MyDayPromoHelper.promoShowing = false;
            }
            return;
        }

        if (streak > 0) {
            // Milestone celebration
            try {
                // Strings come from a context wrapped in the chosen app language, while the dialog
                // itself is built on the screen.
                Context lc = LocaleHelper.wrapContext(screen,
                        PrayerSettings.languageType);
                Dialog dialog = new Dialog(screen,
                        R.style.TransparentBatteryDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_my_day);
                AlertDialogStyler.applyThemeToDialog(dialog);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // Transparency and width are skipped when the dialog has no window.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    // Use 88% of the shorter screen side as the dialog width
                    android.util.DisplayMetrics dm = screen.getResources().getDisplayMetrics();
                    // For a 1080 by 2400 display the shorter side is 1080, and 1080 * 0.88 =
                    // 950.4, truncated to 950 pixels.
                    int cardWidth = (int)(Math.min(dm.widthPixels, dm.heightPixels) * 0.88);
                    dialog.getWindow().setLayout(cardWidth,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // A view missing from the layout makes a later setText throw, which the outer
                // catch turns into a freed flag.
                TextView tvTitle = dialog.findViewById(R.id.tvMyDayDialogTitle);
                TextView tvDesc = dialog.findViewById(R.id.tvMyDayDialogDesc);
                TextView btnPrimary = dialog.findViewById(R.id.btnMyDayPrimary);
                TextView btnNotNow = dialog.findViewById(R.id.btnMyDayQuiet);

                // Show the crest of the milestone matching the current streak, if any.
                try {
                    // The crest lookup has its own try, so a failure there does not stop the rest
                    // of the dialog.
                    ImageView ivCrest = dialog.findViewById(R.id.imgMyDayDialogIcon);
                    if (ivCrest != null) {
                        int[] milestones = MyDayTracker.MILESTONES;
                        int liveCrest = 0;
                        // Only the first three milestones are checked; with no match liveCrest
                        // stays 0 and the layout's own icon is kept.
                        for (int i = 0; i < 3; i++) {
                            if (milestones[i] == streak) {
                                liveCrest = MyJourneyActivity.getBadgeCrest(i);
                            }
                        }
                        if (liveCrest != 0) {
                            // Drop the parent's backdrop and let the crest fill the icon area.
                            View parent = (View) ivCrest.getParent();
                            if (parent != null) parent.setBackground(null);
                            ivCrest.setImageResource(liveCrest);
                            // The tint is cleared so the crest keeps its own colours.
                            ivCrest.setImageTintList(null);
                            ViewGroup.LayoutParams lp = ivCrest.getLayoutParams();
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            ivCrest.setLayoutParams(lp);
                        }
                    }
                } catch (Exception ignored) {
                }

                // The plural form is chosen from streak, while the number shown is formatted for
                // the locale.
                tvTitle.setText(lc.getResources().getQuantityString(
                        R.plurals.my_day_streak_title, streak, ReminderUtils.formatNumberByLocale(streak)));

                // Free: the gift minutes depend on which milestone was hit (first one if none
                // matches). Pro: plain message without a gift.
                String body;
                if (PrayerSettings.purchased == true) {
                    body = lc.getString(R.string.my_day_milestone_body_pro);
                } else {
                    int[] milestones = MyDayTracker.MILESTONES;
                    int milestoneIndex = 0;
                    for (int i = 0; i < 3; i++) {
                        if (milestones[i] == streak) {
                            // break keeps the first matching milestone index.
                            milestoneIndex = i;
                            break;
                        }
                    }
                    body = lc.getString(R.string.my_day_milestone_body,
                            MyDayPromoHelper.formatDuration(lc, MyDayTracker.getGiftMinutes(milestoneIndex)));
                }
                tvDesc.setText(body);

                btnPrimary.setText(lc.getString(R.string.my_day_see_journey));
                btnNotNow.setText(lc.getString(R.string.btn_not_now));

                // See Journey: close the dialog and open the journey.
                btnPrimary.setOnClickListener(new DismissAndOpenListener(dialog, screen));

                // Not Now: just close the dialog.
                btnNotNow.setOnClickListener(new DismissDialogListener(dialog));

                // On days 7, 30 and 100, show the account invite when it applies.
                if ((streak == 7 || streak == 30 || streak == 100)
                        && AccountInviteDialogs.shouldShowInvite(screen)) {
                    // Called before show(), so any change it makes to the dialog or its buttons is
                    // in place when the dialog appears.
                    AccountInviteDialogs.showStreakInvite(
                            screen, dialog, btnPrimary, btnNotNow);
                }

                // pending_milestone is removed only after show() returns; if building or showing
                // throws, the outer catch frees the flag and the pending milestone stays stored.
                dialog.show();
                MyDayTracker.logEvent(screen.getApplicationContext(),
                        "AND_MyDay_Celebrate_" + streak);
                // Clear the pending milestone now that the dialog has been shown.
                try {
                    screen.getApplicationContext().getSharedPreferences("my_day", Context.MODE_PRIVATE)
                            .edit().remove("pending_milestone").apply();
                } catch (Throwable ignore) {}
            } catch (Exception ignored) {
                // Any failure while building or showing frees the flag so a later run can try
                // again.
                MyDayPromoHelper.promoShowing = false;
            }
        } else if (showIntro) {
            // First-time intro
            try {
                Context lc = LocaleHelper.wrapContext(screen,
                        PrayerSettings.languageType);
                // Unlike the milestone path, the intro and the widget offer use the shared dialog
                // builder.
                Dialog dialog = MyDayPromoHelper.createMyDayDialog(screen);

                ((TextView) dialog.findViewById(R.id.tvMyDayDialogTitle))
                        .setText(lc.getString(R.string.my_day_intro_title));
                ((TextView) dialog.findViewById(R.id.tvMyDayDialogDesc))
                        .setText(ReminderUtils.localizeText(lc.getString(R.string.my_day_intro_body)));

                TextView btnPrimary = dialog.findViewById(R.id.btnMyDayPrimary);
                TextView btnNotNow = dialog.findViewById(R.id.btnMyDayQuiet);
                btnPrimary.setText(lc.getString(R.string.my_day_intro_try));
                btnNotNow.setText(lc.getString(R.string.btn_not_now));

                btnPrimary.setOnClickListener(new DialogHomeClickListener(0, dialog, screen));
                btnNotNow.setOnClickListener(new HomeClickListener(dialog, 0));

                dialog.show();
                MyDayTracker.logEvent(screen.getApplicationContext(),
                        "AND_MyDay_Intro");
            } catch (Exception ignored) {
                MyDayPromoHelper.promoShowing = false;
                // Don't set intro_shown on error, so it can be retried later
                return;
            }
            // Reached only when the intro was shown, because the catch above returns.
            try {
                screen.getApplicationContext().getSharedPreferences("my_day",
                        Context.MODE_PRIVATE).edit().putBoolean("intro_shown", true).apply();
            } catch (Throwable ignored) {}
        } else if (showWidgetOffer) {
            try {
                Context lc = LocaleHelper.wrapContext(screen,
                        PrayerSettings.languageType);
                Dialog dialog = MyDayPromoHelper.createMyDayDialog(screen);

                // Show the widget preview instead of the icon
                android.widget.ImageView imgPreview = dialog.findViewById(R.id.imgMyDayDialogPicture);
                // The preview is drawn into the picture view and the icon frame hidden, so the
                // picture takes the icon's place.
                com.utils.widgets.MyDayWidget.renderPreview(imgPreview);
                imgPreview.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.flMyDayDialogIcon).setVisibility(View.GONE);

                ((TextView) dialog.findViewById(R.id.tvMyDayDialogTitle))
                        .setText(lc.getString(R.string.my_day_widget_offer_title));
                ((TextView) dialog.findViewById(R.id.tvMyDayDialogDesc))
                        .setText(lc.getString(R.string.my_day_widget_offer_body));

                TextView btnPrimary = dialog.findViewById(R.id.btnMyDayPrimary);
                TextView btnNotNow = dialog.findViewById(R.id.btnMyDayQuiet);
                btnPrimary.setText(lc.getString(R.string.my_day_widget_add));
                btnNotNow.setText(lc.getString(R.string.btn_not_now));

                btnPrimary.setOnClickListener(new OfferClickListener(0,screen,dialog));
                btnNotNow.setOnClickListener(new ListClickListener(dialog,0));

                dialog.show();
                MyDayTracker.logEvent(screen.getApplicationContext(),
                        "AND_MyDay_Widget_Offer");
            } catch (Exception ignored) {
                MyDayPromoHelper.promoShowing = false;
                return;
            }
            // Reached only when the widget offer was shown; a failure above returns first.
            try {
                screen.getApplicationContext().getSharedPreferences("my_day",
                        Context.MODE_PRIVATE).edit().putBoolean("widget_offer_shown", true).apply();
            } catch (Throwable ignored) {}

        } else {
            // Try to show the Ramadan khatam offer; HomeScreenTask(0) is handed over with it.
            boolean shown = KhatamDialogs.showRamadanKhatam(
                    screen, new HomeScreenTask(screen, 0));

            // When the khatam offer is not shown no message is up, so the flag is freed; when it
            // is shown the flag stays set here.
            if (!shown) {
                MyDayPromoHelper.promoShowing = false;
            } else {
                // Record the Ramadan year for which the offer was shown.
                try {
                    // Only a positive value from getRamadanDay is written to ramadan_offer_year;
                    // otherwise the stored value is left as is, and any failure is ignored.
                    int idx = KhatamPlan.getRamadanDay(screen);
                    if (idx > 0) {
                        screen.getApplicationContext()
                                .getSharedPreferences("quran_khatam",
                                        Context.MODE_PRIVATE)
                                .edit()
                                .putInt("ramadan_offer_year", idx)
                                .apply();
                    }
                } catch (Exception ignored) {}
            }
        }
    }
}
