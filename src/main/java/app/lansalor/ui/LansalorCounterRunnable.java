/*
 * Holds an activity and a counter index so the call can be posted or deferred, then passes that
 * index unchanged to selectCounter.
 */
package app.lansalor.ui;

import com.Lansalor.v2.LansalorCounterV2Activity;

public final class LansalorCounterRunnable implements Runnable {
    public final LansalorCounterV2Activity activity;
    public final int index;

    public LansalorCounterRunnable(LansalorCounterV2Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        this.activity.selectCounter(this.index);
    }
}
