package app.quran.ui;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

/**
 * The word timings of one recitation, read from the asset "wordtimes/N.wt" by DispatchTask and
 * handed to the main thread by DeferredAction3.
 */
public final class WordTimes {
    /** The main thread's handler, where loaded timings are published. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** One row per ayah: the start time in milliseconds of each word. */
    public static int[][] timings;
    /** The number of the timings file that timings came from. */
    public static int timingsId;
    /** 0 when no load is running. */
    public static int loadState;

    private WordTimes() {}

    /**
     * Reads a timings file: big-endian 32-bit integers, first the number of rows, then each row
     * as its length followed by its values.
     */
    public static int[][] parse(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        int[][] rows = new int[buffer.getInt()][];
        for (int i = 0; i < rows.length; i++) {
            int[] row = new int[buffer.getInt()];
            for (int j = 0; j < row.length; j++) {
                row[j] = buffer.getInt();
            }
            rows[i] = row;
        }
        return rows;
    }
}
