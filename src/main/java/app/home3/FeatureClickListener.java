/*
 * Runs a menu item's action from a panel row click, after logging an event and dismissing the
 * panel. It returns early under the same isOpen and isDebounced() check as the account
 * row.
 */
package app.home3;

import android.util.Log;
import android.view.View;

public final class FeatureClickListener implements View.OnClickListener {
    public final HomeMenuPanel panel;
    public final HomeMenuBuilder.HomeMenuItem item;

    public FeatureClickListener(HomeMenuPanel panel, HomeMenuBuilder.HomeMenuItem item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        HomeMenuBuilder.HomeMenuItem item = this.item;
        String key = item.key;
        if (!panel.isOpen || panel.isDebounced()) {
            return;
        }
        // The event name is the key appended to "AND_Menu_". For example, key "abc" logs
        // "AND_Menu_abc".
        panel.logEvent("AND_Menu_".concat(key));
        panel.close(true);
        try {
            item.action.run();
        } catch (Throwable t) {
            // A throwing action is logged with its key, so one bad item cannot crash the panel.
            Log.e("HomeMenuPanel", "row ".concat(key), t);
        }
    }
}
