package app.settings3;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;
import com.utils.ArabicTextUtils;
import com.utils.BookViewQuran;
import com.utils.PlayStateApplier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.quran.ui.DatabaseHelper;

/**
 * Ayah-by-ayah audio of the book reader's pages: the queue of ayahs of the page, the repeat and
 * play-all state, the line and sura offsets of the page text for highlighting and scrolling, and
 * the download state of the sura audio.
 */
public class AudioPlayer {
    /** One player for the whole reader, shared by the listeners. */
    public static MediaPlayer mediaPlayer;

    public final BookViewQuran bookView;
    public final Activity activity;
    public final Context context;
    public QuranSettings settings;
    public SQLiteDatabase database;
    public NestedScrollView scrollView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The ayahs to play, as {sura, ayah} pairs; index and currentIndex point into it. */
    public ArrayList queue = new ArrayList();
    public ArrayList currentAyaAudioList = queue;
    public int index;
    public int currentIndex;
    public int currentPlayingAyaIndex;
    /** 1 for an ayah still to be played, 0 once played. */
    public ArrayList<Integer> playFlags = new ArrayList<>();
    public boolean playing;
    public boolean isPlaying;
    public float playbackSpeed = 1f;
    public float textSize;
    public int suraId = 1;
    public int currentSura;

    /** Play-all: the primary and secondary recitation tracks and the repeat state. */
    public ArrayList primaryTracks = new ArrayList();
    public ArrayList secondaryTracks = new ArrayList();
    public int primaryIndex;
    public int secondaryIndex;
    public boolean playingPrimary = true;
    public boolean repeatEnabled;
    public boolean repeatReady;
    public int repeatCount;
    public int repeatLimit;
    public int playCount;
    public boolean playAllFinished;
    public ArabicTextUtils.FinishListener playAllCallback;
    public PlayStateApplier playStateApplier;
    public final PlayRecord store = new PlayRecord(this);

    /** Layout of the page text. */
    public boolean continuousMode = true;
    public boolean singlePage;
    public boolean dualPage;
    public boolean pendingLayout;
    public boolean layoutBusy;
    public Object guard = new Object();
    public TextView pageText;
    public ArrayList textViews = new ArrayList();
    public ArrayList pageLines = new ArrayList();
    public ArrayList lineOffsets = new ArrayList();
    public ArrayList lineRefs = new ArrayList();
    public ArrayList lineTops = new ArrayList();
    public ArrayList lineBounds = new ArrayList();
    public ArrayList pageStarts = new ArrayList();
    /** The page's ayah starts as the page data gives them, and the first of them as a number. */
    public ArrayList rawStarts = new ArrayList();
    public int firstStart;
    /** offsetMap's keys and values in its order: index i of one pairs with index i of the other. */
    public ArrayList offsetKeys = new ArrayList();
    public ArrayList offsetValues = new ArrayList();
    public HashMap<Integer, Integer> offsetMap = new HashMap<>();
    public ArrayList suraList = new ArrayList();
    public ArrayList<Integer> suraNumbers = new ArrayList<>();
    public ArrayList<Integer> suraOffsets = new ArrayList<>();

    /** Downloads of the sura audio. */
    public boolean cancelled;
    public boolean downloadCancelled;
    public FileDownloadService.DownloadDetails downloadDetails;
    public FileDownloadService.ProgressReceiver downloadReceiver;
    public FileDownloadService.ProgressReceiver downloadTracker;

    /** The Mushaf page layout data: the ayahs on each page. */
    public final GlyphDatabase dataSource;

    public AudioPlayer(BookViewQuran bookView) {
        this.bookView = bookView;
        this.dataSource = new GlyphDatabase(bookView);
        this.activity = bookView;
        this.context = bookView;
        this.settings = QuranSettings.getInstance(bookView);
        this.scrollView = bookView.scrollView;
    }

    /** A sura or ayah number as the audio files name it: 7 gives "007". */
    public static String formatFileKey(String number) {
        try {
            return String.format(Locale.US, "%03d", Integer.parseInt(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** The sura number of a file key: "007" gives 7. */
    public static int toSuraNumber(String key) {
        return Integer.parseInt(key.trim().replaceFirst("^0+(?=.)", ""));
    }

    /** Each line's top paired with the next line's top: tops 0, 40, 80 give [0,40], [40,80]. */
    public static ArrayList buildBounds(ArrayList tops) {
        ArrayList bounds = new ArrayList();
        for (int i = 0; i + 1 < tops.size(); i++) {
            bounds.add(new int[]{((Integer) tops.get(i)).intValue(), ((Integer) tops.get(i + 1)).intValue()});
        }
        return bounds;
    }

    /** The map ordered by key. */
    public static HashMap<Integer, Integer> sortedMap(HashMap<Integer, Integer> map) {
        return ArabicTextUtils.sortByKey(map);
    }

    /** The list's items as numbers: "3", "4" give 3, 4. */
    public static ArrayList toIntList(ArrayList list) {
        ArrayList result = new ArrayList();
        for (Object item : list) {
            result.add(Integer.valueOf(String.valueOf(item).trim()));
        }
        return result;
    }

    public static boolean isCurrentPage(AudioPlayer player, int page) {
        return player.bookView != null && player.bookView.viewPager != null
                && player.bookView.viewPager.getCurrentItem() == page;
    }

    public static boolean isValidPage(AudioPlayer player, int page) {
        return page >= 0 && page < BookViewQuran.PAGE_COUNT;
    }

    public static void refreshPage(AudioPlayer player) {
        player.refresh();
    }

    public static void copyText(AudioPlayer player, BookViewQuran quran, String text) {
        ClipboardManager clipboard = (ClipboardManager) quran.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text));
        Toast.makeText(quran, quran.getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
    }

    /** Stores each sura of the page with the scroll offset where it starts. */
    public final void applyOffsets(ArrayList suras, ArrayList offsets) {
        suraNumbers = new ArrayList<>();
        suraOffsets = new ArrayList<>();
        for (int i = 0; i < suras.size() && i < offsets.size(); i++) {
            suraNumbers.add(Integer.valueOf(String.valueOf(suras.get(i))));
            suraOffsets.add(Integer.valueOf(String.valueOf(offsets.get(i))));
        }
        suraList = new ArrayList(suraNumbers);
    }

    public final void refresh() {
        if (bookView != null && bookView.adapter != null) {
            bookView.adapter.notifyDataSetChanged();
        }
    }

    public final void applyTextSize() {
        if (bookView != null && bookView.adapter != null && textSize > 0) {
            bookView.adapter.textScale = textSize;
        }
        refresh();
    }

    public final void advancePage() {
        if (bookView != null && bookView.viewPager != null) {
            int next = bookView.viewPager.getCurrentItem() + 1;
            if (next < BookViewQuran.PAGE_COUNT) {
                bookView.viewPager.setCurrentItem(next, false);
            }
        }
    }

    public final void resetState() {
        pendingLayout = false;
        layoutBusy = false;
        offsetMap.clear();
        pageStarts.clear();
        lineTops.clear();
    }

    // ---- playback ----

    public final void playFile(String path) {
        stopPlayback();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.prepareAsync();
            playing = isPlaying = true;
        } catch (Exception e) {
            playing = isPlaying = false;
            showMessage(context.getString(R.string.nointernet));
        }
    }

    /** Plays the queue entry at currentIndex from the reciter's audio folder. */
    public final void playCurrent() {
        index = currentIndex;
        if (currentIndex < 0 || currentIndex >= queue.size()) {
            stopPlayback();
            return;
        }
        String[] entry = (String[]) queue.get(currentIndex);
        String sura = formatFileKey(entry[0]);
        playFile(QuranSettings.audioFolderPath + sura + "/" + sura + formatFileKey(entry[1]) + ".mp3");
    }

    public final void continuePlayback() {
        currentIndex++;
        currentPlayingAyaIndex = currentIndex;
        playCurrent();
    }

    public final void updatePlayer() {
        if (playStateApplier != null) {
            playStateApplier.applyPlayState(playing);
        }
    }

    public final void stopPlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = isPlaying = false;
    }

    public final void resetPlayer() {
        stopPlayback();
        currentIndex = index = currentPlayingAyaIndex = 0;
        playCount = 0;
    }

    public final void resetControls() {
        if (playStateApplier != null) {
            playStateApplier.applyPlayState(false);
        }
    }

    /** Marks the translation table as downloaded. */
    public final void setLanguageDownloaded(String tableId, String slot) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
        database.execSQL("UPDATE tbl_TableList SET isDownloaded = '1' WHERE tableID = ?", new Object[]{tableId});
    }

    public final void showAlert(String message) {
        new android.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    public final void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The ayah being played: shown in the reader's player bar. */
    public static final class PlayRecord {
        public final AudioPlayer owner;
        public String sura;
        public String aya;
        public boolean played;

        public PlayRecord(AudioPlayer owner) {
            this.owner = owner;
        }

        public void record(String sura, String aya, boolean played) {
            this.sura = sura;
            this.aya = aya;
            this.played = played;
            if (owner.bookView != null) {
                BookViewQuran.setPlayingVerse(owner.bookView, sura, aya);
            }
        }
    }

    /** The views of one book page (the book_page_item layout). */
    public static final class PageViews {
        public final View pageRoot;
        public final android.widget.FrameLayout pageContainer;
        public final android.widget.LinearLayout pageText;
        public final ImageView startArrow;
        public final ImageView endArrow;

        public PageViews(View pageRoot) {
            this.pageRoot = pageRoot;
            this.pageContainer = pageRoot.findViewById(R.id.MainElement);
            this.pageText = pageRoot.findViewById(R.id.linearee);
            this.startArrow = pageRoot.findViewById(R.id.swipe_left);
            this.endArrow = pageRoot.findViewById(R.id.swipe_right);
        }
    }

    /** The verse list of the reader's options. */
    public static final class VerseAdapter {
        private VerseAdapter() {
        }

        /** A verse chosen in the list: unlocking it opens it in the reader. */
        public static final class VerseSelection implements Runnable {
            public final BookViewQuran bookView;
            public final int page;

            public VerseSelection(BookViewQuran bookView, int page) {
                this.bookView = bookView;
                this.page = page;
            }

            @Override
            public void run() {
                BookViewQuran.scrollToPage(bookView, page);
            }
        }
    }
}
