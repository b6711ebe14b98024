// Held out: the Places SDK's emitter and session runnables (mode 1 and the default), merged into DeferredRunnable; the program builds only mode 0.
package app.quran.ui;

import com.google.android.libraries.places.internal.b10;
import com.google.android.libraries.places.internal.ox;
import com.google.android.libraries.places.internal.u10;

/**
 * Deferred action selected by mode.
 */
public final class DeferredRunnableInternals implements Runnable {
    public final int mode;
    public final Object target;
    public DeferredRunnableInternals (Object target, int mode) { this.mode = mode; this.target = target; }
    /**
     * source is not kept. Only the emitter is stored, with mode 1.
     */
    public DeferredRunnableInternals (final ox source, final b10 emitter)
    {
        mode = 1;
        target = emitter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1: ((b10) target).a(true); break;
            // Any mode other than 0 and 1 lands here. l is cleared before i.b() is checked.
            default: { u10 session = (u10) target; session.l = null; if (session.i.b()) session.d();
                break; }
        }
    }
}
