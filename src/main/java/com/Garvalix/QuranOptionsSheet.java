/*
 * Builds and runs the Quran reader's options bottom sheet. The static show entry creates an
 * instance. Its constructor inflates the layout in a context that carries the activity's theme and
 * the app language. bindAll then reloads the stored settings, styles every control from the
 * current theme and wires each tap to a listener or Runnable that receives this instance.
 * RepeatClickListener, for example, saves a new count and calls bindRepeatCounts so only those
 * labels are redrawn. The theme field is state shared by every styling helper; applyTheme
 * refreshes it, so it must run before them. selectLayout and onTranslationPicked are static entry
 * points that either apply a choice at once or open the unlock dialog or the download flow.
 */
package com.Garvalix;

import app.quran.ui.ActionRunnable4;
import app.quran.ui.AudioFocusManager;
import app.quran.ui.BookmarkClickListener;
import app.quran.ui.DeferredActionRunnable;
import app.quran.ui.DeferredRunnable;
import app.quran.ui.ReciterPickRunnable;
import app.quran.ui.DragDismissTouchListener;
import app.quran.ui.FontCache;
import app.quran.ui.FontTypeClickListener;
import app.quran.ui.HighlightDataUtils;
import app.quran.ui.PageClickListener;
import app.quran.ui.PageSelectListener;
import app.quran.ui.PreferenceRunnable;
import app.quran.ui.PreferenceToggleRunnable;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.QuranTextLoader;
import app.quran.ui.ResetRunnable;
import app.quran.ui.RunnableDispatcher;
import app.quran.ui.ServiceRunnable;
import app.quran.ui.ShowAroundPostRunnable;
import app.quran.ui.SpeedPrefs;
import app.quran.ui.SpeedSeekListener;
import app.quran.ui.SwitchTask;
import app.quran.ui.TaskRunnable3;
import app.quran.ui.TaskRunnable4;
import app.quran.ui.TextSizeChangeListener;
import app.quran.ui.ArabicSizeSeekListener;
import app.quran.ui.ThemeUtils;
import app.quran.ui.ThemeViewHelper;
import ui.UnlockProAction;
import app.quran.ui.WidthAdjuster;
import app.quran.ui.WordHighlightClickListener;
import app.quran.ui.WordTapClickListener;

import app.config.RemoteConfig;
import app.zenvitra.DurationFormat;
import app.format2.ReminderUtils;
import app.settings3.LocaleHelper;
import app.settings3.Mp3Frame;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.utils.BookViewQuran;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * Bottom sheet with the Quran reader's options, in three pages:
 *
 * <ol>
 *   <li><b>Reading</b>   — theme, colour, font, sizes, show / hide, auto-scroll</li>
 *   <li><b>Translation</b> — which translations are shown, drag to order</li>
 *   <li><b>Audio</b>     — reciter / speed / repeat</li>
 * </ol>
 */
public final class QuranOptionsSheet {

    /** Repeat counts the step buttons move through; {@code 0} is off. */
    public static final int[] REPEAT_COUNTS = {0, 1, 2, 3, 5, 10};

    /**
     * The host activity; resources, SharedPreferences, the reader's live sizes and the auto-scroll
     * interface are all reached through it.
     */
    public final Activity activity;
    public final QuranSettings prefs;
    /**
     * The dialog that holds sheetView; show() calls its show() only after bindAll and showTab have
     * finished.
     */
    public final BottomSheetDialog sheet;
    public final View sheetView;
    /**
     * May be null; runCallback checks for null before running it and swallows anything it throws.
     */
    public final Runnable onDone;
    /**
     * Theme mode passed to every ThemeUtils colour lookup; applyTheme reloads it, so restyling
     * after a theme change needs applyTheme to run first.
     */
    public int theme;

    /** Themed context in the app language, used for strings and inflation. */
    public final ContextThemeWrapper themedContext;

    /**
     * Order matters here. The themed context must exist before inflation so the layout resolves
     * app-language strings and theme attributes. setContentView must run before the
     * BottomSheetBehavior lookup, because the behaviour sits on the parent view the dialog wraps
     * around sheetView.
     */
    public QuranOptionsSheet(Activity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
        this.prefs = QuranSettings.getInstance(activity);
        this.theme = ThemeUtils.getThemeMode(activity);
        this.sheet = new BottomSheetDialog(activity, R.style.BottomSheetDialog);

        // Host the sheet in the activity's own theme, overridden to the app language.
        ContextThemeWrapper hosted;
        // Any failure here, such as missing activity info or an unusable language, falls back to
        // the bare activity, so the sheet still opens in the system language.
        try {
            int themeResId = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            ContextThemeWrapper base = new ContextThemeWrapper(activity, themeResId);
            Configuration cfg = new Configuration();
            // The locale comes from the app's own language setting rather than the system's;
            // setLayoutDirection then lets layouts mirror for right-to-left locales.
            Locale loc = new Locale(LocaleHelper.languageAt(PrayerSettings.languageType));
            cfg.setLocale(loc);
            cfg.setLayoutDirection(loc);
            base.applyOverrideConfiguration(cfg);
            hosted = base;
        } catch (Throwable ignore) {
            hosted = activity;
        }
        this.themedContext = hosted;
        // cloneInContext makes the inflater resolve resources through themedContext rather than
        // the plain activity.
        this.sheetView = LayoutInflater.from(activity).cloneInContext(themedContext)
                .inflate(R.layout.quran_options_sheet, null);
        sheet.setContentView(sheetView);

        try {
            // Fully expanded with the collapsed state skipped, so dragging down dismisses instead
            // of stopping halfway; if the parent carries no behaviour, the exception is ignored
            // and the defaults stay.
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) sheetView.getParent());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        } catch (Throwable ignore) {}

        // Size the scroll area to its content, capped so the sheet leaves 48dp
        // free below the top of the screen.
        sheetView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout because it was posted, so the heights are measured values.
                // Example at density 2.625: reserve = 126px. With content 2200, sheet 1900 and
                // scroll 1600, others = 300 and max = 2200 - 300 - 126 = 1774, so desired =
                // min(1600, 1774) = 1600. A 2000px scroll area would instead be cut to 1774 and
                // scroll inside.
                try {
                    View content = activity.findViewById(android.R.id.content);
                    // With no content view the screen counts as 0, max clamps to 0 and desired
                    // stays 0, so the scroll height is left as it was.
                    int screen = content == null ? 0 : content.getHeight();
                    View scroll = sheetView.findViewById(R.id.svQuranSheet);
                    int others = sheetView.getHeight() - scroll.getHeight();
                    int reserve = Math.round(
                            48 * activity.getResources().getDisplayMetrics().density);
                    int max = Math.max(0, screen - others - reserve);
                    int desired = Math.min(scroll.getHeight(), max);
                    // A zero result is skipped so the scroll area is never forced to zero height.
                    if (desired > 0) {
                        android.view.ViewGroup.LayoutParams lp = scroll.getLayoutParams();
                        lp.height = desired;
                        scroll.setLayoutParams(lp);
                    }
                } catch (Throwable ignore) {
                }
            }
        });
    }

    /** A translation tapped in the Popular list: select it if installed, else offer the download. */
    public static void onTranslationPicked(QuranOptionsSheet panel, TranslationUtils.TranslationInfo info) {
        Activity a = panel.activity;
        String tableId = info.tableId;
        // An installed table is selected at once. The translation list and the show/hide switches
        // are then rebound, since both read the settings that selection changes, and only then is
        // the host told.
        if (info.isInstalled) {
            TranslationUtils.setLanguages(3, a, tableId);
            panel.bindTranslations();
            panel.bindTajweed();
            panel.runCallback();
            return;
        }
        // Not installed: the table goes to the download flow, labelled translator — language;
        // DownloadConnectionCallback receives this panel and the entry.
        DownloadSheet.startDownload(a, tableId, info.tableName,
                info.translator + " \u2014 " + info.language,
                new DownloadConnectionCallback(panel, info));
    }

    /** Apply a layout card, or show the unlock dialog for a locked Mushaf / Focus layout. */
    public static void selectLayout(QuranOptionsSheet panel, int layout) {
        Activity a = panel.activity;
        // Layouts other than 1 and 2 are always applied. Layouts 1 and 2 are applied only when
        // ThemeUtils reports the override; otherwise the unlock dialog below is built. Example:
        // layout 0 goes straight through, while layout 2 without the override opens the dialog.
        if ((layout != 1 && layout != 2) || ThemeUtils.isThemeOverridden(a)) {
            ThemeUtils.setLayoutMode(a, layout);
            panel.refreshUnlock();
            panel.runCallback();
            // Posted to the show-around row so ShowAroundPostRunnable runs after the current
            // frame, with the chosen layout.
            panel.sheetView.findViewById(R.id.llShowAround)
                    .post(new ShowAroundPostRunnable(panel, layout));
            return;
        }
        Context t = panel.themedContext;
        boolean offerVideo;
        // The video option needs the remote reward flag and no purchase; any failure reading the
        // config leaves it off.
        try {
            offerVideo = RemoteConfig.isRewardAdEnabled() && !PrayerSettings.purchased;
        } catch (Throwable ignore) {
            offerVideo = false;
        }
        // Layout 1 is Mushaf, anything else here is Focus. The fill and stroke match the values
        // applyThemeCards uses for those cards, so the dialog art resembles the card that was
        // tapped.
        boolean mushaf = layout == 1;
        int artFill = mushaf ? -527901 : -15789552;
        int artStroke = mushaf ? -2042436 : -15789552;
        int ruleColor = mushaf ? -3562969 : -12892609;
        int arabicColor = mushaf ? -13949929 : -1775387;
        int transColor = mushaf ? -9740469 : -7497838;
        // Two empty strings keep ayah[0] and ayah[1] readable if the database call throws; an
        // empty Arabic line then leaves the art block out.
        String[] ayah = {"", ""};
        try {
            ayah = new DatabaseHelper(a).getDailyArabicAndTranslation();
        } catch (Throwable ignore) {}
        // Title, body and button strings come from themedContext so they follow the app language.
        String title = t.getString(mushaf ? R.string.quran_unlock_title_mushaf : R.string.quran_unlock_title_focus);
        String body = t.getString(mushaf ? R.string.quran_unlock_body_mushaf : R.string.quran_unlock_body_focus);
        String arabic = ayah[0];
        String translation = ayah[1];
        String foot = t.getString(R.string.quran_unlock_streak);
        String pro = t.getString(R.string.quran_unlock_pro);
        // UnlockProAction drives the primary button. ConnectivityCheckRunnable gets the layout for
        // the secondary one, whose text is null when the video offer is off.
        UnlockProAction proAction = new UnlockProAction(panel, 0);
        String video = offerVideo ? t.getString(R.string.quran_unlock_video) : null;
        ConnectivityCheckRunnable videoAction = new ConnectivityCheckRunnable(panel, layout);
        // If createDialog returns null, nothing is shown and the stored layout is not touched.
        QuranDialogs.DialogViews dialog = QuranDialogs.createDialog(a);
        if (dialog != null) {
            dialog.isSheet = true;
            float density = a.getResources().getDisplayMetrics().density;
            View handle = dialog.dialog.findViewById(R.id.vQuranDialogHandle);
            if (handle != null) {
                GradientDrawable handleBg = new GradientDrawable();
                handleBg.setCornerRadius(100f);
                // The handle colour comes from the dialog's own theme colour, not from the sheet's
                // theme field.
                handleBg.setColor(ThemeUtils.getCardColor(dialog.themeColor));
                handle.setBackground(handleBg);
                handle.setVisibility(View.VISIBLE);
            }
            View art = dialog.dialog.findViewById(R.id.llQuranDialogArt);
            TextView artArabic = (TextView) dialog.dialog.findViewById(R.id.tvQuranDialogArtArabic);
            TextView artTrans = (TextView) dialog.dialog.findViewById(R.id.tvQuranDialogArtTrans);
            boolean hasArabic = arabic != null && arabic.length() > 0;
            // The art block is styled and shown only when there is Arabic text and the view
            // exists.
            if (art != null && hasArabic) {
                GradientDrawable artBg = new GradientDrawable();
                artBg.setCornerRadius(density * 14f);
                artBg.setColor(artFill);
                // The stroke is at least 1px: density 0.75 rounds to 1, and density 2.625 rounds
                // to 3.
                artBg.setStroke(Math.max(1, Math.round(density)), artStroke);
                art.setBackground(artBg);
                art.setVisibility(View.VISIBLE);
                artArabic.setText(arabic);
                artArabic.setTextColor(arabicColor);
                try {
                    // If the font fails to load, the view keeps its default typeface.
                    artArabic.setTypeface(Typeface.createFromAsset(a.getAssets(), "fonts/me_quran2.ttf"));
                } catch (Throwable ignore) {}
                dialog.dialog.findViewById(R.id.vQuranDialogArtRule).setBackgroundColor(ruleColor);
                dialog.dialog.findViewById(R.id.vQuranDialogArtBar).setBackgroundColor(ruleColor);
                if (translation != null && translation.length() > 0) {
                    artTrans.setText(translation);
                    artTrans.setTextColor(transColor);
                } else {
                    artTrans.setVisibility(View.GONE);
                    dialog.dialog.findViewById(R.id.vQuranDialogArtRule).setVisibility(View.GONE);
                    dialog.dialog.findViewById(R.id.vQuranDialogArtBar).setVisibility(View.GONE);
                }
            }
            QuranDialogs.setTextOrHide(dialog.titleView, title);
            QuranDialogs.setTextOrHide(dialog.bodyView, body);
            QuranDialogs.setPrimaryButton(dialog, pro, proAction);
            QuranDialogs.setSecondaryButton(dialog, video, videoAction);
            TextView footView = (TextView) dialog.dialog.findViewById(R.id.tvQuranDialogFoot);
            // The foot text also takes its hint colour from the dialog's theme colour.
            footView.setTextColor(ThemeUtils.getHintColor(dialog.themeColor));
            QuranDialogs.setTextOrHide(footView, foot);
            // Back and an outside tap both close the dialog; nothing in this method changes the
            // layout on cancel.
            dialog.dialog.setCancelable(true);
            dialog.dialog.setCanceledOnTouchOutside(true);
            QuranDialogs.showWindow(dialog);
        }
    }

    /**
     * @param tab      the page to open on, 0 to 2
     * @param activity the reader
     * @param onDone   optional, run after a setting changes
     */
    public static void show(int tab, Activity activity, Runnable onDone) {
        // A null or finishing activity opens nothing.
        if (activity == null || activity.isFinishing()) return;
        try {
            QuranOptionsSheet panel = new QuranOptionsSheet(activity, onDone);
            panel.bindAll();
            // bindAll ends by showing tab 0, so the requested tab must be applied after it.
            // Out-of-range values fall back to 0: both 3 and -1 open Reading.
            panel.showTab(tab < 0 || tab > 2 ? 0 : tab);
            panel.sheet.show();
        } catch (Throwable t) {
            Log.e("QuranOptionsSheet", "could not open", t);
        }
    }

    /**
     * Tells the host a setting changed; an exception from the host's Runnable is swallowed so it
     * cannot break the sheet.
     */
    public void runCallback() {
        if (onDone != null) {
            try {
                onDone.run();
            } catch (Throwable ignore) {
            }
        }
    }

    // ---------------------------------------------------------------------
    // Binding — read prefs, set every control
    // ---------------------------------------------------------------------
    public void bindAll() {
        // The static QuranSettings values read below come from this reload. applyTheme then
        // refreshes the theme field before any helper styles with it.
        prefs.loadSettings();
        applyTheme();

        int[] tabIds = {R.id.tvTabReading, R.id.tvTabTranslations,
                R.id.tvTabAudio};
        // Each chip's listener receives its index, the same 0 to 2 page numbers showTab takes:
        // Reading, Translations, Audio.
        for (int i = 0; i < tabIds.length; i++) {
            final int tab = i;
            sheetView.findViewById(tabIds[i]).setOnClickListener(
                    new PageClickListener(this, tab));
        }

        // --- Theme section ---
        refreshUnlock();
        // refreshUnlock has already styled the three layout cards and the unlock hint before their
        // taps are wired here.
        setClickAction(R.id.llThemeStudy, new TaskRunnable3(this, 0));
        setClickAction(R.id.llThemeMushaf, new ResetRunnable(this, 0));
        setClickAction(R.id.llThemeFocus, new DeferredRunnable(this, 0));

        // --- Reading: colour ---
        applyColourOptions();
        int[] colourIds = {R.id.tvColourLight, R.id.tvColourPaper, R.id.tvColourNight,
                R.id.tvColourAuto};
        // Choice i matches the stored values that applyColourOptions highlights: 0 Light, 1 Paper,
        // 2 Night, 3 Auto.
        for (int i = 0; i < colourIds.length; i++) {
            final int choice = i;
            sheetView.findViewById(colourIds[i]).setOnClickListener(
                    new PageSelectListener(this, choice));
        }

        // --- Reading: font ---
        applyFonts();
        int[] fontRowIds = {R.id.llFont1, R.id.llFont2, R.id.llFont3};
        for (int i = 0; i < fontRowIds.length; i++) {
            // Font types are 1-based, matching font_type in font_preferences. Row i gets type i +
            // 1, so the third row is type 3, the default when nothing is stored.
            final int fontType = i + 1;
            sheetView.findViewById(fontRowIds[i]).setOnClickListener(
                    new FontTypeClickListener(this, fontType));
        }

        // --- Reading: sizes ---
        // In the reader only the Arabic size is shown, driven by the reader's own value.
        if (activity instanceof com.utils.BookViewQuran) {
            com.utils.BookViewQuran reader = (com.utils.BookViewQuran) activity;
            // Inside the reader the translation-size controls are hidden, so only the Arabic size
            // can be changed here.
            int[] hiddenIds = {R.id.llTransSize, R.id.tvTransSample, R.id.sbTransSize};
            for (int id : hiddenIds) {
                View v = sheetView.findViewById(id);
                if (v != null) v.setVisibility(View.GONE);
            }

            SeekBar arabicSeek = (SeekBar) sheetView.findViewById(R.id.sbArabicSize);
            TextView arabicLabel = (TextView) sheetView.findViewById(R.id.tvArabicSize);
            TextView arabicSample = (TextView) sheetView.findViewById(R.id.tvArabicSample);
            // Clamps the reader's float size into 15..75 and maps it onto progress 0..60. Example:
            // 32.6 rounds to 33, giving progress 18 and label 33; a size of 90 becomes 75, giving
            // progress 60. The sample text never goes above 40.
            int size = Math.max(15, Math.min(75, Math.round(reader.arabicTextSize)));
            arabicSeek.setMax(60);
            arabicSeek.setProgress(size - 15);
            arabicLabel.setText(formatNumber(size));
            if (arabicSample != null) arabicSample.setTextSize(Math.min(size, 40));
            arabicSeek.setOnSeekBarChangeListener(
                    new ArabicSizeSeekListener(this, arabicLabel, arabicSample, reader));
        } else {
            // Outside the reader both seekbars drive stored sizes; the boolean tells each
            // TextSizeChangeListener which size it drives, true for Arabic.
            bindArabicSizes();
            ((SeekBar) sheetView.findViewById(R.id.sbArabicSize))
                    .setOnSeekBarChangeListener(new TextSizeChangeListener(
                            R.id.tvArabicSize, this, true));
            ((SeekBar) sheetView.findViewById(R.id.sbTransSize))
                    .setOnSeekBarChangeListener(new TextSizeChangeListener(
                            R.id.tvTransSize, this, false));
        }

        // --- Reading: show / hide ---
        bindTajweed();
        setClickAction(R.id.llShowArabic, new RunnableDispatcher(this, 0));
        setClickAction(R.id.llShowTranslation, new ActionRunnable4(this, 0));
        setClickAction(R.id.llTajweed, new PreferenceRunnable(this, 0));
        setClickAction(R.id.llTajweedGuide, new TaskRunnable4(this, 0));
        setClickAction(R.id.llShowAround, new SwitchTask(this, 0));

        // --- Reading: auto-scroll, only when the host activity can scroll.
        AutoScroller.ScrollLockListener auto = (activity instanceof AutoScroller.ScrollLockListener)
                ? (AutoScroller.ScrollLockListener) activity : null;
        // Only a host that implements ScrollLockListener shows the three auto-scroll controls;
        // otherwise they are hidden and get no listeners.
        int autoVisible = (auto != null) ? View.VISIBLE : View.GONE;
        sheetView.findViewById(R.id.llAutoScroll).setVisibility(autoVisible);
        sheetView.findViewById(R.id.llAutoScrollSpeed).setVisibility(autoVisible);
        sheetView.findViewById(R.id.sbAutoScrollSpeed).setVisibility(autoVisible);

        if (auto != null) {
            TextView autoTitle = (TextView) sheetView.findViewById(R.id.tvAutoScroll);
            // Trims the layout's label text in place, removing leading and trailing whitespace.
            autoTitle.setText(autoTitle.getText().toString().trim());
            setSwitch(R.id.imgAutoScroll, auto.isLocked());
            int scrollSpeed = AutoScroller.getSpeed(activity);
            SeekBar speedSeek = (SeekBar) sheetView.findViewById(R.id.sbAutoScrollSpeed);
            // Progress is speed - 1, so speed 3 shows as progress 2 and speed 1 as progress 0.
            speedSeek.setProgress(scrollSpeed - 1);
            ((TextView) sheetView.findViewById(R.id.tvAutoScrollSpeed))
                    .setText(formatNumber(scrollSpeed));
            speedSeek.setOnSeekBarChangeListener(new SpeedSeekListener(this));
            // ToggleAutoScrollRunnable receives the host's lock interface directly, alongside this
            // sheet.
            setClickAction(R.id.llAutoScroll, new ToggleAutoScrollRunnable(this, auto));
        }

        // --- Translation ---
        setClickAction(R.id.tvAddTranslation, new DeferredActionRunnable(this, 0));
        bindTranslations();

        // --- Audio ---
        ReciterPickRunnable pickReciter = new ReciterPickRunnable(this, 0);
        setClickAction(R.id.llReciter, pickReciter);
        setClickAction(R.id.tvBrowseReciters, pickReciter);
        setClickAction(R.id.llManageAudio, new ServiceRunnable(this, 0));

        // --- Audio: the current reciter, with its progress bar and subtitle.
        java.util.ArrayList<ReciterHelper.ReciterItem> allReciters
                = ReciterHelper.loadReciters(activity);
        // In plain mode the reciter is the one whose index equals recitationIndex. No match leaves
        // current null, which blanks the tile, the name and the label below.
        int currentIndex = QuranSettings.recitationIndex;
        ReciterHelper.ReciterItem current = null;
        for (ReciterHelper.ReciterItem r : allReciters)
            if (r.index == currentIndex) { current = r; break; }

        // With a recitation mode on, show the paired reciter instead.
        int mode = ReciterHelper.getRecitationMode();
        // Any non-zero mode replaces that choice with the selected reciter. This loop has no
        // break, so with duplicate indexes the last match wins; with no match the plain-mode
        // reciter stays.
        if (mode != 0) {
            int pairAr = ReciterHelper.getSelectedReciter();
            for (ReciterHelper.ReciterItem r : allReciters)
                if (r.index == pairAr) current = r;
        }

        android.widget.TextView tile = (android.widget.TextView)
                sheetView.findViewById(R.id.tvReciterTileSheet);
        android.graphics.drawable.GradientDrawable tileBg
                = new android.graphics.drawable.GradientDrawable();
        float tileDp = activity.getResources().getDisplayMetrics().density;
        tileBg.setCornerRadius(12 * tileDp);
        tileBg.setColor(ThemeUtils.getSurfaceColor(theme));
        tile.setBackground(tileBg);
        // The tile letter is the first character of the trimmed name, ? for a blank name, and
        // empty with no reciter; for example "  Rex " gives R.
        tile.setText(current == null ? "" : (current.name.trim().isEmpty() ? "?" : current.name.trim().substring(0, 1)));
        // The label set next shows buildReciterSubtitle in plain mode. Mode 2 shows the
        // Arabic-Urdu string, and any other non-zero mode shows the Arabic-English one.
        tile.setTextColor(ThemeUtils.getIconColor(theme));

        ((android.widget.TextView) sheetView.findViewById(R.id.tvReciterName))
                .setText(current == null ? "" : current.name);
        ((android.widget.TextView) sheetView.findViewById(R.id.tvReciterLabel))
                .setText(current == null ? "" : (mode == 0
                        ? ReciterHelper.buildReciterSubtitle(current)
                        : themedContext.getString(mode == 2
                        ? R.string.arabic_urdu : R.string.arabic_english).trim()));

        android.view.View bar = sheetView.findViewById(R.id.flReciterBarSheet);
        // The bar appears only when at least one sura is completed. Its fill width is set by a
        // WidthAdjuster posted to the bar, so it runs after layout, once the bar has a width.
        if (current == null || current.completedSuras <= 0) {
            bar.setVisibility(android.view.View.GONE);
        } else {
            bar.setVisibility(android.view.View.VISIBLE);
            android.view.View track = sheetView.findViewById(R.id.vReciterBarTrackSheet);
            android.view.View fill = sheetView.findViewById(R.id.vReciterBarFillSheet);
            android.graphics.drawable.GradientDrawable trackBg
                    = new android.graphics.drawable.GradientDrawable();
            trackBg.setCornerRadius(100);
            trackBg.setColor(ThemeUtils.getCardColor(theme));
            track.setBackground(trackBg);
            android.graphics.drawable.GradientDrawable fillBg
                    = new android.graphics.drawable.GradientDrawable();
            fillBg.setCornerRadius(100);
            fillBg.setColor(ThemeUtils.getAccentColor(theme));
            fill.setBackground(fillBg);

            final int completed = current.completedSuras;
            bar.post(new WidthAdjuster(bar, fill, completed));
        }

        android.widget.TextView browse = (android.widget.TextView)
                sheetView.findViewById(R.id.tvBrowseReciters);
        android.graphics.drawable.GradientDrawable browseBg
                = new android.graphics.drawable.GradientDrawable();
        browseBg.setCornerRadius(100);
        browseBg.setColor(android.graphics.Color.TRANSPARENT);
        // Outline of 1.5dp rounded to whole pixels: 4px at density 2.625, from 3.94.
        browseBg.setStroke(Math.round(1.5f * tileDp), ThemeUtils.getAccentColor(theme));
        browse.setBackground(browseBg);
        browse.setTextColor(ThemeUtils.getAccentColor(theme));
        // Total size of all reciters' audio on the phone.
        long totalSize = 0L;
        // Adds every listed reciter's sizeBytes into a long and shows the total through
        // DurationFormat.format; an empty list shows the format of 0.
        for (ReciterHelper.ReciterItem r : allReciters) totalSize += r.sizeBytes;
        ((android.widget.TextView) sheetView.findViewById(R.id.tvAudioTotal))
                .setText(DurationFormat.format(totalSize));

        android.widget.TextView credit = (android.widget.TextView)
                sheetView.findViewById(R.id.tvAudioCredit);
        // The credit line shows only when Mp3Frame.isReady returns true.
        if (credit != null) {
            credit.setVisibility(Mp3Frame.isReady(activity)
                    ? android.view.View.VISIBLE : android.view.View.GONE);
            credit.setTextColor(ThemeUtils.getHintColor(theme));
        }

        // Word section: word highlighting and word tap, each behind its own remote flag.
        android.view.View wordSection = sheetView.findViewById(R.id.llWordSection);
        // The whole section is hidden when neither feature is on; otherwise each row shows only
        // for its own flag.
        if (wordSection != null) {
            int[] highlightColors = HighlightDataUtils.colors;
            boolean wordHighlighting = false;
            // Both flags follow one rule. A flag is off unless reader V2 is enabled; if it is, the
            // flag takes the remote value, which defaults to true and is also true when the read
            // throws. A throw from isReaderV2Enabled itself leaves the flag false.
            try {
                if (ThemeUtils.isReaderV2Enabled()) {
                    boolean on;
                    try {
                        on = RemoteConfig.getBoolean("quran_word_highlight", true);
                    } catch (Exception e) {
                        on = true;
                    }
                    wordHighlighting = on;
                }
            } catch (Throwable ignore) {}
            Handler handler = AudioFocusManager.mainHandler;
            boolean wordTapping = false;
            try {
                if (ThemeUtils.isReaderV2Enabled()) {
                    boolean on;
                    try {
                        on = RemoteConfig.getBoolean("quran_word_tap", true);
                    } catch (Exception e) {
                        on = true;
                    }
                    wordTapping = on;
                }
            } catch (Throwable ignore) {}

            if (!wordHighlighting && !wordTapping) {
                wordSection.setVisibility(android.view.View.GONE);
            } else {
                wordSection.setVisibility(android.view.View.VISIBLE);

                android.view.View tapRow = sheetView.findViewById(R.id.llWordTap);
                if (tapRow != null) {
                    tapRow.setVisibility(wordTapping ? android.view.View.VISIBLE : android.view.View.GONE);
                    // The tap switch reflects AudioFocusManager's stored preference, and the row's
                    // tap goes to WordTapClickListener.
                    if (wordTapping) {
                        setTextColor2(R.id.tvWordTap, ThemeUtils.getSelectedColor(theme));
                        setTextColor2(R.id.tvWordTapSub, ThemeUtils.getHintColor(theme));
                        setSwitch(R.id.imgWordTap,
                                AudioFocusManager.isEnabledInPrefs(activity));
                        setClickAction(R.id.llWordTap, new WordTapClickListener(this, 0));
                    }
                }

                sheetView.findViewById(R.id.llWordHighlight)
                        .setVisibility(wordHighlighting ? android.view.View.VISIBLE : android.view.View.GONE);
                sheetView.findViewById(R.id.tvWordCredit)
                        .setVisibility(wordHighlighting ? android.view.View.VISIBLE : android.view.View.GONE);

                // With highlighting off, the no-timings notice is hidden along with the highlight
                // row and its credit.
                if (!wordHighlighting) {
                    sheetView.findViewById(R.id.tvWordNone)
                            .setVisibility(android.view.View.GONE);
                    setTextColor2(R.id.tvHeadWords, ThemeUtils.getHintColor(theme));
                } else {
                setTextColor2(R.id.tvHeadWords, ThemeUtils.getHintColor(theme));
                setTextColor2(R.id.tvWordHighlight, ThemeUtils.getSelectedColor(theme));
                setTextColor2(R.id.tvWordHighlightSub, ThemeUtils.getHintColor(theme));
                setTextColor2(R.id.tvWordCredit, ThemeUtils.getHintColor(theme));

                // Word timings come from whichever reciter actually plays.
                int activeReciter = ReciterHelper.getRecitationMode() != 0
                        ? ReciterHelper.getSelectedReciter()
                        : QuranSettings.recitationIndex;
                // Word files are counted for the reciter that actually plays: the selected one in
                // a recitation mode, recitationIndex otherwise. A count of zero shows the notice,
                // with a 12dp rounded border-colour background.
                int timedFiles = HighlightDataUtils.countWordFiles(
                        QuranSettings.getFolderName(activeReciter));
                android.widget.TextView none = (android.widget.TextView)
                        sheetView.findViewById(R.id.tvWordNone);
                none.setVisibility(timedFiles > 0 ? android.view.View.GONE : android.view.View.VISIBLE);
                none.setTextColor(ThemeUtils.getHintColor(theme));
                android.graphics.drawable.GradientDrawable noneBg
                        = new android.graphics.drawable.GradientDrawable();
                noneBg.setCornerRadius(activity.getResources().getDisplayMetrics().density * 12);
                noneBg.setColor(ThemeUtils.getBorderColor(theme));
                none.setBackground(noneBg);

                // The switch shows HighlightDataUtils' stored state, and
                // WordHighlightClickListener handles the row.
                setSwitch(R.id.imgWordHighlight, HighlightDataUtils.isHighlightOn(activity));
                setClickAction(R.id.llWordHighlight, new WordHighlightClickListener(this, 0));
                }
            }
        }

        // --- Audio: speed ---
        bindSpeeds();
        int[] speedIds = {R.id.tvSpeed0, R.id.tvSpeed1, R.id.tvSpeed2, R.id.tvSpeed3,
                R.id.tvSpeed4, R.id.tvSpeed5, R.id.tvSpeed6};
        // Cells follow speedOrder: cell i shows label speedOrder[i], and its listener gets that
        // speed index rather than i. bindSpeeds highlights using the same mapping.
        for (int i = 0; i < speedIds.length; i++) {
            final int speedIndex = SpeedPrefs.speedOrder[i];
            TextView cell = (TextView) sheetView.findViewById(speedIds[i]);
            cell.setText(ReminderUtils.localizeText(SpeedPrefs.speedLabels[speedIndex]));
            cell.setOnClickListener(new BookmarkClickListener(this, speedIndex));
        }

        // --- Audio: repeat ---
        bindRepeatCounts();
        // Direction -1 steps down and 1 steps up through REPEAT_COUNTS; true targets the ayah
        // counter, false the surah one.
        styleRepeatButton(R.id.btnRepeatAyahDown, -1, true);
        styleRepeatButton(R.id.btnRepeatAyahUp, 1, true);
        styleRepeatButton(R.id.btnRepeatSurahDown, -1, false);
        styleRepeatButton(R.id.btnRepeatSurahUp, 1, false);

        // --- Madina Mushaf (own section, only shown when enabled) ---
        View madinaSection = sheetView.findViewById(R.id.llMadinaSection);
        if (madinaSection != null) {
            // The section shows only when FontCache reports Madina enabled.
            if (!FontCache.isMadinaEnabled()) {
                madinaSection.setVisibility(View.GONE);
            } else {
                madinaSection.setVisibility(View.VISIBLE);
                if (activity instanceof com.utils.BookViewQuran
                        && ((com.utils.BookViewQuran) activity).madinaMode) {
                    // Madina becomes the first section of the reading page.
                    android.view.ViewGroup page
                            = (android.view.ViewGroup) sheetView.findViewById(R.id.llPageReading);
                    // The section moves only when it is a direct child of the reading page and not
                    // already first, so binding again changes nothing.
                    if (madinaSection.getParent() == page && page.indexOfChild(madinaSection) != 0) {
                        page.removeView(madinaSection);
                        page.addView(madinaSection, 0);
                    }

                    // Hide the reading controls that do not apply in this mode.
                    int[] ignored = {
                            R.id.tvHeadFont, R.id.llFontSegments,
                            R.id.tvHeadSize, R.id.llArabicSize, R.id.tvArabicSample,
                            R.id.sbArabicSize, R.id.llTransSize, R.id.tvTransSample,
                            R.id.sbTransSize, R.id.llShowArabic, R.id.llShowTranslation,
                            R.id.llTajweed, R.id.llAutoScroll, R.id.llAutoScrollSpeed,
                            R.id.sbAutoScrollSpeed,
                    };
                    // Missing ids are skipped, so the list can name views a layout does not have.
                    for (int id : ignored) {
                        View v = sheetView.findViewById(id);
                        if (v != null) v.setVisibility(View.GONE);
                    }
                }
                setTextColor2(R.id.tvHeadMadina, ThemeUtils.getHintColor(theme));
                setTextColor2(R.id.tvHeadMadinaPages, ThemeUtils.getHintColor(theme));
                setTextColor2(R.id.tvMadinaTajweed, ThemeUtils.getSelectedColor(theme));
                setTextColor2(R.id.tvMadinaPages, ThemeUtils.getSelectedColor(theme));
                setTextColor2(R.id.tvMadinaTajweedSub, ThemeUtils.getHintColor(theme));
                setTextColor2(R.id.tvMadinaPagesSub, ThemeUtils.getHintColor(theme));
                setTextColor2(R.id.tvMadinaCredit, ThemeUtils.getHintColor(theme));
                android.widget.ImageView arrow = (android.widget.ImageView)
                        sheetView.findViewById(R.id.imgMadinaPagesArrow);
                arrow.setColorFilter(ThemeUtils.getHintColor(theme), android.graphics.PorterDuff.Mode.SRC_IN);
                // Flipping the arrow horizontally mirrors it for right-to-left languages.
                arrow.setScaleX(isRtl() ? -1f : 1f);
                android.widget.TextView oldAndroid = (android.widget.TextView)
                        sheetView.findViewById(R.id.tvMadinaOldAndroid);
                // The note shows below API level 30 (Build.VERSION_CODES.R) and is hidden from
                // that level on.
                oldAndroid.setVisibility(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                        ? android.view.View.GONE : android.view.View.VISIBLE);
                oldAndroid.setTextColor(ThemeUtils.getHintColor(theme));
                android.graphics.drawable.GradientDrawable oldBg = new android.graphics.drawable.GradientDrawable();
                oldBg.setCornerRadius(activity.getResources().getDisplayMetrics().density * 12);
                oldBg.setColor(ThemeUtils.getBorderColor(theme));
                oldAndroid.setBackground(oldBg);
                setSwitch(R.id.imgMadinaTajweed, FontCache.isTajweedEnabled(activity));
                setClickAction(R.id.llMadinaTajweed, new PreferenceToggleRunnable(this, 0));
                // Fills the page count and size text; ClearCacheTask on the row receives this
                // sheet.
                bindMadinaPages();
                setClickAction(R.id.llMadinaPages, new ClearCacheTask(this));
            }
        }

        // Binding always ends on the Reading page; show() applies the requested tab after this.
        showTab(0);
    }

    // ---------------------------------------------------------------------
    // Theme
    // ---------------------------------------------------------------------
    /** Style the three layout cards; the active one gets an accent border and label. */
    public void applyThemeCards() {
        // Example: a stored 1 without the override selects Study (0) and locks both Mushaf and
        // Focus. With the override, a stored 1 selects Mushaf and neither card is locked. Study is
        // never locked.
        Activity a = activity;
        // Without the unlock a stored Mushaf or Focus layout shows as Study.
        int stored = ThemeUtils.getStoredLayout(a);
        boolean free = ThemeUtils.isThemeOverridden(a);
        int selected = (stored == 1
                || stored == 2) && !free
                ? 0 : stored;

        // The colour arguments are the sample paper's fill, its stroke and the four line colours,
        // in the order of the line ids.
        styleThemeCard(
                R.id.llThemeStudy, R.id.llThemeStudyArt, R.id.tvThemeStudy,
                R.id.tvThemeStudyTag,
                new int[]{R.id.vThemeStudyL1, R.id.vThemeStudyL2,
                        R.id.vThemeStudyL3, R.id.vThemeStudyL4},
                selected == 0,
                -1, -2103838,
                new int[]{-3152937, -3152937, -1643544, -1643544}, false);

        styleThemeCard(
                R.id.llThemeMushaf, R.id.llThemeMushafArt, R.id.tvThemeMushaf,
                R.id.tvThemeMushafTag,
                new int[]{R.id.vThemeMushafL1, R.id.vThemeMushafL2,
                        R.id.vThemeMushafL3, R.id.vThemeMushafL4},
                selected == 1,
                -527901, -2042436,
                new int[]{-2240599, -2240599, -3562969, 0}, !free);

        styleThemeCard(
                R.id.llThemeFocus, R.id.llThemeFocusArt, R.id.tvThemeFocus,
                R.id.tvThemeFocusTag,
                new int[]{R.id.vThemeFocusL1, R.id.vThemeFocusL2,
                        R.id.vThemeFocusL3, R.id.vThemeFocusL4},
                selected == 2,
                -15789552, -15789552,
                new int[]{-13024451, -13024451, -14538715, 0}, !free);
    }

    public void styleThemeCard(int card, int art, int labelId, int tagId, int[] lineId,
                               boolean active, int artFill, int artStroke, int[] lineColor,
                               boolean locked) {
        // An active card gets a surface fill with a 2dp accent border; an inactive one is
        // transparent with a 1.5dp card-colour border. At density 3 that is 6px and 5px (4.5
        // rounded up).
        float dp = activity.getResources().getDisplayMetrics().density;
        View card2 = sheetView.findViewById(card);
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setCornerRadius(12 * dp);
        bg.setColor(active ? ThemeUtils.getSurfaceColor(theme) : 0x00000000);
        int border = Math.round((active ? 2f : 1.5f) * dp);
        bg.setStroke(border, active ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getCardColor(theme));
        card2.setBackground(bg);

        View sample = sheetView.findViewById(art);
        android.graphics.drawable.GradientDrawable paper = new android.graphics.drawable.GradientDrawable();
        paper.setCornerRadius(7 * dp);
        paper.setColor(artFill);
        paper.setStroke(Math.max(1, Math.round(dp)), artStroke);
        sample.setBackground(paper);

        // Stops at the shorter of the two arrays, so mismatched lengths cannot index past either
        // one.
        for (int i = 0; i < lineId.length && i < lineColor.length; i++) {
            View line = sheetView.findViewById(lineId[i]);
            android.graphics.drawable.GradientDrawable b = new android.graphics.drawable.GradientDrawable();
            b.setCornerRadius(9 * dp);
            b.setColor(lineColor[i]);
            line.setBackground(b);
            // Every second line is a short 34dp one.
            line.getLayoutParams().width = (i % 2 == 1)
                    ? Math.round(34 * dp) : android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        }

        TextView label = (TextView) sheetView.findViewById(labelId);
        label.setTextColor(active ? ThemeUtils.getAccentColor(theme)
                : ThemeUtils.getSelectedColor(theme));

        TextView tag = (TextView) sheetView.findViewById(tagId);
        // A locked card's tag gets a fixed colour and a dot before the pro string. An unlocked
        // card keeps its layout text in the hint colour.
        if (locked) {
            tag.setTextColor(-3562969);
            tag.setText("● " + themedContext.getString(R.string.pro));
        } else {
            tag.setTextColor(ThemeUtils.getHintColor(theme));
        }
        // An unlocked Mushaf or Focus card shows no tag.
        int tagVisibility = View.VISIBLE;
        if (!locked && (card == R.id.llThemeMushaf || card == R.id.llThemeFocus)) {
            tagVisibility = View.GONE;
        }
        tag.setVisibility(tagVisibility);
    }

    /** Tint a seekbar's progress and thumb with the theme accent. */
    public void tintSeekBar(int id) {
        SeekBar bar = (SeekBar) sheetView.findViewById(id);
        // SRC_IN keeps the drawable's shape and replaces its colour with the accent; the thumb is
        // tinted only when the bar has one.
        bar.getProgressDrawable().setColorFilter(
                ThemeUtils.getAccentColor(theme), android.graphics.PorterDuff.Mode.SRC_IN);
        if (bar.getThumb() != null) {
            bar.getThumb().setColorFilter(
                    ThemeUtils.getAccentColor(theme), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    public void applyTheme() {
        Activity a = activity;
        // Re-reads the mode so a theme change since construction reaches every helper that runs
        // after this.
        this.theme = ThemeUtils.getThemeMode(a);

        // Sheet panel — rounded top, flat bottom, theme panel colour.
        android.graphics.drawable.GradientDrawable panel = new android.graphics.drawable.GradientDrawable();
        panel.setColor(ThemeUtils.getPanelColor(theme));
        // The radius is the card radius times 1.4. The radii array holds x/y pairs clockwise from
        // top-left, so the first four values round the top corners and the zeros keep the bottom
        // square.
        float radius = a.getResources().getDimension(R.dimen.quran_card_radius) * 1.4f;
        panel.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        sheetView.setBackground(panel);
        // Mirror the whole panel for right-to-left languages.
        sheetView.setLayoutDirection(isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        // Handle
        android.graphics.drawable.GradientDrawable handle = new android.graphics.drawable.GradientDrawable();
        handle.setCornerRadius(100);
        handle.setColor(ThemeUtils.getCardColor(theme));
        sheetView.findViewById(R.id.vQuranSheetGrab).setBackground(handle);

        setTextColor2(R.id.tvQuranSheetTitle, ThemeUtils.getSelectedColor(theme));

        // Section heads — hint colour.
        int[] heads = {R.id.tvHeadTheme, R.id.tvHeadColour, R.id.tvHeadFont,
                R.id.tvHeadSpeed};
        // Section heads and hints use the hint colour, while row labels and values use the
        // selected colour; ids missing from the layout are skipped by setTextColor2.
        for (int id : heads) setTextColor2(id, ThemeUtils.getHintColor(theme));

        // Row labels and values.
        int[] labels = {R.id.tvThemeStudy, R.id.tvThemeMushaf, R.id.tvThemeFocus,
                R.id.tvArabicSizeLabel, R.id.tvTransSizeLabel, R.id.tvShowArabic,
                R.id.tvShowTranslation, R.id.tvTajweed, R.id.tvTajweedGuide,
                R.id.tvShowAround, R.id.tvAutoScroll, R.id.tvAutoScrollSpeedLabel,
                R.id.tvAutoScrollSpeed, R.id.tvReciterName,
                R.id.tvRepeatAyahLabel, R.id.tvRepeatSurahLabel,
                R.id.tvManageAudio, R.id.tvArabicSize, R.id.tvTransSize,
                R.id.tvRepeatAyah, R.id.tvRepeatSurah, R.id.tvAudioTotal};
        for (int id : labels) setTextColor2(id, ThemeUtils.getSelectedColor(theme));
        // Theme card descriptions
        int[] builtinLabels = {R.id.tvThemeStudyDesc, R.id.tvThemeMushafDesc, R.id.tvThemeFocusDesc};
        for (int id : builtinLabels) setTextColor2(id, ThemeUtils.getHintColor(theme));
        int[] hints = {R.id.tvThemeUnlock, R.id.tvTajweedNote, R.id.tvColourFree,
                R.id.tvHeadShowing, R.id.tvHeadPopular, R.id.tvTransNone,
                R.id.tvTransFree, R.id.tvReciterLabel, R.id.tvHeadReciting,
                R.id.tvHeadRepeat, R.id.tvHeadOnPhone};
        for (int id : hints) setTextColor2(id, ThemeUtils.getHintColor(theme));

        // Trailing arrows mirror in right-to-left languages.
        int[] arrows = {R.id.imgTajweedGuideArrow, R.id.imgShowAroundArrow,
                R.id.imgManageAudioArrow, R.id.imgReciterArrow};
        for (int id : arrows) {
            android.widget.ImageView arrow = (android.widget.ImageView) sheetView.findViewById(id);
            arrow.setColorFilter(ThemeUtils.getHintColor(theme), android.graphics.PorterDuff.Mode.SRC_IN);
            arrow.setScaleX(isRtl() ? -1f : 1f);
        }
        // Theme cards
        applyThemeCards();

        // All three seekbars are tinted, including ones bindAll later hides.
        tintSeekBar(R.id.sbArabicSize);
        tintSeekBar(R.id.sbTransSize);
        tintSeekBar(R.id.sbAutoScrollSpeed);
    }

    // ---------------------------------------------------------------------
    // Colour
    // ---------------------------------------------------------------------
    public void applyColourOptions() {
        android.content.Context t = themedContext;
        Activity a = activity;
        // Stored theme 0..3 is Light, Paper, Night, Auto; exactly one chip is styled active, and
        // none for a value outside that range.
        int value = ThemeUtils.getStoredTheme(a);
        styleTab((TextView) sheetView.findViewById(R.id.tvColourLight), value == 0);
        styleTab((TextView) sheetView.findViewById(R.id.tvColourPaper), value == 1);
        styleTab((TextView) sheetView.findViewById(R.id.tvColourNight), value == 2);
        styleTab((TextView) sheetView.findViewById(R.id.tvColourAuto), value == 3);

        // The Auto tile gets an icon in front of its label.
        try {
            TextView autoTile = (TextView) sheetView.findViewById(R.id.tvColourAuto);
            boolean selected = value == 3;

            // mutate gives this tile its own drawable state, so the tint does not spread to other
            // users of the same resource.
            android.graphics.drawable.Drawable icon = a.getDrawable(R.drawable.ic_quran_auto).mutate();
            // A 13dp square icon, for example 34px at density 2.625 (34.125 rounded).
            int iconSize = Math.round(13f * a.getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, iconSize, iconSize);
            icon.setTint(selected ? ThemeUtils.getOnSurfaceColor(theme) : ThemeUtils.getSelectedColor(theme));

            String label = t.getString(R.string.quran_colour_auto);
            // These are the same three language types isRtl tests.
            boolean rtl = PrayerSettings.languageType == 1
                    || PrayerSettings.languageType == 8
                    || PrayerSettings.languageType == 9;
            android.text.SpannableString text = new android.text.SpannableString(
                    (rtl ? "\u200f" : "") + "\u00a0\u00a0" + label);
            int icAt = rtl ? 1 : 0;
            text.setSpan(new android.text.style.ImageSpan(icon, android.text.style.DynamicDrawableSpan.ALIGN_BASELINE),
                    icAt, icAt + 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            autoTile.setText(text);
        } catch (Throwable ignore) {}

        // With Auto selected, name the day theme it uses.
        try {
            TextView sub = (TextView) sheetView.findViewById(R.id.tvColourFree);
            String base = t.getString(R.string.free);
            // Auto adds a second line naming the day theme: Paper when getDayTheme returns 1,
            // Light otherwise.
            if (value == 3) {
                String day = t.getString(ThemeUtils.getDayTheme(a) == 1
                        ? R.string.quran_colour_paper : R.string.quran_colour_light);
                // For any language type other than 0, the name is lower-cased in the sheet's
                // locale before it goes into the hint.
                if (PrayerSettings.languageType != 0) {
                    java.util.Locale usLocale = t.getResources().getConfiguration().locale;
                    day = day.toLowerCase(usLocale);
                }
                sub.setText(base + "\n" + t.getString(R.string.quran_auto_hint, day));
            } else {
                sub.setText(base);
            }
        } catch (Throwable ignore) {}
    }

    // ---------------------------------------------------------------------
    // Fonts
    // ---------------------------------------------------------------------
    public void applyFonts() {
        Activity a = activity;
        Context t = themedContext;
        android.content.SharedPreferences fontPrefs
                = a.getSharedPreferences("font_preferences", Activity.MODE_PRIVATE);
        a.getResources().getString(R.string.fonttype_me_quran);
        a.getResources().getString(R.string.fonttype_indo_pak);
        a.getResources().getString(R.string.fonttype_uthmani);
        // font_type defaults to 3 when unset, and the option whose type matches is highlighted.
        int current = fontPrefs.getInt("font_type", 3);
        styleOption(R.id.llFont1, R.id.tvFontSample1, R.id.tvFont1,
                "fonts/me_quran2.ttf", current == 1);
        styleOption(R.id.llFont2, R.id.tvFontSample2, R.id.tvFont2,
                QuranTextLoader.selectFontPath(2), current == 2);
        styleOption(R.id.llFont3, R.id.tvFontSample3, R.id.tvFont3,
                "fonts/kfgqpc_uthman_taha_naskh.ttf", current == 3);

        TextView sample = (TextView) sheetView.findViewById(R.id.tvArabicSample);
        TextView transSample = (TextView) sheetView.findViewById(R.id.tvTransSample);
        if (sample != null) {
            sample.setTextColor(ThemeUtils.getSelectedColor(theme));
            // In the reader use its live size.
            if (a instanceof com.utils.BookViewQuran) {
                // The reader's size is rounded and capped at 40, so 52.4 becomes 40; outside the
                // reader the stored size is used uncapped.
                sample.setTextSize(Math.min(40, Math.round(((com.utils.BookViewQuran) a).arabicTextSize)));
            } else {
                sample.setTextSize(QuranSettings.arabicTextSize);
            }

            try {
                android.content.SharedPreferences fp
                        = a.getSharedPreferences("font_preferences", Activity.MODE_PRIVATE);
                String t1 = a.getResources().getString(R.string.fonttype_me_quran);
                String t2 = a.getResources().getString(R.string.fonttype_indo_pak);
                String t3 = a.getResources().getString(R.string.fonttype_uthmani);
                int ft = fp.getInt("font_type", 3);
                sample.setTypeface(QuranTextLoader.getTypeface(a, ft));

                // IndoPak v2 renders the sample from the verse text itself.
                boolean indoPakV2 = false;
                // Only font type 2 checks the remote IndoPak v2 flag, which defaults to true when
                // the read throws.
                if (ft == 2) {
                    try {
                        indoPakV2 = RemoteConfig.getBoolean("quran_indopak_v2", true);
                    } catch (Exception e) {
                        indoPakV2 = true;
                    }
                }
                // With the flag on, the text comes from getIndoPakVerseText, which is also given
                // the sample string; otherwise the sample string is shown directly.
                if (indoPakV2) {
                    sample.setText(QuranTextLoader.getIndoPakVerseText(
                            112, 1, a, t.getString(R.string.quran_size_sample_arabic)));
                } else {
                    sample.setText(t.getString(R.string.quran_size_sample_arabic));
                }
            } catch (Throwable ignore) {
                // keep the layout's typeface and text
            }
        }

        // The translation sample is the trimmed text from getSura112Text; it is hidden when that
        // text is null or empty or the read fails.
        if (transSample != null) {
            transSample.setTextColor(ThemeUtils.getHintColor(theme));
            transSample.setTextSize(QuranSettings.translationTextSize);
            String s = "";
            try {
                DatabaseHelper db = new DatabaseHelper(a);
                String ar = db.getSura112Text();
                if (ar != null) s = ar.trim();
            } catch (Throwable ignore) {
            }
            transSample.setText(s);
            transSample.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Same active and inactive styling as styleThemeCard: a surface fill with a 2dp accent border,
     * or transparent with a 1.5dp card border. The caption turns accent when active.
     */
    public void styleOption(int row, int sample, int caption, String fontPath, boolean active) {
        Activity a = activity;
        float density = a.getResources().getDisplayMetrics().density;
        View option = sheetView.findViewById(row);
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setCornerRadius(12 * density);
        bg.setColor(active ? ThemeUtils.getSurfaceColor(theme) : 0x00000000);
        int stroke = Math.round((active ? 2f : 1.5f) * density);
        bg.setStroke(stroke, active
                ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getCardColor(theme));
        option.setBackground(bg);

        TextView preview = (TextView) sheetView.findViewById(sample);
        preview.setTextColor(ThemeUtils.getSelectedColor(theme));
        try {
            // A font that fails to load leaves the preview in its current typeface.
            preview.setTypeface(Typeface.createFromAsset(a.getAssets(), fontPath));
        } catch (Throwable ignore) {
        }

        ((TextView) sheetView.findViewById(caption)).setTextColor(
                active ? ThemeUtils.getAccentColor(theme) : ThemeUtils.getSelectedColor(theme));
    }

    // ---------------------------------------------------------------------
    // Tabs
    // ---------------------------------------------------------------------
    public void showTab(int tab) {
        // Exactly one page is visible for tab 0, 1 or 2; any other value hides all three and
        // leaves every chip inactive.
        sheetView.findViewById(R.id.llPageReading).setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        sheetView.findViewById(R.id.llPageTranslations).setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        sheetView.findViewById(R.id.llPageAudio).setVisibility(tab == 2 ? View.VISIBLE : View.GONE);

        int[] tabIds = {R.id.tvTabReading, R.id.tvTabTranslations, R.id.tvTabAudio};
        for (int i = 0; i < tabIds.length; i++) {
            styleTab((TextView) sheetView.findViewById(tabIds[i]), i == tab);
        }
    }

    /**
     * A large corner radius makes a pill. Active chips are filled and outlined in accent with
     * on-surface text; inactive ones use the border colour, a 1dp card-colour outline and the
     * selected text colour.
     */
    public void styleTab(TextView chip, boolean active) {
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setCornerRadius(100);
        int accent = ThemeUtils.getAccentColor(theme);
        bg.setColor(active ? accent : ThemeUtils.getBorderColor(theme));
        int stroke = Math.round(1 * activity.getResources().getDisplayMetrics().density);
        bg.setStroke(stroke, active ? accent : ThemeUtils.getCardColor(theme));
        chip.setBackground(bg);
        chip.setTextColor(active
                ? ThemeUtils.getOnSurfaceColor(theme) : ThemeUtils.getSelectedColor(theme));
    }

    /** Wire a tap on one of the sheet's rows. */
    public void setClickAction(int id, Runnable action) {
        // The id must exist in the sheet, because the found view is used without a null check.
        sheetView.findViewById(id).setOnClickListener(new RunnableClickListener(action));
    }

    public void setSwitch(int imageId, boolean on) {
        android.widget.ImageView sw = (android.widget.ImageView) sheetView.findViewById(imageId);
        // Picks the on or off image and tints it accent when on, hint colour when off.
        sw.setImageResource(on ? R.drawable.switchon : R.drawable.switchoff);
        sw.setColorFilter(on ? ThemeUtils.getAccentColor(theme)
                : ThemeUtils.getHintColor(theme), android.graphics.PorterDuff.Mode.SRC_IN);
    }

    // ---------------------------------------------------------------------
    // Values
    // ---------------------------------------------------------------------
    public void bindSpeeds() {
        // A cell is active when its speedOrder entry equals the stored speed index, the same
        // mapping the cells' listeners use.
        int active = SpeedPrefs.getSpeedIndex(activity);
        int[] cells = {R.id.tvSpeed0, R.id.tvSpeed1, R.id.tvSpeed2,
                R.id.tvSpeed3, R.id.tvSpeed4, R.id.tvSpeed5, R.id.tvSpeed6};
        for (int i = 0; i < cells.length; i++) {
            styleTab((TextView) sheetView.findViewById(cells[i]), SpeedPrefs.speedOrder[i] == active);
        }
    }

    public void bindArabicSizes() {
        // Inside the reader the Arabic size comes from the reader's live value.
        if (activity instanceof com.utils.BookViewQuran) {
            // Same clamp as in bindAll: 15..75 mapped onto progress 0..60. The translation seekbar
            // is not touched in this branch.
            int size = Math.max(15, Math.min(75,
                    Math.round(((com.utils.BookViewQuran) activity).arabicTextSize)));
            ((SeekBar) sheetView.findViewById(R.id.sbArabicSize)).setProgress(size - 15);
            ((TextView) sheetView.findViewById(R.id.tvArabicSize))
                    .setText(formatNumber(size));
            return;
        }

        ProgressBar arabicSize = (SeekBar) sheetView.findViewById(R.id.sbArabicSize);
        ProgressBar transSize = (SeekBar) sheetView.findViewById(R.id.sbTransSize);
        // Outside the reader, progress is the size minus 14, floored at 0. A stored 28 gives
        // progress 14 and label 28; a stored 10 gives progress 0 while the label still reads 10.
        arabicSize.setProgress(Math.max(0, QuranSettings.arabicTextSize - 14));
        transSize.setProgress(Math.max(0, QuranSettings.translationTextSize - 14));
        ((TextView) sheetView.findViewById(R.id.tvArabicSize))
                .setText(formatNumber(QuranSettings.arabicTextSize));
        ((TextView) sheetView.findViewById(R.id.tvTransSize))
                .setText(formatNumber(QuranSettings.translationTextSize));
    }

    public void bindRepeatCounts() {
        TextView ayahLabel = (TextView) sheetView.findViewById(R.id.tvRepeatAyah);
        int ayah = QuranSettings.ayahRepeatCount;
        Context t = themedContext;
        // A count of zero or below shows the off string; 3 shows as 3 in the app language's
        // digits.
        ayahLabel.setText(ayah <= 0 ? t.getString(R.string.quran_repeat_off) : formatNumber(ayah));
        TextView surahLabel = (TextView) sheetView.findViewById(R.id.tvRepeatSurah);
        int surah = QuranSettings.surahRepeatCount;
        surahLabel.setText(surah <= 0 ? t.getString(R.string.quran_repeat_off) : formatNumber(surah));
    }

    /** Page count and size of the Madina pages on the phone. */
    public void bindMadinaPages() {
        Activity a = activity;
        // cache[0] is the page count and cache[1] the size in bytes; the count is localized and
        // the size formatted before both fill the format string.
        long[] cache = FontCache.getCacheSize(a);
        TextView pages = (TextView) sheetView.findViewById(R.id.tvMadinaPages);
        pages.setText(themedContext.getString(R.string.quran_madina_pages_count,
                ThemeViewHelper.localizeNumber(a, String.valueOf(cache[0])),
                DurationFormat.format(cache[1])));
    }

    /** Whether the app language is written right to left. */
    public static boolean isRtl() {
        int lang = PrayerSettings.languageType;
        // Language types 1, 8 and 9 count as right-to-left; applyColourOptions checks the same
        // three.
        return lang == 1 || lang == 8 || lang == 9;
    }

    /** A number in the app language's digits. */
    public static String formatNumber(int number) {
        // Turns the number into decimal text first, then localizeText converts it; 18 becomes "18"
        // before localizing.
        return ReminderUtils.localizeText(String.valueOf(number));
    }

    public void styleRepeatButton(int id, final int direction, final boolean isAyah) {
        TextView button = (TextView) sheetView.findViewById(id);
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        // A transparent oval with a 1.5dp card-colour ring.
        bg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        bg.setColor(0x00000000);
        int stroke = Math.round(1.5f * activity.getResources().getDisplayMetrics().density);
        bg.setStroke(stroke, ThemeUtils.getCardColor(theme));
        button.setBackground(bg);
        button.setTextColor(ThemeUtils.getSelectedColor(theme));

        // The listener keeps this sheet so it can save the new count and redraw both labels
        // through bindRepeatCounts.
        button.setOnClickListener(new RepeatClickListener(direction, this, isAyah));
    }

    public void refreshUnlock() {
        Activity a = activity;
        ThemeUtils.getStoredLayout(a);
        // Locked means no theme override. The unlock hint follows that state, and applyThemeCards
        // restyles the cards using the same check.
        boolean locked = !ThemeUtils.isThemeOverridden(a);
        applyThemeCards();
        sheetView.findViewById(R.id.tvThemeUnlock)
                .setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    public void bindTajweed() {
        Activity a = activity;
        android.content.SharedPreferences tj = a.getSharedPreferences("TajweedPreferences", Activity.MODE_PRIVATE);
        android.content.SharedPreferences fp = a.getSharedPreferences("font_preferences", Activity.MODE_PRIVATE);
        String t1 = a.getResources().getString(R.string.fonttype_me_quran);
        String t2 = a.getResources().getString(R.string.fonttype_indo_pak);
        String t3 = a.getResources().getString(R.string.fonttype_uthmani);
        int fontType = fp.getInt("font_type", 3);

        HashMap<String, String> tajweedMap = QuranTextLoader.typefaceCache;

        // Switch states come from the static settings loaded earlier and from isTajweedOn in
        // TajweedPreferences, which is off by default.
        setSwitch(R.id.imgShowArabic, QuranSettings.isShowQuranText);
        setSwitch(R.id.imgShowTranslation, QuranSettings.isShowText);
        setSwitch(R.id.imgTajweed, tj.getBoolean("isTajweedOn", false));

        // The Tajweed row is always enabled and its note hidden.
        View tajweedRow = sheetView.findViewById(R.id.llTajweed);
        tajweedRow.setAlpha(1f);
        sheetView.findViewById(R.id.tvTajweedNote).setVisibility(View.GONE);
    }

    // ---------------------------------------------------------------------
    // Translations
    // ---------------------------------------------------------------------
    public void bindTranslations() {
        final Activity a = activity;
        // Reloads settings so the lists reflect a selection just made, for example through
        // onTranslationPicked.
        prefs.loadSettings();
        float dp = a.getResources().getDisplayMetrics().density;

        int[] headIds = {R.id.tvHeadShowing, R.id.tvHeadPopular,
                R.id.tvTransNone, R.id.tvTransFree};
        for (int id : headIds) setTextColor2(id, ThemeUtils.getHintColor(theme));

        TextView add = (TextView) sheetView.findViewById(R.id.tvAddTranslation);
        android.graphics.drawable.GradientDrawable addBg = new android.graphics.drawable.GradientDrawable();
        addBg.setCornerRadius(100);
        addBg.setColor(android.graphics.Color.TRANSPARENT);
        addBg.setStroke(Math.round(1.5f * dp), ThemeUtils.getAccentColor(theme));
        add.setBackground(addBg);
        add.setTextColor(ThemeUtils.getAccentColor(theme));

        java.util.ArrayList<TranslationUtils.TranslationInfo> list
                = TranslationUtils.loadTranslations();

        // While translations are hidden, both ids are blanked, so no stored selection is looked up
        // or kept out of the Popular list.
        String firstId = QuranSettings.isShowText ? QuranSettings.firstLanguageId : "";
        String secondId = QuranSettings.isShowText ? QuranSettings.secondLanguageId : "";
        TranslationUtils.TranslationInfo first = TranslationUtils.findById(firstId, list);
        TranslationUtils.TranslationInfo second = TranslationUtils.findById(secondId, list);

        // A remote flag, true by default and when the read throws. Together with whether each slot
        // is installed, it decides through needsDownload whether the drag handles show.
        boolean reorderInDb;
        try {
            reorderInDb = RemoteConfig.getBoolean("quran_translation_reorder", true);
        } catch (Throwable ignore) {
            reorderInDb = true;
        }
        boolean firstOnDisk = first != null && first.isInstalled;
        boolean secondOnDisk = second != null && second.isInstalled;
        boolean dragVisible = TranslationUtils.needsDownload(reorderInDb,
                firstId, secondId, firstOnDisk, secondOnDisk);

        // "Showing" — the selected translations.
        LinearLayout showing = (LinearLayout) sheetView.findViewById(R.id.llTransShowing);
        // The list is cleared first, so rebinding never stacks duplicate rows; slots 0 and 1 hold
        // first and second.
        showing.removeAllViews();
        if (first != null) {
            showing.addView(createTranslationRow(showing, first, 0, dragVisible));
        }
        if (second != null) {
            showing.addView(createTranslationRow(showing, second, 1, dragVisible));
        }
        // The empty notice shows when neither slot produced a row.
        sheetView.findViewById(R.id.tvTransNone).setVisibility(
                showing.getChildCount() == 0 ? View.VISIBLE : View.GONE);

        // Popular — up to 5 from a fixed list, the app language's translation first.
        final LinearLayout popular = (LinearLayout) sheetView.findViewById(R.id.llTransPopular);
        popular.removeAllViews();
        java.util.ArrayList<TranslationUtils.TranslationInfo> popularList = new java.util.ArrayList<>();
        // The app language's table comes first, then the fixed defaults with duplicates dropped.
        // If the language maps to "22", the order runs 22, 11, 18, 56 and so on.
        if (!list.isEmpty()) {
            java.util.ArrayList<String> wantedTableIds = new java.util.ArrayList<>();
            try {
                String localeTable = DatabaseHelper.getVerseTableIdForLanguage(PrayerSettings.languageType);
                if (localeTable != null) wantedTableIds.add(localeTable);
            } catch (Throwable ignore) {
            }
            String[] defaultTableIds = {"11", "22", "18", "56", "47", "35", "3", "17", "29", "54", "14", "55"};
            for (int i = 0; i < defaultTableIds.length; i++) {
                if (!wantedTableIds.contains(defaultTableIds[i])) wantedTableIds.add(defaultTableIds[i]);
            }
            for (String tableId : wantedTableIds) {
                // Stops at five entries. Ids already in a slot, ids missing from the loaded list,
                // and tables 51 and 52 are skipped without counting toward the five.
                if (popularList.size() >= 5) break;
                if (tableId.equals(firstId) || tableId.equals(secondId)) continue;
                TranslationUtils.TranslationInfo entry = TranslationUtils.findById(tableId, list);
                if (entry == null) continue;
                String tid = entry.tableId;
                // Tables 51 and 52 are never offered here.
                if ("51".equals(tid) || "52".equals(tid)) continue;
                popularList.add(entry);
            }
        }

        // Collect the not-installed ones; their sizes are fetched below.
        java.util.ArrayList<String> popularIds = new java.util.ArrayList<>();
        for (TranslationUtils.TranslationInfo row : popularList) {
            View rowView = LayoutInflater.from(themedContext)
                    .inflate(R.layout.quran_translation_row, popular, false);
            // Popular rows are never dragged, so the handle is always hidden here.
            rowView.findViewById(R.id.imgTransDrag).setVisibility(View.GONE);
            TextView title = (TextView) rowView.findViewById(R.id.tvTransRowName);
            TextView subLine = (TextView) rowView.findViewById(R.id.tvTransRowSub);
            ImageView trailing = (ImageView) rowView.findViewById(R.id.imgTransAction);

            String niceName = row.translator;
            boolean onDisk = row.isInstalled;
            title.setText(niceName);
            title.setTextColor(ThemeUtils.getSelectedColor(theme));
            subLine.setText(TranslationUtils.describeTranslation(a, row));
            subLine.setTextColor(ThemeUtils.getHintColor(theme));

            // Installed entries show an add icon, others a download icon, both tinted accent.
            trailing.setImageResource(onDisk
                    ? R.drawable.ic_quran_add : R.drawable.ic_adhan_download);
            trailing.setColorFilter(ThemeUtils.getAccentColor(theme), PorterDuff.Mode.SRC_IN);
            // The row takes the tap, not the trailing icon.
            trailing.setClickable(false);
            trailing.setFocusable(false);

            // The tag keeps the entry so the size callback below can redescribe the row; the tap
            // goes to CallbackClickListener with the same entry.
            rowView.setTag(row);
            rowView.setOnClickListener(new CallbackClickListener(this, row));
            popular.addView(rowView);

            // Only rows that are not installed need a size fetched, and they are collected by
            // tableName.
            if (!onDisk) popularIds.add(row.tableName);
        }
        // The Popular heading is hidden when no entry qualified.
        sheetView.findViewById(R.id.tvHeadPopular)
                .setVisibility(popularList.isEmpty() ? View.GONE : View.VISIBLE);

        // Once the sizes are known, re-describe each popular row in place.
        TranslationUtils.prefetchSizes(a, popularIds, new Runnable() {
            @Override
            public void run() {
                // Does nothing once the activity is finishing. Otherwise every tagged row's
                // subtitle is rebuilt, installed rows included.
                if (a.isFinishing()) return;
                for (int i = 0; i < popular.getChildCount(); i++) {
                    View r = popular.getChildAt(i);
                    Object tagged = r.getTag();
                    TextView sub = (TextView) r.findViewById(R.id.tvTransRowSub);
                    if (tagged instanceof TranslationUtils.TranslationInfo && sub != null) {
                        sub.setText(TranslationUtils.describeTranslation(a,
                                (TranslationUtils.TranslationInfo) tagged));
                    }
                }
            }
        });
    }

    // ---------------------------------------------------------------------
    // Translation rows (drag to re-order)
    // ---------------------------------------------------------------------
    public View createTranslationRow(LinearLayout parent,
                                     TranslationUtils.TranslationInfo trans,
                                     int slot, boolean dragVisible) {
        android.content.Context t = themedContext;
        // Slot 0 labels the row as first and slot 1 as second; the subtitle reads language — slot
        // label.
        View row = LayoutInflater.from(t).inflate(R.layout.quran_translation_row, parent, false);
        TextView name = (TextView) row.findViewById(R.id.tvTransRowName);
        TextView sub = (TextView) row.findViewById(R.id.tvTransRowSub);
        ImageView drag = (ImageView) row.findViewById(R.id.imgTransDrag);
        ImageView del = (ImageView) row.findViewById(R.id.imgTransAction);

        name.setText(trans.translator);
        name.setTextColor(ThemeUtils.getSelectedColor(theme));
        ExecutorService executor = TranslationUtils.executor;
        String slotText = t.getString(slot == 0 ? R.string.quran_slot_first : R.string.quran_slot_second);
        sub.setText(trans.language + " \u2014 " + slotText);
        sub.setTextColor(ThemeUtils.getHintColor(theme));

        drag.setVisibility(dragVisible ? View.VISIBLE : View.GONE);
        drag.setColorFilter(ThemeUtils.getHintColor(theme), PorterDuff.Mode.SRC_IN);
        del.setImageResource(R.drawable.ic_khatam_close);
        del.setColorFilter(ThemeUtils.getHintColor(theme), PorterDuff.Mode.SRC_IN);
        del.setContentDescription(t.getString(R.string.tag_delete));

        // The remove button's listener receives the slot index along with this sheet.
        del.setOnClickListener(new ModeClickListener(this, slot));

        // The drag handle and the remove button own the row's actions.
        row.setClickable(false);
        row.setFocusable(false);
        row.setTag(trans);
        // The drag listener is attached only when handles are visible; DragDismissTouchListener
        // gets this sheet, the row and its slot.
        if (dragVisible) {
            drag.setOnTouchListener(new DragDismissTouchListener(this, row, slot));
        }
        return row;
    }

    public void setTextColor2(int id, int color) {
        View v = sheetView.findViewById(id);
        // Ids that are missing or not TextViews are ignored, so id lists can name optional views.
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        }
    }
}
