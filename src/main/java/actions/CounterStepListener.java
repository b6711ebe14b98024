package actions;

import com.utils.tracker.TrackerActivity;

/** Kind 5: a counter's minus button, which steps the value down by one. */
public final class CounterStepListener implements Runnable {
    public final Object target;
    public final int kind;

    public CounterStepListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            ((TrackerActivity.OnValuePickedListener) target).onValuePicked(-1);
        }
    }
}
