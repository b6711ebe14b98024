/*
 * Mode 0 makes value the selected day of the Ramadan screen and redraws it; any other mode treats
 * value as a Qibla dial index.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

public final class DayOrQiblaClickListener implements View.OnClickListener {

	public final int mode;
	public final Activity activity;
	public final int value;

	public DayOrQiblaClickListener(Activity activity, int value, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.value = value;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0: {
				com.Selteria.v2.Ramadan30Activity host = (com.Selteria.v2.Ramadan30Activity) activity;
				host.selectedDay = value;
				host.refreshContent();
			} break;
			default: {
				com.PriteDex.qibla.QiblaV2Activity host = (com.PriteDex.qibla.QiblaV2Activity) activity;
				int d = value;
				// An unlocked dial is selected at once; a locked one opens the dial picker for
				// that index.
				if (host.isDialUnlocked(d)) host.selectDial(d);
				else host.showDialPicker(d);
			} break;
		}
	}
}
