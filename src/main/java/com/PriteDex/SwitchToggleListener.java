/*
 * Flips the one-element switch state it shares with SaveEventClickListener and shows the matching
 * on or off image, so the saved value is whatever the last tap left.
 */
package com.PriteDex;

import android.view.View;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

public final class SwitchToggleListener implements View.OnClickListener {
    public final AddEventClickListener addEventListener;
    public final boolean[] toggleState;
    public final ImageView switchView;

    // Toggles the on/off switch of the add-event sheet
    public SwitchToggleListener(AddEventClickListener addEventListener, boolean[] toggleState, ImageView switchView) {
        this.addEventListener = addEventListener;
        this.toggleState = toggleState;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View view) {
        final EventsView eventsView = this.addEventListener.eventsView;
        final boolean[] toggleState = this.toggleState;
        final ImageView switchView = this.switchView;
        // The array starts false, so the first tap turns it on and shows switchon.
        if (toggleState[0]) {
            toggleState[0] = false;
            switchView.setImageDrawable(eventsView.getResources().getDrawable(R.drawable.switchoff));
        } else {
            toggleState[0] = true;
            switchView.setImageDrawable(eventsView.getResources().getDrawable(R.drawable.switchon));
        }
    }
}
