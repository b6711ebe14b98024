/*
 * Finishes restoring the header after HeaderScrollListener's slide-in. It returns the header
 * content to nd50dp height, shows the title and English name, hides the small name, and clears
 * isHeaderShowing.
 */
package com.Garvalix;

import android.view.View;
import android.widget.RelativeLayout;

import com.SydaTro.IslamicCalFree.R;

public final class ShowHeaderRunnable implements Runnable {

  @Override
    public void run() {
      scrollListener.surahDetail.headerAllContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
              (int) (scrollListener.surahDetail.getResources().getDimension(R.dimen.nd50dp))));

      scrollListener.surahDetail.titleLayout.setVisibility(View.VISIBLE);
      scrollListener.surahDetail.suraEnglishNameText.setVisibility(View.VISIBLE);
      scrollListener.surahDetail.suraNameSmallText.setVisibility(View.INVISIBLE);

      // Clearing the flag reopens the guard that HeaderScrollListener checks before starting
      // another restore.
      scrollListener.surahDetail.isHeaderShowing = false;
   }

  public final HeaderScrollListener scrollListener;

  public ShowHeaderRunnable(HeaderScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }
}
