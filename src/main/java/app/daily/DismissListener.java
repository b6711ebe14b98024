package app.daily;

import android.content.DialogInterface;

import com.PriteDex.ActionRunnable2;

/**
 * Sheet-dismiss listener. Kind 0 runs the {@code action}, which may be null;
 * any other kind runs it as an {@link ActionRunnable2}.
 */
public final class DismissListener implements android.content.DialogInterface.OnDismissListener {
    public final int kind;
    public final Runnable action;

    public DismissListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onDismiss(android.content.DialogInterface dialog) {
        switch (kind) {
            case 0:
                if (action != null) action.run();
                return;
            // Any kind other than 0 needs a non-null ActionRunnable2 action.
            default:
                ((ActionRunnable2) action).run();
        }
    }
}
