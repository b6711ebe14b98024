package com.utils;

/** Told which sura a book page shows at its scroll position; 0 for a page of one sura. */
public interface SuraChangeListener extends ArabicTextUtils.PlaybackListener {
    void onSuraChanged(int sura);
}
