/*
 * Click listener that flips an on/off switch in the event editor. It stores the new state in a
 * shared one-element array and swaps the icon to match.
 */
package com.PriteDex;

import android.view.View;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

import base.BaseActivity;

public final class ToggleSwitchListener implements View.OnClickListener {

    /**
     * Shared with the code that saves the event, so that code reads the current state from index
     * 0.
     */
    public final boolean[] checkedState;
    public final EventsView.EventAdapter owner;
    public final ImageView icon;

    public ToggleSwitchListener(EventsView.EventAdapter owner, boolean[] checkedState, ImageView icon) {
        this.owner = owner;
        this.checkedState = checkedState;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity activity = this.owner.owner;
        // The state and the icon always change together, so the icon shows the stored value after
        // each tap.
        if (this.checkedState[0]) {
            this.checkedState[0] = false;
            this.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.switchoff));
            return;
        }
        this.checkedState[0] = true;
        this.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.switchon));
    }
}
