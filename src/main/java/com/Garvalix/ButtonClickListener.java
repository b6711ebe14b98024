package com.Garvalix;

import android.view.View;

/**
 * A button of the shared Quran dialog: closes the dialog, then runs the button's action, if any.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final QuranDialogs.DialogViews views;
    public final Runnable action;

    public ButtonClickListener(QuranDialogs.DialogViews views, Runnable action) {
        this.views = views;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (views.dialog != null && views.dialog.isShowing()) {
            views.dialog.dismiss();
        }
        if (action != null) {
            action.run();
        }
    }
}
