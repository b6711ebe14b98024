/*
 * Handles a tap on a qibla dial option. An unlocked dial is stored on the screen, saved by name,
 * applied, and the lock badges are refreshed. A locked dial offers the unlock dialog only when
 * reward ads are enabled and nothing was purchased; otherwise the upgrade screen opens.
 */
package com.PriteDex;

import android.content.Intent;
import android.view.View;

import app.config.RemoteConfig;
import app.settings3.InfoDialog;
import app.settings3.PrayerSettings;
import app.settings3.QiblaDialThemes;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;

/** Applies an unlocked dial; a locked one offers the unlock dialog or opens the upgrade screen. */
public final class QiblaDialClickListener implements View.OnClickListener {
	public final Qibla target;
	public final int dialId;

	public QiblaDialClickListener(Qibla qibla, int id) {
		this.target = qibla;
		this.dialId = id;
	}

	@Override
	public final void onClick(View v) {
		int id = dialId;
		Qibla a = target;
		if (QiblaDialThemes.isUnlocked((a), id)) {
			(a).selectedDial = id;
			try {
				// clampIndex keeps the NAMES lookup inside the array. A failed save is ignored,
				// and the dial is still applied.
				PrayerSettings.putLongString("qiblaDialId",
						QiblaDialThemes.NAMES[QiblaDialThemes.clampIndex(id)]);
			} catch (Throwable ignored) {
			}
			(a).applyDial(id);

			(a).updateQiblaDialLocks();
			return;

		}
		boolean rs = false;
		// An error reading either flag leaves rs false, which sends the user to the upgrade
		// screen.
		try {
			rs = RemoteConfig.isRewardAdEnabled() && !PrayerSettings.purchased;
		} catch (Throwable ignored) {
		}
		if (!rs) {
			(a).startActivity(new Intent((a), UpgradeInAppActivity.class));
			return;
		}
		InfoDialog.show((a), (a).getString(R.string.qibla_dial_locked_title),
				(a).getString(R.string.qibla_dial_locked_desc),
				new QiblaDialUnlockListener(a, id));
	}
}
