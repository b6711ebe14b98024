/*
 * Static helpers that restyle the home screen's v3 views in place: the daily counter row as one
 * card, the city name cell, the dots that mirror the counter badges, the wall mute icon, and the
 * header. Every helper looks up views by id on the given activity and skips any view that is
 * missing. Several helpers write a property only when it differs from the current value. Tinted or
 * fixed-colour views are tagged with home_night_skip. styleDailyCounter finishes by calling
 * updateDotVisibility and updateCityName, so one call sets up the row and its live state together.
 */
package app.home3;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeClickListener;
import com.PriteDex.HomeScreen;
import com.PriteDex.NightThemeUtils;


import app.settings3.PrayerSettings;
import app.settings3.TextViewAutoFit;


public final class HomeScreenLayout {

    /** Shows {@code shown} only if {@code gone} was visible, then hides {@code gone}. */
    public static void transferVisibility(Activity host, int gone, int shown) {
        // If either view is missing, nothing changes, so the source badge keeps its visibility.
        View g = host.findViewById(gone);
        View s = host.findViewById(shown);
        if (g == null || s == null) return;
        // A source that is INVISIBLE counts as hidden, so the target becomes GONE, not INVISIBLE.
        s.setVisibility(g.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        g.setVisibility(View.GONE);
    }

    /**
     * Null text is treated as empty. The text is compared and set as a plain String, so any
     * styling spans on the CharSequence are not applied. The view is written only when the
     * characters differ.
     */
    public static void setTextIfChanged(TextView tv, CharSequence text) {
        final String s = text == null ? "" : text.toString();
        if (!s.contentEquals(tv.getText())) {
            tv.setText(s);
        }
    }

    /**
     * Missing views are ignored, and the visibility is written only when it differs from the
     * current value.
     */
    public static void setVisibilityById(HomeScreen s, int viewId, int visibility) {
        final View v = s.findViewById(viewId);
        if (v != null && v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Lays out the daily counter row as one card.
     */
    public static void styleDailyCounter(HomeScreen s) {
        final View c = s.findViewById(R.id.dailyCounterContainer);
        // Without the container nothing below runs, including the dot and city updates at the end.
        if (c == null) return;
        c.setBackgroundColor(s.getResources().getColor(R.color.home_v3_card));
        final ViewGroup.LayoutParams clp = c.getLayoutParams();
        // The container height comes from home_v3_counter_h, replacing whatever the layout file
        // set.
        clp.height = s.getResources().getDimensionPixelSize(R.dimen.home_v3_counter_h);
        if (clp instanceof ViewGroup.MarginLayoutParams) {
            // No side margins on the container.
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) clp;
            mlp.leftMargin = 0;
            mlp.rightMargin = 0;
            // The start and end margins are zeroed too, because relative margins, once set, take
            // precedence over left and right.
            mlp.setMarginStart(0);
            mlp.setMarginEnd(0);
        }
        // Setting the params back applies the changed height and margins.
        c.setLayoutParams(clp);
        // First pass: each of the three counter rows fills the container's fixed height.
        for (int id : new int[]{R.id.rlSyveTiaCounter, R.id.rlDailyHadithCounter, R.id.rlDailyQuotesCounter}) {
            final View cell = s.findViewById(id);
            if (cell != null) {
                final ViewGroup.LayoutParams lp = cell.getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                cell.setLayoutParams(lp);
            }
        }
        // The cells get fixed widths below, so the weight sum is cleared.
        if (c instanceof LinearLayout) {
            ((LinearLayout) c).setWeightSum(0);
        }
        // Fixed width for the Verse, Hadith and Quote cells and the All cell.
        final int allCellW = s.getResources().getDimensionPixelSize(R.dimen.home_v3_counter_cell);
        for (int id : new int[]{R.id.rlSyveTiaCounter, R.id.rlDailyHadithCounter, R.id.rlDailyQuotesCounter}) {
            final View cell = s.findViewById(id);
            // Only cells with LinearLayout params get the fixed width and zero weight. Any other
            // cell keeps its layout width.
            if (cell != null && cell.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cell.getLayoutParams();
                lp.width = allCellW;
                lp.weight = 0;
                cell.setLayoutParams(lp);
            }
        }
        // The padding is relative and applies only to the end, from nd4dp, so it follows the
        // layout direction.
        c.setPaddingRelative(0, 0, s.getResources().getDimensionPixelSize(R.dimen.nd4dp), 0);
        final View allCell = s.findViewById(R.id.hv3CounterAll);
        if (allCell != null && allCell.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) allCell.getLayoutParams();
            lp.width = allCellW;
            lp.weight = 0;
            allCell.setLayoutParams(lp);
            // The All cell is made visible here, so it appears only when its params are
            // LinearLayout params.
            allCell.setVisibility(View.VISIBLE);
            final String allTitle = s.getString(R.string.hv3_all_title);
            allCell.setContentDescription(allTitle);
            // setTooltipText exists only from API 26 (O). On older devices the content description
            // alone carries the title.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                allCell.setTooltipText(allTitle);
            }
            // Tapping the All cell opens the all-features sheet through HomeScreenClickListener.
            allCell.setOnClickListener(new HomeScreenClickListener(s));
            HomeV3Flags.applyIconTint((ImageView) s.findViewById(R.id.hv3CounterAllIcon));
            final View line = s.findViewById(R.id.hv3CounterAllLine);
            // In day mode the divider keeps the background from its layout. Only night mode
            // overrides it.
            if (line != null && NightThemeUtils.nightMode) {
                line.setBackgroundColor(0xFF2A2E2B); // fixed night colour, tagged to skip re-tinting
                line.setTag(R.id.home_night_skip, Boolean.TRUE);
            }
        }
        // Show the city cell.
        final View cityCell = s.findViewById(R.id.hv3CounterCity);
        if (cityCell != null) {
            cityCell.setVisibility(View.VISIBLE);
            // The click is routed to HomeClickListener with code 1.
            cityCell.setOnClickListener(new HomeClickListener(s, 1));
            HomeV3Flags.applyIconTint((ImageView) s.findViewById(R.id.hv3CityPin));
        }
        // Hide the legacy icons and show the v3 counter cells.
        setVisibilityById(s, R.id.imgViewVerse, View.GONE);
        setVisibilityById(s, R.id.imgViewHadith, View.GONE);
        setVisibilityById(s, R.id.imgViewQuotes, View.GONE);
        setVisibilityById(s, R.id.hv3CounterVerse, View.VISIBLE);
        setVisibilityById(s, R.id.hv3CounterHadith, View.VISIBLE);
        setVisibilityById(s, R.id.hv3CounterQuote, View.VISIBLE);
        // Each cell's label is hidden and becomes its row's description.
        final int[] rows = {R.id.rlSyveTiaCounter, R.id.rlDailyHadithCounter, R.id.rlDailyQuotesCounter};
        final int[] cells = {R.id.hv3CounterVerse, R.id.hv3CounterHadith, R.id.hv3CounterQuote};
        final int[] dots = {R.id.hv3DotVerse, R.id.hv3DotHadith, R.id.hv3DotQuote};
        // Density converts dp to pixels. For example, density 2.0 gives a start margin of -6 px
        // and a top margin of -4 px for each dot.
        final float dotDp = s.getResources().getDisplayMetrics().density;
        for (int idx = 0; idx < cells.length; idx++) {
            final View cv = s.findViewById(cells[idx]);
            // The loop relies on position: child 0 is tinted as the icon and child 1 is treated as
            // the label. A cell that is not a ViewGroup is skipped entirely, dot included.
            if (!(cv instanceof ViewGroup)) continue;
            final ViewGroup cg = (ViewGroup) cv;
            if (cg.getChildAt(0) instanceof ImageView) {
                HomeV3Flags.applyIconTint((ImageView) cg.getChildAt(0));
            }
            if (cg.getChildAt(1) instanceof TextView) {
                final TextView label = (TextView) cg.getChildAt(1);
                label.setVisibility(View.GONE);
                final View row = s.findViewById(rows[idx]);
                if (row != null) {
                    // Once the label is hidden, its text lives on only as the row's content
                    // description and tooltip.
                    row.setContentDescription(label.getText());
                    final CharSequence text = label.getText();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        row.setTooltipText(text);
                    }
                }
            }
            // Pin the dot to the top and pull it up and toward the start.
            final View dot = s.findViewById(dots[idx]);
            if (dot != null && dot.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                final LinearLayout.LayoutParams dlp = (LinearLayout.LayoutParams) dot.getLayoutParams();
                dlp.gravity = Gravity.TOP;
                // The negative margins pull the dot over the icon's corner. Math.round keeps the
                // pixel offset whole.
                dlp.setMarginStart(Math.round(-3 * dotDp));
                // leftMargin gets the same value as the start margin, so both fields hold the same
                // offset.
                dlp.leftMargin = dlp.getMarginStart();
                dlp.topMargin = Math.round(-2 * dotDp);
                dot.setLayoutParams(dlp);
            }
        }
        // These run last, after the cells exist in their v3 form, and they can also be called
        // alone later to refresh state.
        updateDotVisibility(s);
        updateCityName(s);
    }

    public static void updateCityName(HomeScreen s) {
        // Returns at once when the v3 flag is off or the city label is missing.
        if (!HomeV3Flags.isEnabled()) return;
        final TextView tv = (TextView) s.findViewById(R.id.hv3CityName);
        if (tv == null) return;
        final boolean custom = PrayerSettings.isCustomCity(s);
        final String name = PrayerSettings.getLocationName(s);
        // A null name becomes empty text, and surrounding whitespace is trimmed.
        setTextIfChanged(tv, name == null ? "" : name.trim());
        final boolean night = NightThemeUtils.nightMode;
        final int col;
        // A custom city uses the title colour, otherwise green. In night mode both use fixed
        // colours instead of resources.
        if (custom) {
            col = night ? 0xFFE0E0E0 : s.getResources().getColor(R.color.home_v3_title);
        } else {
            col = night ? 0xFF6FD39A : s.getResources().getColor(R.color.home_v3_green_text);
        }
        if (tv.getCurrentTextColor() != col) tv.setTextColor(col);
        // The tag marks the label so it keeps this colour instead of taking a night re-tint.
        tv.setTag(R.id.home_night_skip, Boolean.TRUE);
        // A custom city is shown in regular weight, any other in bold.
        final Typeface tf = Typeface.create("sans-serif-medium", custom ? Typeface.NORMAL : Typeface.BOLD);
        // Only the style is compared, so a label already in the right style is not reassigned even
        // if its family differs.
        if (tv.getTypeface() == null || tv.getTypeface().getStyle() != tf.getStyle()) {
            tv.setTypeface(tf);
        }
        final View cell = s.findViewById(R.id.hv3CounterCity);
        if (cell != null) {
            // Read back from the view after setTextIfChanged, so the description matches the
            // trimmed name.
            cell.setContentDescription(tv.getText());
        }
    }

    /**
     * Mirrors the daily counter badges' visibility onto the v3 dots.
     */
    public static void updateDotVisibility(Activity a) {
        // Each pair hides its source badge. Calling this again before the badges are shown again
        // turns the dots off.
        if (!HomeV3Flags.isEnabled()) return;
        transferVisibility(a, R.id.lblSyveTiaCounter, R.id.hv3DotVerse);
        transferVisibility(a, R.id.lblDailyHadithCounter, R.id.hv3DotHadith);
        transferVisibility(a, R.id.lblDailyQuotesCounter, R.id.hv3DotQuote);
    }

    /**
     * Does nothing when the v3 flag is off or the mute view is missing.
     */
    public static void updateWallMute(HomeScreen s, Drawable muteIcon, boolean isMuted) {
        if (!HomeV3Flags.isEnabled()) return;
        final ImageView mute = (ImageView) s.findViewById(R.id.hv3WallMute);
        if (mute == null) return;
        // A null icon keeps the current drawable. The comparison is by identity, so an equal but
        // distinct drawable is still set.
        if (muteIcon != null && mute.getDrawable() != muteIcon) {
            mute.setImageDrawable(muteIcon);
        }
        final int vis = isMuted ? View.VISIBLE : View.GONE;
        if (mute.getVisibility() != vis) mute.setVisibility(vis);
        // The ghost view keeps its space while muted.
        setVisibilityById(s, R.id.hv3WallGhost, isMuted ? View.INVISIBLE : View.GONE);
    }

    /**
     * Tints the header icons and styles the Hijri and Gregorian month labels.
     */
    public static void styleHeaderText(HomeScreen s) {
        // One colour is shared by the menu, share and settings icons: a fixed green at night,
        // otherwise the home_v3_green_text resource.
        final int headerColor = NightThemeUtils.nightMode
                ? 0xFF6FD39A : s.getResources().getColor(R.color.home_v3_green_text);
        tintImage(s.findViewById(R.id.imgViewMenu), headerColor);
        tintImage(s.findViewById(R.id.imgviewHeaderShare), headerColor);
        final View settingsCell = s.findViewById(R.id.rlsetting);
        // The settings cell is tinted through its first child, and only when that child is an
        // ImageView.
        if (settingsCell instanceof ViewGroup && ((ViewGroup) settingsCell).getChildCount() > 0) {
            tintImage(((ViewGroup) settingsCell).getChildAt(0), headerColor);
        }
        final TextView hijri = (TextView) s.findViewById(R.id.lblhijrimonth);
        if (hijri != null) {
            // The Hijri label is sized through TextViewAutoFit from home_v3_header_hijri, then
            // made bold and given the title colour.
            TextViewAutoFit.autoSizeText(hijri, 0,
                    s.getResources().getDimension(R.dimen.home_v3_header_hijri));
            hijri.setTypeface(Typeface.DEFAULT_BOLD);
            hijri.setTextColor(NightThemeUtils.nightMode ? 0xFFE0E0E0 : s.getResources().getColor(R.color.home_v3_title));
        }
        final TextView greg = (TextView) s.findViewById(R.id.lblmonth);
        if (greg != null) {
            TextViewAutoFit.autoSizeText(greg, 0,
                    s.getResources().getDimension(R.dimen.home_v3_header_greg));
            // The Gregorian label is sized the same way, keeps its typeface and gets the muted sub
            // colour.
            greg.setTextColor(NightThemeUtils.nightMode ? 0xFF9AA39C : s.getResources().getColor(R.color.home_v3_sub));
        }
    }

    public static void tintImage(View v, int col) {
        // Views that are null or not an ImageView are ignored. A tinted view is tagged so later
        // night theming skips it.
        if (v instanceof ImageView) {
            ((ImageView) v).setColorFilter(col);
            v.setTag(R.id.home_night_skip, Boolean.TRUE);
        }
    }

}
