/*
 * Runs one of nine click actions chosen by kind, casting target and extra to what that case
 * expects; kinds 0 to 7 have their own branch and every other value takes the default branch. The
 * actions open the dua reader, run a snackbar action, flip a switch icon, open an event link, go
 * to the upgrade screen, restore a backup, jump to a Quran verse, or dismiss a dialog and run a
 * deferred action.
 */
package app.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredActionRunnable5;
import com.PriteDex.InAppWeb;
import com.PriteDex.Settingview;
import com.PriteDex.hijri.EventsV2Activity;
import com.PriteDex.qibla.QiblaV2Activity;
import com.EllaVik.UpgradeInAppActivity;
import com.google.android.material.snackbar.Snackbar;


/**
 * Click handler shared by several screens; {@code kind} selects the action and
 * the two objects carry its arguments.
 */
public final class OptionClickListener implements View.OnClickListener {

	public final int kind;
	public final Object target;
	public final Object extra;

	public OptionClickListener(int kind, Object target, Object extra) {
		this.kind = kind;
		this.target = target;
		this.extra = extra;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				com.Selteria.v2.Ramadan30Activity act = (com.Selteria.v2.Ramadan30Activity) target;
				com.Selteria.v2.DuaDatabase.Dua item = (com.Selteria.v2.DuaDatabase.Dua) extra;
				// An interstitial is shown first only when not purchased, and purchasers open the
				// reader with quiet set.
				ActivityNavigator.openDuaReader(act, "tbl_data", item.duaId,
						!app.settings3.PrayerSettings.purchased, app.settings3.PrayerSettings.purchased);
			} break;
			case 1: {
				com.google.android.material.snackbar.Snackbar s = (Snackbar) target;
				((View.OnClickListener) extra).onClick(v);
				s.dismiss();
			} break;
			case 2: {
				boolean[] state = (boolean[]) target;
				ImageView img = (ImageView) extra;
				// Flips the shared one-element state, and the icon is set from the new value: true
				// shows switchon.
				state[0] = !state[0];
				img.setImageResource(state[0] ? R.drawable.switchon : R.drawable.switchoff);
			} break;
			case 3: {
				EventsV2Activity act = (EventsV2Activity) target;
				com.PriteDex.hijri.EventRepository.EventOccurrence occ =
					(com.PriteDex.hijri.EventRepository.EventOccurrence) extra;
				String url = occ.event.description;
				// The event's description is used as the page URL; a null one makes the click do
				// nothing.
				if (url != null) {
					Intent intent = new Intent(act, InAppWeb.class);
					intent.putExtra("url", url);
					act.startActivity(intent);
				}
			} break;
			case 4: {
				QiblaV2Activity act = (QiblaV2Activity) target;
				Dialog d = (Dialog) extra;
				// Dismissing first closes the dialog before the upgrade screen starts.
				d.dismiss();
				act.startActivity(new Intent(act, UpgradeInAppActivity.class));
			} break;
			case 5: {
				Dialog d = (Dialog) target;
				DeferredActionRunnable5 onYes = (DeferredActionRunnable5) extra;
				d.dismiss();
				onYes.run();
			} break;
			case 6: {
				Dialog d = (Dialog) target;
				Settingview settingView = (Settingview) extra;
				d.dismiss();
				// Runs after the dialog is dismissed; the restore is handed the settings view.
				app.account.AccountSheet.maybeRestoreBackup(settingView);
			} break;
			case 7: {
				// The name page's "open in Quran" button: its listener opens the verse's surah and
				// aya.
				com.ZalreLia.names.NameDetailView view = (com.ZalreLia.names.NameDetailView) target;
				com.ZalreLia.names.VerseTextLoader.Verse verse = (com.ZalreLia.names.VerseTextLoader.Verse) extra;
				// Passes only the sura and aya numbers of the verse to the view's listener.
				view.listener.onVerseSelected(verse.sura, verse.aya);
			} break;
			// Reached by every kind outside 0 to 7, so for these the target must be a Dialog and
			// the extra a DeferredActionRunnable5.
			default: {
				Dialog d = (Dialog) target;
				DeferredActionRunnable5 onPick = (DeferredActionRunnable5) extra;
				d.dismiss();
				onPick.run();
			} break;
		}
	}
}
