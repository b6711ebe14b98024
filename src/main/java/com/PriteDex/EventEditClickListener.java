/*
 * Saves changes to a custom event from an edit bottom sheet. A blank name is rejected with a
 * toast. Otherwise the event is updated through the screen's data helper, a confirmation is shown,
 * the custom event list is refreshed, the second tab is selected and the sheet is closed. The
 * one-element arrays are shared with the sheet's other controls, so the values read are the ones
 * current at tap time.
 */
package com.PriteDex;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import base.BaseActivity;

public final class EventEditClickListener implements View.OnClickListener {

    /**
     * The event's other value is read from index 0 at click time.
     */
    public final String[] names;
    public final int eventId;
    /**
     * Element 0 holds the event's flag as set by the sheet's switch.
     */
    public final boolean[] flags;
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final EditText nameInput;
    public final EventsView.EventAdapter owner;

    public EventEditClickListener(EventsView.EventAdapter owner, EditText nameInput, int eventId,
                                  String[] names, boolean[] flags,
                                  com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.eventId = eventId;
        this.names = names;
        this.flags = flags;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        EventsView events = this.owner.owner;
        // The name is trimmed only for this check, so input made of spaces counts as empty. The
        // sheet stays open and nothing is saved.
        if (this.nameInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(events, events.getResources().getString(R.string.pls_select_event_name), Toast.LENGTH_SHORT).show();
            return;
        }
        // The untrimmed name is stored, so leading or trailing spaces the user typed are kept.
        events.dataHelper.updateEvent(this.eventId, this.nameInput.getText().toString(),
                this.names[0], this.flags[0]);
        // The body runs before the sheet is dismissed below, so the list is already refreshed and
        // the tab switched when the sheet closes.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                EventsView.EventAdapter adapter = EventEditClickListener.this.owner;
                BaseActivity activity = adapter.owner;
                Toast.makeText(activity, activity.getResources().getString(R.string.event_edited), Toast.LENGTH_SHORT).show();
                EventsView.refreshCustomEvents(adapter.owner);
                // Tab index 1 must exist; getTabAt returns null when the layout has fewer than two
                // tabs.
                adapter.owner.tabLayout.getTabAt(1).select();
            }
        }).run();
        this.sheet.dismiss();
    }
}
