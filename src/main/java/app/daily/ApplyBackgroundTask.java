package app.daily;

import android.app.Activity;

/** Sets the picked card background once it is unlocked, then runs the first callback. */
public final class ApplyBackgroundTask implements PendingAction {
    public final Activity activity;
    public final int mode;
    public final int value;
    public final Runnable[] callbacks;

    public ApplyBackgroundTask(Activity activity, int mode, int value, Runnable[] callbacks) {
        this.activity = activity;
        this.mode = mode;
        this.value = value;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        CardArt.saveArt(activity, mode, value);
        callbacks[0].run();
    }
}
