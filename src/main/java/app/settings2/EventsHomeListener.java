/*
 * Leaves the events screen for a fresh home screen.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.PriteDex.EventsView;
import com.PriteDex.HomeScreen;

// ======================== Events: Home nav ========================
public final class EventsHomeListener implements View.OnClickListener {
    public final EventsView eventsView;

    public EventsHomeListener(EventsView e) {
        this.eventsView = e;
    }

    @Override public final void onClick(View v) {
        EventsView e = this.eventsView;
        Intent intent = new Intent(e.getApplicationContext(), HomeScreen.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task before HomeScreen starts, so
        // back does not return here; finish() also closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        e.startActivity(intent);
        e.finish();
    }
}
