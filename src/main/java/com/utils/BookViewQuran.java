/*
 * Hosts the mushaf reader, a ViewPager2 with one item per page, bound to an ArabicTextUtils
 * adapter that onCreate builds with callbacks from this class. The intent's SURA and AYAH strings
 * and its optional page extra choose the opening page, and each page selection runs onPageChanged,
 * which refreshes the page, juz, sura and bookmark labels and stores the position in LastRead. The
 * small nested classes each keep a reference to this activity and turn adapter, player and button
 * events into changes of its public fields and views; for example, isPaused drives the play toggle
 * icon. Pager positions are 0-based, while pages, suras and verses are 1-based.
 */
package com.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.common.internal.m0_2;
import com.pelmemex.FileDownloadService;

import java.io.File;

import app.quran.ui.DatabaseHelper;
import app.quran.ui.LastReadLookup;
import app.quran.ui.QuranDownloadDialog;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.settings.FontTypePreferences;
import app.settings3.AudioPlayer;
import app.settings3.FontPreferences;
import app.settings3.QuranSettings;
import base.BaseActivity;
import state.LastRead;

/**
 * The Quran in book form: one mushaf page per item of a pager, with the page adapter
 * (ArabicTextUtils) drawing each page and playing its ayahs, and bars for the page, juz and sura
 * numbers, the bookmark and the player.
 */
public class BookViewQuran extends BaseActivity {
    /** Number of mushaf pages. */
    public static final int PAGE_COUNT = 604;

    /**
     * Static and replaced on each onCreate; the audio folder and reciter name are read from
     * QuranSettings' static fields, not from this instance.
     */
    public static QuranSettings quranSettings;

    public ViewPager2 viewPager;
    public ArabicTextUtils adapter;
    public NestedScrollView scrollView;
    public View contentView;

    public TextView pageNumberText;
    public TextView juzLabel;
    public TextView suraLabel;
    public TextView verseLabel;
    public TextView fontLabel;
    public ImageView bookmarkIcon;
    public ImageView playButton;
    public ImageView playToggleButton;
    public View navigationBar;
    public View playerBar;
    public View pageControls;
    public View nextPageButton;
    public View prevPageButton;
    public View nextSuraButton;
    public View prevSuraButton;
    public View pageList;
    public View actionButton;
    public View introView;

    /** 1-based page, sura and verse shown. */
    public int currentPage = 1;
    public int currentSura = 1;
    public int currentVerse = 1;
    /** The reading position restored from LastRead. */
    public int page = 1;
    public int sura = 1;
    public int ayah = 1;
    public int suraNumber = 1;
    public int selectedIndex;
    public int fontType = 3;
    public int lastAppBarOffset;
    public float density = 1f;
    /** The size previewed by the text size slider; 0 when the slider was not moved. */
    public float pendingTextSize;
    /**
     * Loaded from the textSizePreference store in onCreate, defaulting to 1, before being passed
     * to the page adapter.
     */
    public float savedTextSize = 1f;
    public float arabicTextSize = 25f;
    public float textSize = 25f;
    public double resumeProgress;
    public boolean downloadCancelled;
    public boolean downloadStopped;
    public boolean skipCompletion;
    public boolean userScrolling;
    public boolean isPagedMode = true;
    public boolean madinaMode;
    public boolean appBarMovingUp;
    public boolean ready;
    /**
     * Starts true; the play button, the pause and finish callbacks and resetPlayerState all write
     * it, and refreshPlayerState shows it.
     */
    public boolean isPaused = true;
    /**
     * Mirrors the visibility of the bars that toggleToolbar sets.
     */
    public boolean pillHidden;
    public Runnable appBarSettleTask;
    public SQLiteDatabase database;
    public SQLiteDatabase writableDb;
    /**
     * Bound to the main looper, so posted work runs on the UI thread after the current onCreate
     * pass has finished.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressDialog progressDialog;
    public QuranDownloadDialog downloadDialog;
    public QuranDownloadDialog downloadProgressDialog;
    public FileDownloadService.ProgressReceiver downloadHandle;
    public FontPreferences fontPreferences;
    public FontTypePreferences fontPrefs;
    public AppPrefs appSettings;
    public AppSettings2 appSettings2;
    public DatabaseHelper suraNames;
    public AudioPlayer audioPlayer;
    public final Controller controller = new Controller();
    public final ReaderState readerState = new ReaderState();
    public final ReaderView readerView = new ReaderView();
    public PageBookmarks bookmarks;
    public DialogListener dialogListener;
    public SettingsSheet settingsPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_view_quran);
        density = getResources().getDisplayMetrics().density;
        quranSettings = QuranSettings.getInstance(this);
        appSettings = new AppPrefs();
        appSettings.loadSettings();
        appSettings2 = AppSettings2.getInstance(this);
        fontPreferences = new FontPreferences(this);
        fontPrefs = new FontTypePreferences(this);
        fontType = fontPrefs.getFontType();
        suraNames = new DatabaseHelper(this);
        bookmarks = new PageBookmarks(this);
        settingsPanel = new SettingsSheet(this);
        // Read before the adapter is built, because the adapter receives this size in its
        // constructor.
        savedTextSize = getSharedPreferences("textSizePreference", Context.MODE_PRIVATE).getFloat("textSize", 1f);
        // Type 1 (the sura reader writes 0) makes a resumed position open this page view again.
        getSharedPreferences("LastScreenPreference", Context.MODE_PRIVATE).edit().putInt("type_last", 1).apply();

        Intent intent = getIntent();
        // Text extras fall back to 1: " 7 " gives 7, while a missing or non-numeric value gives 1.
        sura = parseInt(intent.getStringExtra("SURA"), 1);
        ayah = parseInt(intent.getStringExtra("AYAH"), 1);
        // The fallback page from sura and ayah is computed even when a page extra is present,
        // because Java evaluates arguments first.
        page = intent.getIntExtra("page", JumpToPageDialog.getPageOfAyah(this, sura, ayah));
        currentSura = suraNumber = sura;
        currentVerse = readerView.currentAya = ayah;
        currentPage = page;

        contentView = findViewById(R.id.bookContent);
        viewPager = (ViewPager2) findViewById(R.id.bookPager);
        scrollView = (NestedScrollView) findViewById(R.id.bookScroll);
        pageNumberText = (TextView) findViewById(R.id.bookPageNumber);
        juzLabel = (TextView) findViewById(R.id.bookJuz);
        suraLabel = (TextView) findViewById(R.id.bookSura);
        verseLabel = (TextView) findViewById(R.id.bookVerse);
        fontLabel = (TextView) findViewById(R.id.bookFont);
        bookmarkIcon = (ImageView) findViewById(R.id.bookBookmark);
        playButton = (ImageView) findViewById(R.id.bookPlay);
        playToggleButton = (ImageView) findViewById(R.id.bookPlayToggle);
        navigationBar = findViewById(R.id.bookNavigation);
        playerBar = findViewById(R.id.bookPlayer);
        pageControls = findViewById(R.id.bookPageControls);
        nextPageButton = findViewById(R.id.bookNextPage);
        prevPageButton = findViewById(R.id.bookPrevPage);
        nextSuraButton = findViewById(R.id.bookNextSura);
        prevSuraButton = findViewById(R.id.bookPrevSura);
        pageList = findViewById(R.id.bookPageList);
        actionButton = findViewById(R.id.bookAction);
        introView = findViewById(R.id.bookIntro);

        // The adapter gets the starting position as a 0-based index (page 1 becomes 0) along with
        // the callbacks that route its events back here.
        adapter = new ArabicTextUtils(this, new ContentCallback(this), savedTextSize,
                currentPage - 1, scrollView, new ScrollCallback(this), new ScrollChangeCallback(this),
                new PauseCallback(this), new SpanCallback(this), new HighlightCallback(this),
                new ScrollLookCallback(this), (ImageView) findViewById(R.id.bookSwipe), new FinishCallback(this));
        viewPager.setAdapter(adapter);
        // The constructor stores itself in BookFragment.instance, which is how the verse-tap sheet
        // reaches this adapter; the new object is not otherwise kept.
        new BookFragment(adapter);
        adapter.quranViewer = new ContinuePlayCallback(this);
        audioPlayer = new AudioPlayer(this);
        audioPlayer.playStateApplier = new PlayStateApplier(this);
        audioPlayer.playAllCallback = new FinishCallback(this);
        // Jumps without animation. The page callback is registered only after this jump, so the
        // first page's labels come from the updateForPage call below rather than from
        // onPageSelected.
        viewPager.setCurrentItem(currentPage - 1, false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }
        });
        playButton.setOnClickListener(new PlayClickListener(this));
        nextPageButton.setOnClickListener(new TurnClickListener(this, 1));
        prevPageButton.setOnClickListener(new TurnClickListener(this, -1));
        pageList.setOnClickListener(new PickerOpenClickListener(this));
        actionButton.setOnClickListener(new RecreateClickListener(this));
        updateForPage(this, currentPage - 1);
        // Once the pager is laid out, the last-read position is applied when no sura was asked for.
        handler.post(new DeferredInitRunnable(this));
    }

    /**
     * A null string returns the fallback, surrounding spaces are trimmed, and a
     * NumberFormatException also returns the fallback.
     */
    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---- page state ----

    /** The sura that the 1-based page starts in. */
    public static int getSuraAtPage(BookViewQuran view, int page) {
        return JumpToPageDialog.getSuraOfPage(page);
    }

    /** Shows the numbers, sura and bookmark of the 0-based page position. */
    public static void updateForPage(BookViewQuran view, int position) {
        // Converts the pager index to a 1-based page: index 0 becomes page 1, and index 603
        // becomes page 604.
        int pageNo = position + 1;
        view.currentPage = pageNo;
        view.currentSura = getSuraAtPage(view, pageNo);
        // Each view is null-checked, so this can run before or without a given label; a missing
        // view just skips its part.
        if (view.pageNumberText != null) {
            // The label reads the page over PAGE_COUNT, with both numbers passed through m0_2.a.
            view.pageNumberText.setText(m0_2.a(pageNo) + " / " + m0_2.a(PAGE_COUNT));
        }
        if (view.juzLabel != null) {
            view.juzLabel.setText(m0_2.a(JumpToPageDialog.juzForPage(pageNo)) + " " + view.getString(R.string.Juz));
        }
        if (view.suraLabel != null && view.suraNames != null) {
            view.suraLabel.setText(m0_2.a(view.currentSura) + ". " + view.suraNames.getSuraName(String.valueOf(view.currentSura)));
        }
        if (view.bookmarkIcon != null && view.bookmarks != null) {
            // Filled or empty icon, depending on the page's flag in the book_bookmarks store.
            view.bookmarkIcon.setImageResource(view.bookmarks.isBookmarked(pageNo) ? R.drawable.bookmark_fil : R.drawable.bookmark_unfill);
        }
    }

    public final void onPageChanged(int position) {
        updateForPage(this, position);
        // The static LastRead fields get the 1-based page and the sura just set by updateForPage;
        // a page change does not alter currentVerse, so the verse stays the one last opened or
        // played.
        LastRead.page = position + 1;
        LastRead.sura = currentSura;
        LastRead.ayah = currentVerse;
        // The page's first ayah becomes the saved position that the home and the Quran hub resume.
        app.quran.ui.LastRead.executor.execute(new LastReadLookup(this, position + 1));
    }

    public static void scrollToPage(BookViewQuran view, int page) {
        // Takes a 1-based page; the labels are refreshed directly here as well as by the page
        // callback.
        view.viewPager.setCurrentItem(page - 1, false);
        updateForPage(view, page - 1);
    }

    public final void reloadPage(int position) {
        if (adapter != null) {
            // Rebinds only the one item at this 0-based position.
            adapter.notifyItemChanged(position);
        }
    }

    public final void refreshPage() {
        reloadPage(viewPager.getCurrentItem());
    }

    /** Redraws the page; with the text flag the whole pager is rebound, with scroll it goes to the top. */
    public final void refreshPage(boolean text, boolean scrollTop) {
        if (text) {
            // Rebinds every page, for changes such as the text size that affect all of them.
            adapter.notifyDataSetChanged();
        } else {
            refreshPage();
        }
        if (scrollTop && scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    public static void refreshPages(BookViewQuran view) {
        view.adapter.notifyDataSetChanged();
    }

    public static void refreshFontDisplay(BookViewQuran view) {
        if (view.fontLabel != null) {
            view.fontLabel.setText(view.fontPrefs.getFontName(view));
        }
        view.adapter.notifyDataSetChanged();
    }

    public final void refreshLayout() {
        if (contentView != null) {
            contentView.requestLayout();
        }
    }

    /** Moves the page content up by the given pixels above the bottom bars. */
    public final void setBottomOffset(int px) {
        // Only a layout with margins can take the offset; any other LayoutParams leaves the pager
        // unchanged.
        if (viewPager != null) {
            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = px;
                viewPager.setLayoutParams(lp);
            }
        }
    }

    // ---- toolbar, intro and dialogs ----

    /** Shows or hides the page and player bars. */
    public static void toggleToolbar(BookViewQuran view) {
        // The new state comes from pageControls alone and is applied to both bars, which keeps
        // them in step even if navigationBar was changed elsewhere.
        int visibility = view.pageControls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        view.pageControls.setVisibility(visibility);
        view.navigationBar.setVisibility(visibility);
        view.pillHidden = visibility != View.VISIBLE;
    }

    public final boolean isPillHidden() {
        return pillHidden;
    }

    public final void onPageSelectorTouched() {
        // Like onDialogClose and SettingsSheet.hide, this lets page taps reach the reader again.
        controller.enabled = true;
    }

    public final void closeIntro() {
        if (introView != null) {
            introView.setVisibility(View.GONE);
        }
        // Persisted, so the shown flag stays set for later opens.
        getSharedPreferences("book_intro", Context.MODE_PRIVATE).edit().putBoolean("shown", true).apply();
    }

    public final void onDialogClose() {
        controller.enabled = true;
    }

    public static void showMessage(BookViewQuran view, String message) {
        // A short toast; showToast below uses the long duration.
        Toast.makeText(view, message, Toast.LENGTH_SHORT).show();
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // ---- network and downloads ----

    public static boolean isNetworkAvailable(BookViewQuran view) {
        // A missing service or no active network counts as offline.
        ConnectivityManager manager = (ConnectivityManager) view.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the ayah files of the sura are in the current reciter's folder. */
    public final boolean isAudioDownloaded(String sura) {
        // With no reciter folder set, no sura counts as downloaded.
        if (QuranSettings.audioFolderPath == null) {
            return false;
        }
        // The sura number is appended directly, so the folder path must already end with a
        // separator; for example "…/reciter/" + "2" gives "…/reciter/2". Any non-empty folder
        // counts as downloaded, whatever files it holds.
        String[] files = new File(QuranSettings.audioFolderPath + sura).list();
        return files != null && files.length > 0;
    }

    /** Starts the download of the sura's audio through the page adapter. */
    public static void downloadSura(BookViewQuran view, String sura) {
        // An unparsable sura string keeps the previous suraNumber, but the raw string is still
        // handed to the download.
        view.suraNumber = parseInt(sura, view.suraNumber);
        ArabicTextUtils.downloadSuraZip(view.adapter, sura);
    }

    public final void refreshDownloadState() {
        boolean downloaded = isAudioDownloaded(String.valueOf(currentSura));
        if (playButton != null) {
            // The button icon changes depending on whether the current sura's audio folder has
            // files.
            playButton.setImageResource(downloaded ? R.drawable.audio_play : R.drawable.play_book);
        }
    }

    // ---- player ----

    /** Shows the playing verse in the player bar; null for both clears it. */
    public static void setPlayingVerse(BookViewQuran view, String sura, String ayah) {
        if (view.verseLabel == null) {
            return;
        }
        // If either value is null the label is cleared and currentVerse is left unchanged.
        if (sura == null || ayah == null) {
            view.verseLabel.setText("");
        } else {
            view.verseLabel.setText(sura + " : " + ayah);
            // The verse shown in the label also becomes currentVerse; an ayah string that is not a
            // number leaves it unchanged.
            view.currentVerse = parseInt(ayah, view.currentVerse);
        }
    }

    public static void resetPlayerState(BookViewQuran view) {
        // Marks the player paused before the adapter resets it, then clears the verse label.
        view.isPaused = true;
        view.adapter.resetPlayer();
        setPlayingVerse(view, null, null);
    }

    public final void refreshPlayerState() {
        if (playToggleButton != null) {
            playToggleButton.setImageResource(isPaused ? R.drawable.audio_play : R.drawable.audio_pause);
        }
    }

    public final void clearAyahSelections() {
        if (adapter != null && adapter.currentTextView != null) {
            // Setting a plain String drops any spans in the text, which removes the ayah
            // highlights while keeping the words.
            adapter.currentTextView.setText(adapter.currentTextView.getText().toString());
        }
    }

    // ---- helpers held by the reader ----

    /** Whether taps on the page reach the reader; off while a picker is open. */
    public static final class Controller {
        /**
         * The page selector, dialog close, page-jump and settings-hide paths set this back to
         * true.
         */
        public boolean enabled = true;
    }

    /** What a page was last drawn with; reset when another sura is picked. */
    public static final class ReaderState {
        public boolean updated;

        public void reset() {
            updated = false;
        }
    }

    /** The reader's playback position. */
    public static final class ReaderView {
        public int currentAya = 1;
        public boolean pendingResume;

        public void release() {
            pendingResume = false;
        }
    }

    /** Bookmarked pages, kept in the reader's preferences. */
    public static final class PageBookmarks {
        public final android.content.SharedPreferences prefs;

        public PageBookmarks(Context context) {
            prefs = context.getSharedPreferences("book_bookmarks", Context.MODE_PRIVATE);
        }

        public boolean isBookmarked(int page) {
            // Keys are "page_" plus the 1-based page, such as "page_12"; a page never stored reads
            // as not bookmarked.
            return prefs.getBoolean("page_" + page, false);
        }
    }

    /** The reader's settings sheet. */
    public static final class SettingsSheet {
        public final BookViewQuran bookView;

        public SettingsSheet(BookViewQuran bookView) {
            this.bookView = bookView;
        }

        public void hide() {
            bookView.controller.enabled = true;
        }
    }

    public interface DialogListener {
        void onDialogDismissed();
    }

    /** Turns pages for the next and previous buttons, and scrolls the new page to its top. */
    public static final class PageHandler extends ScrollResetHandler {
        public PageHandler(BookViewQuran bookView) {
            super(bookView);
        }
    }

    /** Scrolls a page back to its top. */
    public static class ScrollResetHandler {
        public final BookViewQuran bookView;

        public ScrollResetHandler(BookViewQuran bookView) {
            this.bookView = bookView;
        }
    }

    /** Recreates the reader after a setting changed. */
    public static class RecreateHandler {
        public final BookViewQuran bookView;

        public RecreateHandler(BookViewQuran bookView) {
            this.bookView = bookView;
        }
    }

    /** Runs when a page of the reader finished loading. */
    public static class PageCallback {
        public final PageHandler owner;

        public PageCallback(BookViewQuran outer) {
            // Each callback builds its own PageHandler around the activity, rather than sharing
            // one.
            this.owner = new PageHandler(outer);
        }
    }

    public static final class ListenerG extends PageCallback {
        public ListenerG(BookViewQuran outer) {
            super(outer);
        }
    }

    public static final class ListenerQ extends PageCallback {
        public ListenerQ(BookViewQuran outer) {
            super(outer);
        }
    }

    public static final class ListenerR extends PageCallback {
        public ListenerR(BookViewQuran outer) {
            super(outer);
        }
    }

    /** Resumes playback once the reader is back in front. */
    public static final class ResumeCallback {
        public final BookViewQuran activity;

        public ResumeCallback(BookViewQuran activity) {
            this.activity = activity;
        }
    }

    /** Opens the sura picker. */
    public static final class PickerOpenClickListener implements View.OnClickListener {
        public final BookViewQuran activity;

        public PickerOpenClickListener(BookViewQuran activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The fully qualified name reaches the top-level com.utils class; the simple name here
            // would mean this nested class itself, and the click would call itself again without
            // end.
            new com.utils.PickerOpenClickListener(activity).onClick(v);
        }
    }

    /** Opens the page number picker. */
    public static final class PageJumpClickListener implements View.OnClickListener {
        public final BookViewQuran activity;

        public PageJumpClickListener(BookViewQuran activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Re-enables taps and jumps to the page already shown, which also refreshes its
            // labels.
            activity.controller.enabled = true;
            scrollToPage(activity, activity.currentPage);
        }
    }

    /** Opens the current sura in the verse-by-verse reader. */
    public static final class OpenSurahAction {
        public final BookViewQuran this$0;

        public OpenSurahAction(BookViewQuran this$0) {
            this.this$0 = this$0;
        }
    }

    /** The player bar's view of the reader; a changed player setting recreates the reader. */
    public static final class PlayerState extends RecreateHandler {
        public PlayerState(BookViewQuran outer) {
            super(outer);
        }

        public String getReciterName() {
            // A missing reciter name is shown as empty text.
            return QuranSettings.reciterName == null ? "" : QuranSettings.reciterName;
        }
    }

    /** Continues playback from the verse tapped in the verse sheet. */
    public static final class ContinuePlayCallback implements ViewerCallback {
        public final BookViewQuran activity;

        public ContinuePlayCallback(BookViewQuran activity) {
            this.activity = activity;
        }

        @Override
        public void onContinuePlay() {
            // isPaused is cleared before playback advances, and the toggle icon is refreshed last,
            // so the icon matches the new state.
            activity.isPaused = false;
            activity.adapter.isAudioMode = true;
            activity.adapter.advancePlayback();
            activity.refreshPlayerState();
        }
    }

    /** Plays or pauses the current page. */
    public static final class PlayClickListener implements View.OnClickListener {
        public final BookViewQuran activity;

        public PlayClickListener(BookViewQuran activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            BookViewQuran view = activity;
            // Each tap flips the state: while paused it switches the adapter to audio mode and
            // advances playback, otherwise it releases the player.
            if (view.isPaused) {
                view.isPaused = false;
                view.adapter.isAudioMode = true;
                view.adapter.advancePlayback();
            } else {
                view.isPaused = true;
                view.adapter.releasePlayer();
            }
            view.refreshPlayerState();
        }
    }

    /** Turns one page forward or back. */
    public static final class TurnClickListener implements View.OnClickListener {
        public final BookViewQuran activity;
        public final int step;

        public TurnClickListener(BookViewQuran activity, int step) {
            this.activity = activity;
            this.step = step;
        }

        @Override
        public void onClick(View v) {
            int target = activity.viewPager.getCurrentItem() + step;
            // Only indices 0 to 603 are valid: on index 603, a step of +1 gives 604 and is
            // ignored, and on index 0, −1 is ignored.
            if (target >= 0 && target < PAGE_COUNT) {
                activity.viewPager.setCurrentItem(target, false);
            }
        }
    }

    // ---- callbacks handed to the page adapter ----

    public static final class ContentCallback implements ArabicTextUtils.ContentListener {
        public final BookViewQuran activity;

        public ContentCallback(BookViewQuran activity) {
            this.activity = activity;
        }
    }

    public static final class ScrollCallback extends QuranScrollListener {
        public ScrollCallback(BookViewQuran activity) {
            super(activity);
        }
    }

    /** Shows the sura at the scroll position of a page that holds several. */
    public static final class ScrollChangeCallback implements com.utils.SuraChangeListener {
        public final BookViewQuran activity;

        public ScrollChangeCallback(BookViewQuran activity) {
            this.activity = activity;
        }

        @Override
        public void onSuraChanged(int sura) {
            // 0, sent for a one-sura page, is ignored, and the label is rewritten only when the
            // sura actually changes.
            if (sura != 0 && sura != activity.currentSura) {
                activity.currentSura = sura;
                if (activity.suraLabel != null && activity.suraNames != null) {
                    activity.suraLabel.setText(m0_2.a(sura) + ". " + activity.suraNames.getSuraName(String.valueOf(sura)));
                }
            }
        }
    }

    /** Notes whether the user is scrolling a page. */
    public static final class ScrollLookCallback implements QuranScrollChangeListener, ArabicTextUtils.ScrollLookCheck {
        public final BookViewQuran activity;

        public ScrollLookCallback(BookViewQuran activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // True only while the vertical position changes between two scroll events.
            activity.userScrolling = scrollY != oldScrollY;
        }
    }

    public static final class SpanCallback implements ArabicTextUtils.SpanListener {
        public final BookViewQuran activity;

        public SpanCallback(BookViewQuran activity) {
            this.activity = activity;
        }
    }

    /** Shows the paused or playing state. */
    public static final class PauseCallback implements ArabicTextUtils.PauseListener {
        public final BookViewQuran activity;

        public PauseCallback(BookViewQuran activity) {
            this.activity = activity;
        }

        public void onPauseChanged(boolean paused) {
            activity.isPaused = paused;
            activity.refreshPlayerState();
        }
    }

    /** Shows the ayah being played. */
    public static final class HighlightCallback implements ArabicTextUtils.HighlightListener {
        public final BookViewQuran activity;

        public HighlightCallback(BookViewQuran activity) {
            this.activity = activity;
        }

        /**
         * The playAll flag is not used here; only the sura and ayah reach the player bar.
         */
        public void onHighlight(String sura, String aya, boolean playAll) {
            setPlayingVerse(activity, sura, aya);
        }
    }

    /** Playback reached the end of the page. */
    public static final class FinishCallback implements ArabicTextUtils.FinishListener {
        public final BookViewQuran activity;

        public FinishCallback(BookViewQuran activity) {
            this.activity = activity;
        }

        @Override
        public void onPlayAllFinished() {
            // The end of a page's playback returns the toggle to its play icon.
            activity.isPaused = true;
            activity.refreshPlayerState();
        }
    }

    /** Told which sura the page shows at the current scroll position; 0 for a one-sura page. */
    public interface SuraChangeListener {
        void onSuraChanged(int sura);
    }

    /** Told of each scroll of a page. */
    public interface ScrollListener extends NestedScrollView.OnScrollChangeListener {
    }

    public interface ViewerCallback {
        void onContinuePlay();
    }
}
