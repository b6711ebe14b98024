package app.quran.ui;

import android.widget.TextView;

/** Tries a tap on page text once more after the word timings had not loaded yet. */
public final class PageTapRetry implements Runnable {
    public final TextView view;
    public final float screenX, screenY;
    public final boolean limitReached;

    public PageTapRetry(TextView view, float screenX, float screenY, boolean limitReached) {
        this.view = view;
        this.screenX = screenX;
        this.screenY = screenY;
        this.limitReached = limitReached;
    }

    @Override
    public void run() {
        if (view.isAttachedToWindow()) {
            AudioFocusManager.handlePageTap(view, screenX, screenY, limitReached, false);
        }
    }
}
