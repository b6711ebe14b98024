/*
 * Runnable that works out a vertical scroll position and hands it to ScrollCallback. In the
 * default mode it adds the heights of the first lineCounts[0] views to the static
 * ArabicNumberUtils.counter and appends every view's height to integerHistory. It then reports
 * counter plus the top of the line holding offset. With scrollToTop set, it reports only the top
 * of the line holding hOffset. View heights are zero until layout, so it must run after the views
 * are measured.
 */
package app.settings3;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public final class ScrollPositionRunnable implements Runnable {

    public final boolean scrollToTop;
    public final int[] lineCounts;
    public final ArrayList views;
    public final TextView textView;
    public final int offset;
    public final ScrollCallback callback;
    public final int hOffset;

    public ScrollPositionRunnable(boolean scrollToTop, int[] lineCounts, ArrayList views, TextView textView, int offset, ScrollCallback callback, int hOffset) {
        this.scrollToTop = scrollToTop;
        this.lineCounts = lineCounts;
        this.views = views;
        this.textView = textView;
        this.offset = offset;
        this.callback = callback;
        this.hOffset = hOffset;
    }

    @Override
    public final void run() {
        if (!scrollToTop) {
            // counter is added to and never reset here, so its value carries over from earlier
            // runs.
            for(int j = 0; j < lineCounts[0]; ++j) {
                View v = (View)views.get(j);
                ArabicNumberUtils.counter += v.getHeight();
            }

            // Every view height is appended, not only the counted ones, so integerHistory grows by
            // views.size() on each run.
            for(int j = 0; j < views.size(); ++j) {
                View view = (View)views.get(j);
                ArabicNumberUtils.integerHistory.add(view.getHeight());
            }

            Layout layout = textView.getLayout();
            // No callback fires while the TextView has no layout yet.
            if (layout != null) {
                int line = layout.getLineForOffset(offset);
                int top = layout.getLineTop(line);
                // With exactly one counted view, 50 is added. For example, counter 300 and line
                // top 120 give 470, against 420 in the other branch.
                if (lineCounts[0] == 1) {
                    System.out.println("HEIHJMMMMM  " + ArabicNumberUtils.counter);
                    System.out.println("HEIHJMMMMM  " + top);
                    callback.onScrollPosition(ArabicNumberUtils.counter + top + 50);
                } else {
                    System.out.println("HEIHJMMMMM  " + ArabicNumberUtils.counter);
                    System.out.println("HEIHJMMMMM  " + top);
                    callback.onScrollPosition(ArabicNumberUtils.counter + top);
                }
            }
        } else {
            // This mode ignores the views and counter and measures hOffset within the TextView
            // alone.
            Layout layout = textView.getLayout();
            if (layout != null) {
                int line = layout.getLineForOffset(hOffset);
                int top = layout.getLineTop(line);
                System.out.println("SADASDASDASDSDSDAS");
                System.out.println(hOffset);
                System.out.println(top);
                callback.onScrollPosition(top);
            }
        }
    }
}
