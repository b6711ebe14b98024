/*
 * Runs one of five click actions chosen by kind, casting target, extra and extraTwo to the types
 * that case expects; any other kind does nothing. Case 0 matches a dua's Arabic text against the
 * stored dhikrs, adds one if none matches, selects it and opens a counter screen. Case 1 deletes a
 * user-created dhikr inside a transaction and then resets its counts. Case 2 opens a Hijri date
 * picker that writes into a TextView, and cases 3 and 4 dismiss a dialog and run follow-up
 * callbacks.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

/**
 * Click handler shared by several screens; {@code kind} selects the action and
 * the three objects carry its arguments.
 */
public final class ActionClickListener implements View.OnClickListener {

	/**
	 * Picks the switch branch in onClick; the meaning and required type of the three argument
	 * fields depend on this value.
	 */
	public final int kind;
	/**
	 * The cast happens only at click time, so passing an object of the wrong type for the kind
	 * fails then with a ClassCastException, not at construction.
	 */
	public final Object target;
	public final Object extra;
	public final Object extraTwo;

	public ActionClickListener(int kind, Object target, Object extra, Object extraTwo) {
		this.kind = kind;
		this.target = target;
		this.extra = extra;
		this.extraTwo = extraTwo;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				// Finds or adds a dhikr with this dua's Arabic text, selects it and opens the counter
				com.Selteria.v2.Ramadan30Activity act = (com.Selteria.v2.Ramadan30Activity) target;
				String arabic = (String) extra;
				String trans = (String) extraTwo;
				try {
					// Both sides go through normalizeArabic, so texts that differ only in what it
					// strips still match; an empty normalized target never matches and so always
					// leads to an insert.
					String targetArabic = ShareHelper.normalizeArabic(arabic);
					String duaTitleId = null;
					java.util.ArrayList<com.Lansalor.v2.DhikrDao.DhikrItem> dhikrs =
							com.Lansalor.v2.DhikrDao.loadDhikrs(act);
					for (com.Lansalor.v2.DhikrDao.DhikrItem d : dhikrs) {
						String itemArabic = ShareHelper.normalizeArabic(d.arabicText);
						if (itemArabic.equals(targetArabic) && !targetArabic.isEmpty()) {
							duaTitleId = d.titleId;
							break;
						}
					}
					// insertDhikr may return null, in which case no dhikr is selected but the
					// counter screen still opens.
					if (duaTitleId == null) {
						String name = act.getString(R.string.dv2_qadr_dhikr_word);
						duaTitleId = com.Lansalor.v2.DhikrDao.insertDhikr(act, name, trans, arabic);
					}
					if (duaTitleId != null) com.Lansalor.v2.DhikrDao.selectDhikr(act, duaTitleId);
					// Defaults to the v2 counter, and it stays true when reading the remote flag
					// throws.
					boolean useV2 = true;
					try { useV2 = app.config.RemoteConfig.getBoolean("lansalor_v2", true); }
					catch (Throwable ignored) {}
					Class<?> cls = useV2 ? com.Lansalor.v2.LansalorCounterV2Activity.class
							: com.Lansalor.Activityy.LansalorCounter.class;
					act.startActivity(new Intent(act, cls));
				} catch (Throwable t) { Log.e("DuaShare", "count it", t); }
			} break;
			case 1: {
				// Deletes a user-created dhikr and its counts; reselects the default dhikr if it was selected
				com.Lansalor.v2.DhikrListBuilder builder = (com.Lansalor.v2.DhikrListBuilder) target;
				Dialog confirmDialog = (Dialog) extra;
				com.Lansalor.v2.DhikrDao.DhikrItem item = (com.Lansalor.v2.DhikrDao.DhikrItem) extraTwo;
				// Dismissing first means the confirm dialog closes even when the deletion below
				// fails.
				confirmDialog.dismiss();
				// Captured before the rows are removed, because the item is not consulted again
				// after deletion.
				boolean wasSelected = item.selected;
				app.host.AppContext host = builder.activity;
				String titleId = item.titleId;
				SQLiteDatabase db = null;
				try {
					db = com.Lansalor.v2.DhikrDao.openDatabase(host, true);
					db.beginTransaction();
					try {
						// Only rows flagged userCreated '1' are removed from tblTasbih, while
						// tblTasbihData rows for the id go regardless; the shared transaction
						// commits both deletes or neither.
						db.delete("tblTasbih", "tasbihTitleId = ? AND userCreated = '1'", new String[]{titleId});
						db.delete("tblTasbihData", "tasbihTitleId = ?", new String[]{titleId});
						db.setTransactionSuccessful();
					} finally {
						// Without setTransactionSuccessful having run, ending the transaction
						// rolls both deletes back.
						db.endTransaction();
					}
				} catch (Throwable t) {
					// On failure the database is still closed and the list refreshed, but no count
					// is cleared and nothing is reselected.
					try {
						Log.e("LansalorV2", "could not delete " + titleId, t);
					} finally {
						com.Lansalor.v2.DhikrDao.closeQuietly(null, db);
					}
					builder.refreshList();
					return;
				}
				com.Lansalor.v2.DhikrDao.closeQuietly(null, db);
				// Runs only after a successful delete and close, clearing the stored counts for
				// the deleted id.
				app.lansalor.LansalorStore.saveCounts(0, 0, host, item.titleId);
				if (wasSelected) {
					com.Lansalor.v2.DhikrDao.selectDhikr(host, "1");
					// The listener is told after the store is updated, so it sees the new
					// selection.
					builder.listener.onDhikrSelected("1");
				}
				builder.refreshList();
			} break;
			case 2: {
				app.host.AppContext host = (app.host.AppContext) target;
				TextView txt = (TextView) extra;
				String[] monthNames = (String[]) extraTwo;
				app.calendar.hijri.PendingCallback cb =
						new app.calendar.hijri.PendingCallback(monthNames, txt, host);
				app.settings3.HijriDatePickerDialog dlg =
						new app.settings3.HijriDatePickerDialog(cb);
				// Shown through the host's support fragment manager under the tag datePicker; the
				// callback receives the month names and the TextView to fill.
				dlg.show(host.getSupportFragmentManager(), "datePicker");
			} break;
			case 3: {
				Dialog noInternetDialog = (Dialog) target;
				Runnable onOk = (Runnable) extra;
				Runnable onCancel = (Runnable) extraTwo;
				noInternetDialog.dismiss();
				// At most one runnable runs: onCancel only as a fallback when onOk is null.
				if (onOk != null) onOk.run();
				else if (onCancel != null) onCancel.run();
			} break;
			case 4: {
				Dialog d = (Dialog) target;
				Activity a = (Activity) extra;
				Runnable r = (Runnable) extraTwo;
				d.dismiss();
				// Order is dismiss, mark the cloud backup cleared, log the event, then run the
				// optional callback.
				app.backup.CloudBackup.markCleared(a);
				app.account.AccountUtils.logEvent(a, "AND_Account_Found_Replace");
				if (r != null) r.run();
			} break;
		}
	}
}
