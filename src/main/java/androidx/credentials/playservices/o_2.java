/*
 * Forwards three callbacks to one target, casting it in each method. Qada estimates entered in a
 * dialog are written to the tracker store. A failed task is reported to HiddenActivity. A cloud
 * backup lookup result is saved on the settings panel.
 */
package androidx.credentials.playservices;

import app.analytics.PrayerTrackerHelper;
import app.analytics.TrackerDatabase;

import app.backup.CloudBackup;

import com.google.android.gms.tasks.OnFailureListener;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;

import app.ramadan.listeners.TrackerStore;

import app.settings2.SettingsPanel;

public final class o_2
implements OnFailureListener, TrackerChoiceDialog.InputListener, CloudBackup.ResultCallback {

	public final Object target;

	@Override
	public void onValuesEntered(int[] all) {
		TrackerActivity host = (TrackerActivity) target;
		// Walks the first five prayer keys, so all must hold at least five values. Rows whose
		// stored count already equals the entry are skipped; each changed row keeps its second
		// stored value.
		for (int i = 0; i < 5; i++) {
			String key = TrackerDatabase.PRAYER_KEYS[i];
			int[] q = TrackerStore.qadaRow(host, key);
			if (q[0] != all[i]) {
				String bucket = TrackerDatabase.PRAYER_KEYS[i];
				TrackerStore.setQada(all[i], q[1], host, bucket);
			}
		}
		// The event is logged and the screen refreshed once, even when no row changed.
		PrayerTrackerHelper.logEvent(host.getApplicationContext(), "AND_Tracker_Qada_Estimate");
		host.refreshContent();
	}

	@Override
	public void onFailure(Exception e) {
		HiddenActivity.$r8$lambda$piSmIePRzcbBAl0LmfpYTsqgRKc((HiddenActivity) target, e);
	}

	@Override
	public void onResult(CloudBackup.CloudInfo info) {
		SettingsPanel host = (SettingsPanel) target;
		host.cloudBackupInfo = info;
		// A null info marks the check as failed. The panel is redrawn only while section 4 is
		// showing.
		host.backupCheckFailed = (info == null);
		if (host.currentSection == 4) host.refreshOnResume();
	}

	public o_2(Object obj) {
		this.target = obj;
	}
}
