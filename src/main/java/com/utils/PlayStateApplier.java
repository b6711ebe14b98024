/*
 * Switches the Quran reader between its playing and paused layouts. applyPlayState(true) clears
 * the playing verse, hides the navigation bar and page controls, and shows the player bar. It then
 * picks the play button's icon by whether the current sura's audio is downloaded.
 * applyPlayState(false) reverses the layout and shows the pause icon.
 */
package com.utils;

import crypto.BookmarkIconHelper;

import android.graphics.PorterDuff;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

/*
   * Applies the playing or paused state to the reader's controls
   */
public final class PlayStateApplier {
  public final BookViewQuran quran;

  public PlayStateApplier(BookViewQuran quran) {
    this.quran = quran;
  }

  public final void applyPlayState(final boolean play) {
    BookViewQuran quran = this.quran;
    if (play) {
      BookViewQuran.setPlayingVerse(quran, null, null);
      quran.navigationBar.setVisibility(View.GONE);
      quran.refreshLayout();
      com.google.android.gms.internal.firebase_auth_api.c_2.c = true;
      // A fixed 30 here, unlike the paused branch, which scales 7 by density (14 at density 2.0).
      quran.setBottomOffset(30);
      quran.playerBar.setVisibility(View.VISIBLE);
      quran.pageControls.setVisibility(View.GONE);
      quran.refreshPlayerState();
      // Downloaded audio gets the play icon with any tint cleared. Otherwise the book icon is
      // tinted with the text colour in SRC_IN mode, which keeps only its shape.
      if (quran.isAudioDownloaded(String.valueOf(quran.currentSura))) {
        System.out.println("SETTUNG IMAGE 12");
        BookmarkIconHelper.setImage(quran, R.drawable.audio_play, quran.playButton);
        quran.playButton.clearColorFilter();
      } else {
        System.out.println("SETTUNG IMAGE 13");
        BookmarkIconHelper.setImage(quran, R.drawable.play_book, quran.playButton);
        quran.playButton.setColorFilter(quran.getColor(R.color.textcolor_book), PorterDuff.Mode.SRC_IN);
      }
    } else {
      quran.navigationBar.setVisibility(View.VISIBLE);
      quran.refreshLayout();
      com.google.android.gms.internal.firebase_auth_api.c_2.c = false;
      quran.setBottomOffset((int) (7 * quran.density));
      quran.playerBar.setVisibility(View.GONE);
      quran.pageControls.setVisibility(View.VISIBLE);
      BookViewQuran.resetPlayerState(quran);
      System.out.println("SETTUNG IMAGE 14");
      quran.playButton.setImageDrawable(quran.getDrawable(R.drawable.audio_pause));
    }
  }
}
