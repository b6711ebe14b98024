package com.Garvalix;

import app.quran.ui.SqlStatementValidator;
import app.settings3.QuranSettings;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Imports an unpacked Quran SQL data file into the Quran SQLite database
 * in the background, then reports on the main thread whether the target
 * table now holds at least one row.
 */
public final class TableImportTask implements Runnable {
	public final String baseDir;
	public final String tableName;
	public final String tableId;
	public final Activity activity;
	public final DownloadSheet.DownloadResultListener callback;

	public TableImportTask(String baseDir, String tableName, String tableId, Activity activity, DownloadSheet.DownloadResultListener callback) {
		this.baseDir = baseDir;
		this.tableName = tableName;
		this.tableId = tableId;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
		final boolean result = executeCommandsSilent(baseDir);
	// Import runs on the calling thread, which should not be the main thread. Only the result is
	// posted to the main looper.
	new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// skip the callback if the activity is finishing
				if (activity.isFinishing()) {
					return;
				}
				callback.onResult(result);
			}
		});
	}

	private boolean executeCommandsSilent(String pathToFile) {
		BufferedReader reader = null;
		String tper = "";
		SQLiteDatabase db = null;
		boolean sawRowInDataTable = false;

		try {
			tper = QuranSettings.activeAudioFolder;
			// For example, "__MACOSX/._quran.sql" becomes "quran.sql".
			tper = tper.replace("__MACOSX/._", "");

			File file = new File(pathToFile + tper);
			db = SQLiteDatabase.openDatabase(
					"/data/data/" + "com.SydaTro.IslamicCalFree" + "/databases/QuranDB.sqlite",
					null, SQLiteDatabase.OPEN_READWRITE);
			reader = new BufferedReader(new FileReader(file));
			// The whole file is one transaction and is committed even when some lines failed.
			db.beginTransaction();
			try {
				String line;
				// Each non-blank line is run as one complete statement. Blank and disallowed lines
				// are skipped.
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() == 0) {
						continue;
					}
					// reject any statement the validator does not allow
					// before it reaches execSQL.
					if (!SqlStatementValidator.isAllowedStatement(line)) {
						continue;
					}
					try {
						db.execSQL(line);
					} catch (Throwable e) {
						// individual bad lines are skipped, the rest are imported.
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			// Confirm at least one row landed in the target data table.
			Cursor probe = null;
			try {
				probe = db.rawQuery(
						"SELECT 1 FROM \"" + tableName.replace("\"", "\"\"") + "\" LIMIT 1", null);
				if (probe != null && probe.moveToFirst()) sawRowInDataTable = true;
			} catch (Throwable ignore) {
				// table missing or query failed → treat as incomplete
			} finally {
				if (probe != null) { try { probe.close(); } catch (Throwable ignore) {} }
			}

			// An empty tableId skips the flag update, though the result still reports the rows
			// found.
			if (sawRowInDataTable && tableId.length() > 0) {
				db.execSQL("UPDATE tbl_TableList SET isDownloaded = '1' WHERE tableID = ?",
						new String[] { tableId });
			}
			return sawRowInDataTable;

		} catch (Throwable e) {
			Log.e("TableImportTask", "Import of table " + tableName + " failed", e);
			return false;
		} finally {
			if (reader != null) {
				try { reader.close(); } catch (Throwable ignore) {}
			}
			if (db != null) {
				try { db.close(); } catch (Throwable ignore) {}
			}
		}
	}

}
