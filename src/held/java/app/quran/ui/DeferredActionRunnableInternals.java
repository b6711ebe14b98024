// Held out: the Places SDK's subchannel cleanup (kind 1), merged into DeferredActionRunnable; the program does not build it.
package app.quran.ui;

import com.google.android.libraries.places.internal.av;
import com.google.android.libraries.places.internal.qz;
import com.google.android.libraries.places.internal.sz;
import com.google.android.libraries.places.internal.xq;

public final class DeferredActionRunnableInternals implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredActionRunnableInternals(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object target = this.target;
        // Only kind 1 does anything; any other kind returns at once.
        switch (i) {
            case 1:
                qz item = (qz) target;
                sz owner = item.d;
                // Removal comes before the emptiness check, so the call that removes the last
                // entry of a shut-down owner is the one that queues the follow-up; otherwise
                // nothing is queued.
                owner.t.remove(item.b);
                if (owner.x.a == xq.SHUTDOWN && owner.t.isEmpty()) {
                    ActionRunnable2 actionRunnable2 = new ActionRunnable2(owner, 3);
                    av queue = owner.m;
                    queue.c(actionRunnable2);
                    queue.b();
                    return;
                }
                return;
        }
    }
}
