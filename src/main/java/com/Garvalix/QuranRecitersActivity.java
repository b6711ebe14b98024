/*
 * Shows the reciter picker: a three-way pairing mode selector, then reciter rows grouped into an
 * Arabic section and a translation-voice section. onCreate loads the settings singletons and wires
 * the back and manage buttons. onResume reloads settings, re-applies theme colours and calls
 * buildReciterList, which clears the list container and rebuilds every view from ReciterHelper
 * data. Each row's look and clickability come from createReciterRow, which combines the current
 * repeat mode with the stored selection. confirmDownloadTranslation decides whether a selection
 * must first confirm, and possibly download, a matching translation.
 */
package com.Garvalix;

import common.NavClickListener;
import app.quran.ui.ThemeUtils;
import app.zenvitra.DurationFormat;
import app.scheduling.LocaleUtils;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

/**
 * Holds the settings singleton and theme mode; both are refreshed in onResume before the list is
 * rebuilt, so the row builders read current values.
 */
public final class QuranRecitersActivity extends Activity {

    /**
     * Zero is the same value buildReciterList treats as the off pairing mode.
     */
    public static final int NO_SELECTION = 0;

    public QuranSettings settings;
    /**
     * Theme mode from ThemeUtils; every colour lookup below passes it, so it must be re-read
     * before any views are built.
     */
    public int theme;

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context in the app language before it is attached, so string and layout
        // lookups resolve in that language.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quran_reciters);
        // Both settings singletons are loaded before any view reads them; onResume reloads
        // QuranSettings again later.
        settings = QuranSettings.getInstance(this);
        settings.loadSettings();
        PrayerSettings.getInstance(this).loadSettings();
        theme = ThemeUtils.getThemeMode(this);

        // Direction follows TranslationUtils.isRtlLanguage rather than the system locale, so the
        // app language decides the mirroring.
        findViewById(R.id.llQuranRecitersRoot).setLayoutDirection(TranslationUtils.isRtlLanguage() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        findViewById(R.id.imgQuranRecitersBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnQuranRecitersManage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ManageAudio returns, onResume rebuilds the list, so audio changes made
                // there show up here.
                startActivity(new Intent(QuranRecitersActivity.this, ManageAudio.class));
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reload settings so changes made elsewhere are reflected.
        settings.loadSettings();
        // Re-read on every resume so a theme change made elsewhere applies to all colours set
        // below.
        theme = ThemeUtils.getThemeMode(this);
        findViewById(R.id.llQuranRecitersRoot).setBackgroundColor(ThemeUtils.getPanelColor(theme));
        findViewById(R.id.llQuranRecitersBar).setBackgroundColor(ThemeUtils.getPanelColor(theme));
        findViewById(R.id.vQuranRecitersRule).setBackgroundColor(ThemeUtils.getCardColor(theme));
        setTextColorById(R.id.tvQuranRecitersTitle, ThemeUtils.getSelectedColor(theme));
        setTextColorById(R.id.tvQuranRecitersSize, ThemeUtils.getSelectedColor(theme));
        setTextColorById(R.id.tvQuranRecitersSub, ThemeUtils.getHintColor(theme));
        setTextColorById(R.id.tvQuranRecitersSizeSub, ThemeUtils.getHintColor(theme));
        ImageView back = (ImageView) findViewById(R.id.imgQuranRecitersBack);
        back.setColorFilter(ThemeUtils.getSelectedColor(theme), android.graphics.PorterDuff.Mode.SRC_IN);
        // Mirror the back arrow for RTL languages when the layout itself isn't RTL.
        back.setScaleX((TranslationUtils.isRtlLanguage() && getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) ? -1f : 1f);

        TextView manage = (TextView) findViewById(R.id.btnQuranRecitersManage);
        GradientDrawable pill = new GradientDrawable();
        pill.setCornerRadius(100f);
        pill.setColor(android.graphics.Color.TRANSPARENT);
        // Border is 1.5dp converted to pixels; at density 2.0 that is 3px.
        pill.setStroke(Math.round(1.5f * getResources().getDisplayMetrics().density),
                ThemeUtils.getAccentColor(theme));
        manage.setBackground(pill);
        manage.setTextColor(ThemeUtils.getAccentColor(theme));

        // Runs last so the rows pick up the theme and settings refreshed above.
        buildReciterList();
    }

    /**
     * Silently ignores ids that are missing or are not TextViews.
     */
    public final void setTextColorById(int id, int color) {
        View v = findViewById(id);
        if (v instanceof TextView) ((TextView) v).setTextColor(color);
    }

    /**
     * Rounds to the nearest pixel; 10dp at density 2.75 is 27.5, which becomes 28px.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void buildReciterList() {
        // Loaded once, then scanned by the size total, the subtitle lookup and all three section
        // loops.
        ArrayList<ReciterHelper.ReciterItem> rows = ReciterHelper.loadReciters(this);

        TextView size = (TextView) findViewById(R.id.tvQuranRecitersSize);
        long total = 0;
        // Adds up updatedAt over every row before formatting; an empty list gives 0.
        for (ReciterHelper.ReciterItem c : rows) total += c.updatedAt;
        size.setText(DurationFormat.format(total));

        // Pairing mode: 0 is off, while 1 and 2 each match one pill below.
        int repeat = ReciterHelper.getRecitationMode();
        LinearLayout list = (LinearLayout) findViewById(R.id.llQuranRecitersList);
        // Clears the old rows first; this method runs on every resume and would otherwise stack
        // duplicate sections.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        // Pairing header and mode selector.
        list.addView(createHeader(R.string.quran_pair_header));

        // Three pill segments (off, English, Urdu). Active = filled background + accent
        // border, inactive = transparent + card-coloured border.
        LinearLayout pillRow = new LinearLayout(this);
        pillRow.setOrientation(LinearLayout.HORIZONTAL);
        int[] pillLabels = {R.string.quran_repeat_off, R.string.english, R.string.urdu};
        // Parallel to pillLabels: pill i shows label i and stands for mode i.
        int[] pillModes = {0, 1, 2};
        for (int i = 0; i < pillLabels.length; i++) {
            final int mode = pillModes[i];
            // Exactly one pill is active when repeat is 0, 1 or 2; any other value leaves none
            // active.
            final boolean active = mode == repeat;
            TextView p = new TextView(this);
            p.setText(getString(pillLabels[i]).trim());
            p.setGravity(Gravity.CENTER);
            p.setMaxLines(1);
            p.setTypeface(null, Typeface.BOLD);
            p.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd13dp));
            p.setTextColor(active ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getHintColor(theme));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dpToPx(10f));
            bg.setColor(active ? ThemeUtils.getSurfaceColor(theme) : android.graphics.Color.TRANSPARENT);
            // Math.max keeps the border at least one pixel where 1.5dp would round to zero.
            bg.setStroke(Math.max(1, dpToPx(1.5f)), active
                    ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getCardColor(theme));
            p.setBackground(bg);
            p.setMinHeight(dpToPx(42f));
            p.setClickable(true);
            p.setFocusable(true);
            // Each pill gets its own NavClickListener built with this activity and that pill's
            // mode.
            p.setOnClickListener(new NavClickListener(this, mode));
            // Zero width with weight 1 splits the row evenly among the three pills.
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            // Start margin only from the second pill on, so gaps appear between pills and not
            // before the first.
            if (i > 0) pp.setMarginStart(dpToPx(8f));
            pillRow.addView(p, pp);
        }
        list.addView(pillRow);

        // Subtitle reports the active pairing only.
        TextView sub = new TextView(this);
        String onName = "";
        if (repeat != 0) {
            // Mode 2 looks for the row with index 2, any other nonzero mode looks for index 1; if
            // no row matches, onName stays empty.
            int idx = repeat == 2 ? 2 : 1;
            for (ReciterHelper.ReciterItem c : rows) {
                if (c.index == idx) { onName = c.name; break; }
            }
        }
        // Off shows a fixed line; otherwise the paired reciter's name is formatted into the on
        // line.
        sub.setText(repeat == 0
                ? getString(R.string.quran_pair_off_line)
                : getString(R.string.quran_pair_on_line, onName));
        sub.setTextColor(ThemeUtils.getHintColor(theme));
        sub.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd12dp));
        sub.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        sub.setPadding(0, dpToPx(6f), 0, dpToPx(4f));
        list.addView(sub);

        // Arabic reciters first.
        list.addView(createHeader(R.string.quran_voice_arabic));
        for (ReciterHelper.ReciterItem c : rows) {
            // Arabic section: rows that have a slot index and are not extended ids.
            if (ReciterHelper.toSlotIndex(c.index) >= 0 && !ReciterHelper.isExtendedReciterId(c.index)) {
                list.addView(createReciterRow(inflater, list, c, repeat));
            }
        }
        // Extended reciters.
        for (ReciterHelper.ReciterItem c : rows) {
            // Extended rows follow under the same Arabic header, after the standard ones; no
            // header of their own is added.
            if (ReciterHelper.isExtendedReciterId(c.index)) {
                list.addView(createReciterRow(inflater, list, c, repeat));
            }
        }

        // Translation voices.
        list.addView(createHeader(R.string.quran_voice_translation));
        for (ReciterHelper.ReciterItem c : rows) {
            // Translation section: rows with no slot index that are not extended. Together the
            // three filters place each row exactly once.
            if (ReciterHelper.toSlotIndex(c.index) < 0 && !ReciterHelper.isExtendedReciterId(c.index)) {
                list.addView(createReciterRow(inflater, list, c, repeat));
            }
        }
    }

    // Section header, uppercased unless an RTL language is active.
    public final TextView createHeader(int titleId) {
        TextView h = new TextView(this);
        String t = getString(titleId).trim();
        // Uses the app locale from LocaleUtils for uppercasing; RTL text is left as written.
        h.setText(TranslationUtils.isRtlLanguage() ? t : t.toUpperCase(LocaleUtils.getLocale()));
        h.setTextColor(ThemeUtils.getHintColor(theme));
        h.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd11dp));
        h.setTypeface(null, Typeface.BOLD);
        h.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        h.setPadding(0, dpToPx(16f), 0, dpToPx(6f));
        // Full width so the start-aligned text lines up with the rows below it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        h.setLayoutParams(lp);
        return h;
    }

    // Gate a reciter selection by its translation. Installed → confirm then
    // select; not installed → confirm then download it; no translation → select only.
    public final void confirmDownloadTranslation(final String reciterName, final String tableId,
                                                 final Runnable onSelected) {
        // Looks up the translation tied to this reciter; null means none is needed and the
        // selection goes through at once.
        final TranslationUtils.TranslationInfo t = TranslationUtils.findById(tableId, TranslationUtils.loadTranslations());
        if (t == null) { onSelected.run(); return; }
        // Only the yes button acts; cancel passes no action, so nothing is selected.
        QuranDialogs.showMessageDialog(this, getString(R.string.quran),
                getString(R.string.quran_reciter_needs_translation, reciterName, t.translator),
                getString(R.string.yes), new Runnable() {
                    @Override
                    public void run() {
                        // Installed: switch the languages setting to this table, then select. Not
                        // installed: start a download and let DownloadSheetCallback, given t and
                        // onSelected, carry on from there.
                        if (t.isInstalled) {
                            // Already on the device — just use it.
                            TranslationUtils.setLanguages(3, QuranRecitersActivity.this, t.tableId);
                            onSelected.run();
                        } else {
                            DownloadSheet.startDownload(QuranRecitersActivity.this,
                                    t.tableId, t.tableName, t.translator + " — " + t.language,
                                    new DownloadSheetCallback(QuranRecitersActivity.this, t, onSelected));
                        }
                    }
                }, getString(R.string.cancel), null);
    }

    /**
     * Inflates one row without attaching it, so the caller adds it, and sets its tile, texts,
     * progress bar, radio or paired pill, dimming and click handling.
     */
    public final View createReciterRow(final LayoutInflater inflater, LinearLayout list,
                                       final ReciterHelper.ReciterItem r, final int repeat) {
        final String name = r.name;
        View row = inflater.inflate(R.layout.quran_reciter_row, list, false);
        final int index = r.index;
        // Rows with a slot index are the ones the Arabic sections list.
        boolean read = ReciterHelper.toSlotIndex(index) >= 0;
        boolean repeatOn = repeat != 0;
        // Paired uses the same index mapping as the subtitle: mode 2 pairs index 2, mode 1 pairs
        // index 1.
        boolean isPaired = repeatOn && index == (repeat == 2 ? 2 : 1);
        // In a pairing mode, rows with no slot that are not the paired one are dimmed; with repeat
        // 1, index 1 is paired, slot rows stay normal and other translation rows dim.
        boolean repeatDimmed = repeatOn && !read && !isPaired;
        // In a pairing mode only slot rows can be chosen, checked against ReciterHelper's selected
        // reciter; with pairing off the check is against QuranSettings.recitationIndex.
        boolean chosen = repeatOn
                ? read && ReciterHelper.getSelectedReciter() == index
                : QuranSettings.recitationIndex == index;

        TextView tile = (TextView) row.findViewById(R.id.tvReciterTile);
        GradientDrawable tileBg = new GradientDrawable();
        tileBg.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        tileBg.setColor(ThemeUtils.getSurfaceColor(theme));
        tile.setBackground(tileBg);
        String n = name.trim();
        // Shows the first character of the trimmed name, or "?" when the name is blank.
        tile.setText(n.isEmpty() ? "?" : n.substring(0, 1));
        tile.setTextColor(ThemeUtils.getIconColor(theme));

        TextView nm = (TextView) row.findViewById(R.id.tvReciterRowName);
        nm.setText(name);
        nm.setTextColor(ThemeUtils.getSelectedColor(theme));

        TextView sub = (TextView) row.findViewById(R.id.tvReciterRowSub);
        sub.setText(ReciterHelper.buildReciterSubtitle(r));
        sub.setTextColor(ThemeUtils.getHintColor(theme));

        // Progress bar for downloaded suras.
        View bar = row.findViewById(R.id.flReciterBar);
        if (r.completedSuras > 0) {
            bar.setVisibility(View.VISIBLE);
            View track = row.findViewById(R.id.vReciterBarTrack);
            GradientDrawable tr = new GradientDrawable();
            tr.setCornerRadius(100f);
            tr.setColor(ThemeUtils.getCardColor(theme));
            track.setBackground(tr);
            View fill = row.findViewById(R.id.vReciterBarFill);
            GradientDrawable fl = new GradientDrawable();
            fl.setCornerRadius(100f);
            fl.setColor(ThemeUtils.getAccentColor(theme));
            fill.setBackground(fl);
            int sp = r.completedSuras;
            // Posted so the width is set only after the bar has been laid out and its width is
            // known.
            bar.post(new SuraWidthUpdater(bar, fill, sp));
        } else {
            bar.setVisibility(View.GONE);
        }

        // Download arrow: only on reciters with no audio on this device yet.
        ImageView dl = (ImageView) row.findViewById(R.id.imgReciterDownload);
        // Arrow shows when no suras are complete, except on the paired row, which shows its pill
        // instead.
        dl.setVisibility((r.completedSuras <= 0 && !isPaired) ? View.VISIBLE : View.GONE);
        dl.setColorFilter(ThemeUtils.getHintColor(theme), android.graphics.PorterDuff.Mode.SRC_IN);

        ImageView pick = (ImageView) row.findViewById(R.id.imgReciterPick);
        TextView pill = (TextView) row.findViewById(R.id.tvReciterPill);
        if (isPaired) {
            // Paired reciter: the radio swaps for an accent "paired" pill.
            pick.setVisibility(View.GONE);
            pill.setVisibility(View.VISIBLE);
            String pairLabel = getString(R.string.quran_pair_meaning).trim();
            pill.setText(TranslationUtils.isRtlLanguage() ? pairLabel : pairLabel.toUpperCase(LocaleUtils.getLocale()));
            pill.setTextColor(ThemeUtils.getAccentColor(theme));
            GradientDrawable pillBg = new GradientDrawable();
            pillBg.setCornerRadius(100f);
            pillBg.setColor(android.graphics.Color.TRANSPARENT);
            pillBg.setStroke(Math.max(1, Math.round(1.5f * getResources().getDisplayMetrics().density)),
                    ThemeUtils.getAccentColor(theme));
            pill.setBackground(pillBg);
            // Highlight this card with a filled background.
            GradientDrawable rowBg = new GradientDrawable();
            rowBg.setCornerRadius(dpToPx(12f));
            rowBg.setColor(ThemeUtils.getSurfaceColor(theme));
            row.setBackground(rowBg);
            // Extend the highlighted card into the list's side padding.
            int outset = dpToPx(10f);
            // Padding and negative margins both equal outset, so the filled background reaches
            // 10dp past each side while the contents stay aligned with the other rows.
            row.setPaddingRelative(outset, row.getPaddingTop(), outset, row.getPaddingBottom());
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLp.setMarginStart(-outset);
            rowLp.setMarginEnd(-outset);
            row.setLayoutParams(rowLp);
        } else {
            pill.setVisibility(View.GONE);
            pick.setVisibility(View.VISIBLE);
            pick.setImageResource(chosen ? R.drawable.ic_adhan_chosen : R.drawable.ic_adhan_not_chosen);
            pick.setColorFilter(chosen ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getCardColor(theme),
                    android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // Dimmed rows at 40% opacity; every other row stays fully opaque.
        row.setAlpha(repeatDimmed ? 0.4f : 1f);

        // Paired and dimmed rows take no clicks; every other row gets a ReciterClickListener with
        // the current mode and its item.
        if (isPaired || repeatDimmed) {
            row.setClickable(false);
            row.setOnClickListener(null);
        } else {
            row.setOnClickListener(new ReciterClickListener(this, repeat, r));
        }
        return row;
    }
}
