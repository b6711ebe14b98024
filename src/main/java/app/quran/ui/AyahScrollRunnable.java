/*
 * Scrolls the surah detail list to an ayah. first is the QuranSurahDetail screen and second is the
 * ayah number as a string, which is turned into a zero-based list position.
 */
package app.quran.ui;

import android.media.MediaPlayer;

import com.Garvalix.QuranSurahDetail;

/**
 * Runnable shared by several posted tasks. {@link #kind} selects the body
 * run on the two captured values.
 */
public final class AyahScrollRunnable implements Runnable {

    /** 0 selects the body. */
    public final int kind;
    public final Object first;
    public final Object second;

    public AyahScrollRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override public final void run() {
        switch (kind) {
            // Only kind 0 has a body; any other kind does nothing.
            case 0:
                try {
                    QuranSurahDetail detail = (QuranSurahDetail) first;
                    // Converts the 1-based ayah number to a 0-based position, e.g. "5" gives 4. A
                    // non-numeric string throws NumberFormatException, which the catch below
                    // absorbs.
                    int position = Integer.parseInt(String.valueOf(Integer.parseInt((String) second) - 1));
                    MediaPlayer mediaPlayer = QuranSurahDetail.mediaPlayer;
                    // With no layout manager attached, nothing is scrolled.
                    if (detail.suraRecyclerView.getLayoutManager() != null) {
                        detail.suraRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                } catch (Exception e) { e.printStackTrace(); }
                return;
        }
    }
}
