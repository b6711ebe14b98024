/*
 * Forwards every click to SettingsPanel.performRowClick with the row index given at construction,
 * whatever view was tapped.
 */
package app.settings2;

import android.view.View;

public final class ScreenClickListener implements View.OnClickListener {

    public final SettingsPanel host;
    public final int index;

    public ScreenClickListener(SettingsPanel host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        host.performRowClick(index);
    }
}
