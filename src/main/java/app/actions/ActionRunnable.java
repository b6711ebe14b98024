package app.actions;

import com.PriteDex.PrayerTimesScreen;

/** Follow-up work for a screen, picked by kind: 1 redraws the prayer times screen's next-prayer card and reminder bells. */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((PrayerTimesScreen) target).updateNextPrayer();
        }
    }
}
