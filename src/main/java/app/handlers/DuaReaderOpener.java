/*
 * Prepares the settings that the dua readers read, then opens one. It counts the rows of the
 * table, falls back to a fixed count when that fails, stores table, list flags, localized header,
 * total and position with a synchronous commit, and starts either the v2 reader with extras or the
 * legacy screen. Any exception is logged, and then no screen opens.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.Selteria.rabbnaDuasChapterDetails;
import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaReaderActivity;
import com.SydaTro.IslamicCalFree.R;

import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings.AppSettings;

/**
 * Stores the chosen dua table and position in the settings and opens the dua
 * reader (v2 or the legacy screen).
 */
public final class DuaReaderOpener implements Runnable {

	public final String tableName;
	public final Activity activity;
	public final int duaId;
	public final boolean quiet;

	public DuaReaderOpener(String tableName, Activity activity, int duaId, boolean quiet) {
		this.tableName = tableName;
		this.activity = activity;
		this.duaId = duaId;
		this.quiet = quiet;
	}

	@Override
	public final void run() {
		final String table = tableName;
		final Activity a = activity;
		final int duaId = this.duaId;
		final boolean quiet = this.quiet;
		try {
			// Any table name other than tbl_data is treated as the Prophet's duas.
			boolean isRabbna = "tbl_data".equals(table);
			int rowCount = DuaDatabase.countRows(a, table);
			// A count of zero or below falls back to 40 for tbl_data and 102 otherwise.
			if (rowCount <= 0) rowCount = isRabbna ? 40 : 102;
			AppSettings.loadSettings(a);
			android.content.SharedPreferences.Editor ed = AppSettings.prefsEditor;
			ed.putString("tableName", table);
			ed.putInt("duasno", isRabbna ? 0 : 1);
			ed.putBoolean("isRabbnaDua", isRabbna);
			ed.putString("duaNames",
					NetworkUtils.getLocalizedString(a, isRabbna
							? R.string.rabnaduaheader : R.string.prophetheader,
							PrayerSettings.languageType));
			ed.putInt("totalRabbnaDuas", rowCount);
			ed.putInt("rabbnaDuaPosition", duaId);
			ed.putBoolean("isFavourite", false);
			// Committed before startActivity, because the legacy screen gets no extras and reads
			// these values from the settings.
			ed.commit();
			// Both the feature gate and the remote flag must allow v2; an error reading the flag
			// leaves it true.
			boolean useV2 = features.FeatureGate.isEnabled();
			if (useV2) {
				try { useV2 = app.config.RemoteConfig.getBoolean("dua_reader_v2", true); }
				catch (Throwable ignored) { /* keep true default */ }
			}
			Intent go;
			if (useV2) {
				go = new Intent(a, DuaReaderActivity.class)
						.putExtra("table", table)
						.putExtra("dua_id", duaId)
						.putExtra("quiet", quiet);
			} else {
				go = new Intent(a, rabbnaDuasChapterDetails.class);
			}
			a.startActivity(go);
		} catch (Throwable t) { Log.e("DuaOpen", "reader", t); }
	}
}
