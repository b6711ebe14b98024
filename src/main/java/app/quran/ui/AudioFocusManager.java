/*
 * Plays the recitation of a single word when the user taps Quran text, and highlights that word on
 * screen. The three tap entry points each check that the feature is enabled and turn the tap into
 * a sura, an ayah and a 1-based word number. They then pick the reciter's folder with
 * resolveTarget and load word data with WordTapEngine.findWordData. If that data is not ready yet,
 * they may post a retry after 400 ms; otherwise they call playWord, which plays a local or cached
 * mp3 or queues a download on the single background thread. Playback state lives in static fields
 * shared by every entry point, and generation is bumped on each reset and handed to listeners and
 * download tasks created for that request.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.Toast;

import app.config.RemoteConfig;
import app.handlers.NudgeChannelHelper;
import dramerex.ErrorLogger;
import app.settings3.Mp3Frame;
import app.settings.AppUtils;
import app.settings3.QuranSettings;
import app.audio.download.SelectionForwarder;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.ReciterHelper;
import com.utils.BookViewQuran;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioFocusManager {

    private static final String TAG = "QuranWordTap";
    /**
     * Size limit for the word-tap cache folder: 15 MiB, which is 15,728,640 bytes; trimCache
     * deletes files in sorted order until the folder total fits.
     */
    private static final long CACHE_BUDGET_BYTES = 15L * 1024 * 1024;

    /**
     * Carries the delayed tap retries; resetPlayback removes every pending post on it, so starting
     * a new word also cancels an outstanding retry.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so queued downloads run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Current player, its highlight callback, context and focus request; releasePlayer reads each
     * one, clears it and then releases it.
     */
    public static MediaPlayer player;
    public static AudioFocusRequest focusRequest;
    public static TapCallback callback;
    public static Context appContext;
    /**
     * One-time toast flags; nothing shown here sets them back to false, so each toast appears at
     * most once while the class stays loaded.
     */
    public static boolean otherNotified;
    public static boolean busyNotified;
    /**
     * Bumped by resetPlayback; playWord captures the new value and passes it on as
     * requestGeneration.
     */
    public static int generation;

    /**
     * Span marker placed over a block of page text; handlePageTap passes its start and end fields
     * where a sura and ayah are expected, and its secondary flag to the word counting and
     * highlighting.
     */
    public static final class SpanRange {
        public final int start, end;
        public final boolean secondary;
        public SpanRange(int s, int e, boolean sec) { start = s; end = e; secondary = sec; }
    }

    public interface TapCallback {
        void highlight(int sura, int ayah, int wordStart, int wordEnd, int location);
        void clear();
    }

    /**
     * Holds the TextView weakly so a pending callback does not keep a destroyed view alive.
     */
    public static final class HighlightCallback implements TapCallback {
        public final WeakReference<TextView> viewRef;
        public final SpanRange range;
        public WordTapEngine.HighlightSpan highlightSpan;

        public HighlightCallback(TextView view, SpanRange range) {
            this.viewRef = new WeakReference<>(view);
            this.range = range;
        }

        @Override
        public void highlight(int sura, int ayah, int wordStart, int wordEnd, int location) {
            TextView view = viewRef.get();
            if (view == null || !(view.getText() instanceof Spannable)) return;
            Spannable sp = (Spannable) view.getText();
            // Span bounds are looked up when the highlight is applied rather than stored; a
            // removed span gives -1 and the highlight is skipped.
            int base = sp.getSpanStart(range);
            int end = sp.getSpanEnd(range);
            if (base < 0 || end <= base) return;
            // The returned pair is relative to the subsequence, so base is added back before the
            // span is set.
            int[] hit = WordTapEngine.findHighlightRange(sp.subSequence(base, end), wordStart, wordEnd, location,
                    range.secondary);
            if (hit != null) {
                highlightSpan = new WordTapEngine.HighlightSpan(WordTapEngine.getHighlightColor(
                        ThemeUtils.getThemeMode(view.getContext())));
                // The span is kept in a field so that clear removes exactly this span and no
                // other.
                sp.setSpan(highlightSpan, base + hit[0], base + hit[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        @Override
        public void clear() {
            TextView view = viewRef.get();
            // The field is read and nulled before removal, so a second call to clear does nothing.
            WordTapEngine.HighlightSpan span = highlightSpan;
            highlightSpan = null;
            if (view != null && span != null && view.getText() instanceof Spannable) {
                ((Spannable) view.getText()).removeSpan(span);
            }
        }
    }

    public static final class PageInfo {
        public int page;
        public String folder;
        public String subfolder;
        public int pageCount;
    }

    /**
     * Enabled only with a non-null activity, reader V2 on, the remote flag on, the preference on
     * and touch exploration off. A failing remote lookup counts as on, a failing reader check
     * counts as off, and a failing accessibility lookup counts as on.
     */
    public static boolean isEnabled(Activity activity) {
        if (activity == null) return false;
        boolean remote;
        try {
            if (!ThemeUtils.isReaderV2Enabled()) return false;
            try {
                remote = RemoteConfig.getBoolean("quran_word_tap", true);
            } catch (Exception e) {
                remote = true;
            }
        } catch (Throwable ignored) {
            return false;
        }
        if (!remote || !isEnabledInPrefs(activity)) return false;
        try {
            AccessibilityManager am = (AccessibilityManager)
                    activity.getSystemService(Context.ACCESSIBILITY_SERVICE);
            return am == null || !am.isTouchExplorationEnabled();
        } catch (Throwable ignored) {
            return true;
        }
    }

    public static boolean isEnabledInPrefs(Context context) {
        try {
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(
                    "IslamicProQuran", Context.MODE_PRIVATE);
            // The value is stored as a string: only an exact "0" disables the feature, and a
            // missing key defaults to "1".
            return !"0".equals(prefs.getString("quran_word_tap", "1"));
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * Returns true when the tap is consumed, whether that means a retry was scheduled, the busy
     * toast was shown or playback was started or queued. tappedWord is 1-based.
     */
    public static boolean handleWordTap(BookViewQuran activity, int sura, int ayah, int tappedWord,
                                        boolean limitReached, TapCallback forwarder, boolean allowRetry) {
        try {
            if (tappedWord < 1 || !isEnabled(activity)) return false;
            PageInfo pageInfo = resolveTarget(activity);
            int[] data = WordTapEngine.findWordData(activity, pageInfo.pageCount, sura, ayah);
            if (data == null) {
                // A retry is only worth posting when the reciter folder has pages; otherwise the
                // missing data is final.
                if (allowRetry && pageInfo.pageCount > 0) {
                    mainHandler.postDelayed(new WordTapRetry(activity, sura, ayah, tappedWord,
                            limitReached, forwarder), 400L);
                    return true;
                }
                return false;
            }
            // The first value of the last triple is used as the location; for a 9-element array
            // that is data[6].
            if (data.length < 3) return false;
            // The limit is checked only after the data lookup, so a busy state still consumes a
            // valid tap.
            if (limitReached) {
                showBusyToast(activity);
                return true;
            }
            return playWord(activity, pageInfo, sura, ayah, tappedWord,
                    data[data.length - 3], data, forwarder);
        } catch (Throwable t) {
            ErrorLogger.log("madina tap: ", t, TAG);
            return false;
        }
    }

    public static boolean handleVersesTap(Activity activity, TextView verses, float screenX, float screenY,
                                          int startSura, int startAyah, boolean mergeBismillah,
                                          boolean limitReached, TapCallback forwarder, boolean allowRetry) {
        try {
            if (activity == null || verses == null || !isEnabled(activity)
                    || verses.getVisibility() != View.VISIBLE) return false;

            int[] loc = new int[2];
            verses.getLocationOnScreen(loc);
            float x = screenX - loc[0];
            float y = screenY - loc[1];
            // Screen coordinates become view-local coordinates, and taps outside the view bounds
            // are rejected.
            if (x < 0 || y < 0 || x > verses.getWidth() || y > verses.getHeight()) return false;

            Layout layout = verses.getLayout();
            if (layout == null) return false;

            // Padding is removed and scroll added to get layout coordinates; the 4 px slack then
            // ignores taps beyond the ends of a short line.
            float textX = x - verses.getTotalPaddingLeft() + verses.getScrollX();
            float textY = y - verses.getTotalPaddingTop() + verses.getScrollY();
            int line = layout.getLineForVertical((int) textY);
            if (textX < layout.getLineLeft(line) - 4 || textX > layout.getLineRight(line) + 4) return false;

            // getOffsetForPosition takes view-local x and y, not the padding-adjusted textX and
            // textY.
            int offset = verses.getOffsetForPosition(x, y);
            PageInfo pageInfo = resolveTarget(activity);
            int[] data = WordTapEngine.findWordData(activity, pageInfo.pageCount, startSura, startAyah);
            if (data == null) {
                if (allowRetry && pageInfo.pageCount > 0) {
                    mainHandler.postDelayed(new VersesTapRetry(activity, verses, screenX, screenY,
                            startSura, startAyah, mergeBismillah, limitReached, forwarder), 400L);
                    return true;
                }
                return false;
            }
            if (data.length < 3) return false;
            int location = data[data.length - 3];
            // Turns the character offset into a 1-based word number within the ayah.
            int tappedWord = WordTapEngine.countWordsUpTo(verses.getText(), offset, location, mergeBismillah);
            if (tappedWord < 1) return false;
            if (limitReached) {
                showBusyToast(activity);
                return true;
            }
            return playWord(activity, pageInfo, startSura, startAyah, tappedWord, location, data, forwarder);
        } catch (Throwable t) {
            ErrorLogger.log("verses tap: ", t, TAG);
            return false;
        }
    }

    public static boolean handlePageTap(TextView view, float screenX, float screenY,
                                        boolean limitReached, boolean allowRetry) {
        try {
            Context context = view == null ? null : view.getContext();
            Activity activity = null;
            // Walks the ContextWrapper chain until an Activity is found; a context that is not a
            // wrapper ends the search with activity still null.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (activity == null || !isEnabled(activity) || !(view.getText() instanceof Spannable)) {
                return false;
            }

            Layout layout = view.getLayout();
            if (layout == null) return false;

            // Unlike handleVersesTap, the view's screen location is never subtracted; only padding
            // and scroll are applied to the incoming coordinates.
            float x = screenX - view.getTotalPaddingLeft() + view.getScrollX();
            float y = screenY - view.getTotalPaddingTop() + view.getScrollY();
            if (y < 0 || y > layout.getHeight()) return false;
            int line = layout.getLineForVertical((int) y);
            if (x < layout.getLineLeft(line) - 4 || x > layout.getLineRight(line) + 4) return false;

            int offset = layout.getOffsetForHorizontal(line, x);
            Spannable span = (Spannable) view.getText();
            SpanRange range = null;
            // A point query can also return spans that end at the offset, so only a span with
            // start <= offset < end is accepted, and the first such span wins.
            for (SpanRange candidate : span.getSpans(offset, offset, SpanRange.class)) {
                if (span.getSpanStart(candidate) <= offset && offset < span.getSpanEnd(candidate)) {
                    range = candidate;
                    break;
                }
            }
            if (range == null) return false;

            int start = span.getSpanStart(range);
            int end = span.getSpanEnd(range);
            PageInfo pageInfo = resolveTarget(activity);
            int[] data = WordTapEngine.findWordData(activity, pageInfo.pageCount,
                    range.start, range.end);
            if (data == null) {
                if (allowRetry && pageInfo.pageCount > 0) {
                    mainHandler.postDelayed(new PageTapRetry(view, screenX, screenY, limitReached), 400L);
                    return true;
                }
                return false;
            }
            if (data.length < 3) return false;
            int location = data[data.length - 3];

            int tappedWord = 0;
            // Guards the subSequence bounds; the offset passed on is relative to the span start.
            if (start >= 0 && end <= span.length() && offset >= start && offset < end) {
                tappedWord = WordTapEngine.countWordsUpTo(span.subSequence(start, end),
                        offset - start, location, range.secondary);
            }
            if (tappedWord < 1) return false;
            if (limitReached) {
                showBusyToast(activity);
                return true;
            }
            // A HighlightCallback for this view and span is used here instead of a forwarder.
            return playWord(activity, pageInfo, range.start, range.end, tappedWord,
                    location, data, new HighlightCallback(view, range));
        } catch (Throwable t) {
            ErrorLogger.log("page tap: ", t, TAG);
            return false;
        }
    }

    /**
     * Shown at most once, because busyNotified is never cleared here.
     */
    public static void showBusyToast(Activity activity) {
        if (!busyNotified) {
            busyNotified = true;
            Toast.makeText(activity, R.string.quran_word_tap_busy, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * data is read as triples whose first value is a running word end. For example, with data
     * {3,10,20, 7,30,40} and tappedWord 5, the first triple fails (3 < 5) and the second matches,
     * giving word {4, 7, 30, 40}.
     */
    public static boolean playWord(Activity activity, PageInfo pageInfo, int sura, int ayah,
                                   int tappedWord, int location, int[] data, TapCallback forwarder) {
        int[] word = null;
        if (tappedWord >= 1) {
            // Find the entry whose word range contains the tapped word
            int index = 0;
            int previousEnd = 0;
            // index + 2 < data.length makes sure a whole triple is present before it is read.
            while (index + 2 < data.length) {
                int wordEnd = data[index];
                if (wordEnd >= tappedWord && previousEnd < tappedWord) {
                    word = new int[]{previousEnd + 1, wordEnd, data[index + 1], data[index + 2]};
                    break;
                }
                index += 3;
                previousEnd = wordEnd;
            }
        }
        // Returns before resetPlayback, so an unmatched word leaves the current playback running.
        if (word == null || pageInfo.folder == null) return false;

        resetPlayback();
        // Captured after the increment, so it is the generation of this request.
        int requestGeneration = generation;
        // For example, sura 2 and ayah 255 give 002255.mp3, read locally from
        // folder/002/002255.mp3.
        String ayahFile = String.format(Locale.US, "%03d%03d.mp3", sura, ayah);
        File folder = new File(AppUtils.appFolder(), pageInfo.folder);
        File local = new File(new File(folder, String.format(Locale.US, "%03d", sura)), ayahFile);
        // A file of 1024 bytes or less is treated as missing, both here and for the cached copy.
        if (local.isFile() && local.length() > 1024) {
            startPlayback(activity, local, word, sura, ayah, location, forwarder, requestGeneration);
            return true;
        }

        Context context = activity.getApplicationContext();
        // The cached name is prefixed with the folder, so the same ayah from different reciters
        // gets separate entries.
        File cached = new File(new File(context.getCacheDir(), "wordtap"),
                pageInfo.folder + "_" + ayahFile);
        if (cached.isFile() && cached.length() > 1024) {
            // Refreshes the timestamp on each use, which feeds the sort order trimCache uses when
            // deleting.
            cached.setLastModified(System.currentTimeMillis());
            startPlayback(activity, cached, word, sura, ayah, location, forwarder, requestGeneration);
            return true;
        }
        // Without a subfolder there is no download source, so the tap is not consumed.
        if (pageInfo.subfolder == null) return false;
        executor.execute(new PageDownloadTask(context, pageInfo, sura, ayah, ayahFile, cached,
                requestGeneration, activity, word, location, forwarder));
        // Returns true although playback starts only after the background download.
        return true;
    }

    public static void resetPlayback() {
        generation++;
        mainHandler.removeCallbacksAndMessages(null);
        releasePlayer();
    }

    /**
     * player is assigned before any setup, so the catch path's releasePlayer releases a
     * half-configured player too.
     */
    public static void startPlayback(Activity activity, File file, int[] word, int sura, int ayah,
                                     int location, TapCallback forwarder, int requestGeneration) {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            player = mediaPlayer;
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mediaPlayer.setDataSource(file.getAbsolutePath());

            Context context = activity.getApplicationContext();
            // Example: word[2] = 30 gives topOffset 0 after the clamp, and word[3] = 40 gives
            // bottomPeek 160; both go to the prepared listener.
            int topOffset = Math.max(0, word[2] - 40);
            int bottomPeek = word[3] + 120;
            mediaPlayer.setOnPreparedListener(new AudioPreparedListener(requestGeneration, context, forwarder, sura, ayah,
                    word, location, bottomPeek, topOffset));
            mediaPlayer.setOnErrorListener(new MediaErrorListener(requestGeneration));
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(requestGeneration));
            // Preparation is asynchronous; each listener gets requestGeneration so it can be
            // matched to this request.
            mediaPlayer.prepareAsync();
        } catch (Throwable t) {
            Log.w(TAG, "start: " + t);
            releasePlayer();
        }
    }

    /**
     * Each shared field is copied and nulled before its resource is released, so a nested or
     * repeated call finds nothing left to release.
     */
    public static void releasePlayer() {
        MediaPlayer mediaPlayer = player;
        player = null;
        if (mediaPlayer != null) {
            try { mediaPlayer.release(); } catch (Throwable ignored) {}
        }
        TapCallback fwd = callback;
        callback = null;
        if (fwd != null) {
            // Clearing the callback removes any highlight left on screen by the word.
            try { fwd.clear(); } catch (Throwable ignored) {}
        }
        Context context = appContext;
        appContext = null;
        if (context != null) {
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager == null) return;
                // From API level O with a stored request, focus is abandoned through that request;
                // otherwise the older null-listener call is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && focusRequest != null) {
                    NudgeChannelHelper.abandonAudioFocus(audioManager, focusRequest);
                } else {
                    audioManager.abandonAudioFocus(null);
                }
            } catch (Throwable ignored) {}
            focusRequest = null;
        }
    }

    public static PageInfo resolveTarget(Activity activity) {
        // The helper's selected reciter is used when the recitation mode is non-zero, and the
        // settings index otherwise.
        int reciter = ReciterHelper.getRecitationMode() != 0
                ? ReciterHelper.getSelectedReciter() : QuranSettings.recitationIndex;

        PageInfo pageInfo = new PageInfo();
        pageInfo.page = reciter;
        pageInfo.folder = QuranSettings.getFolderName(reciter);
        pageInfo.pageCount = WordTapEngine.countPages(pageInfo.folder);
        // A reciter with no pages falls back to reciter 0, and a one-time toast names that
        // fallback reciter.
        if (pageInfo.pageCount <= 0) {
            pageInfo.page = 0;
            pageInfo.folder = QuranSettings.getFolderName(0);
            pageInfo.pageCount = WordTapEngine.countPages(pageInfo.folder);
            if (!otherNotified) {
                otherNotified = true;
                String name = ReciterHelper.getReciterNames(activity)[0].trim();
                Toast.makeText(activity, activity.getString(R.string.quran_word_tap_other, name),
                        Toast.LENGTH_LONG).show();
            }
        }

        String[] info = QuranSettings.getReciterInfo(pageInfo.page);
        // The first entry of the reciter info is the download subfolder; null info leaves it null,
        // which stops downloads in playWord.
        pageInfo.subfolder = info == null ? null : info[0];
        return pageInfo;
    }

    /**
     * Only the direct entries of root are counted and deleted, with no recursion. They are sorted
     * ascending by FileModifiedTimeFunction and deleted in that order until the total is within
     * budget; the total shrinks even when a delete fails.
     */
    public static void trimCache(File root) {
        if (root == null) return;
        File[] files = root.listFiles();
        if (files == null) return;
        long total = 0;
        for (File file : files) total += file.length();
        if (total <= CACHE_BUDGET_BYTES) return;
        Arrays.sort(files, Comparator.comparingLong(
                new FileModifiedTimeFunction()));
        for (File file : files) {
            if (total <= CACHE_BUDGET_BYTES) break;
            total -= file.length();
            file.delete();
        }
    }

    /**
     * Downloads into a .part file next to out and renames it into place only on success; the
     * finally block deletes any leftover .part and disconnects. A non-200 response returns false.
     */
    public static boolean downloadAudio(String urlString, File out, int expectedLength) {
        if (urlString == null) return false;
        File part = new File(out.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urlString).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("User-Agent", "IslamicCalendarPlus-Android (word tap)");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;

            long total = 0;
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(part)) {
                byte[] header = new byte[10];
                int read = 0;
                int chunk;
                // Loops because a single read may return fewer than 10 bytes. A shorter stream
                // leaves read below 10 for looksLikeMp3 to judge.
                while (read < 10 && (chunk = input.read(header, read, 10 - read)) >= 0) {
                    read += chunk;
                }
                // total counts every byte received, skipped tag bytes included, so it can be
                // compared against expectedLength.
                total = read;
                long skipTags = 0;
                if (!Mp3Frame.looksLikeMp3(read, header)) {
                    try { output.close(); } catch (Throwable ignored) {}
                    return false;
                }
                // Leading bytes reported by the header are dropped from the saved file
                skipTags = Mp3Frame.leadingTagLength(read, header);
                // If a leading tag is found, the header bytes already read count toward it; a tag
                // of 1000 with 10 bytes read leaves 990 still to skip.
                if (skipTags == 0) {
                    output.write(header, 0, read);
                } else {
                    skipTags -= read;
                }
                byte[] buffer = new byte[16384];
                int count;
                while ((count = input.read(buffer)) > 0) {
                    total += count;
                    int start = 0;
                    if (skipTags > 0) {
                        // Example: with 990 bytes still to skip and a 16384-byte read, start is
                        // 990 and 15394 bytes are written.
                        start = (int) Math.min(skipTags, count);
                        skipTags -= start;
                    }
                    if (count > start) output.write(buffer, start, count - start);
                }
            }
            // An expectedLength of zero or less turns the length check off.
            if (expectedLength > 0 && total != expectedLength) return false;
            //noinspection ResultOfMethodCallIgnored
            out.delete();
            // After a successful rename the .part file no longer exists, so the delete in the
            // finally block does nothing.
            return part.length() > 1024 && part.renameTo(out);
        } catch (Throwable e) {
            return false;
        } finally {
            //noinspection ResultOfMethodCallIgnored
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
