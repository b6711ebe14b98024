/*
 * Static helpers that restyle list screens, list rows and cards for the reader theme, taking every
 * color from ThemeUtils for the current theme mode. applyListTheme colors a list and its
 * container. bindSurahItem derives a row's index, title and subtitle from a VerseTexts item and
 * hands them to bindAyahRow. applyCardStyle restyles a card layout. These three return at once
 * when the reader V2 setting is off; bindAyahRow makes no such check. The main styling methods
 * catch every Throwable, so a missing view or bad input leaves a view partly styled instead of
 * crashing.
 */
package app.quran.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranThemeHelper;
import app.format2.ReminderUtils;
import app.model.VerseTexts;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

public final class ThemeViewHelper {

    /**
     * Rounds to the nearest pixel: at density 2.75, 9 dp is 24.75 and becomes 25.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void applyListTheme(View container, ListView listView, TextView emptyView) {
        if (!ThemeUtils.isReaderV2Enabled()) {
            return;
        }
        try {
            // The context comes from the container when present and from the list otherwise. If
            // both are null, the NullPointerException is swallowed below and nothing is styled.
            Context context = container != null ? container.getContext() : listView.getContext();
            int mode = ThemeUtils.getThemeMode(context);

            if (container != null) {
                container.setBackgroundColor(ThemeUtils.getPanelColor(mode));
            }

            if (listView != null) {
                listView.setBackgroundColor(ThemeUtils.getPanelColor(mode));
                listView.setCacheColorHint(ThemeUtils.getPanelColor(mode));
                listView.setDivider(new ColorDrawable(ThemeUtils.getCardColor(mode)));
                listView.setDividerHeight(1);
                if (listView instanceof ExpandableListView) {
                    ExpandableListView expandableListView = (ExpandableListView) listView;
                    // Child dividers take the panel color, the same as the list background. Group
                    // dividers use the card color set just above.
                    expandableListView.setChildDivider(new ColorDrawable(ThemeUtils.getPanelColor(mode)));
                }
                listView.setSelector(new ColorDrawable(ThemeUtils.getDividerColor(mode)));
            }

            if (emptyView != null) {
                emptyView.setTextColor(ThemeUtils.getHintColor(mode));
            }
        } catch (Throwable ignored) {
        }
    }

    public static void bindAyahRow(View row, String indexText, int iconRes, String primaryText, String secondaryText, int pageNumber) {
        try {
            Context context = row.getContext();
            int mode = ThemeUtils.getThemeMode(context);

            View header = row.findViewById(R.id.bookmarkHeaderContainer);
            if (header != null) header.setBackgroundColor(ThemeUtils.getPanelColor(mode));

            TextView lblindex = (TextView) row.findViewById(R.id.lblindex);
            TextView lbltname = (TextView) row.findViewById(R.id.lbltname);
            TextView lblename = (TextView) row.findViewById(R.id.lblename);
            View lblcount = row.findViewById(R.id.lblcount);

            if (lblindex != null) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ThemeUtils.getSurfaceColor(mode));
                bg.setCornerRadius(dpToPx(context, 9));
                // With an icon, the rounded background and the icon, inset by 8 dp on every side,
                // are stacked in a LayerDrawable. The icon is mutated first so that its tint does
                // not change other users of the same drawable.
                if (iconRes != 0) {
                    Drawable icon = context.getDrawable(iconRes).mutate();
                    icon.setColorFilter(ThemeUtils.getIconColor(mode), android.graphics.PorterDuff.Mode.SRC_IN);
                    int pad = dpToPx(context, 8);
                    lblindex.setBackground(new LayerDrawable(new Drawable[] { bg, new InsetDrawable(icon, pad, pad, pad, pad) }));
                } else {
                    lblindex.setBackground(bg);
                }
                lblindex.setText(indexText);
                lblindex.setTextColor(ThemeUtils.getIconColor(mode));
                // The size is converted to pixels here and set in COMPLEX_UNIT_PX, so the user's
                // font scale does not enlarge it further.
                lblindex.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(context, 14));
                lblindex.setTypeface(Typeface.DEFAULT_BOLD);
                lblindex.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams idxLp = lblindex.getLayoutParams();
                // Size and margins are applied only when lblindex sits in a RelativeLayout. Under
                // any other parent it keeps its own layout params.
                if (idxLp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) idxLp;
                    lp.width = dpToPx(context, 36);
                    lp.height = dpToPx(context, 36);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    lp.leftMargin = dpToPx(context, 12);
                    lp.rightMargin = dpToPx(context, 12);
                    lblindex.setLayoutParams(lp);
                }
            }
            if (lbltname != null) {
                lbltname.setText(primaryText);
                lbltname.setTextColor(ThemeUtils.getSelectedColor(mode));
                lbltname.setVisibility(View.VISIBLE);
            }
            if (lblename != null) {
                // Example: secondary "Opening" with page 5 gives "Opening (5)", and only "(5)", in
                // localized digits, gets the accent color. An empty secondary gives just "(5)". A
                // null secondaryText throws on isEmpty, and the catch ends the rest of the
                // binding.
                String pageLabel = "(" + localizeNumber(context, String.valueOf(pageNumber)) + ")";
                String combinedText = secondaryText.isEmpty()
                        ? pageLabel
                        : secondaryText + " " + pageLabel;
                SpannableString pageSpan = new SpannableString(combinedText);
                // The span covers the last pageLabel.length() characters, which are exactly the
                // label in both branches.
                int pageStart = combinedText.length() - pageLabel.length();
                int pageEnd = combinedText.length();
                pageSpan.setSpan(
                        new ForegroundColorSpan(ThemeUtils.getAccentColor(mode)),
                        pageStart,
                        pageEnd,
                        0
                );
                lblename.setText(pageSpan);
                lblename.setTextColor(ThemeUtils.getHintColor(mode));
                lblename.setVisibility(View.VISIBLE);
            }
            if (lblcount != null) {
                ViewGroup.LayoutParams cLp = lblcount.getLayoutParams();
                // Zero width frees the count's horizontal space. INVISIBLE, unlike GONE, keeps the
                // view in the layout.
                cLp.width = 0;
                lblcount.setLayoutParams(cLp);
                lblcount.setVisibility(View.INVISIBLE);
            }
            // tintBackground skips an arrow that is missing or has no background.
            tintBackground(row.findViewById(R.id.imguparrow), ThemeUtils.getAccentColor(mode));
            tintBackground(row.findViewById(R.id.imgdownarrow), ThemeUtils.getAccentColor(mode));
        } catch (Throwable ignored) {
        }
    }

    public static String localizeNumber(Context context, String value) {
        if (value == null) {
            return "";
        }
        try {
            // Bengali digits are used only for language type 4 when the layout mode is not 1. The
            // trimmed value must parse as an int; if parsing fails, the exception is ignored and
            // the general digit conversion below is used instead.
            if (PrayerSettings.languageType == 4
                    && ThemeUtils.getLayoutMode(context) != 1) {
                return ReminderUtils.toBengaliDigits(Integer.parseInt(value.trim()));
            }
        } catch (Throwable ignored) {
        }
        return QuranThemeHelper.toLocalDigits(context, value);
    }

    public static void bindSurahItem(View row, VerseTexts item, int pageNumber) {
        if (!ThemeUtils.isReaderV2Enabled() || item == null) {
            return;
        }
        String primary = getPrimaryText(item);
        String secondary = getTextForMode(item);
        // Compared after trimming, so a subtitle equal to the title is dropped and the row shows
        // only the page label after the title.
        if (secondary.trim().equals(primary.trim())) {
            secondary = "";
        }
        bindAyahRow(
            row,
            localizeNumber(row.getContext(), item.indexId != null ? item.indexId : ""),
            0,
            primary,
            secondary,
            pageNumber
        );
    }

    public static void applyCardStyle(View card) {
        if (!ThemeUtils.isReaderV2Enabled()) {
            return;
        }
        try {
            Context context = card.getContext();
            int mode = ThemeUtils.getThemeMode(context);

            GradientDrawable bg = new GradientDrawable();
            bg.setColor(ThemeUtils.getBorderColor(mode));
            bg.setCornerRadius(dpToPx(context, 14));
            bg.setStroke(1, ThemeUtils.getCardColor(mode));
            int cardHInset = dpToPx(context, 10);
            int cardVInset = dpToPx(context, 4);
            // The inset draws the background 10 dp in from the sides and 4 dp in from top and
            // bottom, which leaves gaps between stacked cards. The padding is 10 dp at the sides
            // and bottom and 12 dp at the top.
            card.setBackground(new InsetDrawable(bg, cardHInset, cardVInset, cardHInset, cardVInset));
            int cardHPadding = dpToPx(context, 10);
            int cardVPadding = dpToPx(context, 12);
            card.setPadding(cardHPadding, cardVPadding, cardHPadding, dpToPx(context, 10));

            setTextColorById(card, R.id.lblchapternumber, ThemeUtils.getAccentColor(mode));
            setTextColorById(card, R.id.lblqurantext, ThemeUtils.getSelectedColor(mode));
            setTextColorById(card, R.id.lbltext, ThemeUtils.getSelectedColor(mode));
            setTextColorById(card, R.id.lblsuratname, ThemeUtils.getHintColor(mode));
            setTextColorById(card, R.id.lblnotes, ThemeUtils.getSelectedColor(mode));
            setTextColorById(card, R.id.textView98, ThemeUtils.getHintColor(mode));

            View lblchapternumber = card.findViewById(R.id.lblchapternumber);
            if (lblchapternumber instanceof TextView) {
                ((TextView) lblchapternumber).setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Views with these ids get the card color as background; ids not found in this layout
            // are skipped.
            int[] divIds = { R.id.imageView109, R.id.imageView217 };
            for (int i = 0; i < divIds.length; i++) {
                View d = card.findViewById(divIds[i]);
                if (d != null) d.setBackgroundColor(ThemeUtils.getCardColor(mode));
            }

            // Each of these views gets its existing background tinted with the hint color; views
            // without a background are left as they are.
            int[] iconBgIds = { R.id.btn_delete, R.id.imageView111, R.id.imageView218 };
            for (int i = 0; i < iconBgIds.length; i++) {
                tintBackground(card.findViewById(iconBgIds[i]), ThemeUtils.getHintColor(mode));
            }

            View arabic = card.findViewById(R.id.imgarabictext);
            if (arabic instanceof ImageView) {
                ((ImageView) arabic).setColorFilter(ThemeUtils.getSelectedColor(mode), android.graphics.PorterDuff.Mode.SRC_IN);
            }

            int[] innerIds = { R.id.relativeLayout118, R.id.relativeLayout117, R.id.rl230, R.id.rlnote, R.id.tagMainDirectionRow, R.id.relativeLayout65 };
            for (int i = 0; i < innerIds.length; i++) {
                View c = card.findViewById(innerIds[i]);
                // findViewById can return the card itself, and the c != card check keeps the
                // card's inset background in that case. Matching children become transparent so
                // the card background shows through them.
                if (c != null && c != card) {
                    c.setBackgroundColor(0x00000000);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static void setTextColorById(View card, int id, int color) {
        View v = card.findViewById(id);
        if (v instanceof TextView) ((TextView) v).setTextColor(color);
    }

    /**
     * Language types 1–32 pick a column; any other value uses englishName. A null column gives "".
     */
    public static String getTextForMode(VerseTexts t) {
        if (t == null) return "";
        String text;
        // Case 1 returns name, which getPrimaryText also returns when the English flag is off.
        // bindSurahItem then blanks this subtitle as a duplicate.
        switch (PrayerSettings.languageType) {
            case 1: text = t.name; break;
            case 2: text = t.malayMeaning; break;
            case 3: text = t.indonesianMeaning; break;
            case 4: text = t.banglaMeaning; break;
            case 5: text = t.turkishMeaning; break;
            case 6: text = t.frenchMeaning; break;
            case 7: text = t.russianMeaning; break;
            case 8: text = t.urduMeaning; break;
            case 9: text = t.farsiMeaning; break;
            case 10: text = t.germanMeaning; break;
            case 11: text = t.italianMeaning; break;
            case 12: text = t.spanishMeaning; break;
            case 13: text = t.portugueseMeaning; break;
            case 14: text = t.dutchMeaning; break;
            case 15: text = t.azerbaijaniMeaning; break;
            case 16: text = t.bosnianMeaning; break;
            case 17: text = t.uzbekMeaning; break;
            case 18: text = t.ukrainianMeaning; break;
            case 19: text = t.japaneseMeaning; break;
            case 20: text = t.koreanMeaning; break;
            case 21: text = t.thaiMeaning; break;
            case 22: text = t.filipinoMeaning; break;
            case 23: text = t.chineseMeaning; break;
            case 24: text = t.romanianMeaning; break;
            case 25: text = t.polishMeaning; break;
            case 26: text = t.hindiMeaning; break;
            case 27: text = t.malayalamMeaning; break;
            case 28: text = t.hausaMeaning; break;
            case 29: text = t.swahiliMeaning; break;
            case 30: text = t.tamilMeaning; break;
            case 31: text = t.teluguMeaning; break;
            case 32: text = t.kannadaMeaning; break;
            default: text = t.englishName; break;
        }
        return text != null ? text : "";
    }

    public static String getPrimaryText(VerseTexts t) {
        if (t == null) return "";
        int mode = PrayerSettings.languageType;
        String text;
        // englishName is chosen when the English flag is set, except for language types 8 and 9,
        // which always get name. Example: with the flag set, type 8 gives name and type 3 gives
        // englishName.
        if (QuranSettings.isEnglish
            && mode != 8
            && mode != 9) {
            text = t.englishName;
        } else {
            text = t.name;
        }
        return text != null ? text : "";
    }

    /**
     * Does nothing when the view or its background is null. mutate() gives this view its own
     * drawable state, so the SRC_IN tint, which paints every opaque pixel in the color, does not
     * spread to views sharing that drawable.
     */
    public static void tintBackground(View v, int color) {
        if (v == null) return;
        Drawable bg = v.getBackground();
        if (bg != null) {
            bg = bg.mutate();
            bg.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
            v.setBackground(bg);
        }
    }
}
