/*
 * Scrolls the gallery's horizontal chip strip so that one chip becomes visible. It builds a
 * rectangle around the chip in the container's coordinates and asks the scroll view to bring that
 * rectangle on screen.
 */
package app.cards3;

import android.graphics.Rect;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Solnodex.v2.CardsGalleryActivity;

public final class ScrollToViewRunnable implements Runnable {
    public final CardsGalleryActivity activity;
    public final HorizontalScrollView scroll;
    public final LinearLayout container;
    public final TextView target;

    public ScrollToViewRunnable(CardsGalleryActivity activity, HorizontalScrollView scroll, LinearLayout container, TextView target) {
        this.activity = activity;
        this.scroll = scroll;
        this.container = container;
        this.target = target;
    }

    @Override
    public final void run() {
        int mode = CardsGalleryActivity.DEFAULT_MODE;
        TextView textView = target;
        // Bring the chip into view with a small margin on both sides.
        int left = textView.getLeft() - activity.dpToPx(15.0f);
        // The rectangle runs from top 0 down to the chip's height, so only its horizontal extent
        // decides the scroll. For example, with a left of 300, a right of 420 and dpToPx(15) equal
        // to 45, the rectangle spans 255 to 465.
        int top = 0;
        int right = textView.getRight() + activity.dpToPx(15.0f);
        int bottom = textView.getHeight();
        Rect rect = new Rect(left, top, right, bottom);
        // Passing false for immediate lets the scroll view animate the move instead of jumping.
        scroll.requestChildRectangleOnScreen(container, rect, false);
    }
}
