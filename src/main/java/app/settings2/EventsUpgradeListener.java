/*
 * Opens the upgrade screen from the events screen, leaving the events screen below it so back
 * returns there.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.EventsView;

// ======================== Events: Upgrade to Pro ========================
public final class EventsUpgradeListener implements View.OnClickListener {
    public final EventsView eventsView;

    public EventsUpgradeListener(EventsView e) {
        this.eventsView = e;
    }

    @Override public final void onClick(View v) {
        EventsView e = this.eventsView;
        // The intent is built from the application context, but the activity starts it, so no
        // NEW_TASK flag is needed.
        e.startActivity(new Intent(e.getApplicationContext(), UpgradeInAppActivity.class));
    }
}
