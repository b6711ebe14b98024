/*
 * Counts down twenty seconds on a row's count view and then starts or stops audio for that row.
 * Each tick writes the remaining whole seconds in the digit style chosen by
 * PrayerSettings.languageType. onFinish hides the count and sets NamesList.timerFinished. It then
 * either plays the row's asset audio or, if something is already playing, stops all playback and
 * returns the shared controls to idle. It reaches the row's ListHolder and play icon through its
 * AudioPlayTask, and the entry through the request.
 */
package com.ZalreLia.Allahname;

import dramerex.CursorAndLabel;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import textformat.TextFormatUtil;

import java.io.IOException;

public final class ProgressTask extends CountDownTimer {
    public final AudioPlayTask task;
    public final ReferenceResolver.LoadRequest request;
    public ProgressTask(AudioPlayTask task, ReferenceResolver.LoadRequest request) {
        // Runs for 20000 ms with a 1000 ms interval, so onTick sees values falling from about
        // 20000 toward 0.
        super(20000L, 1000L);
        this.task = task; this.request = request;
    }

    @Override public final void onTick(long millisUntilFinished) {
        // Whole seconds come from integer division, e.g. 15400 ms gives "15". The value is at most
        // 20, so the parseInt calls below cannot overflow.
        String mSec = String.valueOf(millisUntilFinished / 1000L);
        // Language type 1 uses formatArabicIndic, types 8 and 9 pass the type to
        // formatNumberInScript, type 4 uses toBengaliDigits, and any other value keeps the plain
        // decimal string.
        String displayText = (PrayerSettings.languageType == 1)
                ? TextFormatUtil.formatArabicIndic(Integer.parseInt(mSec))
                : (PrayerSettings.languageType == 8)
                ? TextFormatUtil.formatNumberInScript(Integer.parseInt(mSec), PrayerSettings.languageType)
                : (PrayerSettings.languageType == 9)
                ? TextFormatUtil.formatNumberInScript(Integer.parseInt(mSec), PrayerSettings.languageType)
                : (PrayerSettings.languageType == 4)
                ? TextFormatUtil.toBengaliDigits(Integer.parseInt(mSec))
                : String.valueOf(mSec);
        CursorAndLabel.setLabel("", displayText, task.listHolder.owner.countView);
    }

    @Override public final void onFinish() {
        AudioPlayTask audioPlayer = task;
        ImageView imagePlay = audioPlayer.playIcon;
        NamesList.ListHolder listHolder = audioPlayer.listHolder;
        listHolder.owner.countView.setText("0");
        listHolder.owner.countLayout.setVisibility(View.GONE);
        NamesList.timerFinished = true;
        // With no media player at all, neither branch runs and only the counter reset below
        // happens.
        if (AudioPlayerService.mediaPlayer != null) {
            if (!AudioPlayerService.isPlaying()) {
                NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                NamesList.pauseIcon.setEnabled(false);
                NamesList.playIcon.setImageResource(R.drawable.audio_play);
                NamesList.playIcon.setEnabled(true);
                listHolder.owner.entryHolder = (NamesList.EntryHolder) request;
                listHolder.owner.currentEntry = (NamesList.NameEntry) listHolder.owner.entryHolder.item;
                // Cleared before opening, so a failed openFd leaves null rather than the previous
                // entry's descriptor. An IOException is only printed.
                listHolder.owner.audioFd = null;
                System.out.println("MEDIAPATH::" + listHolder.owner.currentEntry.audioFile);
                try {
                    // The asset name is the entry's audioFile with ".aac" appended.
                    listHolder.owner.audioFd = listHolder.owner.getApplicationContext()
                            .getAssets()
                            .openFd(listHolder.owner.currentEntry.audioFile + ".aac");
                } catch (IOException e) { e.printStackTrace(); }
                if (NamesList.currentPlayIcon != null) NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
                imagePlay.setImageResource(R.drawable.playing_icon);
                // The old current icon is reset to play1 first, then this row's icon becomes
                // currentPlayIcon, so the next switch can reset this one.
                NamesList.currentPlayIcon = imagePlay;
                AudioPlayerService.play(listHolder.owner.audioFd, Boolean.TRUE,
                        listHolder.owner.currentEntry.number);
                NamesList.playAllButton.setImageResource(R.drawable.play_all);
                NamesList.playAllButton.setTag("playing");
                NamesList.playPauseLayout.setTag("2");
                NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
                listHolder.owner.currentNumber = listHolder.owner.currentEntry.number;
            } else {
                AudioPlayerService.stopAllPlayback();
                NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                NamesList.playAllButton.setImageResource(R.drawable.play_all);
                NamesList.playAllButton.setTag("normal");
                NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                NamesList.pauseIcon.setEnabled(false);
                NamesList.playIcon.setImageResource(R.drawable.audio_play);
                NamesList.playIcon.setEnabled(true);
                if (NamesList.currentPlayIcon != null) NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
                NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                NamesList.playPauseLayout.setTag("1");
            }
        }
        // Runs whether or not audio was touched: the stored count is zeroed, the daily counters
        // are reloaded, and the owner's timer is cancelled.
        QuranSettings.putString("playbabynamecount", "0");
        QuranSettings.loadDailyCounters();
        listHolder.owner.countDownTimer.cancel();
    }
}
