/*
 * Queues a scroll of the text to one verse position, carrying the values that ScrollToLineRunnable
 * needs. The scroll is posted to the ScrollView, so it runs on that view's message queue after any
 * work already queued there.
 */
package com.utils;

import android.widget.ScrollView;
import android.widget.TextView;

import app.settings.ScrollToLineRunnable;

import java.util.ArrayList;

public final class ScrollHighlightTask implements Runnable {
    public final boolean scrollToTop;
    /**
     * The field is declared as DigitUtils.Holder, so the BookFragment.ScrollCallback passed to the
     * constructor must implement that interface.
     */
    public final DigitUtils.Holder callback;
    public final int position;
    public final TextView textView;
    public final ScrollView scrollView;
    public final int[] highlightRange;
    public final ArrayList<String> verseList;

    public ScrollHighlightTask(boolean scrollToTop, int pos, TextView tv, ScrollView sv, int[] startRange, ArrayList<String> verses, BookFragment.ScrollCallback s) {
        this.scrollToTop = scrollToTop;
        this.position = pos;
        this.textView = tv;
        this.scrollView = sv;
        this.highlightRange = startRange;
        this.verseList = verses;
        this.callback = s;
    }

    public final void run() {
        boolean scrollToTop = this.scrollToTop;
        int pos = this.position;
        // A position of -1 means there is no verse to scroll to, and nothing is posted.
        if(pos != -1) {
            final TextView tv = this.textView;
            final int[] startRange = this.highlightRange;
            final ArrayList<String> verses = this.verseList;
            final DigitUtils.Holder callback = this.callback;
            // The same position fills two parameters of the runnable.
            Runnable scrollRunnable = new ScrollToLineRunnable(scrollToTop, startRange, verses, tv, pos, callback, pos);
            this.scrollView.post(scrollRunnable);
        }
    }
}
