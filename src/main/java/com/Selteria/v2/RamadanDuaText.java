/*
 * Produces the text for today's ramadan dua. getRamadanDuaStrings checks the feature gate,
 * computes the ramadan status from the current fajr and maghrib minutes, and picks either the
 * first part of the store's qadr entry during the last ten nights or the tbl_data dua mapped to
 * the ramadan day. buildRamadanDuaText turns that pair into a two-line span. Any exception yields
 * null, or false from isRamadanNow.
 */
package com.Selteria.v2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerSettings;

import com.Selteria.briviren.BrivirenStore;
import com.Selteria.briviren.PrayerWindows;
import com.SydaTro.IslamicCalFree.R;

import features.FeatureGate;

import java.util.ArrayList;

// today's ramadan dua line: arabic on top, a source subtitle below.
public final class RamadanDuaText {

    public static SpannableStringBuilder buildRamadanDuaText(Context context) {
        String[] duas = getRamadanDuaStrings(context);
        if (duas == null) return null;
        // the leading right-to-left mark makes the arabic line lay out right to left; the 1.15x
        // span is set before the subtitle is appended, so it enlarges only the arabic.
        SpannableStringBuilder text = new SpannableStringBuilder("\u200F" + duas[0]);
        text.setSpan(new RelativeSizeSpan(1.15f), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("\n").append(duas[1]);
        return text;
    }

    // {arabic, subtitle} for today's ramadan dua, or null when there is none.
    public static String[] getRamadanDuaStrings(Context context) {
        try {
            if (!FeatureGate.isEnabled()) return null;
            int languageType = PrayerSettings.languageType;
            PrayerWindows.WindowMinutes window = PrayerWindows.currentWindows(context);
            HijriCalendar.RamadanStatus status = HijriCalendar.getRamadanStatus(
                    context, window.fajrMinute, window.maghribMinute);
            if (!status.isEventDay()) return null;
            // language types 1, 8 and 9 count as right-to-left and take " — " as the subtitle
            // separator; every other type takes " · ".
            boolean rtl = languageType == 1 || languageType == 8 || languageType == 9;
            // last ten nights: use the briviren store's entry when it is loaded.
            if (status.isLastTenNights()) {
                // qadr is read only after getItems(context) has run; when it is still null, the
                // tbl_data path below is used.
                BrivirenStore.getItems(context);
                if (BrivirenStore.qadr != null) {
                    BrivirenStore.getItems(context);
                    BrivirenStore.Dhikr qadr = BrivirenStore.qadr;
                    // only the first part's arabic is shown; an empty parts list throws and ends
                    // in null through the catch.
                    BrivirenStore.DhikrPart part = qadr.parts.get(0);
                    ArrayList<String> sources = qadr.sourceLabels(context);
                    // first source label, or "" when there are none, converted to local digits.
                    String source = TrackerStore.toLocalDigits(sources.isEmpty() ? "" : sources.get(0));
                    return new String[]{part.arabic,
                            context.getString(R.string.dv2_todays_ramadan_dua) + (rtl ? " — " : " · ") + source};
                }
            }
            // used outside the last ten nights, or when the briviren store has no qadr entry.
            DuaDatabase.Dua dua = DuaDatabase.getDua(
                    HijriCalendar.getDayIndex(status.eventType), languageType, context, "tbl_data");
            if (dua == null) return null;
            return new String[]{dua.arabic,
                    context.getString(R.string.dv2_todays_ramadan_dua) + (rtl ? " — " : " · ")
                            + dua.getSourceText(context, languageType)};
        } catch (Throwable ignored) { return null; }
    }

    // true during the last ten nights of ramadan.
    public static boolean isRamadanNow(Context context) {
        try {
            PrayerWindows.WindowMinutes window = PrayerWindows.currentWindows(context);
            return HijriCalendar.getRamadanStatus(context, window.fajrMinute, window.maghribMinute)
                    .isLastTenNights();
        } catch (Throwable ignored) { return false; }
    }
}
