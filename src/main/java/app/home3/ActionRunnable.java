/*
 * Runs one of two deferred actions picked by the integer type. Type 0 casts the target to
 * HomeScreen and starts BrivirenListActivity from it. Every other type casts the target to
 * DeferredCall.Callback and invokes it.
 */
package app.home3;

import android.content.Intent;

import com.Selteria.briviren.BrivirenListActivity;
import com.PriteDex.HomeScreen;

import tasks.DeferredCall;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                HomeScreen s = (HomeScreen) this.target;
                final Intent intent = new Intent(s, BrivirenListActivity.class);
                s.startActivity(intent);
                break;
            }
            // Every non-zero type reaches this branch, so the target must be a
            // DeferredCall.Callback for those types.
            default: ((DeferredCall.Callback) this.target).invoke();
        }
    }
}
