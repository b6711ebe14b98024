package app.quran.ui;

import com.Garvalix.QuranOptionsSheet;
import com.google.android.libraries.places.internal.b10;
import com.google.android.libraries.places.internal.ox;
import com.google.android.libraries.places.internal.u10;

/**
 * Deferred action selected by mode.
 */
public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public DeferredRunnable (Object target, int mode) { this.mode = mode; this.target = target; }
    /**
     * source is not kept. Only the emitter is stored, with mode 1.
     */
    public DeferredRunnable (final ox source, final b10 emitter)
    {
        mode = 1;
        target = emitter;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: QuranOptionsSheet.selectLayout(((QuranOptionsSheet) this.target), 2); break;
            case 1: ((b10) target).a(true); break;
            // Any mode other than 0 and 1 lands here. l is cleared before i.b() is checked.
            default: { u10 session = (u10) target; session.l = null; if (session.i.b()) session.d();
                break; }
        }
    }
}
