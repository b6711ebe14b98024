/*
 * Builds one list row per surah from a list of TranslationTexts for an Android list view. getView
 * inflates a row or reuses a recycled one, keeping its child views in a ViewHolder stored as the
 * row's tag. On each bind it re-orders those children for right-to-left languages (1, 8 and 9) and
 * applies reader-v2 colours when that mode is on. It then fills in the ayah count, the subtitle
 * chosen by PrayerSettings.languageType, and the title and number through bindSuraText, and
 * attaches click listeners that open QuranSurahDetail or BookViewQuran. The public fields are
 * assigned from outside this class, and inflater, resources and surahs must be in place before the
 * list asks for views. The static settings in PrayerSettings, QuranSettings and ThemeUtils are
 * read again on every bind, so a settings change shows once the rows are redrawn.
 */
package app.audio.download;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.ThemeUtils;

import dramerex.JoinAndWarn;
import dramerex.BuilderDebugLog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;
import com.Garvalix.QuranThemeHelper;
import com.utils.BookViewQuran;

import app.format2.ReminderUtils;
import app.model.TranslationTexts;
import app.settings3.LastScreenPrefs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each bind rebuilds the whole row's child order, margins, gravity and colours, so a recycled row
 * never keeps the layout of the language it was last bound for.
 */
public final class SurahListAdapter extends BaseAdapter {
    /**
     * Held weakly; dpToPx falls back to unscaled values when it is cleared, while getView and both
     * click listeners call get() and use the result directly.
     */
    public WeakReference<Context> contextRef;
    /**
     * Used in getView to look up the per-surah calligraphy drawable by its name, "sura" followed
     * by the row number.
     */
    public Resources resources;
    /**
     * Inflates R.layout.surahlistrow, but only when the list view has no recycled row to pass in.
     */
    public LayoutInflater inflater;
    /**
     * A null list gives a count of zero, and getView then returns the row without binding any
     * data; the row's position is the index into this list.
     */
    public ArrayList<TranslationTexts> surahs;
    /**
     * Applied to the separate Arabic name only when that name is shown; when null, the view keeps
     * whatever typeface it already has.
     */
    public Typeface typeface;

    /**
     * Accepts null so that callers can pass views that the layout may not contain without checking
     * first.
     */
    public static void setDirection(View v, int layoutDirection) {
        if (v == null) return;
        v.setLayoutDirection(layoutDirection);
    }

    /**
     * In reader-v2 mode the title is just the Latin name and the number goes into its own badge,
     * which is made visible; otherwise the number is prefixed, e.g. "2" and "Al-Baqarah" give "2.
     * Al-Baqarah", and the badge is hidden. The Arabic label compares itself with the subtitle
     * text, so getView sets englishNameView before calling this method.
     */
    public final void bindSuraText(ViewHolder holder, String number, String latin, String arabic, boolean showArabic) {
        boolean readerV2 = ThemeUtils.isReaderV2Enabled();
        String displayName = readerV2 ? latin : JoinAndWarn.join("", number, ". ", latin);
        holder.suraNameView.setText(ReminderUtils.wrapRtl(displayName));

        if (holder.numberView != null) {
            String localizedNumber = QuranThemeHelper.toLocalDigits(contextRef.get(), number);
            holder.numberView.setText(localizedNumber);
            holder.numberView.setVisibility(readerV2 ? View.VISIBLE : View.GONE);
        }

        if (holder.arabicNameView != null) {
            // Reads the subtitle that getView has just set for this row, trimmed; a missing view
            // or null text counts as empty, so any non-empty Arabic text then differs from it.
            String englishText = holder.englishNameView != null && holder.englishNameView.getText() != null
                    ? holder.englishNameView.getText().toString().trim()
                    : "";
            String arabicText = arabic == null ? "" : arabic.trim();
            // The Arabic name is only shown separately when it adds something to the subtitle
            boolean hasArabic = readerV2
                    && showArabic
                    && !arabicText.isEmpty()
                    && !arabicText.equals(englishText);
            // The text is cleared as well as hidden, so a recycled row never keeps the Arabic name
            // of another surah.
            holder.arabicNameView.setText(hasArabic ? arabicText : "");
            holder.arabicNameView.setVisibility(hasArabic ? View.VISIBLE : View.GONE);
            if (hasArabic && typeface != null) {
                holder.arabicNameView.setTypeface(typeface);
            }
        }
    }

    /**
     * Scales by screen density and rounds, e.g. a density of 2.75 turns 4 dp into 11 px and 10 dp
     * into 27.5, which rounds to 28; with no context the dp value is returned as is.
     */
    public final int dpToPx(int dp) {
        Context context = contextRef.get();
        if (context == null) return dp;
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public final int getCount() {
        return surahs == null ? 0 : surahs.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns a boxed 0 rather than null when the list is null; otherwise it returns the list
        // element, and an out-of-range index throws.
        return surahs == null ? 0 : surahs.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than surah identity.
        return i;
    }

    /**
     * Called for every visible row, including recycled ones. All layout and text state is
     * therefore set again below instead of relying on what the row showed before.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // A fresh holder is allocated on every call, but on reuse it is replaced by the one stored
        // in the row's tag.
        ViewHolder viewHolder = new ViewHolder();
        Reference contextReference = this.contextRef;
        ArrayList<TranslationTexts> arrayList2;
        arrayList2 = this.surahs;

        // Child views are looked up once per inflated row and cached in the tag; every recycled
        // row passed in must therefore come from this adapter, or the cast of the tag fails.
        if (convertView == null) {
            v = this.inflater.inflate(R.layout.surahlistrow, parent, false);
            viewHolder.rowLayout = (LinearLayout) v.findViewById(R.id.relativeLayout61);
            viewHolder.hiddenIcon = v.findViewById(R.id.imageView107);
            viewHolder.textImage = (ImageView) v.findViewById(R.id.imageText);
            viewHolder.contentContainer = (LinearLayout) v.findViewById(R.id.surahContentContainer);
            viewHolder.namesContainer = (LinearLayout) v.findViewById(R.id.surahNamesContainer);
            viewHolder.subtitleContainer = (LinearLayout) v.findViewById(R.id.surahSubtitleContainer);
            viewHolder.trailingLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout62);
            viewHolder.separator = v.findViewById(R.id.imageView108);
            viewHolder.englishNameView = (TextView) v.findViewById(R.id.lblsuraename);
            viewHolder.suraNameView = (TextView) v.findViewById(R.id.lblsuratname);
            viewHolder.totalAyahsView = (TextView) v.findViewById(R.id.lbltotalsura);
            viewHolder.arabicImage = (ImageView) v.findViewById(R.id.imgarabictext);
            viewHolder.playLayout = (RelativeLayout) v.findViewById(R.id.rlplay);
            viewHolder.playButton = (ImageView) v.findViewById(R.id.play);
            viewHolder.numberView = (TextView) v.findViewById(R.id.lblSurahNumber);
            viewHolder.arabicNameView = (TextView) v.findViewById(R.id.lblSurahArabic);

            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();

        }
        // With no data the row is returned as it was inflated or last bound, with no text or
        // listeners updated.
        if (arrayList2 == null) {
            return v;
        }

        int language = PrayerSettings.languageType;
        // Only these three language codes get mirrored layouts; every other code, including
        // unknown ones, uses left-to-right order.
        boolean isRtl = language == 1 || language == 8 || language == 9; // right-to-left languages
        // The row and its outer containers are pinned to left-to-right so that the explicit child
        // order added below alone decides which side each view lands on, whatever the device
        // locale.
        setDirection(v, View.LAYOUT_DIRECTION_LTR);
        setDirection(viewHolder.rowLayout, View.LAYOUT_DIRECTION_LTR);
        setDirection(viewHolder.contentContainer, View.LAYOUT_DIRECTION_LTR);
        setDirection(viewHolder.subtitleContainer, View.LAYOUT_DIRECTION_LTR);

        // Children are re-added in mirrored order for right-to-left languages
        viewHolder.rowLayout.removeAllViews();
        if (isRtl) {
            viewHolder.rowLayout.addView(viewHolder.trailingLayout);
            viewHolder.rowLayout.addView(viewHolder.contentContainer);
            viewHolder.rowLayout.addView(viewHolder.textImage);
            viewHolder.rowLayout.addView(viewHolder.hiddenIcon);
            viewHolder.rowLayout.addView(viewHolder.playLayout);
        } else {
            viewHolder.rowLayout.addView(viewHolder.playLayout);
            viewHolder.rowLayout.addView(viewHolder.hiddenIcon);
            viewHolder.rowLayout.addView(viewHolder.textImage);
            viewHolder.rowLayout.addView(viewHolder.contentContainer);
            viewHolder.rowLayout.addView(viewHolder.trailingLayout);
        }

        // Each container is emptied before it is refilled, because adding a view that still has a
        // parent throws IllegalStateException.
        viewHolder.contentContainer.removeAllViews();
        if (isRtl) {
            viewHolder.contentContainer.addView(viewHolder.arabicNameView);
            viewHolder.contentContainer.addView(viewHolder.arabicImage);
            viewHolder.contentContainer.addView(viewHolder.namesContainer);
        } else {
            viewHolder.contentContainer.addView(viewHolder.namesContainer);
            viewHolder.contentContainer.addView(viewHolder.arabicImage);
            viewHolder.contentContainer.addView(viewHolder.arabicNameView);
        }
        // The wider 10 dp margin always faces the text image and icons, which sit left of the
        // content in LTR and right of it in RTL, and 4 dp faces the trailing layout.
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) viewHolder.contentContainer.getLayoutParams();
        if (isRtl) {
            contentParams.leftMargin = dpToPx(4);
            contentParams.rightMargin = dpToPx(10);
        } else {
            contentParams.leftMargin = dpToPx(10);
            contentParams.rightMargin = dpToPx(4);
        }
        viewHolder.contentContainer.setLayoutParams(contentParams);

        viewHolder.subtitleContainer.removeAllViews();
        if (isRtl) {
            viewHolder.subtitleContainer.addView(viewHolder.totalAyahsView);
            viewHolder.subtitleContainer.addView(viewHolder.englishNameView);
        } else {
            viewHolder.subtitleContainer.addView(viewHolder.englishNameView);
            viewHolder.subtitleContainer.addView(viewHolder.totalAyahsView);
        }

        // The text views themselves take the real direction so the text inside them flows
        // correctly, while their position in the row has already been fixed by child order.
        setDirection(viewHolder.namesContainer, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        setDirection(viewHolder.suraNameView, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        setDirection(viewHolder.englishNameView, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        setDirection(viewHolder.totalAyahsView, isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Absolute LEFT and RIGHT are used rather than START and END, so the alignment does not
        // flip with each view's own layout direction.
        int textGravity = Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT);
        viewHolder.suraNameView.setGravity(textGravity);
        viewHolder.englishNameView.setGravity(textGravity);
        viewHolder.totalAyahsView.setGravity(textGravity);
        viewHolder.namesContainer.setGravity(Gravity.CENTER_VERTICAL | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
        // Adds 4 dp of padding on the side that faces the rest of the row, right in LTR and left
        // in RTL, and keeps the existing top and bottom padding.
        viewHolder.suraNameView.setPadding(
                isRtl ? dpToPx(4) : 0,
                viewHolder.suraNameView.getPaddingTop(),
                isRtl ? 0 : dpToPx(4),
                viewHolder.suraNameView.getPaddingBottom()
        );
        viewHolder.englishNameView.setPadding(
                isRtl ? dpToPx(4) : 0,
                viewHolder.englishNameView.getPaddingTop(),
                isRtl ? 0 : dpToPx(4),
                viewHolder.englishNameView.getPaddingBottom()
        );
        // Keeps a 4 dp gap between the ayah count and the subtitle on whichever side the subtitle
        // sits after the re-ordering above.
        LinearLayout.LayoutParams ayahParams = (LinearLayout.LayoutParams) viewHolder.totalAyahsView.getLayoutParams();
        if (isRtl) {
            ayahParams.leftMargin = 0;
            ayahParams.rightMargin = dpToPx(4);
        } else {
            ayahParams.leftMargin = dpToPx(4);
            ayahParams.rightMargin = 0;
        }
        viewHolder.totalAyahsView.setLayoutParams(ayahParams);

        // Indents the divider by 15 dp on the leading side and clears the opposite margin, so a
        // recycled row keeps no inset from the other direction.
        RelativeLayout.LayoutParams separatorParams = (RelativeLayout.LayoutParams) viewHolder.separator.getLayoutParams();
        if (isRtl) {
            separatorParams.leftMargin = 0;
            separatorParams.rightMargin = dpToPx(15);
        } else {
            separatorParams.leftMargin = dpToPx(15);
            separatorParams.rightMargin = 0;
        }
        viewHolder.separator.setLayoutParams(separatorParams);
        // Makes the gravity set above govern the text alignment, rather than an alignment the
        // layout file may set.
        viewHolder.suraNameView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        viewHolder.englishNameView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        viewHolder.totalAyahsView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        // Asks for a new layout pass, since the children and layout params of a possibly recycled
        // row have just changed.
        viewHolder.rowLayout.requestLayout();
        v.requestLayout();
        // The title is set bold on every bind, whatever the theme mode.
        viewHolder.suraNameView.setTypeface(Typeface.DEFAULT_BOLD);

        // Every theme lookup and view update sits in one try block, so any Throwable leaves the
        // row partly themed instead of failing the bind. The play button is hidden and the number
        // badge shown in this mode.
        if (ThemeUtils.isReaderV2Enabled()) {
            try {
                // The theme mode is read from the current context, and every colour below is
                // derived from that one value.
                int themeMode = ThemeUtils.getThemeMode((Context) contextReference.get());

                int textColor = ThemeUtils.getSelectedColor(themeMode);
                int hintColor = ThemeUtils.getHintColor(themeMode);
                int dividerColor = ThemeUtils.getCardColor(themeMode);
                if (viewHolder.rowLayout != null) {
                    viewHolder.rowLayout.setBackgroundColor(ThemeUtils.getPanelColor(themeMode));
                }
                if (viewHolder.suraNameView != null) {
                    viewHolder.suraNameView.setTextColor(textColor);
                }
                if (viewHolder.englishNameView != null) {
                    viewHolder.englishNameView.setTextColor(hintColor);
                }
                if (viewHolder.totalAyahsView != null) {
                    viewHolder.totalAyahsView.setTextColor(ThemeUtils.getAccentColor(themeMode));
                }
                if (viewHolder.arabicImage != null) {
                    viewHolder.arabicImage.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                }
                if (viewHolder.arabicNameView != null) {
                    viewHolder.arabicNameView.setTextColor(textColor);
                }
                if (viewHolder.numberView != null) {
                    // A new rounded background is built for each bind, with a 9 dp corner radius
                    // filled with the theme's surface colour.
                    GradientDrawable numberBg = new GradientDrawable();
                    numberBg.setColor(ThemeUtils.getSurfaceColor(themeMode));
                    numberBg.setCornerRadius(dpToPx(9));
                    viewHolder.numberView.setBackground(numberBg);
                    viewHolder.numberView.setTextColor(ThemeUtils.getIconColor(themeMode));
                    viewHolder.numberView.setVisibility(View.VISIBLE);
                }
                if (viewHolder.hiddenIcon != null) {
                    viewHolder.hiddenIcon.setVisibility(View.GONE);
                }
                if (viewHolder.separator != null) {
                    viewHolder.separator.setBackgroundColor(dividerColor);
                }
                if (viewHolder.trailingLayout != null) {
                    // Tinting applies only when the view with this id inside the trailing layout
                    // is an ImageView; otherwise it is left untouched.
                    View trailingIcon = viewHolder.trailingLayout.findViewById(R.id.textView27);
                    if (trailingIcon instanceof ImageView) {
                        ((ImageView) trailingIcon).setColorFilter(ThemeUtils.getAccentColor(themeMode), PorterDuff.Mode.SRC_IN);
                    }
                }
                if (viewHolder.playButton != null) {
                    viewHolder.playButton.setColorFilter(ThemeUtils.getAccentColor(themeMode), PorterDuff.Mode.SRC_IN);
                    viewHolder.playButton.setVisibility(View.GONE);
                }
            } catch (Throwable ignored) {
            }
        }
        // For languages 1, 4, 8 and 9, ayaCount must parse as an int. A NumberFormatException
        // here is not caught and escapes getView. Other languages show the stored string as is.
        String myString = arrayList2.get(position).ayaCount;
        // With ayaCount "7", language 1 formats 7 in Arabic-Indic digits, 8 and 9 go through
        // formatNumberInScript, 4 gives Bengali digits, and every other language shows "7"
        // unchanged.
        String number = "";
        if (PrayerSettings.languageType == 1) {
            number = ReminderUtils.formatArabicIndic(Integer.parseInt(myString));
        } else if (PrayerSettings.languageType == 8) {
            number = ReminderUtils.formatNumberInScript(Integer.parseInt(myString), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 9) {
            number = ReminderUtils.formatNumberInScript(Integer.parseInt(myString), PrayerSettings.languageType);
        } else if (PrayerSettings.languageType == 4) {
            number = ReminderUtils.toBengaliDigits(Integer.parseInt(myString));
        } else {
            number = String.valueOf(myString);
        }
        if (ThemeUtils.isReaderV2Enabled()) {
            viewHolder.totalAyahsView.setText("(" + number + ")");
        } else {
            viewHolder.totalAyahsView.setText("(" + number + ")");
        }
        // A new listener is attached on each bind, so it always opens the surah at this row's
        // current position. It passes playall "1" and start ayah "1", and the list is read at
        // click time rather than at bind time.
        viewHolder.playLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(android.view.View widget) {

                Intent intent = new Intent(SurahListAdapter.this.contextRef.get(), QuranSurahDetail.class);
                intent.putExtra("suraid", SurahListAdapter.this.surahs.get(position).index);
                intent.putExtra("startaya", "1");
                intent.putExtra("playall", "1");
                intent.putExtra("tabselect", "surah");
                intent.putExtra("rowindex", position);
                (SurahListAdapter.this.contextRef.get()).startActivity(intent);
            }

        });

        // For language 1 in reader-v2 mode, the subtitle becomes a Makki or Madani label taken
        // from a context wrapped to language 1. Any failure, or a surah number outside 1 to 114,
        // leaves the stored name.
        if (PrayerSettings.languageType == 1) {
            String translatedSurahName = arrayList2.get(position).name;
            try {
                if (ThemeUtils.isReaderV2Enabled() && SurahListAdapter.this.contextRef.get() != null) {
                    new DatabaseHelper(SurahListAdapter.this.contextRef.get());
                    // The flags are indexed directly by surah number, e.g. surah 2 reads
                    // quranTypes[2], so the array must have at least 115 entries; a shorter array
                    // throws and falls back to the name.
                    boolean[] quranTypes = DatabaseHelper.loadMedinanFlags();
                    // The index is turned into text, trimmed and parsed, so a value that is not
                    // numeric raises NumberFormatException, which the catch turns into the name
                    // fallback.
                    int suraNo = Integer.parseInt(String.valueOf(arrayList2.get(position).index).trim());
                    if (quranTypes != null && suraNo >= 1 && suraNo <= 114) {
                        android.content.Context localizedContext =
                                LocaleHelper.wrapContext(SurahListAdapter.this.contextRef.get(), 1);
                        translatedSurahName = localizedContext.getString(
                                quranTypes[suraNo]
                                        ? R.string.quran_type_madani
                                        : R.string.quran_type_makki
                        );
                    }
                }
            } catch (Throwable ignored) {
                translatedSurahName = arrayList2.get(position).name;
            }
            viewHolder.englishNameView.setText(translatedSurahName);
        } else if (PrayerSettings.languageType == 2) {
            // Each remaining language code picks its own translated-meaning field; a code that
            // none of the branches match falls through to englishName.
            viewHolder.englishNameView.setText(arrayList2.get(position).malayMeaning);
        } else if (PrayerSettings.languageType == 3) {
            viewHolder.englishNameView.setText(arrayList2.get(position).indoMeaning);
        } else if (PrayerSettings.languageType == 4) {
            viewHolder.englishNameView.setText(arrayList2.get(position).banglaMeaning);
        } else if (PrayerSettings.languageType == 5) {
            viewHolder.englishNameView.setText(arrayList2.get(position).turkishMeaning);
        } else if (PrayerSettings.languageType == 6) {
            viewHolder.englishNameView.setText(arrayList2.get(position).frenchMeaning);
        } else if (PrayerSettings.languageType == 10) {
            viewHolder.englishNameView.setText(arrayList2.get(position).germanMeaning);
        } else if (PrayerSettings.languageType == 11) {
            viewHolder.englishNameView.setText(arrayList2.get(position).italianMeaning);
        } else if (PrayerSettings.languageType == 12) {
            viewHolder.englishNameView.setText(arrayList2.get(position).spanishMeaning);
        } else if (PrayerSettings.languageType == 13) {
            viewHolder.englishNameView.setText(arrayList2.get(position).portugueseMeaning);
        } else if (PrayerSettings.languageType == 14) {
            viewHolder.englishNameView.setText(arrayList2.get(position).dutchMeaning);
        } else if (PrayerSettings.languageType == 15) {
            viewHolder.englishNameView.setText(arrayList2.get(position).azerbaijaniMeaning);
        } else if (PrayerSettings.languageType == 16) {
            viewHolder.englishNameView.setText(arrayList2.get(position).bosnianMeaning);
        } else if (PrayerSettings.languageType == 24) {
            viewHolder.englishNameView.setText(arrayList2.get(position).romanianMeaning);
        } else if (PrayerSettings.languageType == 25) {
            viewHolder.englishNameView.setText(arrayList2.get(position).polishMeaning);
        } else if (PrayerSettings.languageType == 26) {
            viewHolder.englishNameView.setText(arrayList2.get(position).hindiMeaning);
        } else if (PrayerSettings.languageType == 27) {
            viewHolder.englishNameView.setText(arrayList2.get(position).malayalamMeaning);
        } else if (PrayerSettings.languageType == 28) {
            viewHolder.englishNameView.setText(arrayList2.get(position).hausaMeaning);
        } else if (PrayerSettings.languageType == 29) {
            viewHolder.englishNameView.setText(arrayList2.get(position).swahiliMeaning);
        } else if (PrayerSettings.languageType == 30) {
            viewHolder.englishNameView.setText(arrayList2.get(position).tamilMeaning);
        } else if (PrayerSettings.languageType == 31) {
            viewHolder.englishNameView.setText(arrayList2.get(position).teluguMeaning);
        } else if (PrayerSettings.languageType == 32) {
            viewHolder.englishNameView.setText(arrayList2.get(position).kannadaMeaning);
        } else if (PrayerSettings.languageType == 17) {
            viewHolder.englishNameView.setText(arrayList2.get(position).uzbekMeaning);
        } else if (PrayerSettings.languageType == 18) {
            viewHolder.englishNameView.setText(arrayList2.get(position).ukrainianMeaning);
        } else if (PrayerSettings.languageType == 19) {
            viewHolder.englishNameView.setText(arrayList2.get(position).japaneseMeaning);
        } else if (PrayerSettings.languageType == 20) {
            viewHolder.englishNameView.setText(arrayList2.get(position).koreanMeaning);
        } else if (PrayerSettings.languageType == 21) {
            viewHolder.englishNameView.setText(arrayList2.get(position).thaiMeaning);
        } else if (PrayerSettings.languageType == 22) {
            viewHolder.englishNameView.setText(arrayList2.get(position).filipinoMeaning);
        } else if (PrayerSettings.languageType == 23) {
            viewHolder.englishNameView.setText(arrayList2.get(position).chineseMeaning);
        } else if (PrayerSettings.languageType == 7) {
            viewHolder.englishNameView.setText(arrayList2.get(position).russianMeaning);
        } else if (PrayerSettings.languageType == 8) {
            viewHolder.englishNameView.setText(arrayList2.get(position).urduMeaning);
        } else if (PrayerSettings.languageType == 9) {
            viewHolder.englishNameView.setText(arrayList2.get(position).farsiMeaning);
        } else {
            viewHolder.englishNameView.setText(arrayList2.get(position).englishName);
        }

        // Transliteration mode applies only when QuranSettings.isEnglish is set and the language
        // is neither 8 nor 9. The title then shows the transliteration with the name as a possible
        // Arabic label; otherwise the name serves as both and the Arabic label stays hidden.
        if ((QuranSettings.isEnglish == true) && ((PrayerSettings.languageType != 8) && (PrayerSettings.languageType != 9))) {

            viewHolder.englishNameView.setVisibility(View.VISIBLE);
            viewHolder.suraNameView.setVisibility(View.VISIBLE);
            // The displayed number and the drawable name come from the position, not from index.
            // The list must therefore be in sura order with no gaps: position 0 shows 1 and uses
            // drawable "sura1".
            int rowNumber = position + 1;
            String displayNumber = PrayerSettings.languageType == 1 ? ReminderUtils.formatArabicIndic(rowNumber)
                    : PrayerSettings.languageType == 8 ? ReminderUtils.formatNumberInScript(rowNumber, PrayerSettings.languageType)
                    : PrayerSettings.languageType == 9 ? ReminderUtils.formatNumberInScript(rowNumber, PrayerSettings.languageType)
                    : PrayerSettings.languageType == 4 ? ReminderUtils.toBengaliDigits(rowNumber) : String.valueOf(rowNumber);
            bindSuraText(viewHolder, displayNumber, arrayList2.get(position).transliteration, arrayList2.get(position).name, true);
            // The calligraphy image is shown only outside reader-v2 mode, where the text label
            // from bindSuraText takes its place.
            viewHolder.arabicImage.setVisibility(ThemeUtils.isReaderV2Enabled() ? View.GONE : View.VISIBLE);

            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then removes the image's background.
            int resID2 = this.resources.getIdentifier((new StringBuilder()).append("sura").append(position + 1).toString(), "drawable", ((Context) contextReference.get()).getPackageName());
            viewHolder.arabicImage.setBackgroundResource(resID2);

        } else {
            viewHolder.englishNameView.setVisibility(View.VISIBLE);
            viewHolder.suraNameView.setVisibility(View.VISIBLE);
            int rowNumber = position + 1;
            String displayNumber = PrayerSettings.languageType == 1 ? ReminderUtils.formatArabicIndic(rowNumber)
                    : PrayerSettings.languageType == 8 ? ReminderUtils.formatNumberInScript(rowNumber, PrayerSettings.languageType)
                    : PrayerSettings.languageType == 9 ? ReminderUtils.formatNumberInScript(rowNumber, PrayerSettings.languageType)
                    : PrayerSettings.languageType == 4 ? ReminderUtils.toBengaliDigits(rowNumber) : String.valueOf(rowNumber);
            // Passing false for showArabic keeps the separate Arabic label hidden, so the name is
            // not shown twice.
            bindSuraText(viewHolder, displayNumber, arrayList2.get(position).name, arrayList2.get(position).name, false);
            viewHolder.arabicImage.setVisibility(ThemeUtils.isReaderV2Enabled() ? View.GONE : View.VISIBLE);

            int resID2 = this.resources.getIdentifier((new StringBuilder()).append("sura").append(position + 1).toString(), "drawable", ((Context) contextReference.get()).getPackageName());
            viewHolder.arabicImage.setBackgroundResource(resID2);
        }

        // Tapping the row opens the surah in the last used reader screen
        v.setClickable(true);
        // The target depends on the last reader screen saved in preferences. Type 1 opens
        // BookViewQuran at the surah's first ayah; any other type opens QuranSurahDetail with
        // playall "0", unlike the "1" the play button sends.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (LastScreenPrefs.getLastScreenType(contextRef.get()) == 1) {
                    Intent intent = new Intent(contextRef.get(), BookViewQuran.class);
                    intent.putExtra("SURA", surahs.get(position).index);
                    System.out.println("SFSAFSAF " + surahs.get(position).ayaCount);
                    // myString is the ayaCount captured when the row was bound, not read again at
                    // click time.
                    System.out.println("SFSAFSAF " + myString);

                    intent.putExtra("AYAH", "1");
                    contextRef.get().startActivity(intent);
                } else {

                    Intent intentSura = new Intent(contextRef.get(), QuranSurahDetail.class);
                    Log.e("suraid", "AlKhaf ==>" + surahs.get(position).index);
                    BuilderDebugLog.debug(new StringBuilder("AlKhaf ==>"), surahs.get(position).index, "rowindex");
                    intentSura.putExtra("suraid", surahs.get(position).index);
                    intentSura.putExtra("startaya", "1");
                    intentSura.putExtra("playall", "0");
                    intentSura.putExtra("tabselect", "surah");
                    intentSura.putExtra("rowindex", position);

                    contextRef.get().startActivity(intentSura);
                }
            }
        });
        // An item marked as playing shows audio_play, while an item that is not playing, or a null
        // item, shows play1. Exceptions are printed and ignored, so a failure here still returns
        // the bound row.
        try {
            if (arrayList2.get(position) != null) {
                if (arrayList2.get(position).isPlaying) {
                    viewHolder.playButton.setImageResource(R.drawable.audio_play);
                } else {
                    viewHolder.playButton.setImageResource(R.drawable.play1);
                }
            } else {
                viewHolder.playButton.setImageResource(R.drawable.play1);
            }
        } catch (Exception error) {
            System.out.println("Error " + error.getMessage());
        }


        return v;
    }

    /**
     * Caches one row's child views, which are looked up once at inflation. numberView and
     * arabicNameView are null-checked wherever they are used, while the other fields are used
     * directly in getView, so the row layout must contain them.
     */
    public static final class ViewHolder {
        public LinearLayout rowLayout;
        /**
         * Hidden in reader-v2 mode; in the other mode it is still re-added to the row on every
         * bind.
         */
        public View hiddenIcon;
        public ImageView textImage;
        public TextView englishNameView;
        public TextView suraNameView;
        public LinearLayout contentContainer;
        public LinearLayout namesContainer;
        public LinearLayout subtitleContainer;
        public RelativeLayout trailingLayout;
        public View separator;
        public TextView totalAyahsView;
        public ImageView arabicImage;
        public RelativeLayout playLayout;
        public ImageView playButton;
        /**
         * The surah-number badge, which is shown only in reader-v2 mode and styled with a rounded
         * background.
         */
        public TextView numberView;
        public TextView arabicNameView;
    }

}
