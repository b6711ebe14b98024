// Held out: the Places SDK's session reset (the default), merged into ResetRunnable; the program builds only kind 0.
package app.quran.ui;

import com.google.android.libraries.places.internal.u10;

/**
 * Kind 0 shows the theme unlock with 1, where TaskRunnable3 passes 0. Any other kind treats target
 * as u10.
 */
public final class ResetRunnableInternals implements Runnable {
    public final int kind;
    public final Object target;
    public ResetRunnableInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override public final void run() {
        switch (kind) {
            default: { u10 session = (u10) target;
                                    // Both resets happen before d() is called, so d() sees p as
                                    // null and i.b as 0.
                                    session.p = null;
                                    session.i.b = 0;
                                    session.d(); }
        }
    }
}
