/*
 * Runs the Quran search screen. Text typed into the field becomes a SearchTask on a single worker
 * thread, either after a 450 ms pause or on an explicit submit. Results return on the main thread
 * through SearchResultPoster, and showResults passes them to the nested ResultsAdapter. Juz and
 * surah chips narrow the search, and a key built from the query and filters lets runSearch skip
 * repeats. A queryVersion counter, bumped for each new search and when the field is cleared, lets
 * late results be dropped. With an empty field the screen shows recent searches, example queries
 * and the search scope instead.
 */
package com.Garvalix;

import app.quran.ui.ThemeViewHelper;
import app.quran.ui.RemoveItemClickListener;
import app.quran.ui.DelayedShowRunnable;
import app.quran.ui.ExampleClickListener;
import app.quran.ui.LastRead;
import app.quran.ui.ThemeUtils;

import app.model.VerseTexts;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.format2.ReminderUtils;
import app.scheduling.LocaleUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public final class QuranSearchActivity extends Activity {

    /**
     * Values of searchMode read from ThemeUtils.getLayoutMode; any other value gives the default
     * layout, with framed cards and a tier label on each hit.
     */
    private static final int MODE_TRANSLATION = 1;
    private static final int MODE_TRANSLITERATION = 2;

    /**
     * runSearch queues nothing while this is false; volatile, so a value written by another thread
     * is visible to the UI thread reading it.
     */
    public volatile boolean ready;
    /**
     * Passed to SearchTask as the table that supplies translations for hits found in the Arabic
     * index.
     */
    public String language;
    /**
     * Table SearchTask searches first; when empty, the translation search is skipped and only an
     * Arabic query or arabicOnly can find anything.
     */
    public String filterText = "";
    /**
     * Shown bold in the empty-state scope line, as an ellipsis while empty, and as the tier label
     * on translation hits in the default layout.
     */
    public String scopeLabel = "";
    /**
     * When true, SearchTask goes straight to the Arabic index, the scope line shows the
     * Arabic-only text and the Arabic notice row is not shown.
     */
    public boolean arabicOnly;

    /**
     * Juz filter: 0 for the whole Quran, otherwise 1 to 30. Setting the juz resets surahFilter to
     * 0, and the surah chip resets juz to 0.
     */
    public int juz;
    /**
     * Surah the screen opened on, from 1 to 114, or 0 when neither the intent nor the last-read
     * position gives a valid one; the surah chip offers it as a filter.
     */
    public int surah;
    /**
     * Either 0 or the value of surah; SearchTask ignores values outside 1 to 114.
     */
    public int surahFilter;

    /**
     * Main-thread handler used for the debounced search, the delayed keyboard runnable and
     * delivery of worker results.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker, so the table loader and each search run one at a time in the order they
     * were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Raw map looked up with boxed int surah numbers, so entries must use Integer keys to be
     * found.
     */
    public final HashMap surahNames = new HashMap();
    /**
     * Indexed directly by surah number 1 to 114, so slot 0 is unused; showResults treats an entry
     * of 0 or less as an unknown verse count.
     */
    public final int[] versesPerSurah = new int[115];

    public EditText searchInput;

    public TextView resultCount;
    public TextView sortButton;
    public ResultsAdapter resultsAdapter;
    public RecyclerView resultsList;
    public ScrollView emptyScroll;
    public LinearLayout emptyLayout;
    public int themeMode;
    public int searchMode;

    /**
     * Query of the results now on screen, set by showResults.
     */
    public String lastQuery = "";
    /**
     * Key of the last search whose results were delivered. runSearch skips a new search with an
     * equal key, and clearing the field empties it so the same query can run again.
     */
    public String lastSearchKey = "";

    // Debounced search, run once typing pauses.
    public final Runnable searchRunnable = new Runnable() {
        @Override
        public final void run() { runSearch(false); }
    };

    // Incremented per search so that stale async results are discarded.
    public int queryVersion;

    /**
     * Results now on screen, or null while the empty state is shown.
     */
    public QuranTextUtils.SearchResults currentResults;

    /**
     * When true, setData reorders hits with RankComparator; otherwise hits keep the order
     * SearchTask produced.
     */
    public boolean sortByRelevance;

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped with the app language before the activity uses it, so
        // resources resolve in that language.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quran_search_screen);

        QuranSettings.getInstance(this).loadSettings();
        PrayerSettings.getInstance(this).loadSettings();

        // Direction for the whole screen comes from TranslationUtils.isRtlLanguage rather than
        // from the layout resource.
        findViewById(R.id.llQuranSearchRoot).setLayoutDirection(
                TranslationUtils.isRtlLanguage() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        searchInput = (EditText) findViewById(R.id.etQuranSearch);
        resultCount = (TextView) findViewById(R.id.tvQuranSearchCount);
        resultsList = (RecyclerView) findViewById(R.id.rvQuranSearch);
        emptyScroll = (ScrollView) findViewById(R.id.svQuranSearchEmpty);
        emptyLayout = (LinearLayout) findViewById(R.id.llQuranSearchEmpty);
        sortButton = (TextView) findViewById(R.id.tvQuranSearchSort);

        // A missing intent or a missing extra both give 0, which the check below treats as
        // invalid.
        int sura = getIntent() == null ? 0 : getIntent().getIntExtra("sura", 0);
        // Example: an extra of 0 or 200 falls back to the saved last-read surah, but only if
        // LastRead.isValidAyah accepts the saved sura and aya pair. Any failure to read it leaves
        // 0.
        if (sura < 1 || sura > 114) {
            // Fall back to the last read surah when it is a valid position.
            boolean hasLastRead = false;
            try {
                SharedPreferences lastRead = getSharedPreferences("quran_last_read", MODE_PRIVATE);
                hasLastRead = LastRead.isValidAyah(lastRead.getInt("sura", 0), lastRead.getInt("aya", 0));
            } catch (Exception ignored) { }
            if (hasLastRead) {
                try {
                    sura = getSharedPreferences("quran_last_read", MODE_PRIVATE).getInt("sura", 0);
                } catch (Throwable t) {
                    sura = 0;
                }
            } else {
                sura = 0;
            }
        }
        // Final range check, so surah is always 0 or 1 to 114, whatever the saved preference held.
        surah = (sura < 1 || sura > 114) ? 0 : sura;

        resultsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        resultsAdapter = new ResultsAdapter();
        resultsList.setAdapter(resultsAdapter);

        // Page title: the seventh Quran title entry, with strsearch as fallback.
        String searchTitle;
        try {
            // Index 6 of QuranTitleArr; a shorter array throws, and the generic search string is
            // used instead.
            searchTitle = getResources().getStringArray(R.array.QuranTitleArr)[6].trim();
        } catch (Exception e) {
            searchTitle = getString(R.string.strsearch).trim();
        }
        ((TextView) findViewById(R.id.tvQuranSearchTitle)).setText(searchTitle);
        ((TextView) findViewById(R.id.tvQuranSearchFocusTitle)).setText(searchTitle);
        searchInput.setHint(R.string.quran_search_hint);

        findViewById(R.id.imgQuranSearchBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) { finish(); }
        });
        View.OnClickListener help = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The resource may hold a literal backslash-n pair, which is turned into a real
                // line break before display.
                String message = getString(R.string.quransearch_instruction).replace("\\n", "\n").trim();
                String title;
                try {
                    title = getResources().getStringArray(R.array.QuranTitleArr)[6].trim();
                } catch (Exception e) {
                    title = getString(R.string.strsearch).trim();
                }
                QuranDialogs.showScrollableMessage(QuranSearchActivity.this, title, message, getString(R.string.tag_close));
            }
        };
        // Both help links, in the normal title bar and the focus title, open the same dialog.
        findViewById(R.id.tvQuranSearchHelp).setOnClickListener(help);
        findViewById(R.id.tvQuranSearchFocusHelp).setOnClickListener(help);

        // Clear the input and refocus for a new query.
        findViewById(R.id.imgQuranSearchClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Setting empty text fires the TextWatcher, which cancels the pending search,
                // bumps queryVersion and shows the empty state.
                searchInput.setText("");
                searchInput.requestFocus();
                uiHandler.postDelayed(new DelayedShowRunnable(QuranSearchActivity.this, 0), 250L);
            }
        });

        findViewById(R.id.tvQuranSearchWhole).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) { selectJuz(QuranSearchActivity.this, 0); }
        });

        findViewById(R.id.tvQuranSearchJuz).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Labels 1 to 30 in local digits; button index i stands for juz i + 1.
                final CharSequence[] values = new CharSequence[30];
                for (int index = 0; index < values.length; index++) values[index] = toLocalDigits(String.valueOf(index + 1));
                final String title = getString(R.string.quran_search_choose_juz);
                // The current juz marks the active button. Juz numbers are one-based, while button
                // indexes start at 0.
                final int selected = juz;
                final SearchResultListener listener = new SearchResultListener(QuranSearchActivity.this);
                final QuranDialogs.DialogViews sheet = QuranDialogs.createDialog(QuranSearchActivity.this);
                // No dialog could be created, so the juz picker is not shown.
                if (sheet == null) return;
                QuranDialogs.setTextOrHide(sheet.titleView, title);
                sheet.rowsContainer.setVisibility(View.VISIBLE);
                final float density = getResources().getDisplayMetrics().density;
                // Grid of 30 juz buttons, five per row.
                LinearLayout row = null;
                for (int index = 0; index < 30; index++) {
                    // A new row starts at indexes 0, 5, 10, 15, 20 and 25, giving six rows of five
                    // buttons.
                    if (index % 5 == 0) {
                        row = new LinearLayout(QuranSearchActivity.this);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        sheet.rowsContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    TextView option = new TextView(QuranSearchActivity.this);
                    option.setText(values[index]);
                    option.setGravity(Gravity.CENTER);
                    option.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd15dp));
                    option.setTypeface(null, Typeface.BOLD);
                    GradientDrawable optionBg = new GradientDrawable();
                    optionBg.setCornerRadius(10.0F * density);
                    final boolean active = selected == index + 1;
                    optionBg.setColor(active ? ThemeUtils.getAccentColor(sheet.themeColor) : ThemeUtils.getPanelColor(sheet.themeColor));
                    optionBg.setStroke(Math.max(1, Math.round(density)), active ? ThemeUtils.getAccentColor(sheet.themeColor) : ThemeUtils.getCardColor(sheet.themeColor));
                    option.setBackground(optionBg);
                    option.setTextColor(active ? ThemeUtils.getOnSurfaceColor(sheet.themeColor) : ThemeUtils.getSelectedColor(sheet.themeColor));
                    // The click handler receives the sheet, the shared listener and the zero-based
                    // index.
                    option.setOnClickListener(new OptionClickListener(sheet, listener, index));
                    // Zero width with weight 1 splits each row evenly. The height is 44 dp, for
                    // example 121 px at density 2.75.
                    LinearLayout.LayoutParams optionLp = new LinearLayout.LayoutParams(0, Math.round(44.0F * density), 1.0F);
                    final int margin = Math.round(3.0F * density);
                    optionLp.setMargins(margin, margin, margin, margin);
                    row.addView(option, optionLp);
                }
                sheet.dialog.setCancelable(true);
                sheet.dialog.setCanceledOnTouchOutside(true);
                QuranDialogs.showWindow(sheet);
            }
        });

        // The Surah chip toggles a filter to the current surah.
        findViewById(R.id.tvQuranSearchSurah).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Toggles between no filter and the current surah. If surah is 0, both values are
                // 0 and the early return leaves everything unchanged.
                final int next = surahFilter == 0 ? surah : 0;
                if (next == surahFilter) return;
                surahFilter = next;
                // The surah and juz filters exclude each other.
                juz = 0;
                updateFilterChips();
                // Reruns only when there is a query; otherwise the new filter applies to the next
                // search.
                if (searchInput.getText().toString().trim().length() > 0) runSearch(false);
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                final CharSequence[] values = new CharSequence[] {getString(R.string.quran_search_sort_quran), getString(R.string.quran_search_sort_best)};
                // The tick marks the current order: the first entry for Quran order, the second
                // for relevance.
                final int[] icons = sortByRelevance ? new int[] {0, R.drawable.ic_quran_tick} : new int[] {R.drawable.ic_quran_tick, 0};
                QuranDialogs.showIconListSheet(QuranSearchActivity.this, getString(R.string.quran_search_sort), values, icons, new ArabicToggleListener(QuranSearchActivity.this), null);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
            @Override
            public final void afterTextChanged(Editable editable) {
                // Cancel any pending debounced search and schedule a new one.
                uiHandler.removeCallbacks(searchRunnable);
                final boolean empty = editable.toString().trim().isEmpty();
                findViewById(R.id.imgQuranSearchClear).setVisibility(empty ? View.GONE : View.VISIBLE);
                if (empty) {
                    // Bump the token so any in-flight search is discarded.
                    queryVersion++;
                    // Cleared so that typing the same query again is not skipped as unchanged.
                    lastSearchKey = "";
                    showEmptyState();
                } else {
                    // Each keystroke restarts the 450 ms wait, so a search runs only once typing
                    // pauses. This path calls runSearch(false), which does not save to recent
                    // searches.
                    uiHandler.postDelayed(searchRunnable, 450L);
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or a hardware Enter key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The pending debounced run is cancelled so the submit does not search twice;
                    // only this path saves the query to recent searches.
                    uiHandler.removeCallbacks(searchRunnable);
                    runSearch(true);
                    // Close the keyboard on an explicit submit.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    } catch (Throwable t) { }
                    // Returning true consumes the action so the field handles it no further.
                    return true;
                }
                return false;
            }
        });

        // Optional query extra; a non-blank value fills the field when the screen opens.
        String pendingQuery = getIntent() == null ? null : getIntent().getStringExtra("query");

        // Debuggable builds may preset the query through the debug.quran.search system property.
        try {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // Reflection reaches SystemProperties.get(key, default). Any failure is ignored
                // and leaves the intent query in place.
                String deepLink = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class)
                        .invoke(null, "debug.quran.search", "");
                if (deepLink != null && !(deepLink = deepLink.trim()).isEmpty()) pendingQuery = deepLink;
            }
        } catch (Exception ignored) { }

        if (pendingQuery != null && !pendingQuery.trim().isEmpty()) {
            // Setting the text fires the TextWatcher, which schedules the debounced search; the
            // cursor is then moved to the end.
            searchInput.setText(pendingQuery);
            searchInput.setSelection(searchInput.length());
        } else {
            // Focus the field and show the keyboard after a short delay.
            searchInput.requestFocus();
            uiHandler.postDelayed(new DelayedShowRunnable(this, 0), 250L);
        }
    }

    @Override
    public final void onDestroy() {
        // Drop pending callbacks and stop the worker.
        uiHandler.removeCallbacksAndMessages(null);
        // shutdown accepts no new tasks but lets a running search finish. The SearchResultPoster
        // it posts afterwards skips delivery because the activity is destroyed.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloaded on each resume, so values changed while another screen was on top are picked up
        // here.
        QuranSettings.getInstance(this).loadSettings();
        // themeMode and searchMode drive every colour and layout choice below and in the adapter.
        themeMode = ThemeUtils.getThemeMode(this);
        searchMode = ThemeUtils.getLayoutMode(this);
        findViewById(R.id.llQuranSearchRoot).setBackgroundColor(ThemeUtils.getPanelColor(themeMode));
        findViewById(R.id.llQuranSearchBar).setBackgroundColor(ThemeUtils.getPanelColor(themeMode));
        ((TextView) findViewById(R.id.tvQuranSearchTitle)).setTextColor(ThemeUtils.getSelectedColor(themeMode));
        ((TextView) findViewById(R.id.tvQuranSearchFocusTitle)).setTextColor(ThemeUtils.getSelectedColor(themeMode));
        ((TextView) findViewById(R.id.tvQuranSearchHelp)).setTextColor(ThemeUtils.getHintColor(themeMode));
        ((TextView) findViewById(R.id.tvQuranSearchFocusHelp)).setTextColor(ThemeUtils.getHintColor(themeMode));
        final ImageView back = (ImageView) findViewById(R.id.imgQuranSearchBack);
        back.setColorFilter(ThemeUtils.getSelectedColor(themeMode), PorterDuff.Mode.SRC_IN);
        // Mirror the back arrow for RTL languages when the layout itself is not RTL.
        final boolean rtlLayout = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        back.setScaleX(TranslationUtils.isRtlLanguage() && !rtlLayout ? -1f : 1f);
        View field = findViewById(R.id.llQuranSearchField);
        GradientDrawable fieldBg = new GradientDrawable();
        fieldBg.setCornerRadius(dp(14));
        fieldBg.setColor(themeMode == 0 ? Color.WHITE : ThemeUtils.getBorderColor(themeMode));
        // The stroke is never below 1 px, even where 1.5 dp would round to 0.
        fieldBg.setStroke(Math.max(1, Math.round(dp(1.5f))), ThemeUtils.getAccentColor(themeMode));
        field.setBackground(fieldBg);

        // In transliteration mode the search field floats with its own margins.
        final boolean floatingBar = isTransliterationMode();
        if (floatingBar) {
            LinearLayout.LayoutParams fieldLp = (LinearLayout.LayoutParams) field.getLayoutParams();
            fieldLp.setMarginStart(Math.round(dp(16)));
            fieldLp.setMarginEnd(Math.round(dp(16)));
            fieldLp.topMargin = Math.round(dp(10));
            field.setLayoutParams(fieldLp);
            // The 16 dp base margin is stored in the view tag, so the wide-screen loop below adds
            // its inset to 16 dp rather than to an already inset margin.
            field.setTag(R.id.llQuranSearchRoot, Integer.valueOf(Math.round(dp(16))));
            field.setMinimumHeight(Math.round(dp(54)));
        }

        searchInput.setTextColor(ThemeUtils.getSelectedColor(themeMode));
        searchInput.setHintTextColor(ThemeUtils.getHintColor(themeMode));
        ((ImageView) findViewById(R.id.imgQuranSearchIcon)).setColorFilter(ThemeUtils.getHintColor(themeMode), PorterDuff.Mode.SRC_IN);
        ((ImageView) findViewById(R.id.imgQuranSearchClear)).setColorFilter(ThemeUtils.getHintColor(themeMode), PorterDuff.Mode.SRC_IN);
        resultCount.setTextColor(ThemeUtils.getHintColor(themeMode));
        sortButton.setText(getString(R.string.quran_search_sort) + " \u25be");
        sortButton.setTextColor(ThemeUtils.getAccentColor(themeMode));
        updateFilterChips();
        refreshSearchBar();

        // On wide screens centre the content within the maximum settings width.
        try {
            final int maxWidth = Math.round(getResources().getDimension(R.dimen.settings_content_max_width));
            final int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Example: a 1440 px screen with a 960 px maximum width gives 240 px on each side; any
            // screen narrower than the maximum gives 0.
            final int inset = Math.max(0, (screenWidth - maxWidth) / 2);
            final ViewGroup container = (ViewGroup) findViewById(R.id.llQuranSearchRoot);
            for (int i = 0; i < container.getChildCount(); i++) {
                final View child = container.getChildAt(i);
                // The first pass stores each child's original start margin in its tag. Later
                // resumes reuse that value, so the inset is never added twice.
                Integer base = (Integer) child.getTag(R.id.llQuranSearchRoot);
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                if (base == null) {
                    base = Integer.valueOf(lp.getMarginStart());
                    child.setTag(R.id.llQuranSearchRoot, base);
                }
                // Both sides use the start margin as their base, so the margins come out
                // symmetric.
                lp.setMarginStart(base.intValue() + inset);
                lp.setMarginEnd(base.intValue() + inset);
                child.setLayoutParams(lp);
            }
        } catch (Exception ignored) { }

        // Rebinds visible rows so the new theme and layout mode apply to them.
        resultsAdapter.notifyDataSetChanged();

        // Prepare the search table in the background.
        SearchTableLoader loader = new SearchTableLoader(this, QuranSettings.searchLanguageId, getApplicationContext(), QuranSettings.isShowText, QuranSettings.firstLanguageId);
        executor.execute(loader);
    }

    /**
     * Shared by the whole-Quran chip (value 0) and the juz picker. It sets the juz, clears the
     * surah filter and reruns a non-empty query.
     */
    public static void selectJuz(QuranSearchActivity activity, int value) {
        // The same juz is ignored, except that choosing 0 while a surah filter is on still goes
        // ahead and clears it. Example: juz 0, surahFilter 18 and value 0 proceed.
        if (value == activity.juz && !(value == 0 && activity.surahFilter != 0)) return;
        activity.juz = value;
        activity.surahFilter = 0;
        activity.updateFilterChips();
        if (activity.searchInput.getText().toString().trim().length() > 0) activity.runSearch(false);
    }

    /**
     * Runs on the main thread from SearchResultPoster. It fills the count line, works out a
     * verse-jump target from the query and hands everything to the adapter.
     */
    public static void showResults(QuranSearchActivity activity, String query, QuranTextUtils.SearchResults results) {
        activity.lastQuery = query;
        activity.currentResults = results;
        // Sorting is offered only when there are two or more hits.
        activity.sortButton.setVisibility(results.hits.size() > 1 ? View.VISIBLE : View.GONE);
        activity.emptyScroll.setVisibility(View.GONE);
        activity.resultsList.setVisibility(View.VISIBLE);

        // A query such as "2:255" (also with full-width colon, dot, Arabic decimal separator or slash)
        // is read as a verse reference.
        int[] parsedReference = null;
        if (query != null) {
            final StringBuilder normalized = new StringBuilder();
            boolean valid = true;
            for (int index = 0; index < query.length(); index++) {
                final char c = query.charAt(index);
                // Character.digit accepts any Unicode decimal digit, so Arabic-Indic or other
                // native digits are rewritten as ASCII before parsing.
                final int digit = Character.digit(c, 10);
                if (digit >= 0) {
                    normalized.append((char) ('0' + digit));
                } else if (c == ':' || c == '\uff1a' || c == '.' || c == '\u066b' || c == '/') {
                    normalized.append(':');
                } else if (!Character.isWhitespace(c) && c != '\u200e' && c != '\u200f') {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                final String reference = normalized.toString();
                final int colon = reference.indexOf(':');
                // Needs exactly one separator with digits on both sides: 2:255 passes, while :5,
                // 2: and 2:3:4 do not.
                if (colon > 0 && colon == reference.lastIndexOf(':') && colon != reference.length() - 1) {
                    try {
                        // Overlong digit strings overflow parseInt and are dropped by the catch.
                        // 286 is the largest aya accepted for any surah here.
                        final int sura = Integer.parseInt(reference.substring(0, colon));
                        final int aya = Integer.parseInt(reference.substring(colon + 1));
                        if (sura >= 1 && sura <= 114 && aya >= 1 && aya <= 286) parsedReference = new int[] {sura, aya};
                    } catch (NumberFormatException ignored) { }
                }
            }
        }
        // Drop references past the known verse count of the surah.
        int[] verseJump = null;
        // Example: if versesPerSurah[1] holds 7, then 1:8 gives no jump. An entry of 0 means the
        // count is unknown, and the reference is kept.
        if (parsedReference == null || activity.versesPerSurah[parsedReference[0]] <= 0
                || parsedReference[1] <= activity.versesPerSurah[parsedReference[0]]) {
            verseJump = parsedReference;
        }

        activity.resultCount.setVisibility(View.VISIBLE);
        if (results.hits.isEmpty()) {
            // With no hits but a valid reference, the count line is hidden and only the jump row
            // shows; otherwise the no-result text appears.
            activity.resultCount.setText(verseJump != null ? "" : activity.getString(R.string.noresult));
            activity.resultCount.setVisibility(verseJump != null ? View.GONE : View.VISIBLE);
        } else {
            SpannableStringBuilder summary = new SpannableStringBuilder();
            // Plural count of hits in local digits, made bold and coloured, followed by a dash and
            // where the hits were found.
            summary.append(activity.getResources().getQuantityString(R.plurals.quran_search_verses, results.hits.size(), toLocalDigits(String.valueOf(results.hits.size()))));
            summary.setSpan(new StyleSpan(Typeface.BOLD), 0, summary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            summary.setSpan(new ForegroundColorSpan(ThemeUtils.getSelectedColor(activity.themeMode)), 0, summary.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            summary.append(" \u2014 ");
            // pageIndex 2 means the hits came from the Arabic index; otherwise totalCount, the
            // number of distinct surahs, is reported.
            if (results.pageIndex == 2) summary.append(activity.getString(R.string.quran_search_found_arabic));
            else summary.append(activity.getResources().getQuantityString(R.plurals.quran_search_in_surahs, results.totalCount, toLocalDigits(String.valueOf(results.totalCount))));
            activity.resultCount.setText(summary);
        }

        // The Arabic notice appears only when an ordinary search fell back to Arabic, not when
        // arabicOnly asked for Arabic.
        final boolean showHint = results.pageIndex == 2 && !activity.arabicOnly;
        activity.resultsAdapter.setData(query, results, verseJump, showHint);
        // Each new result set starts at the top of the list.
        activity.resultsList.scrollToPosition(0);
    }

    /**
     * Maps ASCII digits to the digits of the current language; null gives an empty string.
     */
    public static String toLocalDigits(String s) {
        if (s == null) return "";
        if (PrayerSettings.languageType == 4) {
            // Bengali digits.
            final StringBuilder out = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // Each ASCII digit d becomes the code point 0x09E6 + d, for example 3 becomes
                // 0x09E9; other characters are copied unchanged.
                if (c >= '0' && c <= '9') c = (char) (0x09E6 + (c - '0'));
                out.append(c);
            }
            return out.toString();
        }
        // All other languages go through ReminderUtils.localizeText.
        return ReminderUtils.localizeText(s);
    }

    /**
     * Builds surah:ayah in local digits, using the QuranThemeHelper digit helper when the
     * translation layout is active.
     */
    public static String formatVerseRef(QuranSearchActivity activity, int surah, int ayah, boolean spacedColon) {
        final String s = activity.isTranslationMode() ? QuranThemeHelper.toLocalDigits(activity, String.valueOf(surah)) : QuranSearchActivity.toLocalDigits(String.valueOf(surah));
        final String a = activity.isTranslationMode() ? QuranThemeHelper.toLocalDigits(activity, String.valueOf(ayah)) : QuranSearchActivity.toLocalDigits(String.valueOf(ayah));
        // A left-to-right mark follows each number, so the surah stays first even inside
        // right-to-left text. spacedColon gives 2 : 255, otherwise 2:255.
        return s + "\u200e" + (spacedColon ? " : " : ":") + a + "\u200e";
    }

    /**
     * Rebuilds the empty-state panel from scratch each time it is shown, so changes to recent
     * searches appear.
     */
    public final void buildEmptyState() {
        // Old rows are removed first; without this, each call would append another copy of the
        // panel.
        emptyLayout.removeAllViews();
        // Side padding is 16 dp in the transliteration layout and 14 dp otherwise.
        final int pad = Math.round(dp(isTransliterationMode() ? 16 : 14));

        // Recent searches (stored locally) at the top of the empty state.
        final ArrayList recent = loadRecentSearches();
        if (!recent.isEmpty()) {
            emptyLayout.addView(makeHeader(pad, getString(R.string.quran_search_recent)));
            // Each row holds a clock icon, the term and a remove button. Tapping the row goes to
            // ExampleClickListener with the term, and tapping the button goes to
            // RemoveItemClickListener.
            for (final Object item : recent) {
                final String term = (String) item;
                final LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, 0, Math.round(dp(4)), 0);
                row.setMinimumHeight(Math.round(dp(46)));
                row.setBackgroundResource(R.drawable.ripple_transparent);
                ImageView clock = new ImageView(this);
                clock.setImageResource(R.drawable.ic_set_clock);
                clock.setColorFilter(ThemeUtils.getHintColor(themeMode), PorterDuff.Mode.SRC_IN);
                row.addView(clock, new LinearLayout.LayoutParams(Math.round(dp(18)), Math.round(dp(18))));
                TextView label = new TextView(this);
                label.setText(term);
                label.setTextColor(ThemeUtils.getSelectedColor(themeMode));
                // Arabic terms use a larger size.
                final boolean arabicTerm = QuranTextUtils.containsArabic(term);
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(arabicTerm ? R.dimen.nd17dp : R.dimen.nd15dp));
                label.setMaxLines(1);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                labelLp.setMarginStart(Math.round(dp(14)));
                row.addView(label, labelLp);
                ImageView remove = new ImageView(this);
                remove.setImageResource(R.drawable.ic_quran_close);
                remove.setColorFilter(ThemeUtils.getHintColor(themeMode), PorterDuff.Mode.SRC_IN);
                // Small icon inside a 44dp touch target.
                final int removePad = Math.round(dp(12));
                remove.setPadding(removePad, removePad, removePad, removePad);
                remove.setContentDescription(getString(R.string.clear));
                remove.setBackgroundResource(R.drawable.ripple_transparent);
                remove.setOnClickListener(new RemoveItemClickListener(this, term));
                row.addView(remove, new LinearLayout.LayoutParams(Math.round(dp(44)), Math.round(dp(44))));
                row.setOnClickListener(new ExampleClickListener(this, term));
                emptyLayout.addView(row);
            }
        }

        emptyLayout.addView(makeHeader(pad, getString(R.string.quran_search_try)));

        // Search examples, two cards per row; the last one is a verse reference.
        final String reference = toLocalDigits("2:255");
        final String[] pairs = new String[] {
                getResources().getStringArray(R.array.quran_search_examples)[0],
                getResources().getStringArray(R.array.quran_search_examples)[1],
                getResources().getStringArray(R.array.quran_search_examples)[2],
                getResources().getStringArray(R.array.quran_search_examples)[3],
                getResources().getStringArray(R.array.quran_search_examples)[4],
                reference
        };
        // Labels run parallel to pairs, index for index.
        final int[] labels = new int[] {R.string.quran_search_ex_word, R.string.quran_search_ex_both, R.string.quran_search_ex_either, R.string.quran_search_ex_not, R.string.quran_search_ex_phrase, R.string.quran_search_ex_verse};
        LinearLayout row = null;
        for (int index = 0; index < pairs.length; index++) {
            // Even indexes start a new row, so the six examples make three rows of two.
            if (index % 2 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // Row padding is 4 dp less than pad because each card adds a 4 dp margin, which
                // lines the cards up with the headers.
                row.setPadding(pad - Math.round(dp(4)), 0, pad - Math.round(dp(4)), 0);
                emptyLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final String example = pairs[index];
            final String label = getString(labels[index]);
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            final int cardPadding = Math.round(dp(10));
            card.setPadding(cardPadding, Math.round(dp(8)), cardPadding, Math.round(dp(8)));
            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setCornerRadius(dp(10));
            cardBg.setColor(ThemeUtils.getBorderColor(themeMode));
            cardBg.setStroke(Math.max(1, Math.round(dp(1))), ThemeUtils.getCardColor(themeMode));
            card.setBackground(cardBg);
            TextView queryText = new TextView(this);
            queryText.setText(example);
            queryText.setTextColor(ThemeUtils.getSelectedColor(themeMode));
            queryText.setTypeface(null, Typeface.BOLD);
            queryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd14dp));
            queryText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            card.addView(queryText);
            TextView labelText = new TextView(this);
            labelText.setText(label);
            labelText.setTextColor(ThemeUtils.getHintColor(themeMode));
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd12dp));
            labelText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            card.addView(labelText);
            card.setClickable(true);
            card.setFocusable(true);
            card.setOnClickListener(new ExampleClickListener(this, example));
            // Zero width with weight 1 makes the two cards in a row equal in width; MATCH_PARENT
            // height keeps them equal in height.
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            final int margin = Math.round(dp(4));
            cardLp.setMargins(margin, margin, margin, margin);
            card.setLayoutParams(cardLp);
            row.addView(card);
        }

        // Search scope line with a link that opens the language choice.
        TextView scope = new TextView(this);
        scope.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd12dp));
        scope.setTextColor(ThemeUtils.getHintColor(themeMode));
        scope.setPadding(pad, Math.round(dp(14)), pad, 0);
        scope.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        if (arabicOnly) {
            sb.append(getString(R.string.quran_search_scope_arabic));
        } else {
            // An ellipsis is shown while scopeLabel is empty.
            final String label = scopeLabel.isEmpty() ? "\u2026" : scopeLabel;
            final String text = getString(R.string.quran_search_scope, label);
            sb.append(text);
            // Only the first occurrence of the label in the formatted text is bolded; if the label
            // is absent, nothing is.
            final int start = text.indexOf(label);
            if (start >= 0) sb.setSpan(new StyleSpan(Typeface.BOLD), start, start + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.append("  ");
        final int from = sb.length();
        // The change link is styled with the accent colour and bold, but the click listener covers
        // the whole line.
        sb.append(getString(R.string.quran_change));
        sb.setSpan(new ForegroundColorSpan(ThemeUtils.getAccentColor(themeMode)), from, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), from, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scope.setText(sb);
        scope.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens QuranSearchInActivity when ThemeUtils.isReaderV2Enabled is true, otherwise
                // QuranSearchLanguage.
                startActivity(new Intent(QuranSearchActivity.this, ThemeUtils.isReaderV2Enabled() ? QuranSearchInActivity.class : QuranSearchLanguage.class));
            }
        });
        emptyLayout.addView(scope);
    }

    /**
     * Section header in small bold hint-coloured text, set in all caps except for right-to-left
     * languages.
     */
    public final TextView makeHeader(int pad, String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(ThemeUtils.getHintColor(themeMode));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd12dp));
        label.setTypeface(null, Typeface.BOLD);
        label.setAllCaps(!TranslationUtils.isRtlLanguage());
        label.setPadding(pad, Math.round(dp(16)), pad, Math.round(dp(6)));
        label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return label;
    }

    /**
     * Active chips get an accent fill; inactive ones get a light fill, an outline of at least 1 px
     * and hint-coloured text.
     */
    public final void styleChip(TextView chip, boolean active) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(100);
        if (active) {
            bg.setColor(ThemeUtils.getAccentColor(themeMode));
            chip.setTextColor(ThemeUtils.getOnSurfaceColor(themeMode));
        } else {
            bg.setColor(themeMode == 0 ? Color.WHITE : ThemeUtils.getBorderColor(themeMode));
            bg.setStroke(Math.max(1, Math.round(dp(1))), ThemeUtils.getCardColor(themeMode));
            chip.setTextColor(ThemeUtils.getHintColor(themeMode));
        }
        chip.setBackground(bg);
    }

    /**
     * Converts dp to px with the screen density; for example dp(16) is 44 px at density 2.75.
     */
    public final float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    public final boolean isTransliterationMode() { return searchMode == MODE_TRANSLITERATION; }

    public final boolean isTranslationMode() { return searchMode == MODE_TRANSLATION; }

    /**
     * Called on every search and whenever the empty state shows, so the focus title tracks whether
     * the field has text.
     */
    public final void refreshSearchBar() {
        final boolean hasText = searchInput.getText().toString().trim().length() > 0;
        // In transliteration mode the search bar is hidden.
        findViewById(R.id.llQuranSearchBar).setVisibility(isTransliterationMode() ? View.GONE : View.VISIBLE);
        // The focus title shows only in transliteration mode and only with an empty query.
        final boolean showFocus = isTransliterationMode() && !hasText;
        findViewById(R.id.llQuranSearchFocusTitle).setVisibility(showFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * Restyles the three chips from juz, surahFilter and surah.
     */
    public final void updateFilterChips() {
        final TextView whole = (TextView) findViewById(R.id.tvQuranSearchWhole);
        final TextView juzChip = (TextView) findViewById(R.id.tvQuranSearchJuz);
        final TextView surahChip = (TextView) findViewById(R.id.tvQuranSearchSurah);
        // Whole is active only when neither filter is set.
        styleChip(whole, juz == 0 && surahFilter == 0);
        styleChip(juzChip, juz != 0);
        final String surahLabel = surah == 0 ? "" : ThemeViewHelper.getPrimaryText((VerseTexts) surahNames.get(surah));
        // The surah chip is hidden when there is no current surah or its label is empty.
        surahChip.setVisibility(surahLabel.isEmpty() ? View.GONE : View.VISIBLE);
        surahChip.setText(surahLabel);
        styleChip(surahChip, surahFilter != 0);
        // Example: juz 3 reads as the Juz string, a space and 3 in local digits.
        juzChip.setText(juz == 0 ? getString(R.string.quran_search_choose_juz) : getString(R.string.Juz).trim() + " " + toLocalDigits(String.valueOf(juz)));
    }

    /**
     * Reads up to six non-blank terms from a JSON array in preferences; missing or corrupt data
     * yields an empty list.
     */
    public final ArrayList loadRecentSearches() {
        final ArrayList out = new ArrayList();
        try {
            final SharedPreferences preferences = getSharedPreferences("quran_search_recent", MODE_PRIVATE);
            final JSONArray array = new JSONArray(preferences.getString("list", "[]"));
            for (int index = 0; index < array.length() && out.size() < 6; index++) {
                final String term = array.optString(index, "").trim();
                if (!term.isEmpty()) out.add(term);
            }
        } catch (Exception ignored) { }
        return out;
    }

    /**
     * Null or blank terms are not saved.
     */
    public final void saveRecentSearch(String term) {
        term = term == null ? "" : term.trim();
        if (term.isEmpty()) return;
        final ArrayList list = loadRecentSearches();
        // Walks backwards so each removal leaves the unvisited indexes in place; matching ignores
        // case.
        for (int index = list.size() - 1; index >= 0; index--) {
            if (((String) list.get(index)).equalsIgnoreCase(term)) list.remove(index);
        }
        // Example: saving mercy to [Mercy, light] gives [mercy, light]. When a seventh distinct
        // term is saved, the oldest is dropped.
        list.add(0, term);
        while (list.size() > 6) list.remove(list.size() - 1);
        saveRecentList(list);
    }

    /**
     * Reads the trimmed query and shows the empty state if it is blank. Otherwise it submits a
     * SearchTask, but only when ready is true and the search key has changed.
     */
    public final void runSearch(boolean saveRecent) {
        final String query = searchInput.getText().toString().trim();
        refreshSearchBar();
        if (query.isEmpty()) {
            showEmptyState();
            return;
        }
        // The query is saved even if the search is then skipped.
        if (saveRecent) saveRecentSearch(query);
        // If ready is false, nothing is queued, and the query runs only when runSearch is called
        // again.
        if (ready) {
            // Skip the search when nothing that affects the result has changed.
            final String searchKey = query + "|" + juz + "|" + surahFilter + "|" + filterText + "|" + arabicOnly;
            if (!searchKey.equals(lastSearchKey)) {
                // The pre-incremented counter becomes the task's generation; SearchResultPoster
                // delivers only while it still equals queryVersion.
                final int generation = ++queryVersion;
                final Context appContext = getApplicationContext();
                // Fields are copied into locals, so the worker never reads activity state that the
                // UI thread may change in the meantime.
                final String table = filterText;
                final boolean arabic = arabicOnly;
                final String translation = language;
                final int juzValue = juz;
                final int surahValue = surahFilter;
                final int languageType = PrayerSettings.languageType;
                resultCount.setVisibility(View.VISIBLE);
                // The loading text and hidden sort button stay until showResults replaces them.
                resultCount.setText(R.string.loading);
                sortButton.setVisibility(View.GONE);
                executor.execute(new SearchTask(this, appContext, table, arabic, query, languageType, translation, juzValue, surahValue, generation, searchKey));
            }
        }
    }

    /**
     * Switches to the empty-state panel and drops the current results.
     */
    public final void showEmptyState() {
        refreshSearchBar();
        resultCount.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        currentResults = null;
        resultsList.setVisibility(View.GONE);
        emptyScroll.setVisibility(View.VISIBLE);
        buildEmptyState();
    }

    /**
     * Writes the list as a JSON array; apply saves asynchronously, and errors are ignored.
     */
    public final void saveRecentList(ArrayList list) {
        try {
            final JSONArray array = new JSONArray();
            for (final Object item : list) array.put((String) item);
            getSharedPreferences("quran_search_recent", MODE_PRIVATE).edit().putString("list", array.toString()).apply();
        } catch (Exception ignored) { }
    }

    /**
     * Rows run in this order: an optional Arabic notice (type 0), an optional jump row (type 1),
     * then one row per hit (type 2).
     */
    public final class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final QuranSearchActivity outer = QuranSearchActivity.this;

        /** A result row: a search hit, the jump row or the notice. */
        public final class HitViewHolder extends RecyclerView.ViewHolder {
            public HitViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Parsed from the displayed query, so highlights use the same terms the search used.
         */
        public SearchQuery searchQuery;
        /**
         * pageIndex of the results; 2 marks Arabic-index hits, which switches which text gets
         * highlighted.
         */
        public int displayMode;
        /**
         * Surah and ayah for the jump row, or null when there is none.
         */
        public int[] jumpTarget;
        /**
         * Controls the notice row at position 0.
         */
        public boolean showJumpRow;
        /**
         * Loaded on the first hit bind and reused for every later row.
         */
        public Typeface arabicTypeface;
        public final ArrayList hits = new ArrayList();

        @Override
        public final int getItemCount() {
            // Example: notice on, jump target set and 3 hits give 5 rows.
            return (showJumpRow ? 1 : 0)
                    + (jumpTarget != null ? 1 : 0)
                    + hits.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Each leading row present shifts the positions by one; with both present, position 2
            // is the first hit.
            final int jumpOffset = showJumpRow ? 1 : 0;

            if (showJumpRow && position == 0) return 0; // Arabic-script notice

            if (jumpTarget != null && position == jumpOffset) return 1; // jump row

            return 2;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            HashMap names = surahNames;

            final int viewType = getItemViewType(position);
            if (viewType == 0) {
                // Notice that the matches come from the Arabic text.
                TextView noteText = (TextView) itemView;
                noteText.setText(R.string.quran_search_arabic_note);
                noteText.setTextColor(ThemeUtils.getIconColor(themeMode));
                noteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd13dp));
                noteText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                final int notePadX = Math.round(dp(12));
                noteText.setPadding(notePadX, Math.round(dp(10)), notePadX, Math.round(dp(10)));
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dp(12));
                bg.setColor(ThemeUtils.getSurfaceColor(themeMode));
                noteText.setBackground(new InsetDrawable(bg, Math.round(dp(12)), Math.round(dp(6)), Math.round(dp(12)), Math.round(dp(8))));
                // The padding includes the inset: 24 = 12 inset + 12 inner horizontally, 16 = 6 +
                // 10 at the top and 18 = 8 + 10 at the bottom.
                noteText.setPadding(Math.round(dp(24)), Math.round(dp(16)), Math.round(dp(24)), Math.round(dp(18)));
                noteText.setOnClickListener(null);
            } else if (viewType == 1) {
                final int surahValue = jumpTarget[0];
                final int ayahValue = jumpTarget[1];
                final String reference = QuranSearchActivity.formatVerseRef(QuranSearchActivity.this, surahValue, ayahValue, false);
                final VerseTexts surahTexts = (VerseTexts) names.get(surahValue);
                final String surahName = surahTexts == null ? "" : ThemeViewHelper.getPrimaryText(surahTexts);
                // Example: the go-to text with 2:255, then a dash and the surah name when one is
                // known.
                final String body = getString(R.string.quran_search_go_to, reference) + (surahName.isEmpty() ? "" : "  \u2014  " + surahName);
                SpannableString styled = new SpannableString(body);
                styled.setSpan(new StyleSpan(Typeface.BOLD), 0, body.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView jumpRow = (TextView) itemView;
                jumpRow.setText(styled);
                jumpRow.setTextColor(ThemeUtils.getOnSurfaceColor(themeMode));
                jumpRow.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.nd15dp));
                jumpRow.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                GradientDrawable jumpBg = new GradientDrawable();
                jumpBg.setCornerRadius(dp(12));
                jumpBg.setColor(ThemeUtils.getAccentColor(themeMode));
                jumpRow.setBackground(new InsetDrawable(jumpBg, Math.round(dp(12)), Math.round(dp(6)), Math.round(dp(12)), Math.round(dp(8))));
                // 26, 18 and 20 dp are the 12, 6 and 8 dp insets plus 14, 12 and 12 dp of inner
                // padding.
                jumpRow.setPadding(Math.round(dp(26)), Math.round(dp(18)), Math.round(dp(26)), Math.round(dp(20)));
                jumpRow.setOnClickListener(new SuraAyaClickListener(this, surahValue, ayahValue));
            } else {
                // The hit index is the position minus the leading rows.
                final QuranTextUtils.MatchRange hit = (QuranTextUtils.MatchRange) hits.get(position - ((showJumpRow ? 1 : 0) + (jumpTarget != null ? 1 : 0)));
                final int last = hits.size() - 1;
                final int hitIndex = position - ((showJumpRow ? 1 : 0) + (jumpTarget != null ? 1 : 0));
                // A missing or unreadable font asset falls back to the default typeface.
                if (arabicTypeface == null) {
                    try {
                        arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/kfgqpc_uthman_taha_naskh.ttf");
                    } catch (Exception ignored) {
                        arabicTypeface = Typeface.DEFAULT;
                    }
                }

                final TextView ref = (TextView) itemView.findViewById(R.id.tvQuranSearchHitRef);
                final TextView surahName = (TextView) itemView.findViewById(R.id.tvQuranSearchHitSurah);
                final TextView tier = (TextView) itemView.findViewById(R.id.tvQuranSearchHitTier);
                final TextView arabic = (TextView) itemView.findViewById(R.id.tvQuranSearchHitArabic);
                final TextView translation = (TextView) itemView.findViewById(R.id.tvQuranSearchHitTrans);
                final View divider = itemView.findViewById(R.id.vQuranSearchHitRule);
                // startIndex holds the surah and endIndex the ayah, as SearchTask fills them.
                VerseTexts name = (VerseTexts) names.get(hit.startIndex);
                final String title = name == null ? "" : ThemeViewHelper.getPrimaryText(name);
                // Reset to LTR on every bind because the transliteration branch changes it and
                // rows are recycled.
                ref.setTextDirection(View.TEXT_DIRECTION_LTR);

                // Every branch sets the visibility, background and padding it relies on, so a
                // recycled row never keeps another layout's styling.
                if (isTransliterationMode()) {
                    // Single line: surah name, then the verse reference.
                    final String upper = TranslationUtils.isRtlLanguage() ? title : title.toUpperCase(LocaleUtils.getLocale());
                    ref.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    ref.setText(upper + (upper.isEmpty() ? "" : " \u2014 ") + QuranSearchActivity.formatVerseRef(QuranSearchActivity.this, hit.startIndex, hit.endIndex, false));
                    ref.setTextColor(ThemeUtils.getHintColor(themeMode));
                    ref.setBackground(null); ref.setPadding(0, 0, 0, 0);
                    surahName.setVisibility(View.GONE);
                    tier.setVisibility(View.GONE);
                } else if (isTranslationMode()) {
                    ref.setText(QuranSearchActivity.formatVerseRef(QuranSearchActivity.this, hit.startIndex, hit.endIndex, true));
                    ref.setTextColor(ThemeUtils.getIconColor(themeMode));
                    ref.setBackground(null); ref.setPadding(0, 0, 0, 0);
                    surahName.setVisibility(View.VISIBLE);
                    surahName.setText(title); surahName.setTextColor(ThemeUtils.getHintColor(themeMode)); surahName.setTypeface(null, Typeface.NORMAL);
                    tier.setVisibility(View.GONE);
                } else {
                    ref.setText(QuranSearchActivity.formatVerseRef(QuranSearchActivity.this, hit.startIndex, hit.endIndex, true));
                    ref.setTextColor(ThemeUtils.getIconColor(themeMode));
                    final GradientDrawable refBg = new GradientDrawable();
                    refBg.setCornerRadius(dp(6));
                    refBg.setColor(ThemeUtils.getSurfaceColor(themeMode));
                    ref.setBackground(refBg);
                    ref.setPadding(Math.round(dp(7)), Math.round(dp(1)), Math.round(dp(7)), Math.round(dp(2)));
                    surahName.setVisibility(View.VISIBLE);
                    surahName.setText(title); surahName.setTextColor(ThemeUtils.getHintColor(themeMode)); surahName.setTypeface(null, Typeface.BOLD);
                    tier.setVisibility(View.VISIBLE);
                    // Arabic hits label the tier as Arabic and translation hits use scopeLabel;
                    // the label is uppercased except in right-to-left languages.
                    final String tierLabel = displayMode == 2 ? getString(R.string.arabic).trim() : scopeLabel;
                    tier.setText(TranslationUtils.isRtlLanguage() ? tierLabel : tierLabel.toUpperCase(LocaleUtils.getLocale()));
                    tier.setTextColor(ThemeUtils.getHintColor(themeMode));
                }

                arabic.setTypeface(arabicTypeface);
                arabic.setTextColor(ThemeUtils.getSelectedColor(themeMode));
                arabic.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(isTransliterationMode() || isTranslationMode() ? R.dimen.nd21dp : R.dimen.nd19dp));
                final boolean isArabicHit = displayMode == 2;
                // Highlight whichever text the match was found in.
                arabic.setText(isArabicHit ? highlightMatches(hit.prefix) : hit.prefix);
                // Each text view is hidden when its text is empty, for example when SearchTask
                // found no Arabic line for a verse.
                arabic.setVisibility(hit.prefix.isEmpty() ? View.GONE : View.VISIBLE);
                translation.setTextColor(ThemeUtils.getSelectedColor(themeMode));
                translation.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                translation.setText(isArabicHit ? hit.matchedText : highlightMatches(hit.matchedText));
                translation.setVisibility(hit.matchedText.isEmpty() ? View.GONE : View.VISIBLE);
                // Default layout shows cards; the other layouts use dividers between hits.
                final boolean dividerDisplay = !isTransliterationMode() && !isTranslationMode();
                // Horizontal padding is 14 dp in the default layout, 18 dp in transliteration and
                // 20 dp in translation.
                final int hitPadX = Math.round(dp(dividerDisplay ? 14 : (isTransliterationMode() ? 18 : 20)));

                if (dividerDisplay) {
                    final GradientDrawable bg = new GradientDrawable();
                    bg.setCornerRadius(dp(12));
                    bg.setColor(themeMode == 0 ? Color.WHITE : ThemeUtils.getBorderColor(themeMode));
                    bg.setStroke(Math.max(1, Math.round(dp(1))), ThemeUtils.getCardColor(themeMode));

                    itemView.setBackground(new InsetDrawable(bg, Math.round(dp(12)), Math.round(dp(5)), Math.round(dp(12)), Math.round(dp(5))));
                    // The padding adds the drawable inset: at density 1 that is 26 px at the sides
                    // and 17 px at the top and bottom.
                    itemView.setPadding(hitPadX + Math.round(dp(12)), Math.round(dp(5)) + Math.round(dp(12)), hitPadX + Math.round(dp(12)), Math.round(dp(5)) + Math.round(dp(12)));
                    divider.setVisibility(View.GONE);

                } else {
                    itemView.setBackground(null);
                    itemView.setPadding(hitPadX, Math.round(dp(12)), hitPadX, 0);
                    // Dividers sit between hits, so the last hit has none.
                    divider.setVisibility(hitIndex == last ? View.GONE : View.VISIBLE);
                    divider.setBackgroundColor(ThemeUtils.getCardColor(themeMode));
                }

                itemView.setOnClickListener(new ResultClickListener(this, hit));
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            // Only hits inflate the full layout; notice and jump rows are plain full-width
            // TextViews.
            if (viewType == 2) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quran_search_hit, parent, false);
            } else {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                itemView = row;
            }
            return new HitViewHolder(itemView);
        }

        /**
         * Returns the text with every required term highlighted, or the text unchanged when there
         * is nothing to mark; null gives an empty string.
         */
        public final CharSequence highlightMatches(String text) {
            final SearchQuery search = searchQuery;
            if (text == null || text.isEmpty() || search == null || search.isMatchAll()) return text == null ? "" : text;
            // Matching runs on normalised text, and the map turns positions back into original
            // offsets so spans land on the right characters.
            final ArabicSearchNormalizer.NormalizedText normalized = ArabicSearchNormalizer.normalizeWithMap(text);
            final String folded = normalized.text;
            if (folded.isEmpty()) return text;
            final SpannableString spannable = new SpannableString(text);
            final int theme = QuranSearchActivity.this.themeMode;
            final int highlight = theme == 2 ? 0xFF2F6B4E : theme == 1 ? 0xFFF0DFA8 : 0xFFFFE9A8;
            boolean changed = false;
            for (final Object v : search.flatRequired) {
                final String value = ArabicSearchNormalizer.normalize((String) v);
                if (value.isEmpty()) continue;
                int index = 0;
                // The search resumes after each match, so overlapping matches are not marked: aa
                // in aaa marks only the first two letters.
                while ((index = folded.indexOf(value, index)) >= 0) {
                    // Map the match in the normalized text back to the original text.
                    final int start = normalized.matchStart(index);
                    final int end = normalized.matchEnd(index, value.length());
                    // Ranges that cannot be mapped back onto the original text are skipped.
                    if (start < 0 || end <= start || end > text.length()) {
                        index += value.length();
                        continue;
                    }
                    spannable.setSpan(new BackgroundColorSpan(highlight), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (theme == 2) {
                        spannable.setSpan(new ForegroundColorSpan(0xFFEAFFF3), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    changed = true;
                    index += value.length();
                }
            }
            // The plain string is returned when nothing was marked.
            return changed ? spannable : text;
        }

        /**
         * Called from showResults; replaces every row and redraws the list.
         */
        public final void setData(String query, QuranTextUtils.SearchResults results, int[] jumpTarget, boolean showJump) {
            this.searchQuery = SearchQuery.parseQuery(PrayerSettings.languageType, QuranTextUtils.cleanSearchTerm(query));
            hits.clear();
            // Sorting works on a copy, so the results object keeps the order SearchTask produced.
            ArrayList orderedHits = new ArrayList(results.hits);
            if (QuranSearchActivity.this.sortByRelevance) Collections.sort(orderedHits, new RankComparator());
            hits.addAll(orderedHits);
            displayMode = results.pageIndex;
            this.jumpTarget = jumpTarget;
            showJumpRow = showJump;
            notifyDataSetChanged();
        }
    }

}
