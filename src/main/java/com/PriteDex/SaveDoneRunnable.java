/*
 * Finishes a save: shows the event-added toast, switches to the custom tab and refreshes its list.
 */
package com.PriteDex;

import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

public final class SaveDoneRunnable implements Runnable {
    public final SaveEventClickListener saveEventClickListener;

    public SaveDoneRunnable(SaveEventClickListener saveEventClickListener) {
        this.saveEventClickListener = saveEventClickListener;
    }

    @Override
    public void run() {
        final AddEventClickListener addEventClickListener = this.saveEventClickListener.addEventListener;
        Toast.makeText(addEventClickListener.eventsView, addEventClickListener.eventsView.getResources().getString(R.string.event_added), Toast.LENGTH_SHORT).show();
        // Selecting tab 1 refreshes the list through the tab listener only when that tab was not
        // already selected, so refreshCustomEvents is also called directly.
        addEventClickListener.eventsView.tabLayout.getTabAt(1).select();

        EventsView.refreshCustomEvents(addEventClickListener.eventsView);
    }
}
