/*
 * For mode 0, selects layout 2 on a target that must be a QuranOptionsSheet; any other mode does
 * nothing.
 */
package app.quran.ui;

import com.Garvalix.QuranOptionsSheet;

/**
 * Deferred action selected by mode.
 */
public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public DeferredRunnable (Object target, int mode) { this.mode = mode; this.target = target; }
    @Override
    public final void run() {
        switch (mode) {
            case 0: QuranOptionsSheet.selectLayout(((QuranOptionsSheet) this.target), 2); break;
        }
    }
}
