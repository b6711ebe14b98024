/*
 * On click, opens the fragment's event time picker with the key "eve".
 */
package com.PriteDex;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
	public final SettingMoreFragment fragment;

	public ExpandClickListener(SettingMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SettingMoreFragment.showEventTimePicker(fragment, "eve");
	}
}
