// Held out: Material's time picker and carousel steps (kinds 2 and 6) and a task runner's pending
// task (kinds above 8), merged into DeferredActionRunnable4; the program builds none of them.
package com.PriteDex;

import com.google.android.material.carousel.CarouselLayoutManager;

import tasks.TaskRunner;

public final class DeferredActionRunnable4Internals implements Runnable {
    public final int kind;
    public final Object payload;

    public DeferredActionRunnable4Internals(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                ((com.google.android.material.timepicker.c_2) payload).h();
                break;
            }
            case 6: {
                CarouselLayoutManager mgr = (CarouselLayoutManager) payload;
                mgr.X0();
                break;
            }
            default: {
                final TaskRunner.PendingTask task = (TaskRunner.PendingTask) payload;
                // The runner's pending slot is always cleared. The action runs only when token is
                // non-null, after reset.
                task.outer.clearPending();
                if (task.token != null) {
                    task.reset();
                    task.action.run();
                }
                break;
            }
        }
    }
}
