package app.donation;

import android.content.Context;

/**
 * The playback-speed index that the surah screen stores in "AppPreferences" under "currentIndex".
 */
public final class IndexPreferences {

    private IndexPreferences() {
    }

    public static int getCurrentIndex(Context context) {
        return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).getInt("currentIndex", 0);
    }
}
