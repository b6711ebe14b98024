/*
 * Bridges word-highlight events to the surah detail screen: highlights go to the detail's aya
 * adapter when one exists, and getPlayer picks which MediaPlayer to report.
 */
package com.Garvalix;

import android.media.MediaPlayer;

import app.audio.download.SurahDetailAdapter;

public final class PlaybackListener implements WordHighlighter.HighlightListener {
    public final QuranSurahDetail detail;

    public PlaybackListener(QuranSurahDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onHighlight(int sura, int ayah, int word, int startTime, int endTime) {
        SurahDetailAdapter adapter = detail.ayaAdapter;
        // With no adapter yet, the highlight is silently dropped.
        if (adapter != null) {
            adapter.setHighlightRange(sura, ayah, word, startTime, endTime);
        }
    }

    @Override
    public final MediaPlayer getPlayer() {
        SurahDetailAdapter adapter = detail.ayaAdapter;
        MediaPlayer player = adapter == null ? null : adapter.mediaPlayer;
        if (player != null) {
            try {
                // The adapter's player is returned only while playing; if it is idle, absent or
                // isPlaying throws, the static QuranSurahDetail.mediaPlayer is returned instead,
                // which may itself be null.
                if (player.isPlaying()) {
                    return player;
                }
            } catch (Throwable ignored) {}
        }
        return QuranSurahDetail.mediaPlayer;
    }
}
