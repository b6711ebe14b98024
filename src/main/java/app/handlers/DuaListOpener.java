/*
 * Mode 0 writes the chosen dua list (position 0 or any other) into the shared settings, commits,
 * and opens either the v2 table screen or the legacy list. Any other mode takes position as a new
 * target for a names counter view, persists it clamped, resets the count and redraws the view.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.Selteria.rabbanaDuas;
import com.Selteria.v2.DuaTableActivity;
import com.SydaTro.IslamicCalFree.R;

import app.settings.AppSettings;

public final class DuaListOpener implements Runnable {

	public final int mode;
	public final Object target;
	public final int position;

	public DuaListOpener(Object target, int position, int mode) {
		this.mode = mode;
		this.target = target;
		this.position = position;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				// Stores the chosen dua list (0 = Rabbana, else Prophet's duas) and opens it
				Activity activity = (Activity) target;
				try {
					AppSettings.loadSettings(activity);
					SharedPreferences.Editor ed = AppSettings.prefsEditor;
					if (position == 0) {
						ed.putString("duaNames", activity.getString(R.string.rabnaduaheader));
						ed.putString("tableName", "tbl_data");
						ed.putBoolean("isRabbnaDua", true);
						ed.putInt("duasno", 0);
					} else {
						ed.putString("duaNames", activity.getString(R.string.prophetheader));
						ed.putString("tableName", "tbl_prophetDuas");
						ed.putInt("duasno", 1);
						ed.putBoolean("isRabbnaDua", false);
					}
					// commit is synchronous, so the values are stored before the next screen
					// starts and reads them.
					ed.commit();
					// v2 is used only when the feature gate is on; then the remote flag decides,
					// and a failure reading it chooses v2.
					boolean useV2 = false;
					if (features.FeatureGate.isEnabled()) {
						try { useV2 = app.config.RemoteConfig.getBoolean("dua_reader_v2", true); }
						catch (Throwable t) { useV2 = true; }
					}
					Intent intent;
					if (useV2) {
						// The table extra repeats the position choice: 0 gives tbl_data, any other
						// position tbl_prophetDuas.
						String table = position == 0 ? "tbl_data" : "tbl_prophetDuas";
						intent = new Intent(activity, DuaTableActivity.class).putExtra("table", table);
					} else {
						intent = new Intent(activity, rabbanaDuas.class);
					}
					activity.startActivity(intent);
				} catch (Throwable t) {
					Log.e("DuaOpen", "list", t);
				}
			} break;
			default: {
				com.ZalreLia.names.NamesCounterView host = (com.ZalreLia.names.NamesCounterView) target;
				int p = position;
				host.target = p;
				app.names.ui.FavoriteStore.getPrefs(host.host).edit()
					.putInt("lansalor_target", Math.max(1, Math.min(9999, p))).apply();
				host.count = 0;
				host.updateDisplay();
				host.populatePresets();
			} break;
		}
	}
}
