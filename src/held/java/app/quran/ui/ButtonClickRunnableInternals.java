// Held out: the Places SDK's session runnable (kind 1) and a pending action (the default), merged into ButtonClickRunnable; the program builds only kind 0.
package app.quran.ui;

import android.widget.Button;

import actions.PendingAction;
import com.google.android.libraries.places.internal.u10;

/**
 * kind picks the action: 0 clicks a Button, 1 calls d() on target, and any other value performs a
 * PendingAction.
 */
public final class ButtonClickRunnableInternals implements Runnable {
    public final int kind;
    public final Object target;

    public ButtonClickRunnableInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                ((u10) this.target).d();
                return;
            default:
                ((PendingAction) this.target).perform();
                return;
        }
    }
}
