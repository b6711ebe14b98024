package nj;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs when a fade-out ends. Mode 3 takes the faded view out of its container.
 */
public final class AnimationEndAction implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public AnimationEndAction(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (mode == 3) {
            ((ViewGroup) first).removeView((View) second);
        }
    }
}
