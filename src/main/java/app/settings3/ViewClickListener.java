package app.settings3;

import android.view.View;

import app.host.BaseDialogFragment;

/**
 * Every click dismisses the dialog fragment and ignores the clicked view.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final BaseDialogFragment owner;

    public ViewClickListener(BaseDialogFragment presenter) {
        this.owner = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dismissInternal(false, false);
    }
}
