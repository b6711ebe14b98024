/*
 * Places an IntroView's tooltip vertically so it stays clear of the system bars. It reads the
 * highlight rect, the tooltip height and the top and bottom insets. It then picks a position next
 * to the highlight and applies it as a top margin.
 */
package app.quran.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.quran.ui.IntroOverlay.IntroView;

public final class PopupPositioner implements Runnable {
   public final IntroView popup;

   public PopupPositioner(IntroView popup) {
      this.popup = popup;
   }

   @Override
   public final void run() {
      IntroView view = this.popup;
      Resources resources = view.getResources();
      Rect rect = view.targetRect;
      // A 14 dp gap converted to pixels; density 2.0 gives 28.
      int margin = Math.round(resources.getDisplayMetrics().density * 14.0F);
      View tooltip = view.stepLayout;
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)tooltip.getLayoutParams();
      int height = tooltip.getHeight();
      int insetTop;
      try {
         WindowInsets insets = view.getRootWindowInsets();
         if(insets != null) {
            // From API 30, system-bar insets are read; older versions use the system-window inset.
            // Missing insets or any error count as 0.
            insetTop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? insets.getInsets(WindowInsets.Type.systemBars()).top
                  : insets.getSystemWindowInsetTop();
         } else {
            insetTop = 0;
         }
      } catch (Throwable e) {
         insetTop = 0;
      }
      int minTop = insetTop + margin;
      int viewHeight = view.getHeight();
      int insetBottom;
      try {
         WindowInsets insets = view.getRootWindowInsets();
         if(insets != null) {
            insetBottom = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? insets.getInsets(WindowInsets.Type.systemBars()).bottom
                  : insets.getSystemWindowInsetBottom();
         } else {
            insetBottom = 0;
         }
      } catch (Throwable e) {
         insetBottom = 0;
      }
      // For example, view height 2000, bottom inset 100 and margin 28 give maxBottom 1872. A 300
      // px tooltip below a highlight ending at 1500 needs 1828, so it is placed at 1528.
      int maxBottom = viewHeight - insetBottom - margin;
      int top;
      // Below the highlight if it fits, else above it, else at the bottom.
      if(view.highlighting && rect.bottom + margin + height <= maxBottom) {
         top = rect.bottom + margin;
      } else if(view.highlighting && rect.top - margin - height >= minTop) {
         top = rect.top - margin - height;
      } else {
         top = maxBottom - height;
      }

      // With Gravity.TOP only topMargin positions it.
      params.gravity = Gravity.TOP;
      // The clamp keeps the tooltip between the bars. If the tooltip is taller than the space,
      // minTop wins so its top stays visible.
      params.topMargin = Math.max(minTop, Math.min(top, maxBottom - height));
      params.bottomMargin = 0;
      tooltip.setLayoutParams(params);
   }
}
