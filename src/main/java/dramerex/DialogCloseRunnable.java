package dramerex;

import android.app.Dialog;

/** kind picks the action and the two values must be the types that case casts to. */
public final class DialogCloseRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogCloseRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                // A translation row was chosen and stored: the dialog closes and the caller's
                // follow-up runs.
                ((Dialog) first).dismiss();
                ((Runnable) second).run();
                break;
            }
            default:
                break;
        }
    }
}
