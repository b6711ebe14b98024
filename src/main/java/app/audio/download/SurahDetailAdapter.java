/*
 * RecyclerView adapter that draws each entry of the static items list as one ayah row: the Arabic
 * text styled by font type and tajweed preferences, up to two translations, a localized index
 * badge, and bookmark, note and tag icons. Per-ayah audio goes through one MediaPlayer kept in the
 * mediaPlayer field. toggleAyahPlayback creates, pauses, resumes or replaces it, playAudio
 * prepares it, and PlaybackCompletionListener releases it. Bookmark, note and tag flags are held
 * both in the items entries and in tbl_quranText rows. Each database helper opens its own
 * SQLiteDatabase, keeps it in the shared database and cursor fields, and closes it before
 * returning. setHighlightRange records a target ayah and range and notifies rows with
 * CHANGE_PAYLOAD, so the payload bind only repaints the highlight span.
 */
package app.audio.download;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.QuranDownloadDialog;
import app.quran.ui.QuranTextLoader;
import app.quran.ui.TajweedColors;
import app.quran.ui.ThemeUtils;
import app.quran.ui.WordTapEngine;

import dramerex.StringJoin;
import dramerex.FivePartJoin;
import dramerex.AffixJoin;
import dramerex.JoinAndToday;
import dramerex.CursorAndLabel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.format2.ReminderUtils;
import app.model.DownloadSettings;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.StyledTypefaceSpan;
import app.settings3.TajweedText;

import be.AmountFormatter;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.PairDialogHelper;
import com.Garvalix.QuranDialogs;
import com.Garvalix.QuranNotesDialog;
import com.Garvalix.QuranSurahDetail;
import com.Garvalix.QuranTagsDialog;
import com.Garvalix.Recitations;
import com.pelmemex.FileDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SurahDetailAdapter extends RecyclerView.Adapter {
    public static Boolean isLoading = Boolean.FALSE;

    /**
     * Static, so it is shared by every adapter instance. Both bind and toggleAyahPlayback write
     * it, and bind compares it with the row position to show the pause icon.
     */
    public static int playingPosition;

    /**
     * Used as a Context for resources and preferences, and as an Activity for
     * startActivityForResult and getActivity.
     */
    public QuranSurahDetail context;
    public FileDownloadService.ProgressReceiver downloadErrorCallback;
    public FileDownloadService.DownloadDetails downloadCallback;
    /**
     * Boxed flag that is unboxed in playAudio and isAyahDownloaded, so it must be non-null before
     * the first bind. When true, audio comes from QuranSettings.audioDirPath and the download
     * check needs both language flags.
     */
    public Boolean useDownloadedSource;
    public DatabaseHelper dbHelper;
    /**
     * Scratch handle that each query helper overwrites. It is closed again before that helper
     * returns.
     */
    public SQLiteDatabase database;
    public QuranDownloadDialog loader;
    public Cursor cursor;
    /** Position of the highlighted ayah; -1 when none. */
    public int highlightedPosition;
    /**
     * Start and length of the span handed to WordTapEngine.findHighlightRange. A length of 0 means
     * no ayah is targeted.
     */
    public int highlightStart;
    public int highlightLength;
    /**
     * Passed to findHighlightRange only. The painted span takes its color from the theme instead.
     */
    public int highlightColor;
    /**
     * Static list shared by all instances and indexed by adapter position. Bind shows position + 1
     * as the ayah number, so entries are expected in ayah order.
     */
    public static ArrayList<DownloadSettings> items;
    public LayoutInflater inflater;
    public MediaPlayer mediaPlayer;
    /**
     * Adapter-local play flag, separate from the static QuranSurahDetail.isAudioPlaying. Bind
     * consults both.
     */
    public Boolean isAudioPlaying;
    /**
     * Set on pause to the row that was playing. A later tap resumes the paused player only when it
     * lands on that same row.
     */
    public int pausedPosition;
    /**
     * This holder and audioPosition are what PlaybackCompletionListener hands back to
     * toggleAyahPlayback for the replay from the other folder.
     */
    public RowViewHolder audioHolder;
    public int audioPosition;
    public PlaybackCompletionListener completionListener;
    public float touchX;
    public float touchY;
    /**
     * Prepended to the translation before HTML parsing and passed to AmountFormatter. Bind resets
     * it to "" after use, so the reset only affects later binds.
     */
    public String prefix;
    public String query;
    /**
     * Filled by loadTranslationInfo, "1" for primary and "2" for secondary.
     */
    public String primaryLanguage, secondaryLanguage;
    public String primaryTranslator, secondaryTranslator;
    /** Cached translator name for the first row. */
    public String translatorText;
    /**
     * Language id that translatorText was resolved for. A different id forces a fresh lookup.
     */
    public String translatorKey;
    public QuranSettings appSettings;
    public CharSequence[] menuItems;

    /**
     * Left-pads to three characters. The loop runs 3 - length times, so "7" adds two "0" pieces,
     * "45" adds one, and "114" or longer adds none. The result is StringJoin.join(padding, input),
     * padding first.
     */
    public static String zeroPad(String input) {
        int length = input.length();
        String padding = "";
        if (length < 3) {
            for (int i = input.length(); i < 3; i++) {
                padding = StringJoin.join("0", padding);
            }
        }
        return StringJoin.join(padding, input);
    }

    /**
     * Maps each decimal digit to the Arabic-Indic digit at the same index, e.g. "12" becomes "١٢".
     * Character.getNumericValue of any decimal digit is 0 to 9, so the index stays in range, and
     * other characters pass through unchanged.
     */
    public static String toArabicNumerals(String input) {
        final char[] arabicDigits = { '٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩' };
        StringBuilder result = new StringBuilder();
        for (char c : input.toCharArray()) {
            if (Character.isDigit(c)) {
                result.append(arabicDigits[Character.getNumericValue(c)]);
            } else {
                result.append(c);
            }
        }
        return result.toString().trim();
    }

    @Override
    public final int getItemCount() {
        // The count comes from the static items, so any change to that list needs a notify call
        // before the next layout.
        return items.size();
    }

    /** Payload marker telling the adapter to refresh highlight state only. */
    public static final Object CHANGE_PAYLOAD = new Object();

    /**
     * Full bind of one row. It sets the Arabic text in translationText, the translation in
     * arabicText and the second translation in secondaryText, then colors, index, icons, card
     * background, layout-mode visibility, listeners and the translator credit. The order matters
     * in two places: the highlight is applied after the Arabic text is set, and prefix is read
     * before it is reset near the end.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RowViewHolder rowHolder = (RowViewHolder) holder;
            TextView textView = rowHolder.translationText;
            QuranSurahDetail ctx = context;
            SharedPreferences fontPrefs = ctx.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
            ctx.getResources().getString(R.string.fonttype_me_quran);
            ctx.getResources().getString(R.string.fonttype_indo_pak);
            ctx.getResources().getString(R.string.fonttype_uthmani);
            SharedPreferences tajweedPrefs = ctx.getSharedPreferences("TajweedPreferences", Context.MODE_PRIVATE);
            // layoutMode 0 is the card layout with a top row and action row. Other values drop
            // those rows, and mode 1 adds a divider.
            int themeMode = ThemeUtils.getThemeMode(ctx);
            int layoutMode = ThemeUtils.getLayoutMode(ctx);

            // Default Arabic font path. The tajweed typeface falls back to it for every font type
            // except 1.
            String fontPath = "fonts/kfgqpc_uthman_taha_naskh.ttf";
            // font_type defaults to 3. Types 2 and 3 build a spanned string with an end-of-ayah
            // marker, type 1 goes through the next branch, and any other value sets no Arabic text
            // here.
            if (fontPrefs.getInt("font_type", 3) == 3 ||
                    fontPrefs.getInt("font_type", 3) == 2) {
                String plainArabicText = items.get(position).arabicText;
                // Marker number is position + 1, e.g. position 11 gives "١٢".
                String arabicIndexText = toArabicNumerals(String.valueOf(position + 1));
                Typeface endIconTypeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/me_quran2.ttf");
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

                // Settings and the tajweed palette are loaded before toStyledText, so the colors
                // follow the current theme.
                if (tajweedPrefs.getBoolean("isTajweedOn", false)) {
                    fontPrefs.getInt("font_type", 3);
                    HashMap typefaceMap = QuranTextLoader.typefaceCache;
                    appSettings = QuranSettings.getInstance(ctx);
                    QuranSettings.loadSettings();
                    TajweedText.colorScheme = TajweedColors.buildPalette(ctx);
                    spannableBuilder.append(TajweedText.toStyledText(items.get(position).tajweedText));
                } else {
                    spannableBuilder.append(plainArabicText);
                }

                // Non-breaking spaces forbid a line break at the gap, keeping the marker attached
                // to the last word.
                spannableBuilder.append("\u00A0\u200E\u00A0");  // NBSP + LRM + NBSP
                // Index where the marker begins. The typeface and size spans below cover only the
                // marker, from here to the end.
                int startCharIndex = spannableBuilder.length();
                String endIconText = '﴿' + arabicIndexText + '﴾';
                spannableBuilder.append(endIconText);

                // Both font types use the me_quran2 typeface for the marker and differ only in the
                // font path given to StyledTypefaceSpan.
                if (fontPrefs.getInt("font_type", 3) == 2) {
                    spannableBuilder.setSpan(
                            new StyledTypefaceSpan("fonts/DigitalKhattIndoPak.ttf", endIconTypeface),
                            startCharIndex,
                            spannableBuilder.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                } else if (fontPrefs.getInt("font_type", 3) == 3) {
                    spannableBuilder.setSpan(
                            new StyledTypefaceSpan("fonts/kfgqpc_uthman_taha_naskh.ttf", endIconTypeface),
                            startCharIndex,
                            spannableBuilder.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }

                // Shrinks the marker to 70% of the Arabic text size.
                spannableBuilder.setSpan(
                        new RelativeSizeSpan(0.7f),
                        startCharIndex,
                        spannableBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                textView.setText(spannableBuilder);
            } else if (fontPrefs.getInt("font_type", 3) == 1) {
                if (tajweedPrefs.getBoolean("isTajweedOn", false)) {
                    TajweedText.colorScheme = TajweedColors.buildPalette(ctx);
                    String arabicIndexText = toArabicNumerals(String.valueOf(position + 1));
                    textView.setText(TajweedText.toStyledText(items.get(position).tajweedText));
                    textView.append(" \uFD3F" + arabicIndexText + "\uFD3E");
                } else {
                    StringBuilder prefixBuilder = new StringBuilder().append(this.prefix);
                    AmountFormatter.setAmountLabel(textView, items.get(position).arabicText, prefixBuilder);
                }
            }

            // With tajweed, type 1 loads me_quran2 and every other type loads the default path.
            // Without tajweed, the typeface comes from QuranTextLoader.getTypeface keyed by font
            // type.
            Typeface arabicTypeface;
            if (tajweedPrefs.getBoolean("isTajweedOn", false)) {
                int fontTypeKey = fontPrefs.getInt("font_type", 3);
                HashMap typefaceCache = QuranTextLoader.typefaceCache;
                String fontFilePath = (fontTypeKey == 1) ? "fonts/me_quran2.ttf" : fontPath;
                Typeface loadedTypeface = QuranTextLoader.loadTypeface(ctx, fontFilePath);
                arabicTypeface = loadedTypeface;
            } else {
                Typeface loadedTypeface = QuranTextLoader.getTypeface(ctx, fontPrefs.getInt("font_type", 3));
                arabicTypeface = loadedTypeface;
            }

            // Types 2 and 3 reset spacing to no extra and a multiplier of 1. Type 1 keeps whatever
            // spacing the view already has.
            if (fontPrefs.getInt("font_type", 3) == 2 ||
                    fontPrefs.getInt("font_type", 3) == 3) {
                textView.setLineSpacing(0f, 1f);
            }

            // Despite its name, arabicTextView is the lbltext view, which receives the first
            // translation below. textView (lbltranslatetext) holds the Arabic ayah.
            TextView arabicTextView = rowHolder.arabicText;
            View mainRow = rowHolder.mainRow;
            View tagView = rowHolder.tagButton;
            View noteView = rowHolder.noteButton;
            View bookmarkView = rowHolder.bookmarkButton;
            View actionsLayout = rowHolder.actionsLayout;
            View topLayout = rowHolder.topLayout;
            TextView indexText = rowHolder.indexLabel;
            TextView translatorTextView = rowHolder.translatorText;
            ImageView playImageView = rowHolder.playIcon;
            TextView secondaryTextView = rowHolder.secondaryText;
            View rootLayout = rowHolder.itemView;
            Context context = ctx;

            // Translation views use translationTextSize and the Arabic view uses arabicTextSize,
            // so the two can be sized separately.
            arabicTextView.setTextSize(QuranSettings.translationTextSize);
            secondaryTextView.setTextSize(QuranSettings.translationTextSize);
            textView.setTypeface(arabicTypeface);
            textView.setGravity(Gravity.START);
            textView.setTextSize(QuranSettings.arabicTextSize);
            arabicTextView.setTextColor(ThemeUtils.getSelectedColor(themeMode));
            secondaryTextView.setTextColor(ThemeUtils.getHintColor(themeMode));
            textView.setTextColor(ThemeUtils.getSelectedColor(themeMode));
            indexText.setTextColor(ThemeUtils.getIconColor(themeMode));

            arabicTextView.setVisibility(View.VISIBLE);
            String translatedArabic = items.get(position).translation;
            // The prefix goes in before Html.fromHtml, so any markup inside it is parsed as well.
            translatedArabic = this.prefix + translatedArabic;

            arabicTextView.setText(Html.fromHtml(translatedArabic));

            String englishTranslation = items.get(position).secondTranslation;
            // The second translation shows only when it has non-blank text and isShowText is on.
            // In every other case it is GONE, so it takes no space.
            if (englishTranslation != null && englishTranslation.trim().length() > 0) {
                if (QuranSettings.isShowText) {
                    secondaryTextView.setVisibility(View.VISIBLE);
                    secondaryTextView.setText(Html.fromHtml(englishTranslation));
                } else {
                    secondaryTextView.setVisibility(View.GONE);
                }
            } else {
                secondaryTextView.setVisibility(View.GONE);
            }

            int displayIndex = position + 1;
            int langType = PrayerSettings.languageType;
            // languageType 1 uses Arabic-Indic digits, 8 and 9 use formatNumberInScript, 4 uses
            // Bengali digits, and all others use plain decimal. For example position 4 shows 5 in
            // the chosen script.
            String translatedIndex = langType == 1 ? ReminderUtils.formatArabicIndic(displayIndex)
                    : (langType == 8) ? ReminderUtils.formatNumberInScript(displayIndex, langType)
                    : (langType == 9) ? ReminderUtils.formatNumberInScript(displayIndex, langType)
                    : (langType == 4) ? ReminderUtils.toBengaliDigits(displayIndex)
                    : String.valueOf(displayIndex);

            indexText.setText("" + translatedIndex);
            rootLayout.setBackgroundColor(Color.TRANSPARENT);

            GradientDrawable indexBadge = new GradientDrawable();
            indexBadge.setShape(GradientDrawable.OVAL);
            indexBadge.setColor(ThemeUtils.getSurfaceColor(themeMode));
            indexText.setBackground(indexBadge);
            indexText.setTextColor(ThemeUtils.getIconColor(themeMode));

            int directionLang = PrayerSettings.languageType;
            // The same languages that get Arabic-Indic or script digits (1, 8, 9) flip the top and
            // action rows to RTL. Bengali (4) stays LTR.
            int layoutDirection = (directionLang == 1) ? View.LAYOUT_DIRECTION_RTL
                    : (directionLang == 8) ? View.LAYOUT_DIRECTION_RTL
                    : (directionLang == 9) ? View.LAYOUT_DIRECTION_RTL
                    : View.LAYOUT_DIRECTION_LTR;

            if (topLayout != null) {
                topLayout.setLayoutDirection(layoutDirection);
            }
            if (actionsLayout != null) {
                actionsLayout.setLayoutDirection(layoutDirection);
            }

            // Runs a database query for every bound row. The play icon is tinted with the accent
            // when the ayah's audio is present and with the hint color otherwise.
            boolean isDownloaded = isAyahDownloaded(items.get(position).indexId);

            playImageView.setImageResource(R.drawable.ic_ayah_play);
            tintIcon(playImageView, isDownloaded ? ThemeUtils.getAccentColor(themeMode)
                    : ThemeUtils.getHintColor(themeMode));

            tintIcon(rowHolder.moreIcon, ThemeUtils.getHintColor(themeMode));

            // Flags are compared with the string "1", so any other value reads as off. The fields
            // must be non-null, because equals is called on them.
            boolean isBookmarked = items.get(position).isBookmarked.equals("1");
            boolean isNoted = items.get(position).isNote.equals("1");
            boolean isTagged = items.get(position).isTagged.equals("1");

            setToggleIcon(rowHolder.bookmarkIcon, isBookmarked,
                    R.drawable.ic_ayah_bookmark, R.drawable.ic_ayah_bookmark_off, themeMode);
            setToggleIcon(rowHolder.noteIcon, isNoted,
                    R.drawable.ic_ayah_note, R.drawable.ic_ayah_note_off, themeMode);
            setToggleIcon(rowHolder.tagIcon, isTagged,
                    R.drawable.ic_ayah_tag, R.drawable.ic_ayah_tag_off, themeMode);

            boolean showActions = true;
            bookmarkView.setVisibility(showActions ? View.VISIBLE : View.GONE);
            noteView.setVisibility(showActions ? View.VISIBLE : View.GONE);
            tagView.setVisibility(showActions ? View.VISIBLE : View.GONE);

            // The activity's static state marks its current ayah as active. While playing, the row
            // also gets the pause icon and updates playingPosition; while paused, only the card
            // styling changes.
            boolean isAyahPlaying = false;
            if (QuranSurahDetail.isAudioPlaying) {
                if (QuranSurahDetail.currentAyaPosition == position)  {
                    isAyahPlaying = true;
                    playImageView.setImageResource(R.drawable.ic_ayah_pause);
                    tintIcon(playImageView, ThemeUtils.getAccentColor(themeMode));
                    playingPosition = position;
                }
            } else if (QuranSurahDetail.isAudioPaused) {
                if (QuranSurahDetail.currentAyaPosition == position) {
                    isAyahPlaying = true;
                }
            }

            // The adapter's own playback, started from the row play button, also shows the pause
            // icon on its row.
            if (isAudioPlaying && playingPosition == position) {
                isAyahPlaying = true;
                playImageView.setImageResource(R.drawable.ic_ayah_pause);
                tintIcon(playImageView, ThemeUtils.getAccentColor(themeMode));
            }

            if (mainRow != null) {
                float cornerRadius = context.getResources().getDimension(R.dimen.quran_card_radius);
                // The stroke is 2 dp for the active ayah and 1 dp otherwise. For example, density
                // 2.75 gives round(5.5) = 6 px or round(2.75) = 3 px.
                int strokeWidthPx = Math.round(context.getResources().getDisplayMetrics().density * (isAyahPlaying ? 2f : 1f));
                GradientDrawable cardBg = new GradientDrawable();
                cardBg.setCornerRadius(cornerRadius);
                // The card layout always gets a fill and a stroke. Other layouts get a fill only
                // on the active ayah and no stroke.
                if (layoutMode == 0) {
                    cardBg.setColor(isAyahPlaying ? ThemeUtils.getDividerColor(themeMode) : ThemeUtils.getBorderColor(themeMode));
                    cardBg.setStroke(strokeWidthPx, isAyahPlaying ? ThemeUtils.getAccentColor(themeMode) : ThemeUtils.getCardColor(themeMode));
                } else {
                    cardBg.setColor(isAyahPlaying ? ThemeUtils.getDividerColor(themeMode) : Color.TRANSPARENT);
                    cardBg.setStroke(0, Color.TRANSPARENT);
                }
                mainRow.setBackground(cardBg);
            }

            boolean classicLayout = layoutMode == 0;
            boolean showItemActions = layoutMode == 0;
            if (topLayout != null) {
                topLayout.setVisibility(classicLayout ? View.VISIBLE : View.GONE);
            }
            if (actionsLayout != null) {
                actionsLayout.setVisibility(showItemActions ? View.VISIBLE : View.GONE);
            }

            // The divider appears only in layoutMode 1. Its height is at least 1 px, so density
            // 0.4 still gives 1 px instead of round(0.4) = 0.
            View dividerLine = rootLayout.findViewById(R.id.imageView141);
            if (dividerLine != null) {
                boolean showDivider = layoutMode == 1;
                ViewGroup.LayoutParams dividerParams = dividerLine.getLayoutParams();
                dividerParams.height = showDivider
                        ? Math.max(1, Math.round(context.getResources().getDisplayMetrics().density))
                        : 0;
                dividerLine.setLayoutParams(dividerParams);
                dividerLine.setBackgroundColor(ThemeUtils.getCardColor(themeMode));
                dividerLine.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            }

            int verticalPadding = context.getResources().getDimensionPixelSize(layoutMode == 0 ? R.dimen.nd14dp : R.dimen.nd10dp);
            int horizontalPadding = context.getResources().getDimensionPixelSize(layoutMode == 0 ? R.dimen.nd14dp : R.dimen.nd6dp);
            mainRow.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            // Translations get 16 dp side padding only in layoutMode 1. Relative padding keeps it
            // correct in RTL rows.
            int langPadding = layoutMode == 1 ? context.getResources().getDimensionPixelSize(R.dimen.nd16dp) : 0;
            arabicTextView.setPaddingRelative(langPadding, 0, langPadding, 0);
            secondaryTextView.setPaddingRelative(langPadding, 0, langPadding, 0);

            // Repaint the highlight span over this row's ayah text.
            applyHighlight(rowHolder, position);

            // Long-press is enabled only in reader v2 or the non-card layouts. Otherwise the
            // listener is cleared and long-press turned off, so a recycled row does not keep an
            // earlier listener.
            if (ThemeUtils.isReaderV2Enabled() || layoutMode != 0) {
                rootLayout.setOnLongClickListener(new ItemLongClickListener(this, position, rowHolder));
            } else {
                rootLayout.setOnLongClickListener(null);
                rootLayout.setLongClickable(false);
            }
            // Listeners are rebuilt on every bind with the current position, so a recycled view
            // acts on the row it now shows.
            rowHolder.moreButton.setOnClickListener(new ItemClickListener(this, position, rowHolder));
            bookmarkView.setOnClickListener(new ClickListener(this, position));
            noteView.setOnClickListener(new NoteClickListener(this, position));
            tagView.setOnClickListener(new TagToggleClickListener(this, position));
            rowHolder.playButton.setOnClickListener(new TagLongClickListener(this, position, rowHolder));

            rootLayout.setClickable(true);
            rootLayout.setOnTouchListener(new TouchPositionListener(this));
            rootLayout.setOnClickListener(new AyaClickListener(this, layoutMode, rowHolder, position));

            // prefix is cleared only after this row has used it. Hiding the Arabic uses INVISIBLE
            // and keeps its space, while a hidden translation uses GONE.
            if (QuranSettings.isShowQuranText) {
                textView.setVisibility(View.VISIBLE);
                this.prefix = "";
            } else {
                textView.setVisibility(View.INVISIBLE);
            }

            if (QuranSettings.isShowText) {
                arabicTextView.setVisibility(View.VISIBLE);
                this.prefix = "";
            } else {
                arabicTextView.setVisibility(View.GONE);
            }

            // The footer follows the translation view: it shows only when that view is visible and
            // its text is non-blank.
            boolean hasVisibleText = arabicTextView.getVisibility() == View.VISIBLE
                    && arabicTextView.getText() != null
                    && arabicTextView.getText().toString().trim().length() > 0;
            if (rowHolder.footer != null) {
                rowHolder.footer.setVisibility(hasVisibleText ? View.VISIBLE : View.GONE);
            }

            // Translator credit: shown only on the first row when its translation is
            // visible; the name is cached per language id.
            if (translatorTextView != null) {
                String translatorLabel = "";
                if (hasVisibleText && position == 0) {
                    String langId = QuranSettings.firstLanguageId != null
                            ? QuranSettings.firstLanguageId : "";
                    // Looked up again when there is no cached name yet or when the language id
                    // differs from translatorKey.
                    if (translatorText == null || !langId.equals(translatorKey)) {
                        translatorKey = langId;
                        translatorText = "";
                        // On any failure the name stays "" while translatorKey already holds the
                        // new id. No retry happens until the language changes.
                        try {
                            DatabaseHelper dh = new DatabaseHelper(context);
                            String tid = dh.resolveTableForLanguage(langId);
                            String[] info = dh.getTableTranslator(tid);
                            if (info != null && info[0] != null) {
                                translatorText = info[0].trim();
                            }
                        } catch (Throwable ignore) {
                            // best-effort; fall through with empty label
                        }
                    }
                    translatorLabel = translatorText;
                }
                translatorTextView.setText(translatorLabel);
                translatorTextView.setTextColor(ThemeUtils.getHintColor(ThemeUtils.getThemeMode(context)));
                translatorTextView.setVisibility(
                        translatorLabel.length() > 0 ? View.VISIBLE : View.GONE);
            }
    }

    /**
     * Binds that carry only {@link #CHANGE_PAYLOAD} refresh the highlight in place;
     * anything else falls back to a full bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Partial bind that RecyclerView calls with the queued payloads. An empty list means an
        // ordinary bind.
        RowViewHolder rowHolder = (RowViewHolder) holder;
        if (payloads.isEmpty()) {
            onBindViewHolder(rowHolder, position);
            return;
        }
        // A single foreign payload forces the full bind. For example, [CHANGE_PAYLOAD, other]
        // rebinds the whole row.
        boolean highlightOnly = true;
        for (Object payload : payloads) {
            if (payload != CHANGE_PAYLOAD) {
                highlightOnly = false;
                break;
            }
        }
        if (highlightOnly) {
            applyHighlight(rowHolder, position);
        } else {
            onBindViewHolder(rowHolder, position);
        }
    }

    /**
     * Paints the highlight span on this row's ayah text when this is the targeted
     * ayah, and removes any leftover highlight span otherwise.
     */
    public final void applyHighlight(RowViewHolder rowHolder, int position) {
        // Reworks the text already in translationText, so it must run after that text is set.
        TextView textView = rowHolder.translationText;
        Context ctx = context;
        try {
            CharSequence existing = textView.getText();
            if (existing == null) return;

            int[] range = null;
            // A range is computed only for the targeted row with a positive length. meQuran tells
            // the engine that font type 1 is in use.
            if (position == highlightedPosition && highlightLength > 0) {
                SharedPreferences fontPrefs = ctx.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
                ctx.getResources().getString(R.string.fonttype_me_quran);
                ctx.getResources().getString(R.string.fonttype_indo_pak);
                ctx.getResources().getString(R.string.fonttype_uthmani);
                boolean meQuran = fontPrefs.getInt("font_type", 3) == 1;
                range = WordTapEngine.findHighlightRange(
                        existing, highlightStart, highlightLength, highlightColor, meQuran);
            }

            // Other rows are still checked for old HighlightSpan objects, so a highlight that
            // moved gets erased. The early return skips resetting text when there is nothing to
            // change.
            boolean hasLeftoverHighlight = existing instanceof Spanned
                    && ((Spanned) existing).getSpans(
                            0, existing.length(), WordTapEngine.HighlightSpan.class).length > 0;
            if (range == null && !hasLeftoverHighlight) return;

            // Every HighlightSpan is stripped from a copy before the new one is added, so at most
            // one span remains. range[0] and range[1] are its start and end.
            SpannableString spannable = new SpannableString(existing);
            WordTapEngine.HighlightSpan[] leftOverSpans = spannable.getSpans(
                    0, spannable.length(), WordTapEngine.HighlightSpan.class);
            for (WordTapEngine.HighlightSpan span : leftOverSpans) spannable.removeSpan(span);

            if (range != null) {
                spannable.setSpan(
                        new WordTapEngine.HighlightSpan(WordTapEngine.getHighlightColor(
                                ThemeUtils.getThemeMode(ctx))),
                        range[0], range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Set as SPANNABLE so the span survives in the view's buffer.
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        } catch (Throwable ignore) {
            // No highlight is harmless; never rethrow.
        }
    }

    /**
     * Stores the highlight target (ayah position and [start, length) range) and
     * notifies the previous and the new row with a payload-only change.
     */
    public final void setHighlightRange(int surah, int aya, int start, int length, int color) {
        // Linear search for the first item whose trimmed sura and aya strings equal the given
        // numbers, e.g. surah 2, aya 255 matches sura "2", aya "255". With length <= 0 no search
        // runs and position stays -1.
        int position = -1;
        if (length > 0) {
            String surahText = String.valueOf(surah);
            String ayaText = String.valueOf(aya);
            for (int i = 0; i < items.size(); i++) {
                DownloadSettings r = items.get(i);
                if (surahText.equals(String.valueOf(r.sura).trim())
                        && ayaText.equals(String.valueOf(r.aya).trim())) { position = i; break; }
            }
        }
        // With no matching row the length becomes 0, so applyHighlight only clears spans. The
        // start and color are stored either way.
        highlightLength = (position < 0) ? 0 : length;
        highlightStart  = start;
        highlightColor  = color;

        int previous = highlightedPosition;
        highlightedPosition = position;

        // The old row is refreshed only if it differs and is still inside items, which may have
        // shrunk since it was set.
        if (previous >= 0 && previous != highlightedPosition && previous < items.size()) {
            notifyItemChanged(previous, CHANGE_PAYLOAD);
        }
        // The new row is refreshed even when it equals the old one, so a new range on the same
        // ayah repaints.
        if (highlightedPosition >= 0) {
            notifyItemChanged(highlightedPosition, CHANGE_PAYLOAD);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View row = inflater.inflate(R.layout.surahdetailrow, parent, false);
        RowViewHolder holder = new RowViewHolder(row);

        // Views are looked up once per holder. An id missing from the layout leaves its field
        // null, and bind null-checks topLayout, actionsLayout, footer, translatorText and the card
        // background step.
        holder.arabicText     = row.findViewById(R.id.lbltext);
        holder.secondaryText  = row.findViewById(R.id.lbltextSecond);
        holder.indexLabel     = row.findViewById(R.id.lblindex);
        holder.translationText = row.findViewById(R.id.lbltranslatetext);
        holder.bookmarkButton = row.findViewById(R.id.rlbookmark);
        holder.noteButton     = row.findViewById(R.id.rlnote);
        holder.tagButton      = row.findViewById(R.id.rltag);
        holder.playButton     = row.findViewById(R.id.rlplayaya);
        holder.bookmarkIcon   = row.findViewById(R.id.iv_bookmarked);
        holder.tagIcon        = row.findViewById(R.id.iv_tagged);
        holder.playIcon       = row.findViewById(R.id.imgplay);
        holder.textContainer  = row.findViewById(R.id.rltext);
        holder.mainRow        = row.findViewById(R.id.rlMainRow);
        holder.moreButton     = row.findViewById(R.id.rlAyahMore);
        holder.moreIcon       = row.findViewById(R.id.imgAyahMore);
        holder.noteIcon       = row.findViewById(R.id.iv_noted);
        holder.translatorText = row.findViewById(R.id.lblTranslator);
        holder.footer         = row.findViewById(R.id.rlFooter);
        holder.topLayout      = row.findViewById(R.id.llTop);
        holder.actionsLayout  = row.findViewById(R.id.rlAyahActions);

        return holder;
    }

    /* ---------- inner ViewHolder ---------- */
    public static final class RowViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor sets none of these fields; onCreateViewHolder fills them right after
         * construction.
         */
        public TextView arabicText;
        public TextView secondaryText;
        public TextView indexLabel;
        public TextView translationText;
        public RelativeLayout bookmarkButton;
        public RelativeLayout noteButton;
        public RelativeLayout tagButton;
        public RelativeLayout playButton;
        public ImageView bookmarkIcon;
        public ImageView tagIcon;
        public ImageView playIcon;
        public ImageView moreIcon;
        public ImageView noteIcon;
        public RelativeLayout textContainer;
        public RelativeLayout mainRow;
        public RelativeLayout moreButton;
        public TextView translatorText;
        public RowViewHolder(View row) { super(row); }
        public RelativeLayout footer;
        public RelativeLayout topLayout;
        public RelativeLayout actionsLayout;
    }

    /**
     * A null icon is skipped. An active icon gets full opacity and the accent tint, and an
     * inactive one gets 45% opacity and the hint tint.
     */
    public static void setToggleIcon(ImageView icon, boolean active, int activeRes, int inactiveRes, int themeMode) {
        if (icon == null) {
            return;
        }
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(active ? activeRes : inactiveRes);
        icon.setAlpha(active ? 1f : 0.45f);
        tintIcon(icon, active ? ThemeUtils.getAccentColor(themeMode) : ThemeUtils.getHintColor(themeMode));
    }

    /**
     * SRC_IN keeps the icon's shape and alpha and replaces its colors with the given one.
     */
    public static void tintIcon(ImageView icon, int color) {
        if (icon != null) {
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * A "0" flag is switched on. Buyers save directly, while others go through a count of already
     * bookmarked rows compared against a cap, which either saves or shows the upgrade dialog. Any
     * other flag value removes the bookmark.
     */
    public static void toggleBookmark(SurahDetailAdapter adapter, int position) {
        Context ctx = adapter.context;
        // This is the same object that items holds, so setting its fields updates the list in
        // place.
        DownloadSettings item = items.get(position);

        if (items.get(position).isBookmarked.equals("0")) {
            if (PrayerSettings.purchased) {
                adapter.updateBookmark(items.get(position).indexId, "1");
                item.isBookmarked = "1";
                Toast.makeText(ctx, ctx.getResources().getString(R.string.bookmarksave), Toast.LENGTH_SHORT).show();
            } else {
                new DatabaseHelper(ctx);
                adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
                adapter.cursor = adapter.database.rawQuery("Select aya from tbl_quranText where isBookMarked = '1'", null);
                adapter.cursor.moveToFirst();
                int bookmarkCount = adapter.cursor.getCount();
                adapter.cursor.close();
                adapter.database.close();

                if (bookmarkCount < 2147483647) {
                    Log.e("count", "getCount==>" + bookmarkCount);
                    adapter.updateBookmark(items.get(position).indexId, "1");
                    item.isBookmarked = "1";
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.bookmarksave), Toast.LENGTH_SHORT).show();
                } else {
                    adapter.showUpgradeDialog(ctx.getResources().getString(R.string.quran),
                            ctx.getResources().getString(R.string.msgHadithBookmark));
                }
            }
        } else {
            adapter.updateBookmark(items.get(position).indexId, "0");
            item.isBookmarked = "0";
            Toast.makeText(ctx, ctx.getResources().getString(R.string.bookmarkdelete), Toast.LENGTH_SHORT).show();
        }

        // The whole list is rebound so every row's icon and card state are redrawn.
        items.set(position, item);
        adapter.notifyDataSetChanged();
    }

    /**
     * An existing note always opens the dialog. A new note opens it directly for buyers, and for
     * others after the noted-row count is compared against the same kind of cap.
     */
    public static void toggleNote(SurahDetailAdapter adapter, int position) {
        Context ctx = adapter.context;
        if (items.get(position).isNote.equals("1")) {
            adapter.openNotesDialog(position);
        } else {
            if (PrayerSettings.purchased) {
                adapter.openNotesDialog(position);
            } else {
                new DatabaseHelper(ctx);
                adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
                adapter.cursor = adapter.database.rawQuery("Select aya from tbl_quranText where isnote = '1'", null);
                adapter.cursor.moveToFirst();
                int noteCount = adapter.cursor.getCount();
                adapter.cursor.close();
                adapter.database.close();

                if (noteCount < 2147483647) {
                    adapter.openNotesDialog(position);
                } else {
                    adapter.showUpgradeDialog(ctx.getResources().getString(R.string.quran),
                            ctx.getResources().getString(R.string.msgHadithNote));
                }
            }
        }
    }

	/**
	 * Opens the tag picker only for an untagged ayah and does nothing otherwise. It uses request
	 * code 1, the same code as the notes dialog.
	 */
	public static void openTagDialog(SurahDetailAdapter adapter, int position) {
	        Activity ctx = adapter.context;
	        DownloadSettings item = items.get(position);

	        if (item.isTagged.equals("0")) {
	            Intent intent = new Intent(ctx, QuranTagsDialog.class);
	            intent.putExtra("indexID", item.indexId);
	            intent.putExtra("sura", item.sura);
	            intent.putExtra("aya", item.aya);
	            intent.putExtra("position", position);
	            Log.e("Refresh Adapter", "Called Activity 2 >> " + position);
	            ctx.startActivityForResult(intent, 1);
	        }
	    }

	    /**
	     * Passes the note flag, the item's tagText and the position, so the activity can refresh
	     * this row when the result comes back with request code 1.
	     */
	    public final void openNotesDialog(int position) {
	        DownloadSettings item = items.get(position);
	        System.out.println("SDASDASDASDSAD>SA>>>>> ");
	        System.out.println(item.indexId);
	        Activity ctx = context;

	        Intent intent = new Intent(ctx, QuranNotesDialog.class);
	        intent.putExtra("indexID", item.indexId);
	        intent.putExtra("isnote", item.isNote);
	        intent.putExtra("tagtext", item.tagText);
	        intent.putExtra("position", position);
	        Log.e("Refresh Adapter", "Called Activity 2 >> " + position);
	        ctx.startActivityForResult(intent, 1);
	    }

		/**
		 * The shared player has four states when the ayah's audio is present. With no player, one
		 * is created and started. If it is playing, any tap pauses it. If it is paused on this
		 * row, it resumes. Otherwise it is released and replaced. For example, with ayah 3
		 * playing, a tap on 3 pauses it with pausedPosition 3, and a second tap on 3 resumes it.
		 */
		public static void toggleAyahPlayback(SurahDetailAdapter adapter, int position, RowViewHolder holder) {
		        QuranSurahDetail ctx = adapter.context;
		        if (holder == null) return;

		        RelativeLayout container = holder.textContainer;
		        ImageView playIcon = holder.playIcon;

		        if (adapter.isAyahDownloaded(items.get(position).indexId)) {
		            // Saved before playingPosition is moved to the tapped row, so a pause records
		            // the row that was actually playing.
		            int previousPosition = playingPosition;
		            adapter.isAudioPlaying = Boolean.TRUE;
		            playingPosition = position;
		            adapter.notifyDataSetChanged();

		            if (adapter.mediaPlayer == null) {
		                adapter.mediaPlayer = new MediaPlayer();
		                // The audio path is a folder named by the padded sura, then a file named
		                // by the padded sura followed by the padded aya, with an .mp3 extension.
		                String filePath = zeroPad(items.get(position).sura) + "/" +
		                        zeroPad(items.get(position).sura) +
		                        zeroPad(items.get(position).aya) + ".mp3";
		                adapter.playAudio(filePath);
		            } else if (adapter.mediaPlayer.isPlaying()) {
		                adapter.mediaPlayer.pause();
		                playIcon.setImageResource(R.drawable.ic_ayah_play);
		                tintIcon(playIcon, ThemeUtils.getAccentColor(ThemeUtils.getThemeMode(ctx)));
		                container.setBackgroundColor(Color.TRANSPARENT);
		                adapter.isAudioPlaying = Boolean.FALSE;
		                adapter.pausedPosition = previousPosition;
		                adapter.notifyDataSetChanged();
		            } else if (adapter.pausedPosition == position) {
		                adapter.mediaPlayer.start();
		                if (ctx != null) {
		                    ctx.getAudioControls().onAyahPlaybackStarted();
		                }
		                playIcon.setImageResource(R.drawable.ic_ayah_pause);
		                tintIcon(playIcon, ThemeUtils.getAccentColor(ThemeUtils.getThemeMode(ctx)));
		                container.setBackgroundColor(Color.TRANSPARENT);
		            } else {
		                // The old player is released before a new one is made, so only one player
		                // holds audio resources.
		                if (adapter.mediaPlayer != null) {
		                    adapter.mediaPlayer.release();
		                    adapter.mediaPlayer = null;
		                }

		                adapter.isAudioPlaying = Boolean.TRUE;
		                playingPosition = position;
		                adapter.notifyDataSetChanged();
		                adapter.mediaPlayer = new MediaPlayer();
		                String filePath = zeroPad(items.get(position).sura) + "/" +
		                        zeroPad(items.get(position).sura) +
		                        zeroPad(items.get(position).aya) + ".mp3";
		                adapter.playAudio(filePath);
		            }
		            return;
		        }

		        // Ayah not downloaded — show dialog or download prompt
		        if (QuranSettings.isArabicEnglish) {
		            adapter.showRecitationDialog(ctx.getResources().getString(R.string.not_download_both));
		            return;
		        }
		        if (QuranSettings.isArabicUrdu) {
		            adapter.showRecitationDialog(ctx.getResources().getString(R.string.not_download_both));
		            return;
		        }

		        // VerseDownloadTask takes the OK-action slot, where showUpgradeDialog passes its
		        // Runnable, so the download starts only on confirmation.
		        QuranDialogs.showMessageDialog(
		                adapter.getActivity(),
		                ctx.getResources().getString(R.string.quran),
		                ctx.getResources().getString(R.string.suradownloadalert),
		                ctx.getResources().getString(R.string.ok),
		                new VerseDownloadTask(adapter, position),
		                ctx.getResources().getString(R.string.cancel),
		                null
		        );
		    }

    /**
     * The text is converted with NetworkUtils.toPlainText before copying. The confirmation dialog
     * has OK only, with no action.
     */
    public static void copyText(SurahDetailAdapter adapter, String text) {
        String plainText = NetworkUtils.toPlainText(text);
        Context ctx = adapter.context;
        ((ClipboardManager) ctx.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copied Text", plainText));
        QuranDialogs.showMessageDialog(
                adapter.getActivity(),
                ctx.getResources().getString(R.string.quran),
                ctx.getResources().getString(R.string.text_copied),
                ctx.getResources().getString(R.string.ok),
                null,
                null,
                null
        );
    }

    /**
     * Six actions and six icons form parallel arrays, so entry i of one pairs with entry i of the
     * other. Their labels and icons follow the current bookmark and tag flags.
     */
    public static void showAyahActions(SurahDetailAdapter adapter, int position, RowViewHolder holder) {
        DownloadSettings item = items.get(position);
        boolean isBookmarked = "1".equals(item.isBookmarked);
        boolean isTagged = "1".equals(item.isTagged);
        Context ctx = adapter.context;
        CharSequence[] actions = {
                ctx.getResources().getString(R.string.quran_play),
                ctx.getResources().getString(isBookmarked ? R.string.popmenu_useHadith_unbookmark : R.string.popmenu_useHadith_bookmark),
                ctx.getResources().getString(R.string.Note),
                ctx.getResources().getString(isTagged ? R.string.untag : R.string.tag),
                ctx.getResources().getString(R.string.copytext),
                ctx.getResources().getString(R.string.shareimage)
        };
        int[] icons = {
                R.drawable.ic_ayah_play,
                isBookmarked ? R.drawable.ic_ayah_bookmark : R.drawable.ic_ayah_bookmark_off,
                R.drawable.ic_ayah_note_off,
                isTagged ? R.drawable.ic_ayah_tag : R.drawable.ic_ayah_tag_off,
                R.drawable.ic_quran_copy,
                R.drawable.ic_quran_image
        };
        Activity activity = adapter.getActivity();
        String title;
        // dbHelper is assigned only inside isAyahDownloaded. If it is still null, or the lookup
        // fails, the generic select-action title is used.
        try {
            String surahName = adapter.dbHelper.getSuraName(item.sura);
            String verseNumber = ReminderUtils.localizeText(String.valueOf(position + 1));
            title = ReminderUtils.wrapRtl(ctx.getResources().getString(R.string.my_day_short_verse)
                    + " " + verseNumber + " \u2014 " + surahName);
        } catch (Throwable e) {
            title = ctx.getResources().getString(R.string.selectaction);
        }
        QuranDialogs.showIconListSheet(activity, title, actions, icons,
                new SurahActionListener(adapter, position, holder, item), null);
    }

    /**
     * Expects a fresh player from toggleAyahPlayback, because MediaPlayer accepts a data source
     * only in its idle state. Listeners are set before prepareAsync, so the prepared callback
     * cannot be missed.
     */
    public final void playAudio(String filePath) {
        try {
            Uri uri = useDownloadedSource ?
                    Uri.parse(QuranSettings.audioDirPath + filePath) :
                    Uri.parse(QuranSettings.audioFolderPath + filePath);

            // When no file exists at the resolved path, one fixed path segment is swapped for
            // another. That location is used without a second check.
            File file = new File(uri.toString());
            if (!file.exists()) {
                uri = Uri.parse(uri.toString().replace("IslamicFree", "PriteDex"));
            }

            // The stream type has to be set before preparing for MediaPlayer to use it.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(context, uri);
            WordTapEngine.trackPlayback(mediaPlayer, uri);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        mp.start();
                    } catch (Exception e) {
                        // Ignore audio start issues
                    }
                    QuranSurahDetail activity = context;
                    if (activity != null) {
                        activity.getAudioControls().onAyahPlaybackStarted();
                    }
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            useDownloadedSource = Boolean.FALSE;
            isAudioPlaying = Boolean.FALSE;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns TRUE when at least one tbl_quranText row matches indexID and the required download
     * flags. In downloaded-source mode that means both the language flag column and the English or
     * Urdu flag; otherwise only the column named by QuranSettings.downloadFlagKey. It also
     * reassigns dbHelper and opens and closes the database on every call.
     */
    public final Boolean isAyahDownloaded(String indexID) {
        dbHelper = new DatabaseHelper(context);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);

        if (useDownloadedSource) {
            if (QuranSettings.isArabicEnglish) {
                query = "Select sura from tbl_quranText where (" + QuranSettings.getArabicDownloadFlag() + " = '1' AND isEnglishDownload= '1') and indexID = '" + indexID + "'";
            } else if (QuranSettings.isArabicUrdu) {
                query = "Select sura from tbl_quranText where (" + QuranSettings.getUrduDownloadFlag() + " = '1' AND isUrduDownload= '1') and indexID = '" + indexID + "'";
            }
        } else {
            query = JoinAndToday.append(new StringBuilder("Select sura from tbl_quranText where ("), QuranSettings.downloadFlagKey,
                    " = '1') and indexID = '", indexID, "'");
        }

        cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();
        database.close();

        return count == 0 ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Reads language and translator of the given translation from {@code tbl_TableList}
     * into the primary ("1") or secondary ("2") labels.
     */
    public final void loadTranslationInfo(String languageName, String arrayLength) {
        Context ctx = context;
        String tableId = DatabaseHelper.getInstance(ctx).resolveTableForLanguage(languageName);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
        String sql = AffixJoin.wrap("Select language,tableName,translator from tbl_TableList where tableID = '", tableId, "'");
        Cursor result = database.rawQuery(sql, null);
        this.cursor = result;
        if (result != null && result.getCount() > 0) {
            this.cursor.moveToFirst();
            do {
                if (arrayLength.equals("1")) {
                    // Starts the label as the language, the text_by string and a space, then hands
                    // it to CursorAndLabel.appendColumn with the translator column.
                    StringBuilder translatorBuilder = new StringBuilder("")
                            .append(cursor.getString(cursor.getColumnIndex("language"))).append(" ")
                            .append(ctx.getResources().getString(R.string.text_by)).append(" ");
                    primaryTranslator = CursorAndLabel.appendColumn(this.cursor, "translator", translatorBuilder);
                    StringBuilder languageBuilder = new StringBuilder("");
                    primaryLanguage = CursorAndLabel.appendColumn(this.cursor, "language", languageBuilder);
                }
                if (arrayLength.equals("2")) {
                    StringBuilder translatorBuilder = new StringBuilder("")
                            .append(cursor.getString(cursor.getColumnIndex("language"))).append(" ")
                            .append(ctx.getResources().getString(R.string.text_by)).append(" ");
                    secondaryTranslator = CursorAndLabel.appendColumn(this.cursor, "translator", translatorBuilder);
                    StringBuilder languageBuilder = new StringBuilder("");
                    secondaryLanguage = CursorAndLabel.appendColumn(this.cursor, "language", languageBuilder);
                }

                cursor.getString(cursor.getColumnIndex("tableName"));
            } while (this.cursor.moveToNext());
        }
        // The cursor and database are closed even when no row matched.
        this.cursor.close();
        database.close();
    }

    public final void showUpgradeDialog(String title, String message) {
        Context ctx = context;
        QuranDialogs.showMessageDialog(
                getActivity(),
                title,
                message,
                ctx.getResources().getString(R.string.unlock),
                new Runnable() {
                    @Override
                    public void run() {
                        Context ctx = context;
                        Context appContext = ctx.getApplicationContext();
                        ctx.startActivity(new Intent(appContext, UpgradeInAppActivity.class));
                    }
                },
                ctx.getResources().getString(R.string.cancel),
                null
        );
    }

    public final void showRecitationDialog(String message) {
        Context ctx = context;

        // PairDialogHelper gets the first chance, and a true result means it handled the prompt,
        // so no message dialog is shown.
        if (PairDialogHelper.showPairDialog(getActivity(), PairDialogHelper.parseIntSafe(QuranSurahDetail.suraId))) {
            return;
        }

        QuranDialogs.showMessageDialog(
                getActivity(),
                ctx.getResources().getString(R.string.quran),
                message,
                ctx.getResources().getString(R.string.ok),
                new Runnable() {
                    @Override
                    public void run() {
                        Context ctx = context;
                        Intent intent = new Intent(ctx, Recitations.class);
                        // The sura id is passed as a String extra under "suraid".
                        intent.putExtra("suraid", String.valueOf(QuranSurahDetail.suraId));
                        ctx.startActivity(intent);
                    }
                },
                ctx.getResources().getString(R.string.cancel),
                null
        );
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity and returns null if none exists.
     * context is itself an Activity here, so the first step returns it.
     */
    public final Activity getActivity() {
        for (Context current = context; current instanceof ContextWrapper; current = ((ContextWrapper) current).getBaseContext()) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
        }
        return null;
    }

	/**
	 * Writes only the database flag, usually "1" or "0". Callers update the matching items entry
	 * and notify the adapter themselves.
	 */
	public final void updateBookmark(String indexId, String val) {
	        new DatabaseHelper(context);
	        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
	        String query = FivePartJoin.join("UPDATE tbl_quranText SET isBookMarked = '", val, "' Where indexID = '", indexId, "'");
	        database.execSQL(query);
	        database.close();
	    }

	    /**
	     * The in-memory flag is cleared first. Then two separate database sessions clear isTagged
	     * and delete the tbl_taggedVerse rows for indexID. position and indexID are separate
	     * parameters, so callers must pass a matching pair.
	     */
	    public final void removeTag(int position, String indexID) {
	        DownloadSettings item = items.get(position);
	        item.isTagged = "0";
	        items.set(position, item);

	        new DatabaseHelper(context);
	        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
	        String query = AffixJoin.wrap("UPDATE tbl_quranText SET isTagged = '0' Where indexID = '", indexID, "'");
	        database.execSQL(query);
	        database.close();

	        new DatabaseHelper(context);
	        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
	        query = AffixJoin.wrap("Delete from tbl_taggedVerse Where indexID = '", indexID, "'");
	        database.execSQL(query);
	        database.close();
	        notifyDataSetChanged();
	    }

}
