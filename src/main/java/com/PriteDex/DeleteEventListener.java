/*
 * Handles the positive button of an event delete confirmation. It parses the stored id, deletes
 * that event through the owning EventsView's data helper, removes the row at the stored position
 * from the adapter's list and refreshes the list, then shows a short toast.
 */
package com.PriteDex;

import android.content.DialogInterface;
import android.widget.Toast;

/** Dialog "OK" of the delete confirm: deletes the row + refreshes the list. */
public final class DeleteEventListener implements DialogInterface.OnClickListener {
    public final EventsView.EventAdapter eventGroup;
    public final int position;
    public final String eventId;

    public DeleteEventListener(EventsView.EventAdapter eventGroup, int position, String eventId) {
        this.eventGroup = eventGroup;
        this.position = position;
        this.eventId = eventId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Integer.parseInt throws NumberFormatException when the id is not a decimal integer, so
        // nothing is deleted then.
        int eid = Integer.parseInt(eventId);
        EventsView ev = eventGroup.owner;
        if (ev.dataHelper != null) {
            ev.dataHelper.deleteEvent(eid);
            eventGroup.events.remove(position);
            eventGroup.notifyDataSetChanged();
        }
        Toast.makeText(eventGroup.context,
                ev.getResources().getString(com.SydaTro.IslamicCalFree.R.string.event_deleted),
                Toast.LENGTH_SHORT).show();
    }
}
