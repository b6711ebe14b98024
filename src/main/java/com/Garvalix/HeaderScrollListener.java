/*
 * Collapses and restores the header of a surah detail screen as its list scrolls. Each onScrolled
 * call adds dy to surahDetail.scrollDistance. Past +180 it hides the title, shrinks the header
 * content and slides bottomDetailView up. Past -180 it reverses this and posts a
 * ShowHeaderRunnable to finish the restore. The headerLayout Boolean tag (true while collapsed)
 * and isHeaderShowing stop either path from repeating, and all of this state lives on surahDetail.
 */
package com.Garvalix;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quran.ui.HeaderHideAnimatorListener;
import app.quran.ui.HeaderShowAnimatorListener;
import app.quran.ui.HeaderShowUpdateListener;
import app.quran.ui.HeaderSlideUpdateListener;

import com.SydaTro.IslamicCalFree.R;

public final class HeaderScrollListener extends RecyclerView.OnScrollListener {

  /**
   * Public so that ShowHeaderRunnable can reach the screen's views and flags through this
   * listener.
   */
  public final QuranSurahDetail surahDetail;

  public HeaderScrollListener(QuranSurahDetail surahDetail) {
    this.surahDetail = surahDetail;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(final RecyclerView recyclerView, int dx, final int dy) {
    super.onScrolled(recyclerView, dx, dy);

    if (recyclerView.getLayoutManager() != null) {
      // The cast assumes a LinearLayoutManager; the first visible adapter position is written to
      // surahDetail on every scroll event.
      surahDetail.firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
    String suraId = QuranSurahDetail.suraId;
    if(surahDetail.suraRecyclerView.getLayoutManager() != null){
      final LinearLayoutManager layoutManager =(LinearLayoutManager) surahDetail.suraRecyclerView.getLayoutManager();
      View view = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
      if (view != null) {
        layoutManager.getPosition(view);
      }
    }

    // Accumulate the vertical scroll; collapse or restore the header once it passes the threshold
    surahDetail.scrollDistance += dy;

    // dy is in pixels, so scrolls of +100 and then +100 reach 200 and collapse the header, while
    // +100 and then -50 leave 50 and do nothing.
    if (surahDetail.scrollDistance > 180) {
      if (surahDetail.titleLayout.getVisibility() == View.VISIBLE
              && surahDetail.headerLayout.getVisibility() == View.VISIBLE) {
        // A null tag blocks both paths, and a true tag means the header is already collapsed, so
        // collapsing runs only once until a restore sets the tag back to false.
        if (surahDetail.headerLayout.getTag() != null && !((Boolean) surahDetail.headerLayout.getTag())) {
          surahDetail.headerLayout.setTag(true);

          surahDetail.suraEnglishNameText.setVisibility(View.GONE);
          surahDetail.titleLayout.setVisibility(View.GONE);

          // Shrinks the header content to nd28dp while collapsed; ShowHeaderRunnable later sets it
          // back to nd50dp.
          surahDetail.headerAllContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                  (int) (surahDetail.getResources().getDimension(R.dimen.nd28dp))));

          surahDetail.suraNameSmallText.setVisibility(View.VISIBLE);

          RelativeLayout view = surahDetail.bottomDetailView;
          int from = 0;
          int to = (int) -(surahDetail.getResources().getDimension(R.dimen.nd50dp));
          // end() jumps a running slide to its final value and fires its end callbacks, so two
          // slides never drive bottomDetailView at once.
          if (surahDetail.slideAnimator != null) {
            surahDetail.slideAnimator.end();
          }
          surahDetail.slideAnimator = ValueAnimator.ofInt(from, to);
          surahDetail.slideAnimator.setDuration(380);
          surahDetail.slideAnimator.addListener(new HeaderHideAnimatorListener(view));
          surahDetail.slideAnimator.addUpdateListener(new HeaderSlideUpdateListener(surahDetail, view));
          surahDetail.slideAnimator.start();

          surahDetail.collapseView(surahDetail.headerLayout, 0,
                  (int) -(surahDetail.getResources().getDimension(R.dimen.nd50dp)));
        }
      }
      // The distance resets even when nothing changed, so each later toggle needs another full 180
      // pixels in one direction.
      surahDetail.scrollDistance = 0;
    } else if (surahDetail.scrollDistance < -180) {
      if (surahDetail.titleLayout.getVisibility() != View.VISIBLE
              && surahDetail.headerLayout.getVisibility() != View.VISIBLE) {
        // Visibility is restored before the tag checks, so the header becomes visible even if the
        // animation below is skipped.
        surahDetail.headerLayout.setVisibility(View.VISIBLE);
        if (surahDetail.headerLayout.getTag() != null && ((Boolean) surahDetail.headerLayout.getTag())) {
          // Guards against a second restore starting while the delayed ShowHeaderRunnable is still
          // pending.
          if (!surahDetail.isHeaderShowing) {
            surahDetail.headerLayout.setTag(false);

            surahDetail.isHeaderShowing = true;

            // Restore the full header once the slide-in animation has finished
            surahDetail.handler.postDelayed(new ShowHeaderRunnable(this), 390);

            int from = (int) -(surahDetail.getResources().getDimension(R.dimen.nd50dp));
            int to = 0;
            surahDetail.expandView(surahDetail.headerLayout, from, to);

            RelativeLayout view = surahDetail.bottomDetailView;
            from = (int) -(surahDetail.getResources().getDimension(R.dimen.nd50dp));
            to = 0;
            if (surahDetail.slideAnimator != null) {
              surahDetail.slideAnimator.end();
            }
            surahDetail.slideAnimator = ValueAnimator.ofInt(from, to);
            // The 380 ms duration is just under the 390 ms delay posted above, so the runnable
            // fires only after this slide has ended.
            surahDetail.slideAnimator.setDuration(380);
            surahDetail.slideAnimator.addListener(new HeaderShowAnimatorListener(view));
            surahDetail.slideAnimator.addUpdateListener(new HeaderShowUpdateListener(surahDetail, view));
            surahDetail.slideAnimator.start();
          }
        }
      }
      surahDetail.scrollDistance = 0;
    }
  }
}
