/*
 * Opens the owning fragment's event time picker in "day" mode when the view is clicked.
 */
package com.PriteDex;

import android.view.View;

public final class DayClickListener implements View.OnClickListener {
    public final SettingMoreFragment owner;

    public DayClickListener(SettingMoreFragment owner) { this.owner = owner; }
    public void onClick(View v) { SettingMoreFragment.showEventTimePicker(owner, "day"); }
}
