package com.Garvalix;

import android.view.View;

/** Forwards a tap to a preconfigured task. */
public final class RunnableClickListener implements View.OnClickListener {

    public final Runnable action;

    public RunnableClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The tapped view is ignored; action must not be null.
        action.run();
    }
}
