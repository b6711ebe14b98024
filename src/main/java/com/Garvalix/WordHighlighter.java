/*
 * Drives word-by-word highlighting during recitation playback by polling on the main thread every
 * 80 ms. start() checks that the feature is enabled and its data is available, then posts ticker.
 * While audio plays, each tick asks the listener for the MediaPlayer and reads sura and ayah from
 * the source file name and the reciter from its folder. It finds the current word by matching the
 * playback position against timing segments. Results go through updateHighlight, which calls
 * onHighlight only when sura, ayah or word changes. Ticking stops after a run of ticks with
 * nothing playing, and start() can launch it again.
 */
package com.Garvalix;

import app.config.RemoteConfig;
import app.quran.ui.HighlightDataUtils;
import app.quran.ui.ThemeUtils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public final class WordHighlighter {

    public interface HighlightListener {

        MediaPlayer getPlayer();

        void onHighlight(int surah, int ayah, int startChar, int endChar, int lineIndex);

        default void onFrame() {
        }
    }
    /**
     * A word stays selected up to 300 ms past its end time, unless the next segment starts sooner.
     */
    private static final long AYAH_TOLERANCE_MS = 300;
    /**
     * Ticking ends on the 13th consecutive tick with nothing playing, roughly one second at 80 ms
     * per tick.
     */
    private static final int IDLE_TICKS = 12;
    private static final long TICK_MS = 80;

    public final Context context;
    public final HighlightListener listener;
    /**
     * Bound to the main looper, so ticks, player calls and listener callbacks all run on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The last reported sura, ayah and word. They start at 0, so an initial all-zero update is not
     * reported.
     */
    public int lastSura, lastAyah, lastWord;
    /**
     * Set by start() and cleared only by the ticker once it goes idle. It stops start() from
     * posting a second chain.
     */
    public boolean running;
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            HighlightListener l = listener;
            if (!running) return;
            MediaPlayer player = l.getPlayer();
            boolean playing = false;
            if (player != null) {
                try {
                    // isPlaying can throw when the player is in a bad state; any throw is treated
                    // as not playing.
                    playing = player.isPlaying();
                } catch (Throwable ignored) {
                }
            }
            if (!playing) {
                if (++idleTicks > IDLE_TICKS) {
                    running = false;
                    return;
                }
                handler.postDelayed(this, TICK_MS);
                return;
            }
            // A playing tick resets the idle count, so only consecutive idle ticks end the loop.
            idleTicks = 0;

            Context context1 = context;
            int[] hit = null;
            try {
                boolean available = false;
                if (context1 != null) {
                    boolean highlight;
                    try {
                        // The feature gate is re-read on every tick. If the gate turns off, or any
                        // check throws, hit stays null and the highlight is cleared.
                        if (ThemeUtils.isReaderV2Enabled()) {
                            try {
                                highlight = RemoteConfig.getBoolean("quran_word_highlight", true);
                            } catch (Exception e) {
                                highlight = true;
                            }
                        } else {
                            highlight = false;
                        }
                    } catch (Throwable t) {
                        highlight = false;
                    }
                    available = highlight && HighlightDataUtils.isAvailable(context1);
                }
                if (available) {
                    // A player without a recorded source yields no verse, so the highlight is
                    // cleared.
                    String path = HighlightDataUtils.playerSources.get(player);
                    // Recordings are named SSSAAA...mp3: three-digit sura, then three-digit ayah
                    int[] verse = null;
                    if (path != null) {
                        String fileName = path.substring(path.lastIndexOf('/') + 1);
                        // Example: 001002.mp3 is the shortest accepted name and gives sura 1, ayah
                        // 2. The first six characters must all be digits.
                        if (fileName.length() >= 10 && fileName.endsWith(".mp3")) {
                            boolean digits = true;
                            for (int k = 0; k < 6; k++) {
                                char ch = fileName.charAt(k);
                                if (ch < '0' || ch > '9') {
                                    digits = false;
                                    break;
                                }
                            }
                            if (digits) {
                                int sura = Integer.parseInt(fileName.substring(0, 3));
                                int ayah = Integer.parseInt(fileName.substring(3, 6));
                                if (sura >= 1 && sura <= 114 && ayah >= 1) {
                                    verse = new int[]{sura, ayah};
                                }
                            }
                        }
                    }
                    // The reciter folder sits two directories above the file
                    String reciterFolder = null;
                    if (path != null) {
                        int last = path.lastIndexOf('/');
                        int parent = last > 0 ? path.lastIndexOf('/', last - 1) : -1;
                        int grandParent = parent > 0 ? path.lastIndexOf('/', parent - 1) : -1;
                        // Example: /data/Rec/mp3/001002.mp3 gives Rec. A path with fewer than
                        // three slashes leaves the folder null.
                        if (grandParent >= 0 && parent > grandParent) {
                            reciterFolder = path.substring(grandParent + 1, parent);
                        }
                    }
                    int reciter = HighlightDataUtils.reciterId(reciterFolder);
                    // A reciter id of 0 or below means no timing data is looked up.
                    if (verse != null && reciter > 0) {
                        long[] position = QuranAudioSession.getProgress(player);
                        if (position != null) {
                            // Segments come as (word, start ms, end ms) triples
                            int[] segments = HighlightDataUtils.loadSegments(context1, reciter, verse[0], verse[1]);
                            // The first element of the progress array is compared against segment
                            // times in milliseconds.
                            long ms = position[0];
                            int word = -1;
                            if (segments != null) {
                                // Example: segments {1,0,500, 2,480,900} at 490 ms. The first
                                // triple's limit is min(800, 480) = 480, so it fails. The last
                                // triple has no next start, its limit is 1200, and word 2 is
                                // selected.
                                for (int s = 0; s + 2 < segments.length; s += 3) {
                                    int nextStart = s + 5 < segments.length ? segments[s + 4] : Integer.MAX_VALUE;
                                    if (ms >= segments[s + 1]
                                            && ms < Math.min(segments[s + 2] + AYAH_TOLERANCE_MS, nextStart)) {
                                        word = segments[s];
                                        break;
                                    }
                                }
                            }
                            if (word > 0) {
                                // The range starts right after the previously timed word
                                int firstWord = word;
                                int previous = 0;
                                // The range starts after the word id that precedes the match. With
                                // ids 1 and 3 and a match on 3, firstWord is 2; a match on the
                                // first triple gives firstWord 1.
                                for (int s = 0; s + 2 < segments.length; s += 3) {
                                    int id = segments[s];
                                    if (id == word) {
                                        firstWord = previous + 1;
                                        break;
                                    }
                                    previous = id;
                                }
                                // The values are sura, ayah, first word, matched word and the id
                                // of the final triple, assuming the array length is a multiple of
                                // three.
                                hit = new int[]{verse[0], verse[1], firstWord, word,
                                        segments[segments.length - 3]};
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
                // Any failure while resolving the word clears the highlight rather than stopping
                // the ticker.
                hit = null;
            }
            if (hit == null) {
                // All zeros clear the highlight. Because updateHighlight reports only changes,
                // repeated clears notify the listener once.
                updateHighlight(0, 0, 0, 0, 0);
            } else {
                updateHighlight(hit[0], hit[1], hit[2], hit[3], hit[4]);
            }
            l.onFrame();
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * start() does nothing while this is false.
     */
    public boolean enabled;
    public int idleTicks;

    public WordHighlighter(Activity activity, HighlightListener listener) {
        // Holds the application context rather than the activity passed in.
        this.context = activity.getApplicationContext();
        this.listener = listener;
    }

    public void start() {
        if (!enabled || running) return;
        Context context1 = context;
        boolean available = false;
        if (context1 != null) {
            boolean highlight;
            try {
                if (ThemeUtils.isReaderV2Enabled()) {
                    try {
                        highlight = RemoteConfig.getBoolean("quran_word_highlight", true);
                    } catch (Exception e) {
                        highlight = true;
                    }
                } else {
                    highlight = false;
                }
            } catch (Throwable t) {
                highlight = false;
            }
            // Uses the same gate that each tick re-checks, so the ticker starts only when a tick
            // could find data.
            if (highlight) {
                available = HighlightDataUtils.isAvailable(context1);
            }
        }
        if (available) {
            running = true;
            idleTicks = 0;
            handler.post(ticker);
        }
    }

    public void updateHighlight(int surah, int ayah, int startChar, int endChar, int lineIndex) {
        // Only endChar is compared as the word; a change in startChar or lineIndex alone does not
        // notify the listener.
        if (surah != this.lastSura || ayah != this.lastAyah || endChar != this.lastWord) {
            this.lastSura = surah;
            this.lastAyah = ayah;
            this.lastWord = endChar;
            this.listener.onHighlight(surah, ayah, startChar, endChar, lineIndex);
        }
    }
}
