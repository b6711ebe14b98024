/*
 * Adapts a fixed run of 604 reader pages to a RecyclerView and drives ayah-by-ayah audio over them
 * through one shared set of public fields. The constructor opens the ayah and Quran databases and
 * resolves the translation tables and labels that getVerseText joins against. Each bind hands its
 * page to a background QuranPageAdapter thread. buildAudioLists fills parallel per-ayah lists, and
 * advancePlayback walks them with currentIndex and currentAudioIndex, scrolling, highlighting and
 * starting a MediaPlayer whose listeners call back into this object. Static helpers run downloads,
 * dialogs and direct SQL, and report back through listener objects that are handed this instance.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import quran.QuranDatabaseHelper;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranNotesDialog;
import com.Garvalix.Recitations;
import com.pelmemex.FileDownloadService;
import model.AyahItem;
import androidx.core.content.ContextCompat;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings.AudioCompletionListener;
import app.settings.HighlightPreparedListener;
import app.settings.UriReplayListener;
import app.settings.AyahDatabaseHelper;
import app.settings.CancelClickListener;
import app.settings.CancelDownloadListener;
import app.settings.DismissClickListener3;
import app.settings.CopyItemListener;
import app.settings.DialogCancelClickListener;
import app.settings.DismissClickListener4;
import app.settings.DismissDialogListener;
import app.settings.DownloadCancelListener;
import app.settings.DownloadIndexCallback;
import app.settings.PlaybackCompletionListener;
import app.settings.PlaylistCompletionListener;
import app.settings.PlaybackSpeedListener;
import app.settings.PlaybackStartListener;
import app.settings.PlaybackState;
import app.settings.SuraDownloadCallback;
import app.settings.UpgradeClickListener;
import app.settings.UpgradeDialogClickListener;
import app.settings3.TajweedHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ArabicTextUtils extends RecyclerView.Adapter {
    /**
     * Absolute path to the app's private database; the static helpers open it directly instead of
     * going through QuranDatabaseHelper.
     */
    private static final String DB_PATH = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";

    /**
     * Sura the reader is on. advancePlayback uses it to jump to that sura's first list entry, and
     * showRecitationsPrompt passes it on as the suraid extra.
     */
    public int currentSuraId;
    public Cursor cursor;
    public String firstTranslation;
    public String secondTranslation;
    /**
     * Text views of the bound page. In page mode advancePlayback starts from entry 0 and switches
     * to the entry that spanPositions names for the ayah.
     */
    public ArrayList<TextView> textViews;
    /**
     * One highlight span per ayah, indexed like suraAyaPairs; advancePlayback clicks the span at
     * currentIndex.
     */
    public ArrayList<ClickableSpan> spans;
    /**
     * invokeClickListeners clicks every listener here against currentTextView, in list order,
     * before each playback step.
     */
    public ArrayList<ClickableSpan> clickListeners;
    /**
     * For each ayah, the index into textViews of the view whose text holds its span; 0 keeps the
     * first view.
     */
    public ArrayList<Integer> spanPositions;
    /**
     * For each ayah, the vertical scroll offset that brings it into view, indexed like
     * suraAyaPairs.
     */
    public ArrayList<Integer> scrollPositions;
    public TextView currentTextView;
    public float textScale = 0.0F;
    public int lastPos = 0;
    public AppPrefs settings = new AppPrefs();
    public boolean isDownloading = false;
    public boolean isFinished = false;
    public boolean isStopped = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the adapter must
     * be built on a thread that has one, such as the main thread.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Position of the ayah being played in suraAyaPairs, audioUrls and the other parallel lists.
     * releasePlayer and the end-of-list branch reset it to 0.
     */
    public int currentIndex = 0;
    /**
     * Position in fallbackAudioUrls. Once the first ayah has played, advancePlayback reads the
     * entry one before this index.
     */
    public int currentAudioIndex = 0;
    /**
     * While true, advancePlayback takes the next file from audioUrls; releasePlayer sets it back
     * to true.
     */
    public boolean isFirstPlay = true;
    public boolean firstAudio = true;
    public boolean firstTime = true;
    public HashMap<Integer, Integer> mapArray = new HashMap<>();
    /**
     * Speed factor kept across players. setPlaybackSpeed stores it and playAudio applies it to
     * each new player, so 1.5F plays half again as fast.
     */
    public float playbackSpeed = 1.0F;
    public int currentPage = -1;
    public int savedVerseId = -1;
    /**
     * Bare language names for the two translation slots, set by loadTranslations.
     */
    public String translationFirstName = "";
    public String translationSecondName = "";
    public int pageCount = 0;
    /**
     * Receiver of the running download. downloadSuraZip clears it before starting, and both
     * download helpers replace it once their request is created.
     */
    public FileDownloadService.ProgressReceiver handle = null;
    public boolean savedFinish = false;
    public int startP = 0;
    public int endP = 0;
    /**
     * Chooses between the two download-check and highlight branches of advancePlayback.
     */
    public boolean isAudioMode = false;
    /**
     * One-shot guard, so the sura-start clip plays only once in audio mode until something clears
     * the flag.
     */
    public boolean hasTriggered = false;
    /**
     * buildAudioLists sets this false when its sura list holds "1" or "9", which turns off the
     * sura-start clip in audio mode.
     */
    public boolean shouldPlayAudio = true;
    /**
     * Set by playCurrentAudio. While it is true, advancePlayback returns right after clicking the
     * click listeners and plays nothing.
     */
    public boolean isPageLoading = false;
    public boolean isScrolling = false;
    /**
     * Replaced by a fresh player for each clip. It can be null after releasePlayer or after
     * detaching from the RecyclerView, so code that reuses it checks for null first.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public boolean isPlaybackActive = false;
    public ArrayList<Integer> pendingPages = new ArrayList<>();
    public ArrayList<Integer> pendingIndexes = new ArrayList<>();
    /**
     * Parallel lists rebuilt together by buildAudioLists, one entry per ayah: the primary file
     * path, the paired fallback path (left empty in plain recitation mode), the {sura, aya} string
     * pair, and a 1/0 flag marking the first ayah of each new sura.
     */
    public ArrayList audioUrls = new ArrayList<>();
    public ArrayList fallbackAudioUrls = new ArrayList<>();
    public ArrayList suraAyaPairs = new ArrayList<>();
    public ArrayList newSuraFlags = new ArrayList<>();
    /**
     * Sura of each list entry as text; this is the caller's own list. advancePlayback finds a
     * sura's first entry with indexOf.
     */
    public ArrayList<String> suraIdList = new ArrayList<>();
    /**
     * Replaced on every getVerseText call, so the tajweed switch is read fresh each time.
     */
    public PlaybackState playbackState;
    public AyahDatabaseHelper ayahDatabaseHelper;
    public final ContentListener contentListener;
    public ArrayList<Integer> pageNumbers;
    public final Activity activity;
    public QuranDatabaseHelper quranDB;
    /**
     * Shared connection. getTableName opens it from DB_PATH when it is null or closed, and
     * isSuraDownloaded closes it before returning.
     */
    public SQLiteDatabase database;
    public final NestedScrollView scrollView;
    public final ScrollListener scrollHandler;
    public final AppSettings2 appSettings;
    public final SpanListener spanToggler;
    public final HighlightListener highlightListener;
    public final PauseListener pausedListener;
    public final FinishListener finishListener;
    /**
     * Names of the first and second translation tables, resolved in the constructor and spliced
     * into the getVerseText joins.
     */
    public String tableName1;
    public String tableName2;
    public final ImageView imgSwipe;
    /** The reader's BookViewQuran.ViewerCallback: continues playback from a tapped verse. */
    public Object quranViewer;
    public FileDownloadService.ProgressReceiver downloadTask;
    /** True when the page holds more than one sura, so scrolling reports the sura in view. */
    public boolean multiSura = true;
    /** The distinct suras of the page, in page order. */
    public ArrayList<Integer> uniqueIds = new ArrayList<>();
    /** Parallel lists: each sura of the page and the scroll offset where it starts. */
    public ArrayList suraIds = new ArrayList();
    public ArrayList suraOffsets = new ArrayList();
    public HashMap<Integer, Integer> pageIndexMap = new HashMap<>();
    /** Blocks another playback advance while one is scheduled. */
    public boolean isScheduled;
    public ArrayList currentLines = new ArrayList();
    /** Repeat state of play-all: the ayah repeat count and limit, and the range repeat count. */
    public boolean repeatAya;
    public int ayaIndex;
    public int ayaLimit;
    public boolean atRangeStart = true;
    public int repeatCount;
    public int maxRepeats;
    public String pageKey = "";
    public String currentKey = "";
    public boolean pageChanged;
    public boolean refreshPending;
    public boolean resetScroll;
    private boolean verseRetry;

    /**
     * Copies the bundled ayah database before opening it; a failure there is rethrown
     * unchecked, so construction fails rather than continuing without data.
     */
    public ArabicTextUtils(Activity context, BookViewQuran.ContentCallback contentListener, Float scale, int currentPage,
                           NestedScrollView scrollView, BookViewQuran.ScrollCallback scrollHandler,
                           BookViewQuran.ScrollChangeCallback scrollListener, BookViewQuran.PauseCallback pausedListener,
                           BookViewQuran.SpanCallback spanToggler, BookViewQuran.HighlightCallback highlightListener,
                           BookViewQuran.ScrollLookCallback scrollLookCheck, ImageView imgSwipe,
                           BookViewQuran.FinishCallback finishListener) {
        this.playbackState = new PlaybackState(context);
        ayahDatabaseHelper = new AyahDatabaseHelper(context);

        isFinished = false;
        try {
            ayahDatabaseHelper.copyDatabaseFromAssets();
            ayahDatabaseHelper.openDatabase();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        firstTime = true;
        this.textScale = scale;
        this.contentListener = contentListener;

        this.pageNumbers = new ArrayList<>();
        this.currentPage = currentPage;

        this.activity = context;
        quranDB = QuranDatabaseHelper.getInstance(context);

        // The shared connection is assigned here, before getTableName runs, so getTableName reuses
        // it instead of opening DB_PATH itself.
        this.database = quranDB.getWritableDatabase();
        this.scrollView = scrollView;
        this.scrollHandler = scrollHandler;
        this.appSettings = AppSettings2.getInstance(context);
        AppSettings2.loadSettings();

        this.spanToggler = spanToggler;
        this.highlightListener = highlightListener;
        this.pausedListener = pausedListener;
        this.finishListener = finishListener;
        // Initialize language settings
        tableName1 = getTableName(AppPrefs.firstLanguageId, "1");
        tableName2 = getTableName(AppPrefs.secondLanguageId, "2");
        settings = new AppPrefs();
        settings.loadSettings();
        // Labels are reloaded only for tableCount 1 or 2; any other count keeps the short labels
        // from getTableName.
        if (AppPrefs.showText) {
            if (AppPrefs.tableCount == 1) {
                loadTranslations(AppPrefs.firstLanguageId, "1");
            } else if (AppPrefs.tableCount == 2) {
                System.out.println("CHECC TESTER >>>> " + AppPrefs.firstLanguageId);
                System.out.println("CHECC TESTER >>>> " + AppPrefs.secondLanguageId);
                System.out.println("CHECC TESTER >>>> " + AppPrefs.firstLanguageId.equals(AppPrefs.secondLanguageId));
                // When both slots name the same table, the second id is cleared in stored prefs
                // and in AppPrefs before the two slots load; tableName2, resolved above, is not
                // recomputed.
                if (AppPrefs.firstLanguageId.equals(AppPrefs.secondLanguageId)) {
                    settings.loadSettings();
                    settings.putString("languagefirstid", AppPrefs.selectedLanguages.get(0).get("tableid").toString());
                    settings.putString("languagesecondid", "");
                    AppPrefs.secondLanguageId = "";
                    settings.loadSettings();
                }
                settings.loadSettings();
                System.out.println("CHECC TESTER >>>>1 " + AppPrefs.firstLanguageId);
                System.out.println("CHECC TESTER >>>>1 " + AppPrefs.secondLanguageId);
                loadTranslations(AppPrefs.firstLanguageId, "1");
                loadTranslations(AppPrefs.secondLanguageId, "2");
            }
        }
        this.imgSwipe = imgSwipe;
        // Installed last, once every field the listener may read has been set.
        scrollView.setOnScrollChangeListener(new ScrollSuraListener(this, scrollListener, scrollLookCheck));
    }

    /**
     * Strips U+200B, U+200C, U+200D and U+FEFF and keeps every other character; for example a, a
     * zero-width space and b give "ab".
     */
    public static String removeZeroWidth(String str) {
        return str.replaceAll("[\\u200B\\u200C\\u200D\\uFEFF]", "");
    }

    /**
     * Fills the title, translation and reference views of dialog_translation and shows the dialog
     * as cancelable; the OK view dismisses it through DismissDialogListener.
     */
    public static void showTranslationDialog(Activity context, String title, String translation, String reference) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_translation, null);
        TextView textTranslationTitle = view.findViewById(R.id.text_transation_title);
        TextView textTranslation = view.findViewById(R.id.text_transation);
        TextView textReference = view.findViewById(R.id.text_refrence);
        TextView textOk = view.findViewById(R.id.text_ok);
        textTranslationTitle.setText(title);
        textTranslation.setText(translation);
        textReference.setText(reference);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view).setCancelable(true);
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // A transparent window background means only the inflated layout draws a background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        textOk.setOnClickListener(new DismissDialogListener(dialog));
        dialog.show();
    }

    /**
     * Copies the entries, sorts them by ascending key and reinserts them into a LinkedHashMap,
     * whose iteration then follows the keys: {5=a, 2=b} iterates 2, then 5. The input map is not
     * changed.
     */
    public static LinkedHashMap<Integer, Integer> sortByKey(HashMap<Integer, Integer> map) {
        ArrayList<Map.Entry<Integer, Integer>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> first, Map.Entry<Integer, Integer> second) {
                return first.getKey().compareTo(second.getKey());
            }
        });
        LinkedHashMap<Integer, Integer> sorted = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : entries) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }

    /**
     * Starts a whole-sura zip download into the app's files directory behind a non-cancelable
     * progress dialog. Only the dialog's Cancel button, through CancelDownloadListener, stops it
     * early, and SuraDownloadCallback receives the dialog and suraNo.
     */
    public static void downloadSuraZip(ArabicTextUtils instance, String suraNo) {
        instance.handle = null;
        Context context = instance.activity;
        final ProgressDialog pdDownloading = new ProgressDialog(context);
        pdDownloading.setMessage(context.getResources().getString(R.string.downloding_file));
        pdDownloading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdDownloading.setCancelable(false);
        instance.isDownloading = false;
        // The dialog goes into a one-element array so the cancel listener and the callback share
        // the same slot.
        ProgressDialog[] dialogs = new ProgressDialog[]{pdDownloading};
        pdDownloading.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources()
                        .getString(R.string.cancel),
                new CancelDownloadListener(instance, dialogs));
        if (pdDownloading != null) {
            pdDownloading.show();
        }
        // An exception while building or starting the request is caught, and nothing further is
        // done.
        try {
            // The url is folder plus sura number, e.g. recitationFolder "x/" and suraNo "002" give
            // ".../x/002.zip"; the caller is expected to pass the padded number.
            String rootDir = "http://zip-audio.example/" + AppPrefs.recitationFolder + suraNo + ".zip";

            Log.e("serverFilePath", "serverFilePath ====> " + rootDir);
            Log.e("localFilePath1", "localFilePath1 ====> " + context.getFilesDir().getAbsolutePath());

            // The zip request passes true as the third DownloadDetails argument, where the
            // per-ayah request in downloadAudio passes false.
            FileDownloadService.DownloadDetails request = new FileDownloadService.DownloadDetails(rootDir, context.getFilesDir().getAbsolutePath(), true);
            instance.handle = FileDownloadService.ProgressReceiver.create(request, new SuraDownloadCallback(instance, dialogs, suraNo));
            instance.handle.start(context);
        } catch (Exception e) {
        }
    }

    /**
     * Downloads a single ayah file into audioFolderPath plus rootDir and reports completion with
     * itemPosition.
     */
    public static void downloadAudio(ArabicTextUtils instance, String fileName, String rootDir, int itemPosition) {
        Context context = instance.activity;
        final ProgressDialog pdDownloading = new ProgressDialog(context);
        pdDownloading.setMessage(context.getResources().getString(R.string.suradownloadalert));
        pdDownloading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdDownloading.setCancelable(false);
        instance.isDownloading = false;
        ProgressDialog[] dialogs = new ProgressDialog[]{pdDownloading};
        pdDownloading.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources()
                        .getString(R.string.cancel),
                new DownloadCancelListener(instance, dialogs));
        if (pdDownloading != null) {
            pdDownloading.show();
        }
        try {
            String rootURLPath = "http://ayah-audio.example/" + AppPrefs.recitationFolder;
            // The file name is also written to the static AppPrefs.searchText, which any other
            // code reading AppPrefs will see.
            AppPrefs.searchText = fileName;
            String serverFilePath = rootURLPath + AppPrefs.searchText;

            Log.e("AYAURL", "=====>" + serverFilePath);

            // For example, audioFolderPath "/x/" and rootDir "002" give the local folder "/x/002",
            // and the file is saved there.
            File myDir = new File(AppPrefs.audioFolderPath + rootDir);
            // mkdir creates only the last directory, so audioFolderPath itself must already exist.
            if (!myDir.exists()) myDir.mkdir();
            String localFilePath = myDir.getAbsolutePath() + "/";

            FileDownloadService.DownloadDetails request = new FileDownloadService.DownloadDetails(serverFilePath, localFilePath, false);
            // DownloadIndexCallback is handed itemPosition along with the dialog array.
            instance.handle = FileDownloadService.ProgressReceiver.create(request, new DownloadIndexCallback(instance, dialogs, itemPosition));
            instance.handle.start(context);
        } catch (Exception e) {
        }
    }

    /**
     * Opens QuranNotesDialog for the ayah with request code 1, so its result comes back to the
     * hosting activity's onActivityResult.
     */
    public static void openNotesDialog(ArabicTextUtils instance, AyahItem item) {
        Activity context = instance.activity;
        Intent intent = new Intent(context, QuranNotesDialog.class);
        intent.putExtra("indexID", item.indexId);
        intent.putExtra("isnote", item.isNote);
        intent.putExtra("tagtext", item.tagText);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Asks the user to unlock, using the given title and message. The positive button hands this
     * adapter to UpgradeDialogClickListener; the negative one uses CancelClickListener.
     */
    public static void showUnlockDialog(ArabicTextUtils instance, String txt1, String txt2) {
        Context context = instance.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(txt1);
        builder.setMessage(txt2);
        builder.setCancelable(true);
        builder.setNegativeButton(context.getResources().getString(R.string.cancel),
                new CancelClickListener());
        builder.setPositiveButton(context.getResources().getString(R.string.unlock), new UpgradeDialogClickListener(instance)
        );
        builder.create().show();
    }

    /**
     * Builds the copy menu: the Arabic text entry when showQuranText is on, then one or two
     * translation labels according to tableCount, plus "all" once at least two entries exist. With
     * Arabic on and tableCount 1 the menu is [Arabic text, first label, all]. With only
     * translations and tableCount 1 it is just the first label.
     */
    public static void showActionDialog(ArabicTextUtils instance, AyahItem item) {
        ArrayList<String> options = new ArrayList<>();
        CharSequence[] items = new CharSequence[0];
        Context context = instance.activity;
        if (AppPrefs.showQuranText) {
            options.add(context.getResources().getString(R.string.arabictext));
        }
        if (AppPrefs.showText) {
            if (AppPrefs.tableCount == 1) {
                options.add(instance.firstTranslation);
            } else if (AppPrefs.tableCount == 2) {
                options.add(instance.firstTranslation);
                options.add(instance.secondTranslation);
            }
        }
        if (options.size() >= 2) {
            options.add(context.getResources().getString(R.string.all));
        }
        // With no options the items array stays empty, so the dialog shows no rows, only Cancel.
        if (options.size() != 0) {
            items = new CharSequence[options.size()];
            for (int i = 0; i < options.size(); i++) {
                items[i] = options.get(i);
            }
        }
        String tempsurah = instance.quranDB.getSuraName(item.sura);
        // Title passed to CopyItemListener; sura 2, ayah 255 gives "Quran: <name> (2:255) " with a
        // trailing space.
        String tempTitle = "Quran: " + tempsurah + " (" + item.sura + ":" + item.aya + ") ";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.selectaction));
        builder.setItems(items, new CopyItemListener(instance, items, tempTitle, options, item));
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DismissClickListener4());
        builder.create().show();
    }

    /** The distinct integers of the list in first-seen order: "2","2","3" gives 2, 3. */
    public static ArrayList<Integer> parseUniqueIntegers(ArrayList list) {
        ArrayList<Integer> result = new ArrayList<>();
        for (Object item : list) {
            // Each item is turned to text and trimmed first, so " 3" and 3 both map to 3. Text
            // that is not an integer throws NumberFormatException.
            Integer value = Integer.valueOf(String.valueOf(item).trim());
            if (!result.contains(value)) {
                result.add(value);
            }
        }
        return result;
    }

    /** Marks the page the pager shows now, so the page key follows it. */
    public final void setSelectedPage(int page) {
        currentKey = String.valueOf(page);
        // pageChanged is true only when the page differs from the previous call: 5 then 5 gives
        // false, and 5 then 6 gives true.
        pageChanged = !currentKey.equals(pageKey);
        pageKey = currentKey;
    }

    /**
     * Replaces every audio list with a new one, so entries from an earlier page never mix in.
     * suraIdList keeps the caller's list itself rather than a copy.
     */
    public static void buildAudioLists(ArabicTextUtils instance, ArrayList ayaList, ArrayList suraList) {
        instance.audioUrls = new ArrayList<>();
        instance.fallbackAudioUrls = new ArrayList<>();
        instance.suraAyaPairs = new ArrayList<>();
        instance.newSuraFlags = new ArrayList<>();
        instance.suraIdList = suraList;
        System.out.println("CORRECTION <<<<<");
        // Any entry equal to "1" or "9" turns off the sura-start clip for the whole list.
        if (!suraList.contains("1") && !suraList.contains("9")) {
            instance.shouldPlayAudio = true;
        } else {
            instance.shouldPlayAudio = false;
        }
        int previousSura = -1;
        // ayaList and suraList are read at the same index and must both hold Strings; suraList
        // must be at least as long as ayaList.
        for (int index = 0; index < ayaList.size(); index++) {
            String aya = (String) ayaList.get(index);
            String sura = (String) suraList.get(index);
            // Plain mode fills only audioUrls, with the local path. The two paired modes put the
            // arabicAudioFolderPath file in audioUrls and the audioFolderPath file in
            // fallbackAudioUrls. Sura "2", aya "5" give folder "002" and file "002005.mp3".
            if (!AppPrefs.isArabicUrdu && !AppPrefs.isArabicEnglish) {
                String localFilePath = AppPrefs.audioFolderPath + instance.padSuraNumber(sura) + "/" + instance.padSuraNumber(sura) + instance.padSuraNumber(aya) + ".mp3";
                instance.audioUrls.add(localFilePath);
                instance.suraAyaPairs.add(new String[]{sura, aya});
            } else if (AppPrefs.isArabicUrdu) {
                String localFilePath = AppPrefs.audioFolderPath + instance.padSuraNumber(sura) + "/" + instance.padSuraNumber(sura) + instance.padSuraNumber(aya) + ".mp3";
                String serverFilePath = AppPrefs.arabicAudioFolderPath + instance.padSuraNumber(sura) + "/" + instance.padSuraNumber(sura) + instance.padSuraNumber(aya) + ".mp3";
                instance.audioUrls.add(serverFilePath);
                instance.fallbackAudioUrls.add(localFilePath);
                instance.suraAyaPairs.add(new String[]{sura, aya});
            } else if (AppPrefs.isArabicEnglish) {
                String localFilePath = AppPrefs.audioFolderPath + instance.padSuraNumber(sura) + "/" + instance.padSuraNumber(sura) + instance.padSuraNumber(aya) + ".mp3";
                String serverFilePath = AppPrefs.arabicAudioFolderPath + instance.padSuraNumber(sura) + "/" + instance.padSuraNumber(sura) + instance.padSuraNumber(aya) + ".mp3";
                instance.audioUrls.add(serverFilePath);
                instance.fallbackAudioUrls.add(localFilePath);
                instance.suraAyaPairs.add(new String[]{sura, aya});
            }
            // 1 marks the first ayah of a new sura in the list
            int suraNumber = Integer.parseInt(sura);
            // Suras 2, 2, 3 give flags 1, 0, 1. The first entry gets 1 for any real sura number
            // because previousSura starts at -1.
            if (suraNumber == previousSura) {
                instance.newSuraFlags.add(Integer.valueOf(0));
            } else {
                instance.newSuraFlags.add(Integer.valueOf(1));
            }
            previousSura = suraNumber;
        }
    }

    /**
     * Copies the HTML-stripped text under the clip label "Copied Text" using the passed context.
     * It then confirms in a non-cancelable dialog on the adapter's activity that only OK closes.
     */
    public static void copyText(ArabicTextUtils instance, Activity context, String arabic) {
        String text = AppUtils.stripHtmlTags(arabic);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);

        Activity activity = instance.activity;
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(activity.getResources().getString(R.string.quran))
                .setMessage(activity.getResources().getString(R.string.text_copied))
                .setPositiveButton(activity.getResources().getString(R.string.ok), new DismissClickListener3())
                .show();
    }

    // Converts the strings to numbers, skipping entries equal to the one before
    public static ArrayList collapseRepeats(ArrayList list) {
        ArrayList result;
        if (list.isEmpty()) {
            result = new ArrayList<>();
        } else {
            result = new ArrayList<>();
            result.add(Integer.valueOf(Integer.parseInt(((String) list.get(0)).trim())));
            for (int i = 1; i < list.size(); i++) {
                // Neighbours are compared as raw strings before trimming, and only adjacent
                // repeats are dropped: "2","2","3","2" gives 2, 3, 2, while "2"," 2" gives 2, 2.
                if (!((String) list.get(i)).equals(list.get(i - 1))) {
                    result.add(Integer.valueOf(Integer.parseInt(((String) list.get(i)).trim())));
                }
            }
        }
        return result;
    }

    /**
     * Looks up the indexID column for one sura and ayah. The row must exist, because reading a
     * column from a cursor with no row throws.
     */
    public static int getIndexId(int sura, int ayah) {
        int iD = 0;

        // The database opened here is closed together with the cursor.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        String query = "SELECT * from tbl_quranText where sura = " + sura + " and aya = " + ayah + " ";
        Cursor cursor = database.rawQuery(query, null);

        cursor.moveToFirst();

        iD = Integer.parseInt(cursor.getString(cursor.getColumnIndex("indexID")));

        cursor.close();
        database.close();
        return iD;
    }

    /**
     * NFKD splits each letter from its combining marks, then every mark matched by \p{M} is
     * removed; é becomes e.
     */
    public static String stripDiacritics(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFKD).replaceAll("[\\p{M}]", "");
    }

    /**
     * Null or empty input is returned unchanged. Otherwise leading zeros are removed, so "007"
     * gives "7". Text that is not a number after stripping throws NumberFormatException. Numbers
     * outside 1..114 keep the stripped text, so "0200" gives "200".
     */
    public static String trimLeadingZeros(String sura) {
        if (sura != null && !sura.isEmpty()) {
            // Remove leading zeros using regex (drop leading "0" characters)
            sura = sura.replaceAll("^0+", "");

            // Handle case where string becomes empty after removing zeros (e.g. "000" -> "")
            if (sura.isEmpty()) return "0";

            int number = Integer.parseInt(sura);
            if (number >= 1 && number <= 114) {
                sura = String.valueOf(number);
            }
        }
        return sura;
    }

    /**
     * Writes value into isBookMarked for the matching sura and ayah, comparing all three as quoted
     * text. A connection is opened and closed on each call.
     */
    public final void updateBookmark(String sura, String aya, String value) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        String query = "UPDATE tbl_quranText SET isBookMarked = '" + value + "' Where sura = '" + sura + "' and aya = '" + aya + "'";
        database.execSQL(query);
        database.close();
    }

    /**
     * The speed is stored in every case. On API 23 and later it is applied at once to a player
     * that is playing; otherwise playAudio applies it when the next player starts.
     */
    public final void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (mediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer.isPlaying()) {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
            }
        }
    }

    public final void showDownloadDialog(String sura, String suraId) {
        Context context = activity;

        // A new QuranDatabaseHelper is built here instead of using the shared instance.
        QuranDatabaseHelper quranDatabase1 = new QuranDatabaseHelper(context);
        String tempsurah = quranDatabase1.getSuraName(String.valueOf(suraId));

        // The title is the sura number as decimal text, a dot, and the trimmed sura
        // name.
        tempsurah = String.valueOf(Integer.parseInt(suraId)) + ". " + tempsurah.trim();

        // The download counts are refreshed before the dialog is built, ahead of the free-tier
        // check in the Yes handler.
        settings.refreshDownloadCounts();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.quran));

        String selectedValue = AppPrefs.recitationName;
        // Defaults to the Arabic label, which an unknown recitationName keeps.
        String temp = context.getResources().getString(R.string.arabic);
        if (selectedValue.equals("Arabic")) {
            temp = context.getResources().getString(R.string.arabic);
        } else if (selectedValue.equals("English")) {
            temp = context.getResources().getString(R.string.english);
        } else if (selectedValue.equals("Urdu")) {
            temp = context.getResources().getString(R.string.urdu);

        } else if (selectedValue.equals("Ghamidi")) {
            temp = context.getResources().getString(R.string.strSaadAlGhmdi);
        } else if (selectedValue.equals("Sudais")) {
            temp = context.getResources().getString(R.string.strSudais);
        } else if (selectedValue.equals("Shuraym")) {
            temp = context.getResources().getString(R.string.strShuraym);

        } else if (selectedValue.equals("Hudhaify")) {
            temp = context.getResources().getString(R.string.strHudhaify);

        } else if (selectedValue.equals("Hussary")) {
            temp = context.getResources().getString(R.string.strHussary);

        } else if (selectedValue.equals("AbdulBasitMurattal")) {
            temp = context.getResources().getString(R.string.strMurattal);

        } else if (selectedValue.equals("AbdulBasitMujawwad")) {
            temp = context.getResources().getString(R.string.strMujawwad);
        }
        builder.setMessage((context.getResources().getString(R.string.download)) + " " + temp + " " + context.getResources().getString(R.string.recitation) + " (" + tempsurah + ")");
        builder.setCancelable(false);

        builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Purchased users download whenever they are online. Others download only while
                // AppPrefs.suraDownloadCount is below 2: counts 0 and 1 pass, while 2 shows the
                // upgrade prompt instead.
                boolean isOnlyPro = AppSettings2.isPurchased;
                if (isOnlyPro) {
                    // Offline, the no-internet message is shown and no download starts; the
                    // confirmation dialog is cancelled in both cases.
                    if (isNetworkAvailable(context)) {
                        downloadSuraZip(ArabicTextUtils.this, sura);
                    } else {
                        showErrorDialog(context.getResources().getString(R.string.nointernet));
                    }
                    dialog.cancel();

                } else {
                    if (AppPrefs.suraDownloadCount < 2) {
                        if (isNetworkAvailable(context)) {
                            downloadSuraZip(ArabicTextUtils.this, sura);
                        } else {
                            showErrorDialog(context.getResources().getString(R.string.nointernet));
                        }
                        dialog.cancel();

                    } else {
                        String txt1 = context.getResources().getString(R.string.quran);
                        String txt2 = context.getResources().getString(R.string.msgQuranSuralimit);

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(txt1);
                        builder.setMessage(txt2);
                        builder.setCancelable(true);
                        builder.setNegativeButton(context.getResources().getString(R.string.ok), new DialogCancelClickListener());
                        builder.setPositiveButton(context.getResources().getString(R.string.strupgrade), new UpgradeClickListener(ArabicTextUtils.this));
                        builder.create().show();
                    }
                }
            }
        });

        // Cancel also calls notifyDataSetChanged, which rebinds every page.
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                notifyDataSetChanged();
            }
        });

        builder.create().show();
    }

    /**
     * Stops and frees the player, then resets both indexes and isFirstPlay so the next
     * advancePlayback starts from the top. With no player, only isPlaybackActive changes. The
     * pause listener is told true before stopping, and any other exception is caught so callers
     * carry on.
     */
    public final void releasePlayer() {
        try {
            isPlaybackActive = false;
            if (mediaPlayer != null) {
                delayedUpdate();
                ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(true);
                // stop throws IllegalStateException in some player states; that is ignored so
                // release, null and the index reset still run.
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                }
                mediaPlayer.release();
                mediaPlayer = null;
                currentIndex = 0;
                currentAudioIndex = 0;
                isFirstPlay = true;
            }
        } catch (Exception e) {

        }
    }

    public final void resetPlayer() {
        releasePlayer();
    }

    /**
     * Shows a plain message with an OK button handled by DismissClickListener.
     */
    public final void showMessage(String msg) {
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(activity.getResources().getString(R.string.ok), new DismissClickListener()).show();
    }

    public final void showErrorDialog(String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismissing also rebinds all pages through notifyDataSetChanged.
                        notifyDataSetChanged();
                    }
                })
                .show();
    }

    /**
     * Plays one file synchronously: prepare blocks until the player is ready, then start runs, and
     * the stored speed is applied on API 23 and later. An IOException is printed and leaves the
     * new player unstarted.
     */
    public final void playAudio(String audioPath) {
        mediaPlayer = new MediaPlayer();

        try {
            // Parse the URI
            Uri audioUri = Uri.parse(audioPath);
            // The path of the parsed URI is checked on disk. When no file is there, one fixed path
            // segment is swapped for another and that URI is used, whether or not it exists.
            File audioFile = new File(audioUri.getPath());

            // Check if the file exists at the original path
            if (!audioFile.exists()) {
                // If not, try replacing IslamicFree with PriteDex
                audioUri = Uri.parse(audioPath.replace("IslamicFree", "PriteDex"));
            }

            // Set up the MediaPlayer with the final URI
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(activity, audioUri);
            mediaPlayer.prepare();
            mediaPlayer.start();

            // Set the playback speed if supported
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(playbackSpeed);
                mediaPlayer.setPlaybackParams(params);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A listener that throws ends the loop, so later listeners are skipped for that call; a null
     * list is caught the same way.
     */
    public final void invokeClickListeners() {
        try {
            for (int i = 0; i < clickListeners.size(); i++) {
                clickListeners.get(i).onClick(currentTextView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the Recitations screen for currentSuraId. The negative button, labelled OK, opens it;
     * the positive button, labelled Cancel, only dismisses and rebinds the pages.
     */
    public final void showRecitationsPrompt(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                System.out.println("PASSING " + currentSuraId);
                Intent i = new Intent(activity, Recitations.class);
                i.putExtra("suraid", String.valueOf(currentSuraId));
                activity.startActivity(i);
                dialog.cancel();
            }

        });

        builder.setPositiveButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                notifyDataSetChanged();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public final int getItemCount() {
        // The page count is fixed at 604, so bound positions run from 0 to 603 whatever the data
        // holds.
        return 604;
    }

    /**
     * Returns true only when every row of the sura is flagged as downloaded. It counts the sura's
     * rows whose column named by downloadPrefKey is '1' (paired modes also need the English or
     * Urdu flag), then compares that with all rows of the sura: 7 of 7 gives true, while 6 of 7 or
     * 0 gives false.
     */
    public final Boolean isSuraDownloaded(String sura) {
        settings.loadSettings();
        if (quranDB == null) {
            quranDB = QuranDatabaseHelper.getInstance(activity);
        }

        database = quranDB.getWritableDatabase();

        String query = "";
        if (AppPrefs.isArabicEnglish) {
            // In Arabic-English mode a key of isEnglishDownload is rewritten to isArabicDownload
            // in the static AppPrefs, and the change outlives this call.
            if (AppPrefs.downloadPrefKey.equals("isEnglishDownload")) {
                AppPrefs.downloadPrefKey = "isArabicDownload";
            }
            query = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1' AND isEnglishDownload= '1') and sura = '" + sura + "'";
        } else if (AppPrefs.isArabicUrdu) {
            query = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1' AND isUrduDownload= '1') and sura = '" + sura + "'";
        } else {
            query = "Select sura from tbl_quranText where " + AppPrefs.downloadPrefKey + " = '1' and sura = '" + sura + "'";
        }

        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        int isDownloaded = 0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
            } while (cursor.moveToNext());
        }

        isDownloaded = cursor.getCount();
        cursor.close();
        // Each exit closes the shared connection; the next call reopens it through
        // getWritableDatabase.
        if (isDownloaded == 0) {
            database.close();
            return false;
        } else {

            if (database == null) {
                database = quranDB.getWritableDatabase();
            }

            Cursor cursor1 = database.rawQuery("Select * from   tbl_quranText where sura = " + sura, null);
            cursor1.moveToFirst();
            int total = 0;
            total = cursor1.getCount();
            cursor1.close();
            if (isDownloaded == total) {
                database.close();
                return true;
            } else {
                database.close();
                return false;
            }
        }
    }

    public final boolean hasStoragePermission() {
        // The permission depends on API level: READ_MEDIA_AUDIO from 33, READ_EXTERNAL_STORAGE for
        // 30 to 32, and WRITE_EXTERNAL_STORAGE below 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED; // Granular permission
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED; // Use READ_EXTERNAL_STORAGE for Android 11 and above
        } else {
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED; // Use WRITE_EXTERNAL_STORAGE for below Android 11
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bind clears the scrolling, loading and page-count state and starts a new thread
        // running QuranPageAdapter for this position and holder. The method returns without
        // waiting for that thread, and both swipe views get listeners tied to the same position.
        PageViewHolder viewHolder = (PageViewHolder) holder;
        isScrolling = false;
        isPageLoading = false;
        pageCount = 0;
        Thread thread = new Thread(new QuranPageAdapter(ArabicTextUtils.this, position, viewHolder));
        thread.start();

        viewHolder.swipeRightView.setOnClickListener(new SwipeRightClickListener(ArabicTextUtils.this, position));
        SwipeLeftClickListener swipeClickListener = new SwipeLeftClickListener(ArabicTextUtils.this, position);
        viewHolder.swipeLeftView.setOnClickListener(swipeClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates book_page_item; PageViewHolder looks up its views once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_page_item, parent, false);
        return new PageViewHolder(view);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Frees the player when the adapter leaves its RecyclerView; later playback builds a new
        // one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public final void delayedUpdate() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500L);
    }

    /**
     * Returns the ayah text for the chosen font; with tajweed on, the text comes from TajweedHelpers
     * and skips the database.
     */
    public final String getVerseText(String sura, String verse) {

        // A new PlaybackState on each call reads the current tajweed choice.
        playbackState = new PlaybackState(activity);

        // font_type defaults to 3 when unset. Type 1 returns the qurantext column, types 2 and 3
        // return arabictextcol processed below, and any other value falls through to an empty
        // string.
        SharedPreferences fontPref = activity.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
        activity.getResources().getString(R.string.fonttype_me_quran);
        activity.getResources().getString(R.string.fonttype_indo_pak);
        activity.getResources().getString(R.string.fonttype_uthmani);

        // Tajweed returns its own coloured text
        if (playbackState.isTajweedOn()) {
            return TajweedHelpers.getTajweedText(activity, Integer.parseInt(sura), Integer.parseInt(verse));
        }
        String query = "";
        // With one table, the translation table joins by rowid and the row is picked by its sura
        // and aya. With two tables, the second joins on sura and aya. Any other tableCount leaves
        // the query empty.
        if (AppPrefs.tableCount == 1) {
            query = "SELECT \n" +
                    "    tbl_quranText.sura AS quran_sura, \n" +
                    "    tbl_quranText.aya AS quran_aya, \n" +
                    "    tbl_quranText.arabicTextCol AS arabictextcol, \n" +
                    "    tbl_quranText.text AS qurantext, \n" +
                    "    tbl_quranText.isBookMarked AS quran_isbookmark, \n" +
                    "    tbl_quranText.isNote AS quran_isnote, \n" +
                    "    tbl_quranText.Notes AS quran_notes, \n" +
                    "    tbl_quranText.isTagged AS quran_istag, \n" +
                    "    tbl_quranText.tagID AS quran_tagid, \n" +
                    "    tbl_quranText.isArabicDownload AS quran_ArabicDownload,\n" +
                    "    tbl_quranText.isArabicGhamdiDownload AS quran_GhamdiDownload,\n" +
                    "    tbl_quranText.isArabicSudaisDownload AS quran_SudaisDownload,\n" +
                    "    tbl_quranText.isArabicHudhaifyDownload AS quran_HudhaifyDownload,\n" +
                    "    tbl_quranText.isArabicShuraymDownload AS quran_ShuraymDownload,\n" +
                    "    tbl_quranText.isArabicHussaryDownload AS quran_HussaryDownload,\n" +
                    "    tbl_quranText.isArabicMurattalDownload AS quran_MurattalDownload,\n" +
                    "    tbl_quranText.isArabicMijawwadDownload AS quran_MijawwadDownload, \n" +
                    "    tbl_quranText.isEnglishDownload AS quran_EnglishDownload,\n" +
                    "    tbl_quranText.isUrduDownload AS quran_UrduDownload,\n" +
                    "    tbl_quranText.isAudio AS quran_isaudio,  \n" +
                    "    " + tableName1 + ".text AS en_text,\n" +
                    "    " + tableName1 + ".sura AS en_sura,\n" +
                    "    " + tableName1 + ".aya AS en_aya\n" +
                    "FROM \n" +
                    "    tbl_quranText \n" +
                    "JOIN \n" +
                    "    " + tableName1 + " ON tbl_quranText.rowid = " + tableName1 + ".rowid \n" +
                    "WHERE \n" +
                    "    " + tableName1 + ".sura = '" + sura + "' AND " +
                    tableName1 + ".aya = '" + verse + "'\n";
        } else if (AppPrefs.tableCount == 2) {
            query = "SELECT tbl_quranText.arabicTextCol AS arabictextcol, tbl_quranText.text AS qurantext, " +
                    "tbl_quranText.isBookMarked AS isbookmark, tbl_quranText.isNote AS isnote, tbl_quranText.Notes AS notes, " +
                    "tbl_quranText.isTagged AS istag, tbl_quranText.tagID AS tagid, tbl_quranText.isArabicDownload AS ArabicDownload, " +
                    "tbl_quranText.isArabicGhamdiDownload AS GhamdiDownload, tbl_quranText.isArabicSudaisDownload AS SudaisDownload, " +
                    "tbl_quranText.isArabicHudhaifyDownload AS HudhaifyDownload, tbl_quranText.isArabicShuraymDownload AS ShuraymDownload, " +
                    "tbl_quranText.isArabicHussaryDownload AS HussaryDownload, tbl_quranText.isArabicMurattalDownload AS MurattalDownload, " +
                    "tbl_quranText.isArabicMijawwadDownload AS MijawwadDownload, tbl_quranText.isEnglishDownload AS EnglishDownload, " +
                    "tbl_quranText.isUrduDownload AS UrduDownload, tbl_quranText.isAudio AS isaudio, " +
                    tableName1 + ".text AS en_text, " + tableName1 + ".sura AS en_sura, " + tableName1 + ".aya AS en_aya, " +
                    tableName2 + ".text AS secondtext FROM tbl_quranText JOIN " + tableName1 +
                    " ON tbl_quranText.rowid = " + tableName1 + ".rowid" +
                    " JOIN " + tableName2 + " ON tbl_quranText.sura = " + tableName2 + ".sura" +
                    " AND tbl_quranText.aya = " + tableName2 + ".aya" +
                    " WHERE " + tableName1 + ".sura = '" + sura + "'" + " AND " + tableName2 + ".sura = '" + sura + "'" +
                    " AND tbl_quranText.sura = '" + sura + "'" +
                    " AND " + tableName2 + ".aya = '" + verse + "'";
        }

        // Each call opens its own connection on DB_PATH; the finally block closes it after the
        // cursor, including after a retry.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                if (fontPref.getInt("font_type", 3) == 1) {
                    return cursor.getString(cursor.getColumnIndex("qurantext"));
                }

                else if (fontPref.getInt("font_type", 3) == 2 || fontPref.getInt("font_type", 3) == 3) {
                    String mainElement;
                    mainElement = cursor.getString(cursor.getColumnIndex("arabictextcol"));
                    String searchString = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 ";
                    // For sura 1, ayah 1 the nested test requires an ayah other than "1", so the
                    // text is returned trimmed and unaltered.
                    if (verse.trim().equals("1") && sura.trim().equals("1")) {
                        if (!verse.trim().equals("1") && sura.trim().equals("9")) {
                            String normalizedMainElement = Normalizer.normalize(mainElement, Normalizer.Form.NFKD);
                            String normalizedSearchString = Normalizer.normalize(searchString, Normalizer.Form.NFKD);

                            System.out.println("Normalized Main Element: " + normalizedMainElement);
                            System.out.println("Normalized Search String: " + normalizedSearchString);

                            String strippedMainElement = stripDiacritics(normalizedMainElement);
                            String strippedSearchString = stripDiacritics(normalizedSearchString);

                            if (removeZeroWidth(strippedMainElement).trim().contains(removeZeroWidth(strippedSearchString).trim())) {
                                if (mainElement.contains(searchString)) {
                                    mainElement = mainElement.replace(searchString, "\u0650");
                                }

                                mainElement = Normalizer.normalize(mainElement, Normalizer.Form.NFKD)
                                        .replaceAll("^\\p{M}+", "")
                                        .replaceAll("\\p{M}+$", "");
                            }

                            System.out.println("LMDLADMLSDNL<>> 2 :" + mainElement);
                            return mainElement.trim();
                        }
                        return mainElement.trim();
                    }

                    // Normalize the strings before comparison
                    String normalizedMainElement = Normalizer.normalize(mainElement, Normalizer.Form.NFKD);
                    String normalizedSearchString = Normalizer.normalize(searchString, Normalizer.Form.NFKD);

                    System.out.println("Normalized Main Element: " + normalizedMainElement);
                    System.out.println("Normalized Search String: " + normalizedSearchString);

                    String strippedMainElement = stripDiacritics(normalizedMainElement);
                    String strippedSearchString = stripDiacritics(normalizedSearchString);

                    String strippedMainElement2 = removeZeroWidth(strippedMainElement).trim();
                    String strippedSearchString2 = removeZeroWidth(strippedSearchString).trim();

                    // When the letters match, the returned text is in NFKD form; when they do not,
                    // it keeps its database form.
                    if (strippedMainElement2.contains(strippedSearchString2)) {
                        // Proceed with replacement
                        if (mainElement.contains(searchString)) {
                            mainElement = mainElement.replace(searchString, "\u0650");
                        } else {
                            System.out.println("Search string not found exactly in mainelement.");
                        }

                        // Remove leading and trailing marks after replacing
                        mainElement = Normalizer.normalize(mainElement, Normalizer.Form.NFKD)
                                .replaceAll("^\\p{M}+", "")
                                .replaceAll("\\p{M}+$", "");

                    }

                    System.out.println("LMDLADMLSDNL<>> 1:" + mainElement);
                    return mainElement.trim();
                }
            }
        } catch (Exception e) {
            System.out.println("INOVVVVVVVVVVVV ????????? GGGGGGGGGGGG ");
            // On any query failure the translation choice is cleared and the method retries once;
            // a failure during that retry returns an empty string.
            AppPrefs.selectedLanguages.clear();
            settings.putString("languagefirstid", "");
            settings.putString("languagesecondid", "");
            settings.loadSettings();
            e.printStackTrace();

            // The flag is cleared in finally, so a later, separate call can retry again. The
            // cursor and connection of the first attempt are closed by the outer finally once the
            // retry returns.
            if (verseRetry) {
                return "";
            }
            verseRetry = true;
            try {
                return getVerseText(sura, verse);
            } finally {
                verseRetry = false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }

        // Reached when no row matches or the font type is outside 1 to 3.
        return "";
    }

    /**
     * Resolves a tableID to its tableName, reusing the shared connection and leaving it open. Slot
     * "1" or "2" also sets that slot's label as languageShort:translator, such as "en:Name". With
     * several rows the last one wins; with none it returns "" and the labels stay as they were.
     */
    public final String getTableName(String languageId, String check) {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        }
        String query = "Select * from tbl_TableList where tableID = '" + languageId + "'";
        Cursor cursor = database.rawQuery(query, null);
        String name = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                if (check.equals("1")) {
                    firstTranslation = cursor.getString(cursor.getColumnIndex("languageShort")) + ":" + cursor.getString(cursor.getColumnIndex("translator"));
                }
                if (check.equals("2")) {
                    secondTranslation = cursor.getString(cursor.getColumnIndex("languageShort")) + ":" + cursor.getString(cursor.getColumnIndex("translator"));
                }
                name = cursor.getString(cursor.getColumnIndex("tableName"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return name;
    }

    /**
     * Fills the long display label and language name for slot "1" or "2"; with no matching row it
     * returns early after closing the cursor and database.
     */
    public final void loadTranslations(String languageId, String check) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        String query = "Select language,tableName,translator from tbl_TableList where tableID = '" + languageId + "'";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
            return;
        }
        cursor.moveToFirst();
        do {
            if (check.equals("1")) {
                // The label is the language, the text_by string and the translator joined by
                // spaces, such as "English by Name"; the name field keeps only the language.
                firstTranslation = "" + cursor.getString(cursor.getColumnIndex("language")) + " " + activity.getResources().getString(R.string.text_by) + " " + cursor.getString(cursor.getColumnIndex("translator"));
                translationFirstName = "" + cursor.getString(cursor.getColumnIndex("language"));
            }
            if (check.equals("2")) {
                secondTranslation = "" + cursor.getString(cursor.getColumnIndex("language")) + " " + activity.getResources().getString(R.string.text_by) + " " + cursor.getString(cursor.getColumnIndex("translator"));
                translationSecondName = "" + cursor.getString(cursor.getColumnIndex("language"));

            }
            cursor.getString(cursor.getColumnIndex("tableName"));
        } while (cursor.moveToNext());
        cursor.close();
        database.close();
    }

    // Left-pads the number with zeros to three digits
    public final String padSuraNumber(String number) {
        // Shorter text gains zeros until it is three characters long: "7" gives "007" and "45"
        // gives "045". "114" and longer text are unchanged.
        if (number.length() < 3) {
            for (int j = number.length(); j < 3; j++) {
                number = "0".concat(number);
            }
        }
        return number;
    }

    public final boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports itself as connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Plays the file for sura 1, ayah 1 asynchronously; padding gives "001/001001.mp3". The old
     * player is freed first and isPageLoading is set, so advancePlayback waits until that flag is
     * cleared.
     */
    public final void playCurrentAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // Plain mode plays the local file with PlaybackStartListener and
        // PlaybackCompletionListener. Paired modes play the arabicAudioFolderPath file and give
        // UriReplayListener the audioFolderPath path. Only the plain branch lets exceptions other
        // than IOException escape.
        if (!AppPrefs.isArabicUrdu && !AppPrefs.isArabicEnglish) {
            try {
                isPageLoading = true;
                String localFilePath = AppPrefs.audioFolderPath + padSuraNumber("1") + "/" + padSuraNumber("1") + padSuraNumber("1") + ".mp3";
                mediaPlayer.setDataSource(activity, Uri.parse(localFilePath));
                mediaPlayer.setOnPreparedListener(new PlaybackStartListener(this)
                );
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this)
                );
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            try {
                isFinished = false;
                isPageLoading = true;
                String serverFilePath = AppPrefs.arabicAudioFolderPath + padSuraNumber("1") + "/" + padSuraNumber("1") + padSuraNumber("1") + ".mp3";
                String fallbackInfo = AppPrefs.audioFolderPath + padSuraNumber("1") + "/" + padSuraNumber("1") + padSuraNumber("1") + ".mp3";

                mediaPlayer.setDataSource(activity, Uri.parse(serverFilePath));
                mediaPlayer.setOnPreparedListener(new HighlightPreparedListener(this)
                );


                mediaPlayer.setOnCompletionListener(new UriReplayListener(this, fallbackInfo)
                );
                mediaPlayer.prepareAsync();
            } catch (Exception e) {

            }
        }
    }

    public final void advancePlayback() {
        System.out.println("RECALLING>>>> " + isFinished);
        // Starting at index 0 on a sura other than the page's first jumps to that sura's first
        // entry. suraIdList "2","2","3", uniqueIds [2, 3] and currentSuraId 3 give index 2.
        // uniqueIds must hold at least one entry.
        if (currentSuraId != uniqueIds.get(0) && currentIndex == 0) {
            System.out.println("<<<<<<< ");
            System.out.println(currentIndex);
            System.out.println(currentSuraId);
            System.out.println(suraIdList);
            System.out.println(suraIdList.indexOf(String.valueOf(currentSuraId)));
            currentIndex = suraIdList.indexOf(String.valueOf(currentSuraId));
            currentAudioIndex = currentIndex;

        }

        // Click listeners fire before the loading check, so they run even when nothing plays.
        invokeClickListeners();
        if (isPageLoading) {
            return;
        }
        String sura = "";
        String aya = "";
        // When the index is out of range, sura and aya stay empty and fail every later "1" and "9"
        // test.
        if (currentIndex >= 0 && currentIndex < suraAyaPairs.size()) {
            sura = ((String[]) suraAyaPairs.get(currentIndex))[0];
            aya = ((String[]) suraAyaPairs.get(currentIndex))[1];
            System.out.println("IS PLAY NEW PAGE " + isFinished);
            System.out.println("IS PLAY NEW PAGE " + sura);
            System.out.println("IS PLAY NEW PAGE " + aya);
        }

        // In audio mode, the first ayah of a new sura, numbered "1", plays the sura-start clip
        // once when shouldPlayAudio holds and the ayah is not 1:1 or 9:1. The method then returns
        // without playing the ayah, and hasTriggered stops the clip from repeating.
        if (currentIndex < newSuraFlags.size() && isAudioMode && shouldPlayAudio && ((Integer) newSuraFlags.get(currentIndex)).intValue() == 1 && !hasTriggered && !(sura.equals("1") && aya.equals("1")) && !(sura.equals("9") && aya.equals("1"))) {
            if (aya.equals("1")) {
                hasTriggered = true;
                playCurrentAudio();
                return;
            }
        }

        // Page mode plays the clip for any entry flagged as the "1" ayah of a new sura, with no
        // hasTriggered, shouldPlayAudio or 1:1 and 9:1 exclusions.
        if (!isAudioMode) {
            if (currentIndex >= 0 && currentIndex < newSuraFlags.size()) {
                System.out.println("SHOULD PLAY >>> " + newSuraFlags);
                System.out.println("SHOULD PLAY >>> " + currentIndex);
                System.out.println("SHOULD PLAY >>> " + (((Integer) newSuraFlags.get(currentIndex)).intValue() == 1));
                if (((Integer) newSuraFlags.get(currentIndex)).intValue() == 1) {
                    if (aya.equals("1")) {
                        playCurrentAudio();
                        return;
                    }
                }
            } else {
                Log.e("IndexError", "currentIndexList1 is out of bounds: " + currentIndex);
            }
        }

        System.out.println("SHOULD PLAY >>>www " + newSuraFlags);
        System.out.println("SHOULD PLAY >>> " + currentIndex);

        // In page mode, with the sura not fully downloaded: online plain recitation shows the
        // download dialog on API below 23 or when storage permission is held. Without permission
        // it shows the settings dialog or a toast. Paired modes prompt for recitations, and
        // offline shows the no-internet error. Each of these stops the player, signals pause false
        // then true, and returns.
        if (!isAudioMode) {
            if (currentIndex >= 0 && currentIndex < suraAyaPairs.size()) {
                String suraId = ((String[]) suraAyaPairs.get(currentIndex))[0];
                System.out.println("SURA ASK FOR DOWNOAD >>> " + suraId);
                if (!isSuraDownloaded(String.valueOf(suraId))) {
                    isPlaybackActive = false;
                    isFinished = false;
                    if (isNetworkAvailable(activity)) {
                        if (!AppPrefs.isArabicEnglish && !AppPrefs.isArabicUrdu) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                showDownloadDialog(padSuraNumber(String.valueOf(suraId)), suraId);
                                isFinished = false;
                                releasePlayer();
                                ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(false);
                                delayedUpdate();
                                ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(true);
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                return;
                            }

                            if (hasStoragePermission()) {
                                showDownloadDialog(padSuraNumber(String.valueOf(suraId)), suraId);
                                isFinished = false;
                                releasePlayer();
                                ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(false);
                                delayedUpdate();
                                ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(true);
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                return;
                            }

                            boolean isStorageDeny = AppSettings2.getBooleanPref("keyIsStorageDeny", false);
                            if (isStorageDeny) {
                                AppUtils.showPermissionSettingsDialog(activity);
                            } else {
                                Toast.makeText(activity, "pls allow Permission for download", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            showRecitationsPrompt(activity.getResources().getString(R.string.not_download_both));
                        }
                    } else {
                        showErrorDialog(activity.getResources().getString(R.string.nointernet));
                    }

                    releasePlayer();
                    ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(false);
                    delayedUpdate();
                    ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(true);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    return;
                }
            } else {
                Log.e("IndexError", "currentIndexList1 is out of bounds: " + currentIndex);
            }
        }

        // Audio mode runs the same checks, except that a missing permission returns after the
        // settings dialog or toast without stopping the player.
        if (currentIndex >= 0 && currentIndex < suraAyaPairs.size() && isAudioMode) {
            String suraId = ((String[]) suraAyaPairs.get(currentIndex))[0];
            if (!isSuraDownloaded(String.valueOf(suraId))) {
                isFinished = false;
                if (isNetworkAvailable(activity)) {
                    if (!AppPrefs.isArabicEnglish && !AppPrefs.isArabicUrdu) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (hasStoragePermission()) {
                                showDownloadDialog(padSuraNumber(String.valueOf(suraId)), suraId);
                                isFinished = false;
                                releasePlayer();
                                ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(false);
                                delayedUpdate();
                                ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(true);
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                return;
                            } else {

                                boolean isStorageDeny = AppSettings2.getBooleanPref("keyIsStorageDeny", false);
                                if (isStorageDeny) {
                                    AppUtils.showPermissionSettingsDialog(activity);
                                    isFinished = false;
                                    return;
                                } else {
                                    Toast.makeText(activity, "pls allow Permission for download", Toast.LENGTH_LONG).show();
                                    isFinished = false;
                                    return;
                                }
                            }
                        } else {
                            showDownloadDialog(padSuraNumber(String.valueOf(suraId)), suraId);
                            isFinished = false;
                            releasePlayer();
                            ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(false);
                            delayedUpdate();
                            ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(true);
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            return;
                        }
                    } else {
                        showRecitationsPrompt(activity.getResources().getString(R.string.not_download_both));
                        isFinished = false;
                        releasePlayer();
                        ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(false);
                        delayedUpdate();
                        ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(true);
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        return;
                    }
                } else {
                    showErrorDialog(activity.getResources().getString(R.string.nointernet));
                    isFinished = false;
                    releasePlayer();
                    ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(false);
                    delayedUpdate();
                    ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(true);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    return;
                }

            }
        }

        // Reached only once the download checks have passed.
        isPlaybackActive = true;

        // Playback past the end rewinds both indexes, reports finish and stops.
        if (currentIndex >= audioUrls.size() && currentAudioIndex >= fallbackAudioUrls.size()) {
            isFinished = true;
            currentIndex = 0;
            currentAudioIndex = 0;
            finishListener.onPlayAllFinished();
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();

        try {
            // The first ayah and modes with no paired file use audioUrls; after that the
            // completion listener has moved currentAudioIndex one past the ayah, so its index-1
            // entry of fallbackAudioUrls is played.
            boolean useFallback = isFirstPlay || fallbackAudioUrls.isEmpty();

            try {
                // A currentAudioIndex equal to the list size reaches the last branch and plays the
                // final fallback entry.
                if (useFallback && currentIndex < audioUrls.size()) {
                    System.out.println("SETTING UP >>> " + (String) audioUrls.get(currentIndex));
                    mediaPlayer.setDataSource(activity, Uri.parse((String) audioUrls.get(currentIndex)));
                } else if (currentAudioIndex < fallbackAudioUrls.size()) {
                    System.out.println("SETTING UP >>> " + (String) fallbackAudioUrls.get(currentAudioIndex - 1));
                    mediaPlayer.setDataSource(activity, Uri.parse((String) fallbackAudioUrls.get(currentAudioIndex - 1)));
                } else if (currentAudioIndex <= fallbackAudioUrls.size()) {
                    System.out.println("SETTING UP LAST >>> " + (String) fallbackAudioUrls.get(currentAudioIndex - 1));
                    mediaPlayer.setDataSource(activity, Uri.parse((String) fallbackAudioUrls.get(currentAudioIndex - 1)));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (AppPrefs.isArabicEnglish || AppPrefs.isArabicUrdu) {
                    showRecitationsPrompt(activity.getResources().getString(R.string.not_download_both));
                }
            }

            // Scroll behavior
            if (!scrollPositions.isEmpty() && currentIndex < scrollPositions.size()) {
                int scroll = scrollPositions.get(currentIndex);
                if (currentIndex == 0) {
                    scrollView.scrollTo(0, scroll - 150);
                } else if (currentIndex == 1) {
                    scrollView.scrollTo(0, scroll - 150);
                } else {
                    scrollView.scrollTo(0, scroll - 50);
                }
            }

            // Highlight behavior
            if (!spans.isEmpty() && currentIndex < spans.size()) {
                invokeClickListeners();
                if (isAudioMode) {
                    sura = ((String[]) suraAyaPairs.get(currentIndex))[0];
                    aya = ((String[]) suraAyaPairs.get(currentIndex))[1];
                    ((BookViewQuran.HighlightCallback) highlightListener).onHighlight(sura, aya, false);
                    spans.get(currentIndex).onClick(currentTextView);
                } else {
                    currentTextView = textViews.get(0);
                    sura = ((String[]) suraAyaPairs.get(currentIndex))[0];
                    aya = ((String[]) suraAyaPairs.get(currentIndex))[1];
                    ((BookViewQuran.HighlightCallback) highlightListener).onHighlight(sura, aya, false);
                    if (spanPositions.get(currentIndex).intValue() != 0) {
                        currentTextView = textViews.get(spanPositions.get(currentIndex).intValue());
                    }
                    spans.get(currentIndex).onClick(currentTextView);
                }
            }

            // Preparation is asynchronous: PlaybackSpeedListener runs once the player is ready,
            // and PlaylistCompletionListener runs once the clip ends.
            mediaPlayer.setOnPreparedListener(new PlaybackSpeedListener(this));
            mediaPlayer.setOnCompletionListener(new PlaylistCompletionListener(this)
            );
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // An illegal player state releases and resets the player and signals pause false then
            // true; other exceptions are only printed.
            resetPlayer();
            ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(false);
            delayedUpdate();
            ((BookViewQuran.PauseCallback) pausedListener).onPauseChanged(true);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty marker types. The constructor assigns BookViewQuran callbacks to fields of these
     * types, so each callback must implement the matching interface.
     */
    public interface ContentListener {
    }

    public interface ScrollListener {
    }

    public interface PlaybackListener {
    }

    public interface ScrollLookCheck {
    }

    public interface SpanListener {
    }

    public interface HighlightListener {
    }

    public interface PauseListener {
    }

    /**
     * Called by advancePlayback at the end of play-all, after both indexes are back at 0.
     */
    public interface FinishListener {
        void onPlayAllFinished();
    }

    /**
     * Looks up the page container, the line layout and both swipe views once per created view; an
     * id missing from book_page_item leaves its field null.
     */
    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout mainElement;
        public final ImageView swipeLeftView;
        public final LinearLayout lineLayout;
        public final ImageView swipeRightView;

        public PageViewHolder(View view) {
            super(view);
            mainElement = view.findViewById(R.id.MainElement);
            swipeLeftView = view.findViewById(R.id.swipe_left);
            lineLayout = view.findViewById(R.id.linearee);
            swipeRightView = view.findViewById(R.id.swipe_right);
        }
    }
}
