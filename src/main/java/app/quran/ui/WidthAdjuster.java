/*
 * Sets a view's width to a share of its parent's width, and does nothing while the parent width is
 * still 0.
 */
package app.quran.ui;

import android.view.View;
import android.view.ViewGroup;

public final class WidthAdjuster implements Runnable {
   public final View parent;
   public final View target;
   public final int ratio;

   public WidthAdjuster(View parent, View target, int ratio) {
      this.parent = parent;
      this.target = target;
      this.ratio = ratio;
   }

   @Override
   public final void run() {
      int width = this.parent.getWidth();
      if(width > 0) {
         View target = this.target;
         ViewGroup.LayoutParams params = target.getLayoutParams();
         // Share of 114 surahs, with a small minimum width.
         params.width = Math.max(Math.round(width * 0.02F), Math.round(width * this.ratio / 114.0F));
         target.setLayoutParams(params);
      }

   }
}
