package com.Garvalix;

import android.view.View;

/**
 * Click listener that runs the given action.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Runnable action;

    public ActionClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // The action must be non-null; a null action throws on click.
        action.run();
    }
}
