/*
 * A click listener for the Ramadan content screen that uses host.host as the Context for both of
 * its actions.
 */
package app.ramadan.listeners;

import android.content.Context;
import android.view.View;

import app.quran.ui.KhatamPlan;

import com.utils.tracker.TrackerActivity;

// Case 0 opens the tracker; any other id starts the activity for the
// intent built by KhatamPlan, ignoring any failure.
public final class ShareClickListener implements View.OnClickListener {

    public final int id;
    public final com.Obritra.RamadanContent host;

    public ShareClickListener(com.Obritra.RamadanContent host, int id) {
        this.id = id;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                // The same launch call as in TrackerClickListener and MultiActionClickListener
                // case 0, with 1 and the "ramadan_v2" tag.
                TrackerActivity.launch(1, this.host.host, "ramadan_v2");
                break;
            }
            default: {
                final com.Obritra.RamadanContent host = this.host;
                try {
                    // host.host both builds the reading intent through KhatamPlan.getReadingIntent
                    // and starts it.
                    Context ctx = host.host;
                    ctx.startActivity(KhatamPlan.getReadingIntent(ctx));
                } catch (Throwable e) {}
                break;
            }
        }
    }
}
