/*
 * Prepares the home screen's data: refreshes the quote, daily hadith and SyveTiaUpdater, then
 * loads settings, reads up to three verses from different sources, wraps them as NameRecords with
 * ids "4", "102" and "103", and posts a HomeRefreshTask carrying them and startFlag to the home
 * screen's handler.
 */
package com.PriteDex;

import app.quran.ui.DatabaseHelper;
import app.names.NameRecord;
import app.settings3.AppSettings;
import app.settings3.SyveTiaUpdater;
import app.settings3.HadithNotifier;
import app.settings3.HomeQuoteUpdater;
import app.settings3.VerseDatabase;
import app.model.Verse;

public final class HomeInitRunnable implements Runnable {
	public final HomeScreen home;
	public final int startFlag;

	public HomeInitRunnable(HomeScreen home, int startFlag) {
		this.home = home;
		this.startFlag = startFlag;
	}

	@Override
	public void run() {
		final HomeScreen home=this.home;
		final int startFlag=this.startFlag;
		// Each call has its own try, so one failing does not stop the others or the verse loading.
		try { new HomeQuoteUpdater().refresh(home.getApplicationContext()); } catch (Exception ignored) {}
		try { new HadithNotifier().showDailyHadith(home.getApplicationContext()); } catch (Exception ignored) {}
		try { new SyveTiaUpdater().update(home.getApplicationContext()); } catch (Exception ignored) {}
		// Each read may fail on its own; a failed read leaves its verse null.
		DatabaseHelper dbHelper9 = null;
		Verse VerseModel1 = null;
		Verse VerseModel2 = null;
		Verse VerseModel3 = null;
		// A failure outside the inner tries, such as in loadSettings or in creating the helpers,
		// prints the stack trace and skips the post entirely.
		try {
			AppSettings.loadSettings();
			dbHelper9 = new DatabaseHelper(home.getApplicationContext());
			VerseDatabase db = VerseDatabase
					.getInstance(home.getApplicationContext());
			try {
				VerseModel1 = dbHelper9.getTodaysVerse();
			} catch (Exception ignored) {}
			try {
				db.openDatabase();
				VerseModel2 = db.getTodayVerse();
			} catch (Exception ignored) {}
			try {
				VerseModel3 = home.adHelper.getDisplayedVerse();
			} catch (Exception ignored) {}
			// Records are built even when a verse is null.
			NameRecord RecordID1 = new NameRecord(VerseModel1, "4");
			NameRecord RecordID2 = new NameRecord(VerseModel2, "102");
			NameRecord RecordID3 = new NameRecord(VerseModel3, "103");
			home.mainHandler.post(new HomeRefreshTask(home, startFlag,
					RecordID1, RecordID2, RecordID3));
		} catch (Exception E2) {
			E2.printStackTrace();
		}

	}
}
