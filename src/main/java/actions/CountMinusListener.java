/*
 * Holds a tracker count listener and a kind code; running it sends the listener a change of -1
 * only when the kind is 3, otherwise nothing happens.
 */
package actions;

import com.utils.tracker.TrackerV2Activity;

/** Kind 3: a stepper's minus button, which counts one down. */
public final class CountMinusListener implements Runnable {
    public final TrackerV2Activity.CountListener listener;
    public final int kind;

    public CountMinusListener(TrackerV2Activity.CountListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            listener.onCountChanged(-1);
        }
    }
}
