package app.quran.ui;

import android.view.View;

/**
 * Clears the holder's tap callback, then runs the callback.
 */
public final class ClearAndRunClickListener implements View.OnClickListener {
    public final IntroOverlay.IntroView holder;
    public final Runnable callback;

    public ClearAndRunClickListener(IntroOverlay.IntroView holder, Runnable callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Cleared before the callback runs, so the callback always sees onTapCallback as null.
        holder.onTapCallback = null;
        callback.run();
    }
}
