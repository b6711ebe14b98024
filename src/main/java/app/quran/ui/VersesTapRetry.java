package app.quran.ui;

import android.app.Activity;
import android.widget.TextView;

/** Tries a tap on verse text once more after the word timings had not loaded yet. */
public final class VersesTapRetry implements Runnable {
    public final Activity activity;
    public final TextView verses;
    public final float screenX, screenY;
    public final int startSura, startAyah;
    public final boolean mergeBismillah, limitReached;
    public final AudioFocusManager.TapCallback forwarder;

    public VersesTapRetry(Activity activity, TextView verses, float screenX, float screenY, int startSura,
                          int startAyah, boolean mergeBismillah, boolean limitReached,
                          AudioFocusManager.TapCallback forwarder) {
        this.activity = activity;
        this.verses = verses;
        this.screenX = screenX;
        this.screenY = screenY;
        this.startSura = startSura;
        this.startAyah = startAyah;
        this.mergeBismillah = mergeBismillah;
        this.limitReached = limitReached;
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            AudioFocusManager.handleVersesTap(activity, verses, screenX, screenY, startSura, startAyah,
                    mergeBismillah, limitReached, forwarder, false);
        }
    }
}
