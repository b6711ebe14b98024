/*
 * Dismisses its HomeMenuPanel by calling close(true) whenever the clicked view is tapped.
 */
package app.home3;

import android.view.View;

public final class MenuCloseListener implements View.OnClickListener {
    public final HomeMenuPanel panel;

    public MenuCloseListener(HomeMenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.close(true);
    }
}
