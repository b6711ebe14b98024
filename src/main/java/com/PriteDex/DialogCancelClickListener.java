/*
 * Cancels the PrayerCalMethod angle dialog when the view is clicked.
 */
package com.PriteDex;

import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
	public final PrayerCalMethod prayerCalMethod;

	public DialogCancelClickListener(PrayerCalMethod prayerCalMethod) {
		this.prayerCalMethod = prayerCalMethod;
	}

	@Override
	public void onClick(View v) {
		prayerCalMethod.angleDialog.cancel();
	}
}
