/*
 * Runnable whose type, fixed at construction, picks one action on the stored target, which run()
 * casts to the type that action expects. Values 0, 1 and 2 each select a case, and every other
 * value, negative ones included, takes the default path.
 */
package app.task;

import com.utils.BookViewQuran;

import ed.j1_2;

import qg.k0_2;

import sg.l;

public final class CleanupTask implements Runnable {
    public final int type;

    public CleanupTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final Object target;

    @Override
    public final void run() {
        boolean finished = true;
        switch (this.type) {
            // Hands the target to a static method of c_2.
            case 0:
                androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) this.target);
                return;
            case 1:
                ((j1_2) this.target).a.execSQL("CREATE TABLE collection_parents (collection_id TEXT, parent TEXT, PRIMARY KEY(collection_id, parent))");
                return;
            case 2:
                ((BookViewQuran.PageCallback) this.target).outer.controller.enabled = true;
                return;
            default:
                l owner = (l) this.target;
                k0_2.c_2 handle = owner.e;
                // The cancel call runs only when a handle exists and both of its flags c and b are
                // false: c false with b true leaves finished true, so the call is skipped.
                if (handle != null) {
                    k0_2.b_2 runnable = handle.a;
                    if (!runnable.c && !runnable.b) {
                        finished = false;
                    }
                    // only cancel a task that has neither run nor been cancelled
                    if (!finished) {
                        handle.a();
                    }
                }
                // Cleared on every pass through this path, including when no handle was set.
                owner.d = null;
                return;
        }
    }
}
