package app.quran.ui;

import com.utils.BookViewQuran;

/** Tries a Mushaf word tap once more after the word timings had not loaded yet. */
public final class WordTapRetry implements Runnable {
    public final BookViewQuran activity;
    public final int sura, ayah, tappedWord;
    public final boolean limitReached;
    public final AudioFocusManager.TapCallback forwarder;

    public WordTapRetry(BookViewQuran activity, int sura, int ayah, int tappedWord, boolean limitReached,
                        AudioFocusManager.TapCallback forwarder) {
        this.activity = activity;
        this.sura = sura;
        this.ayah = ayah;
        this.tappedWord = tappedWord;
        this.limitReached = limitReached;
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            AudioFocusManager.handleWordTap(activity, sura, ayah, tappedWord, limitReached, forwarder, false);
        }
    }
}
