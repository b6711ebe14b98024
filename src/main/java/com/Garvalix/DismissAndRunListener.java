/*
 * Click handler that first dismisses the dialog held in DialogViews and then runs an optional
 * action. A null action makes the click a plain dismiss.
 */
package com.Garvalix;

import android.view.View;

public final class DismissAndRunListener implements View.OnClickListener {
    public final Runnable action;
    public final QuranDialogs.DialogViews dialog;

    public DismissAndRunListener(QuranDialogs.DialogViews dialogViews, Runnable runnable) {
        this.dialog = dialogViews;
        this.action = runnable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dialog.dismiss();
        Runnable runnable = this.action;
        if (runnable != null) {
            runnable.run();
        }
    }
}
