package app.quran.ui;

import android.view.View;

/**
 * Clears the holder's pending value, then runs the callback.
 */
public final class ClearAndRunClickListener implements View.OnClickListener {
    public final IntroOverlay.IntroView holder;
    public final IntroOverlay.Flow.activity callback;

    public ClearAndRunClickListener(IntroOverlay.IntroView holder, IntroOverlay.Flow.activity callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Cleared before the callback runs, so the callback always sees pending as null.
        holder.pending = null;
        callback.run();
    }
}
