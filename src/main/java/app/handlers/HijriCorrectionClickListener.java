/*
 * Kind is fixed by which constructor is used, and dialog and callback hold different types per
 * kind. Kind 0 flips a dua's saved state in tbl_data and updates the save cell's label and a
 * toast. Kind 1 resets the Hijri correction to -1 in prefs and in the static field, refreshes the
 * Hijri base and all widgets, logs, dismisses the dialog and runs the callback.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

/**
 * Click handler with two uses: {@code kind} 0 toggles a dua's saved state,
 * {@code kind} 1 accepts the official Hijri date and refreshes dependants.
 */
public final class HijriCorrectionClickListener implements View.OnClickListener {

	public final int kind;
	public final Activity activity;
	/**
	 * One-element array shared with the creator, so the saved state or the used-click mark is
	 * visible to it after the click.
	 */
	public final boolean[] flags;
	/**
	 * Holds the Dua for kind 0 and the Dialog for kind 1.
	 */
	public final Object dialog;
	/**
	 * Holds the save-cell array for kind 0 and the ResultCallback for kind 1.
	 */
	public final Object callback;

	public HijriCorrectionClickListener(com.Selteria.v2.Ramadan30Activity activity, boolean[] favourite, com.Selteria.v2.DuaDatabase.Dua item, android.widget.LinearLayout[] saveCell) {
		this.kind = 0;
		this.activity = activity;
		this.flags = favourite;
		this.dialog = item;
		this.callback = saveCell;
	}

	public HijriCorrectionClickListener(boolean[] usedClick, com.PriteDex.HomeScreen activity, android.app.Dialog dialog, app.messaging.ResultCallback runner) {
		this.kind = 1;
		this.flags = usedClick;
		this.activity = activity;
		this.dialog = dialog;
		this.callback = runner;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				com.Selteria.v2.Ramadan30Activity act = (com.Selteria.v2.Ramadan30Activity) activity;
				com.Selteria.v2.DuaDatabase.Dua itemRow = (com.Selteria.v2.DuaDatabase.Dua) dialog;
				android.widget.LinearLayout[] fcs = (android.widget.LinearLayout[]) callback;
				// Stores the state that setFavourite returns, not the requested one, so the label
				// and toast follow what it reports.
				flags[0] = com.Selteria.v2.DuaDatabase.setFavourite(itemRow.duaId, act, "tbl_data", !flags[0]);
				((android.widget.TextView) fcs[0].getChildAt(1)).setText(
						act.getString(flags[0] ? R.string.dv2_saved : R.string.dv2_save));
				android.widget.Toast.makeText(act, act.getString(
						flags[0] ? R.string.dv2_saved_toast : R.string.dv2_removed_toast),
						android.widget.Toast.LENGTH_SHORT).show();
			} break;
			default: {
				HomeScreen host = (HomeScreen) activity;
				Dialog dlg = (Dialog) dialog;
				app.messaging.ResultCallback post = (app.messaging.ResultCallback) callback;
				// Marks the click as used for the creator before any of the refresh work runs.
				flags[0] = true;
				app.settings3.PrayerSettings.getInstance(host)
					.putString("HijriCorrectionday", "-1");
				// Setting the static field as well as the stored string lets the running process
				// and later loads agree on -1.
				app.settings3.PrayerSettings.hijriCorrectionDay = -1;
				app.settings3.HijriOfficialHelper.refreshHijriBase(host);
				app.widget.tasks.WidgetRefresher.requestRefreshAllWidgets(host.getApplicationContext());
				app.analytics.PrayerTrackerHelper.logEvent(host.getApplicationContext(), "AND_Hijri_Official_Use");
				// The dialog closes only after the refreshes, and the follow-up callback runs
				// last.
				dlg.dismiss();
				post.run();
			} break;
		}
	}
}
