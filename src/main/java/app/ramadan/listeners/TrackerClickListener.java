/*
 * A View click listener bound to a RamadanContent host, for views that should open the tracker
 * screen.
 */
package app.ramadan.listeners;

import android.view.View;

import com.utils.tracker.TrackerActivity;

// Opens the tracker for the host, whatever the id is.
public final class TrackerClickListener implements View.OnClickListener {

    public final int id;
    public final com.Obritra.RamadanContent host;

    public TrackerClickListener(com.Obritra.RamadanContent host, int id) {
        this.id = id;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                // Both branches pass the literal 1, host.host as the context and the "ramadan_v2"
                // tag, so the stored id never changes the outcome.
                TrackerActivity.launch(1, host.host, "ramadan_v2");
                break;
            default:
                TrackerActivity.launch(1, host.host, "ramadan_v2");
                break;
        }
    }
}
