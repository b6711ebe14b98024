// Held out: kind 10 (a panels.ActionPanel that no file holds), from QuaternaryActionClickListener; the program does not build it.
package app.listeners;

import android.app.Activity;
import android.view.View;

import panels.ActionPanel;

/**
 * Kinds 0 to 15 have their own branches. Any other kind falls to the default branch and needs an
 * Activity target.
 */
public final class QuaternaryActionClickListenerInternals implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public QuaternaryActionClickListenerInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which action is run on the target.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 10: {
                ((ActionPanel) target).handleTap();
                break;
            }
        }
    }
}
