/*
 * A click listener for the widget offer on the Ramadan content screen; both of its actions work on
 * host.host, a RamadanView.
 */
package app.ramadan.listeners;

import dramerex.FollowUpRunnable;

import android.view.View;

import com.Obritra.RamadanView;
import com.utils.widgets.RamadanWidget;

import app.analytics.PrayerTrackerHelper;
import app.widget.tasks.WidgetPinner;

// Case 0 logs the widget offer event and requests pinning of the Ramadan
// widget; any other id shows the alerts dialog.
public final class WidgetOfferClickListener implements View.OnClickListener {

    public final int id;
    public final com.Obritra.RamadanContent host;

    public WidgetOfferClickListener(com.Obritra.RamadanContent host, int id) {
        this.id = id;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                final com.Obritra.RamadanContent host = this.host;
                RamadanView ctx = host.host;
                // The event is logged through the application context before the pin request, so
                // it is recorded even if the request then fails.
                PrayerTrackerHelper.logEvent(ctx.getApplicationContext(), "AND_Ramadan_WidgetOffer_Add");
                int defaultFlag = RamadanWidget.DEFAULT_FLAG;
                // 452 and the PINNED action string go to WidgetPinner together with the widget
                // class.
                WidgetPinner.requestPin(ctx, RamadanWidget.class, 452, "com.utils.widgets.RamadanWidget.PINNED");
                break;
            }
            default: {
                // FollowUpRunnable, built with the host and 1, is given to showAlertsDialog as its
                // continuation.
                com.Obritra.RamadanDialogs.showAlertsDialog(host.host, new FollowUpRunnable(host, 1));
                break;
            }
        }
    }
}
