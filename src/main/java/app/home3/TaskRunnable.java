/*
 * Runnable that, for type 0, opens the journey through FeatureRouter.openJourney with the target
 * as HomeScreen. Any other type does nothing.
 */
package app.home3;

import app.listeners.FeatureRouter;

import com.PriteDex.HomeScreen;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 needs a HomeScreen target.
        switch (this.type) {
            case 0:
                FeatureRouter.openJourney((HomeScreen) this.target);
                break;
        }
    }
}
