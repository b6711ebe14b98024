/*
 * Sets the width of a progress view to the share of a background bar's width given by surah out of
 * 114, once the bar has been laid out.
 */
package com.Garvalix;

import android.view.View;
import android.view.ViewGroup;

public final class SuraWidthUpdater implements Runnable {
    public final View bgView;
    public final View progressView;
    public final int surah;

    public SuraWidthUpdater(View bgView, View progressView, int surah) {
        this.bgView = bgView;
        this.progressView = progressView;
        this.surah = surah;
    }

    @Override
    public final void run() {
        int barWidth = bgView.getWidth();
        if (barWidth <= 0) return;
        // The width is at least 2% so the bar stays visible. With a width of 500, surah 57 gives
        // max(10, 250) = 250, and surah 0 gives 10.
        int width = Math.max(Math.round(barWidth * 0.02f), Math.round(barWidth * surah / 114f));
        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
        layoutParams.width = width;
        progressView.setLayoutParams(layoutParams);
    }
}
