package app.quran.ui;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import app.settings3.Mp3Frame;
import app.settings3.QuranSettings;

/**
 * The word timings behind word highlighting. Each reciter with timings has the asset
 * "wordtimes/ID.wt" (ID is reciterId of its folder), read by WordTimes: one row per ayah, the sura,
 * the ayah, then (word, start ms, end ms) triples.
 */
public final class HighlightDataUtils {
    /** The highlight colour for each theme mode. */
    public static final int[] colors = {0x4D2E7D32, 0x4DC9A227, 0x88C9A227};
    /** The file each player is playing, for finding the ayah it recites. */
    public static final Map<MediaPlayer, String> playerSources = Collections.synchronizedMap(new WeakHashMap<>());

    private HighlightDataUtils() {}

    /** Notes the file a player is about to play. */
    public static void applyHighlight(MediaPlayer player, String url) {
        playerSources.put(player, url);
    }

    /** How far through the Quran an ayah lies, from 0 to 1; 0 for no ayah. */
    public static float getReadProgress(int sura, int aya) {
        if (sura < 1 || sura > 114 || aya < 1) return 0f;
        return Math.min(1f, Mp3Frame.globalAyahIndex(sura, aya) / 6236f);
    }

    /** The 1-based place of the reciter folder in the reciter table; 0 when it is not there. */
    public static int reciterId(String folder) {
        if (folder == null) return 0;
        String[][] table = QuranSettings.getReciterTable();
        for (int i = 0; i < table.length; i++) {
            if (folder.equals(table[i][1])) return i + 1;
        }
        return 0;
    }

    /** Whether any reciter has word timings. */
    public static boolean isAvailable(Context context) {
        try {
            String[] files = context.getAssets().list("wordtimes");
            return files != null && files.length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The number of word timing files of the reciter folder: 1 or 0. */
    public static int countWordFiles(String folder) {
        int id = reciterId(folder);
        Context context = QuranSettings.appContext;
        if (id <= 0 || context == null) return 0;
        try {
            context.getAssets().open("wordtimes/" + id + ".wt").close();
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether the reader highlights the word being recited; on unless switched off. */
    public static boolean isHighlightOn(Context context) {
        return !"0".equals(context.getApplicationContext().getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE)
                .getString("quran_word_highlight", "1"));
    }

    /**
     * The (word, start ms, end ms) triples of an ayah, or null while the reciter's timings load
     * (the load starts here, off the UI thread) or when the ayah has none.
     */
    public static int[] loadSegments(Context context, int reciter, int sura, int ayah) {
        int[][] timings = WordTimes.timings;
        if (timings == null || WordTimes.timingsId != reciter) {
            if (WordTimes.loadState == 0) {
                WordTimes.loadState = 1;
                new Thread(new DispatchTask(context.getApplicationContext(), reciter, 0)).start();
            }
            return null;
        }
        for (int[] row : timings) {
            if (row.length > 4 && row[0] == sura && row[1] == ayah) {
                int[] segments = new int[row.length - 2];
                System.arraycopy(row, 2, segments, 0, segments.length);
                return segments;
            }
        }
        return null;
    }
}
