/*
 * Recolours and reshapes views of the Quran reading screen from the colours ThemeUtils returns for
 * the current theme mode, and formats page labels with digits that follow that mode. Several
 * styling methods do nothing unless themed reading is enabled, and they swallow any exception, so
 * a failure part way leaves the earlier steps applied. applyPageTheme hides the plate and play
 * views, tints the subtitle, pager, bookmark and focus line, and hands the floating pill to
 * applyPagePill. dpToPx and clearBackgrounds are shared building blocks for the drawables and
 * containers.
 */
package com.Garvalix;

import app.host.AppContext;
import app.format2.ReminderUtils;
import app.quran.ui.ThemeUtils;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Context;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

import app.text.TextJoiner;

/**
 * Theme helpers that recolour parts of the Quran reading screen (backgrounds,
 * pill, play button, text colours) from {@link ThemeUtils}.
 */
public final class QuranThemeHelper {

    /** Recursively clears the backgrounds of a view group and of its child groups. */
    public static void clearBackgrounds(View v) {
        // Only view groups are cleared. Leaf views such as images and text keep their own
        // backgrounds, while every nested group down the tree is reached by recursion.
        if (v instanceof ViewGroup) {
            v.setBackgroundColor(Color.TRANSPARENT);
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                clearBackgrounds(g.getChildAt(i));
            }
        }
    }

    /** Converts the digits of a label to the style of the active theme mode. */
    public static String toLocalDigits(Context c, String s) {
        if (s == null) return "";
        try {
            // Theme mode 1 shows Arabic-Indic digits and every other mode shows Latin digits. If
            // the conversion throws, the input comes back unchanged.
            return ThemeUtils.getThemeMode(c) == 1
                    ? ReminderUtils.formatArabicIndicText(s)
                    : ReminderUtils.toLatinNumerals(s);
        } catch (Throwable t) {
            return s;
        }
    }

    /** dp -> px, used by the themed backgrounds / overlays. */
    public static float dpToPx(float dp, Context c) {
        // Scales by the display density: at density 2.0, 14 dp gives 28 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                c.getResources().getDisplayMetrics());
    }

    /**
     * Builds the reading-area background for the active theme: a rounded panel
     * with a border. Theme mode 1 adds an inset inner frame.
     */
    public static Drawable createThemeDrawable(BookViewQuran activity) {
        int m = ThemeUtils.getThemeMode(activity);
        int mode = ThemeUtils.getThemeMode(activity);
        // The cast truncates, so at density 0.75 one dp gives 0 px. Math.max keeps the border at
        // least one pixel wide.
        int stroke = Math.max(1, (int) dpToPx(1f, activity));

        GradientDrawable outer = new GradientDrawable();
        outer.setStroke(stroke, ThemeUtils.getBorderColor(m));

        // Every mode but 1 gets a single surface-coloured panel with 14 dp corners.
        if (mode != 1) {
            outer.setColor(ThemeUtils.getSurfaceColor(m));
            outer.setCornerRadius(dpToPx(14, activity));
            return outer;
        }

        // Background panel with a bordered inner frame inset on top.
        outer.setColor(ThemeUtils.getPanelColor(m));
        outer.setCornerRadius(dpToPx(4, activity));

        GradientDrawable inner = new GradientDrawable();
        inner.setColor(ThemeUtils.getSurfaceColor(m));
        inner.setCornerRadius(dpToPx(2, activity));
        inner.setStroke(Math.max(1, (int) dpToPx(1f, activity)), ThemeUtils.getBorderColor(m));

        int inset = (int) dpToPx(4, activity);
        // Layers draw in order, so the inner surface sits over the outer panel. The 4 dp inset on
        // each side leaves a frame of panel colour and border showing around it.
        Drawable panel = new LayerDrawable(new Drawable[]{
                outer, new InsetDrawable(inner, inset, inset, inset, inset)
        });
        return panel;
    }

    /** Returns the theme tint colour when theming is on, otherwise {@code fallback}. */
    public static int themedColor(Context c, int fallback) {
        try {
            // With theming off, or if the lookup throws, the caller's fallback colour is used.
            return ThemeUtils.isReaderV2Enabled()
                    ? ThemeUtils.getIconColor(ThemeUtils.getThemeMode(c))
                    : fallback;
        } catch (Throwable t) {
            return fallback;
        }
    }

    /** Styles a two-option segmented control; {@code selectFirst} marks the first option as selected. */
    public static void applyTextViewStyles(AppContext activity, TextView first, TextView second, TextView textView, TextView textView2, boolean selectFirst) {
        if (ThemeUtils.isReaderV2Enabled()) {
            try {
                int m = ThemeUtils.getThemeMode(activity);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ThemeUtils.getAccentColor(m));
                // A 99 dp radius gives fully rounded ends for any control shorter than about 198
                // dp.
                bg.setCornerRadius(dpToPx(99, activity));
                // The one background drawable goes to the selected option and the other option
                // loses its background, so calling again with the opposite flag swaps them.
                if (first != null) first.setBackground(selectFirst ? bg : null);
                if (second != null) second.setBackground(selectFirst ? null : bg);
                // The two label colours swap with the selection. With selectFirst, textView gets
                // the on-surface colour and textView2 the selected colour, and the reverse
                // otherwise.
                if (textView != null) textView.setTextColor(selectFirst ? ThemeUtils.getOnSurfaceColor(m) : ThemeUtils.getSelectedColor(m));
                if (textView2 != null) textView2.setTextColor(selectFirst ? ThemeUtils.getSelectedColor(m) : ThemeUtils.getOnSurfaceColor(m));
            } catch (Throwable ignored) {
            }
        }
    }

    /** Recolours the bismillah heading text and its image with the theme colours. */
    public static void applyBismillahTheme(BookViewQuran activity, View view, TextView bismillahText) {
        if (activity == null) return;
        if (ThemeUtils.isReaderV2Enabled()) {
            try {
                int m = ThemeUtils.getThemeMode(activity);
                // Container backgrounds are cleared first, so the panel behind the heading shows
                // through.
                clearBackgrounds(view);
                bismillahText.setTextColor(ThemeUtils.getSelectedColor(m));
                int accent = ThemeUtils.getAccentColor(m);
                View decoration = view.findViewById(R.id.bismilliahImage);
                // SRC_IN keeps the image's shape and fills it with the accent colour.
                if (decoration instanceof android.widget.ImageView) {
                    ((android.widget.ImageView) decoration).setColorFilter(accent, PorterDuff.Mode.SRC_IN);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /** Themes the floating page pill: panel, index icon, play badge and page label. */
    public static void applyPagePill(BookViewQuran activity, int m, boolean isVerse) {
        View existingPill = activity.findViewById(R.id.llQuranPagePill);
        if (existingPill == null) {
            return;
        }
        // A pill the user hid stays gone. Otherwise, in non-night themes it is hidden in verse
        // view and shown in page view, and in night themes its visibility is left as it is.
        boolean userHid = activity.isPillHidden();
        if (userHid) {
            existingPill.setVisibility(View.GONE);
        } else if (!ThemeUtils.isNightTheme(ThemeUtils.getThemeMode(activity))) {
            existingPill.setVisibility(isVerse ? View.GONE : View.VISIBLE);
        }
        // A new drawable is built on each call and replaces the pill's background.
        GradientDrawable bd = new GradientDrawable();
        bd.setColor(ThemeUtils.getSurfaceColor(m));
        bd.setCornerRadius(dpToPx(99, activity));
        bd.setStroke(Math.max(1, (int) dpToPx(1f, activity)), ThemeUtils.getBorderColor(m));
        existingPill.setBackground(bd);
        // Elevation lifts the pill above the content it overlaps and gives it a shadow.
        existingPill.setElevation(dpToPx(6, activity));

        int pri = ThemeUtils.getSelectedColor(m);
        View pic = activity.findViewById(R.id.imgPagePillIndex);
        if (pic instanceof android.widget.ImageView) {
            ((android.widget.ImageView) pic).setColorFilter(pri, PorterDuff.Mode.SRC_IN);
        }
        View play = activity.findViewById(R.id.imgPagePillPlay);
        if (play instanceof android.widget.ImageView) {
            // The play icon sits on a round accent-coloured badge and is tinted with the
            // on-surface colour, so it stands out from the badge.
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(ThemeUtils.getAccentColor(m));
            badge.setCornerRadius(dpToPx(99, activity));
            play.setBackground(badge);
            ((android.widget.ImageView) play).setColorFilter(ThemeUtils.getOnSurfaceColor(m), PorterDuff.Mode.SRC_IN);
        }
        View pageTv = activity.findViewById(R.id.lblPagePillSize);
        if (pageTv instanceof TextView) {
            ((TextView) pageTv).setTextColor(ThemeUtils.getSelectedColor(m));
        }
    }

    /** Themes the page subtitle, pager, bookmark, play button, pill and focus line. */
    public static void applyPageTheme(BookViewQuran activity, boolean isVerse) {
        if (ThemeUtils.isReaderV2Enabled()) {
            try {
                int m = ThemeUtils.getThemeMode(activity);

                // The plate card is hidden here, and the separate play image further down, leaving
                // the pill with its play badge.
                View plateCard = activity.findViewById(R.id.linear_plate);
                if (plateCard != null) plateCard.setVisibility(View.GONE);

                View ls = activity.findViewById(R.id.lblPageSubtitle);
                if (ls instanceof TextView) {
                    ls.setVisibility(View.VISIBLE);
                    ((TextView) ls).setTextColor(ThemeUtils.getSelectedColor(m));
                }
                View vp = activity.findViewById(R.id.bookview_view_pager);
                if (vp != null) vp.setBackgroundColor(ThemeUtils.getPanelColor(m));

                int accent = ThemeUtils.getAccentColor(m);
                View bm = activity.findViewById(R.id.book_mark_image);
                if (bm instanceof android.widget.ImageView) {
                    ((android.widget.ImageView) bm).setColorFilter(accent, PorterDuff.Mode.SRC_IN);
                }
                View pb = activity.findViewById(R.id.image_play);
                if (pb != null) pb.setVisibility(View.GONE);

                // applyPagePill has no try of its own, so its failures are caught by the block
                // here.
                applyPagePill(activity, m, isVerse);

                View rule = activity.findViewById(R.id.vQuranPageFocusLine);
                if (rule != null) {
                    rule.setBackgroundColor(ThemeUtils.getAccentColor(m));
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /** Sets the text colour of the TextView with the given id, if there is one. */
    public static void setTextColorById(View root, int id, int color) {
        // A missing id, or a view that is not a TextView, is ignored.
        View v = root.findViewById(id);
        if (v instanceof TextView) ((TextView) v).setTextColor(color);
    }

    /** "Page 604 — Juz 30" in one line, with localized labels and digits. */
    public static String formatPageJuzTitle(BookViewQuran activity, int page, int juz) {
        String p;
        String j;
        try {
            // The label is looked up in the language chosen in settings. If that throws, the
            // activity's own resource string is used.
            p = NetworkUtils.getLocalizedString(activity, R.string.page, PrayerSettings.languageType);
        } catch (Throwable t) {
            p = activity.getString(R.string.page);
        }
        try {
            j = NetworkUtils.getLocalizedString(activity, R.string.Juz, PrayerSettings.languageType);
        } catch (Throwable t) {
            j = activity.getString(R.string.Juz);
        }
        // Only the Juz label is trimmed; the page label is followed by the single space from the
        // join.
        return TextJoiner.join(p, " ").append(toLocalDigits(activity, String.valueOf(page)))
                .append(" — ").append(j.trim()).append(" ")
                .append(toLocalDigits(activity, String.valueOf(juz))).toString();
    }

    /** "76 – 77" with localized digits; falls back to the raw text when a bound is not a page number. */
    public static String formatPageRange(BookViewQuran activity, String fromStr, String toStr) {
        int from = -1;
        int to = -1;
        try {
            // A null or non-numeric bound leaves the value at -1, because the exception from trim
            // on null is caught as well.
            from = Integer.parseInt(fromStr.trim());
        } catch (Throwable ignored) {
        }
        try {
            to = Integer.parseInt(toStr.trim());
        } catch (Throwable ignored) {
        }
        // Worked cases: "abc" and "5" return the raw to-text "5"; "3" and "x" return "3"; "0" and
        // "9" return "9" as raw text.
        if (from <= 0 || to <= 0) {
            return toLocalDigits(activity, from > 0 ? String.valueOf(from) : toStr);
        }
        // Equal bounds show one page, "76" rather than "76 – 76".
        if (from == to) {
            return toLocalDigits(activity, String.valueOf(from));
        }
        // The smaller page always comes first.
        int fromPage = Math.min(from, to);
        // With "77" and "76" as bounds, the result reads "76 – 77".
        int toPage = Math.max(from, to);
        // Left-to-right marks around the dash and after the range.
        return toLocalDigits(activity, String.valueOf(fromPage)) + "\u200E – \u200E" + toLocalDigits(activity, String.valueOf(toPage))+ "\u200E";
    }
}
