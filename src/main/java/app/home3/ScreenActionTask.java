package app.home3;

import android.view.View;

import com.PriteDex.HomeScreen;

/**
 * Runnable that opens a HomeScreen feature for a given view (kind 0).
 */
public final class ScreenActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ScreenActionTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override public final void run() {
        // Kind 0 casts target to HomeScreen and argument to View, so a mismatched pair throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ((HomeScreen) target).runFromAllFeatures((View) argument);
                break;
        }
    }
}
