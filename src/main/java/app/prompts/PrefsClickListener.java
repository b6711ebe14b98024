package app.prompts;

import android.content.SharedPreferences;
import android.view.View;

import com.ZalreLia.names.NamesHomeActivity;

/**
 * Close button of the names screen's add-widget link: remembers that the user closed it, so the
 * link stays hidden, and rebuilds the list without it.
 */
public final class PrefsClickListener implements View.OnClickListener {
    public final NamesHomeActivity activity;
    public final SharedPreferences prefs;

    public PrefsClickListener(int kind, NamesHomeActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        prefs.edit().putBoolean("widget_link_closed", true).apply();
        activity.refreshList();
    }
}
