/*
 * Captures the scroll arguments at construction. When run, it hands them to a new
 * ScrollPositionRunnable posted to the scroll view, which then runs on a later turn of the view's
 * UI message queue rather than inside this run.
 */
package app.settings3;

import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Posts a ScrollPositionRunnable to the scroll view, unless no position
 * is set (-1).
 */
public final class ScrollAfterLayout implements Runnable {

    public final boolean reverse;
    public final int position;
    public final TextView textView;
    public final ScrollView scrollView;
    public final int[] indices;
    public final ArrayList items;
    public final ScrollCallback callback;

    public ScrollAfterLayout(boolean reverse, int position,
                             TextView textView,
                             ScrollView scrollView, int[] indices,
                             ArrayList items, ScrollCallback callback) {
        this.reverse = reverse;
        this.position = position;
        this.textView = textView;
        this.scrollView = scrollView;
        this.indices = indices;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (position != -1) {
            ScrollPositionRunnable run = new ScrollPositionRunnable(
                    reverse, indices, items, textView, position, callback, position);
            scrollView.post(run);
        }
    }
}
