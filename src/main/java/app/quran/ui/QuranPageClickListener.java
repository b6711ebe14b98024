/*
 * Jumps the given Quranview's pager to a fixed page index when the view is clicked, passing false
 * as the second argument; any exception from the pager is caught and ignored.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.Quranview;

/**
 * Moves the Quran pager to the given page when clicked.
 */
public final class QuranPageClickListener implements View.OnClickListener {

  public final Quranview quranView;
  public final int pageIndex;

  public QuranPageClickListener(Quranview quranView, int pageIndex) {
    this.quranView = quranView;
    this.pageIndex = pageIndex;
  }

  @Override
  public void onClick(View v) {
    try {
      quranView.pager.setCurrentItem(pageIndex, false);
    } catch (Exception ignored) {
    }
  }
}
