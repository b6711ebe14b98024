package util;

import android.view.View;

/**
 * Runs a deferred action on its target, chosen by kind. Kind 4, the only one posted, clicks the
 * target listener with no view, as after the Quran page-jump dialog closes.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            ((View.OnClickListener) target).onClick(null);
        }
    }
}
