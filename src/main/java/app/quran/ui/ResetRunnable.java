/*
 * Runs the step chosen by kind on the stored target; for kind 0 the target must be a
 * QuranOptionsSheet, and any other kind does nothing.
 */
package app.quran.ui;

/**
 * Kind 0 shows the theme unlock with 1, where TaskRunnable3 passes 0.
 */
public final class ResetRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public ResetRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override public final void run() {
        switch (kind) {
            case 0: com.Garvalix.QuranOptionsSheet.selectLayout((com.Garvalix.QuranOptionsSheet) target, 1); return;
        }
    }
}
