package com.PriteDex;

import app.boxes.QuoteDatabaseHelper;
import app.quran.ui.DatabaseHelper;
import app.settings3.VerseDatabase;

/**
 * Counts, off the main thread, the daily verses, hadiths and quotes shown but not yet opened, then
 * hands the three counts to the home screen's counter badges.
 */
public final class UnreadVerseCountTask implements Runnable {
    public final HomeScreen screen;
    public final DatabaseHelper verseSource;
    public final VerseDatabase hadithSource;
    public final QuoteDatabaseHelper quoteSource;
    /** The screen's counterB value when this count was asked for. */
    public final int token;

    public UnreadVerseCountTask(HomeScreen screen, DatabaseHelper verseSource, VerseDatabase hadithSource,
                                QuoteDatabaseHelper quoteSource, int token) {
        this.screen = screen;
        this.verseSource = verseSource;
        this.hadithSource = hadithSource;
        this.quoteSource = quoteSource;
        this.token = token;
    }

    @Override
    public final void run() {
        // A source that is not ready yet counts as nothing unread, which hides its badge.
        String verses = verseSource == null ? "0" : verseSource.countUnreadVerses();
        String hadiths = hadithSource == null ? "0" : hadithSource.getUnreadCount();
        String quotes = quoteSource == null ? "0" : quoteSource.getUnreadCount();
        screen.mainHandler.post(new HomeTextUpdater(screen, token, verses, hadiths, quotes));
    }
}
