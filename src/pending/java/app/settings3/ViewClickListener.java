package app.settings3;

import android.view.View;

/**
 * Every click calls the presenter's X(false, false) and ignores the clicked view.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final PlayerPresenter owner;

    public ViewClickListener(PlayerPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.owner.X(false, false);
    }
}
