// Held out: the job of any kind but 0 merged into ScreenActionTask, whose types (DeleteConfirmAction,
// Payload) no file holds; the program builds only kind 0.
package app.home3;

import android.view.View;

import com.PriteDex.HomeScreen;

import actions.DeleteConfirmAction;
import model.Payload;

/**
 * Runnable that either opens a HomeScreen feature for a given view or hands a payload to a
 * {@link DeleteConfirmAction}, depending on {@code kind}.
 */
public final class ScreenActionTaskInternals implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ScreenActionTaskInternals(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override public final void run() {
        // Kind 0 casts target to HomeScreen and argument to View. Any other kind casts them to
        // DeleteConfirmAction and Payload, so a mismatched pair throws ClassCastException.
        switch (kind) {
            case 0:
                ((HomeScreen) target).runFromAllFeatures((View) argument);
                break;
            default:
                ((DeleteConfirmAction) target).accept((Payload) argument);
                break;
        }
    }
}
