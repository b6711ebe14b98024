package com.Garvalix;

import android.view.View;

/** Wraps a {@link Runnable} as an {@link android.view.View.OnClickListener}. */
public final class RunnableClickListener implements View.OnClickListener {
    public final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // A null action turns the click into a no-op.
        if (action != null) action.run();
    }
}
