/*
 * Takes the Quran reader out of its audio-playing layout and pauses the shared media player.
 * pausePlayback re-enables the four navigation buttons, clears verse selections, swaps the player
 * bar for the navigation bar and page controls, and shows the play icon before pausing.
 */
package com.utils;

import crypto.BookmarkIconHelper;

import android.media.MediaPlayer;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import app.settings3.AudioPlayer;

/*
     * Pause quran audio playback
     */
public final class PausePlaybackHelper {
  public final BookViewQuran quran;

  public PausePlaybackHelper(com.utils.BookViewQuran quran) {
    this.quran = quran;
  }

  public final void pausePlayback() {
    // Re-Enable Buttons
    quran.nextPageButton.setClickable(true);
    quran.nextPageButton.setAlpha(1f);
    quran.prevPageButton.setClickable(true);
    quran.prevPageButton.setAlpha(1f);
    quran.nextSuraButton.setClickable(true);
    quran.nextSuraButton.setAlpha(1f);
    quran.prevSuraButton.setClickable(true);
    quran.prevSuraButton.setAlpha(1f);

    quran.clearAyahSelections();

    quran.navigationBar.setVisibility(View.VISIBLE);
    quran.refreshLayout();
    com.google.android.gms.internal.firebase_auth_api.c_2.c = false;
    // Converts 7 dp to pixels; at density 2.0 the offset is 14.
    quran.setBottomOffset((int) (7 * quran.density));
    quran.playerBar.setVisibility(View.GONE);
    quran.pageControls.setVisibility(View.VISIBLE);
    BookViewQuran.resetPlayerState(quran);

    // Change play / pause toggle button accordingly
    System.out.println("WWWWW<<<W");
    BookmarkIconHelper.setImage(quran, R.drawable.audio_play, quran.playToggleButton);

    // Pause playback
    AudioPlayer player = quran.audioPlayer;
    // Runs last and swallows any exception, so a player failure cannot undo the restored layout;
    // isPlaying is cleared only after a real pause.
    try {
      MediaPlayer mediaPlayer = AudioPlayer.mediaPlayer;
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        AudioPlayer.mediaPlayer.pause();
        player.isPlaying = false;
      }
    } catch (Exception ex) {
    }
  }
}
