/*
 * Shows a home-screen card for the recitation set that applies right now, or hides it.
 * getActivePeriod picks that set by checking feature flags, a per-day hide marker in shared
 * preferences, whether any items exist, the current prayer-window period, and whether that set is
 * already finished today. bind calls it first and, given a non-null result, styles each view of
 * the card for day or night, fills in counts and the "best before" time, and wires tap and
 * long-press handlers. Exceptions are swallowed in both: bind logs them, getActivePeriod returns
 * null.
 */
package com.Selteria.briviren;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.briviren.ui.BrivirenProgress;
import app.briviren.ui.HomeCardClickListener;
import app.briviren.ui.HomeCardLongClickListener;

import app.scheduling.LocaleUtils;

import app.format2.ReminderUtils;

import app.handlers.DuaScreenStyle;
import app.settings3.PrayerTimeUtils;

import app.ramadan.listeners.TrackerStore;

import features.FeatureGate;

/** Binds the "next recommended set" card. All colours inline.
 *  bind() self-hides when the card doesn't apply (disabled, no briviren, or user hid it today). */
public final class BrivirenText {

    /**
     * Every view id looked up here must exist in content; a missing one throws and is caught
     * below, leaving the card partly bound. reload is passed only to the long-press listener.
     */
    public static void bind(final Activity a, View content, final Runnable reload) {
        try {
            final String period = getActivePeriod(a);
            final View card = content.findViewById(R.id.llAhCard);
            // The tag is set before the visibility decision, so the card carries it whether it
            // ends up shown or hidden.
            card.setTag(R.id.home_night_skip, Boolean.TRUE);
            if (period == null) {
                card.setVisibility(View.GONE);
                return;
            }
            card.setVisibility(View.VISIBLE);

            // Only the "evening" set gets night styling; any other set name is styled as day.
            final boolean night = "evening".equals(period);
            final int lang = app.settings3.PrayerSettings.languageType;

            final int total = BrivirenStore.itemsForSet(a, period).size();
            final int done = BrivirenProgress.clampCount(total, a, period);
            final boolean started = BrivirenProgress.hasProgress(a, period);
            final PrayerWindows.WindowMinutes w = PrayerWindows.currentWindows(a);

            // Card background
            card.setBackgroundResource(night ? R.drawable.ah_card_evening : R.drawable.ah_card_morning);

            // Icon
            final ImageView ic = content.findViewById(R.id.imgAhIcon);
            ic.setImageResource(night ? R.drawable.dv2_ic_moon : R.drawable.dv2_ic_sun);
            final int accent = night ? 0xFFF2C96B : 0xFF8A6A10;
            ic.setColorFilter(accent);

            // Overline with the set's localized title.
            final TextView lbl = content.findViewById(R.id.lblAhLabel);
            final String cat = BrivirenScreen.getCategoryTitle(a, period);
            // Locales 1, 8 and 9 are laid out right-to-left.
            final boolean rtl = lang == 1 || lang == 8 || lang == 9;
            String overline = cat;
            // Uppercasing applies only to left-to-right locales other than 4; right-to-left labels
            // also get no letter spacing on the line after.
            final boolean fakeCaps = !rtl && lang != 4;
            if (fakeCaps) overline = overline.toUpperCase(LocaleUtils.getLocale());
            lbl.setText(overline);
            lbl.setLetterSpacing(rtl ? 0f : 0.06f);
            lbl.setTextColor(accent);
            content.findViewById(R.id.lblAhNew).setVisibility(View.VISIBLE);

            // Title: "0 of 37 said" / "Not started yet"
            final TextView title = content.findViewById(R.id.lblAhTitle);
            // started comes from hasProgress, not from done, so a started set with 0 of 37 done
            // still shows the "n of m said" text rather than "not started".
            title.setText(started
                    ? a.getString(R.string.dv2_n_of_m_said, ReminderUtils.formatNumberByLocale(done), ReminderUtils.formatNumberByLocale(total))
                    : a.getString(R.string.dv2_not_started));
            title.setTextColor(night ? 0xFFFFFFFF : 0xFF1B1B1B);

            // Subtitle: "25 dhikr · best before sunrise …"
            final TextView sub = content.findViewById(R.id.lblAhSub);
            // The evening window ends at maghrib and the morning one at sunrise; a negative minute
            // means no time is known, so the "best before" part is dropped.
            final int winEnd = night ? w.maghribMinute : w.sunriseMinute;
            String txt = a.getResources().getQuantityString(R.plurals.dv2_n_items, total, ReminderUtils.formatNumberByLocale(total));
            if (winEnd >= 0) {
                final String best = a.getString(night ? R.string.dv2_best_before_maghrib : R.string.dv2_best_before_sunrise,
                        TrackerStore.formatTime(a, winEnd).replace(' ', '\u00A0'));
                // Right-to-left text uses an em dash as separator, others a middle dot.
                txt = txt + (rtl ? " \u2014 " : " \u00b7 ") + best;
            }
            sub.setText(txt);
            sub.setTextColor(night ? 0xFFC9CDE6 : 0xFF7A6320);

            // Button: "Start" / "Continue".
            final TextView btn = content.findViewById(R.id.lblAhButton);
            btn.setText(started ? a.getString(R.string.dv2_continue) : a.getString(R.string.dv2_start));
            btn.setBackgroundResource(night ? R.drawable.aw_btn_night : R.drawable.aw_btn_day);
            btn.setTextColor(night ? 0xFF2B2208 : 0xFFFFFFFF);


            // Progress bar
            final ProgressBar dayBar = content.findViewById(R.id.pbAhDay);
            final ProgressBar nightBar = content.findViewById(R.id.pbAhNight);
            dayBar.setVisibility(night ? View.GONE : View.VISIBLE);
            nightBar.setVisibility(night ? View.VISIBLE : View.GONE);
            final ProgressBar bar = night ? nightBar : dayBar;
            // The max is at least 1 so an empty set still gives a valid bar: with total 0, max is
            // 1 and progress is done.
            bar.setMax(Math.max(1, total));
            bar.setProgress(done);
            bar.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            // Tap → open the set's screen, from the card and from the button.
            final HomeCardClickListener openSet = new HomeCardClickListener(a, period);
            card.setOnClickListener(openSet);
            btn.setOnClickListener(openSet);

            // Built after the title text is set, so the spoken description matches what is
            // displayed.
            card.setContentDescription(cat + ". " + title.getText());

            // Long-press handler, given the reload callback.
            card.setOnLongClickListener(new HomeCardLongClickListener(a, reload));
        } catch (Throwable t) {
            Log.e("BrivirenHomeCard", "bind", t);
        }
    }

    /** The one set the card shows right now, or null when hidden / unavailable. */
    public static String getActivePeriod(final Context a) {
        try {
            if (!(app.features.FeatureGate.brivirenEnabled() && FeatureGate.isEnabled())) return null;
            final SharedPreferences sp = BrivirenProgress.prefs(a);
            // The stored day key defaults to 0 when never set; a match with today's key hides the
            // card until the key changes.
            if (sp.getInt("home_hidden_day", 0) == BrivirenProgress.todayKey()) return null;
            if (BrivirenStore.getItems(a).isEmpty()) return null;
            final PrayerWindows.WindowMinutes w = PrayerWindows.currentWindows(a);
            // The four window boundaries and the current minute of day decide the period;
            // periodName returns null when no set applies.
            final int period = PrayerWindows.periodOf(w.fajrMinute, w.sunriseMinute, w.asrMinute,
                    w.maghribMinute, PrayerTimeUtils.minutesOfDay(null));
            final String set = PrayerWindows.periodName(period);
            // A set already completed today hides the card.
            return (set != null && !BrivirenProgress.isDoneToday(a, set)) ? set : null;
        } catch (Throwable t) {
            // Any failure reads as "no active set", so bind hides the card.
            return null;
        }
    }

}
