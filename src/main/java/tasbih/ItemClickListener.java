/*
 * SQLiteOpenHelper subclass for the tasbih SQLite file. It copies bundled asset databases into the
 * app's databases directory, loads one tblTasbih row and marks a single row as selected. On
 * upgrade it adds six meaning columns and copies their values across rows with matching ids. Every
 * method reopens the shared static database handle by absolute path and closes it before
 * returning. The copy and upgrade paths also record "TasbihDBVersion" in ReminderSettings.
 */
package tasbih;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import query.filter.StringUtils;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.cards.CardDatabaseHelper;
import app.settings.AppSettings;
import app.settings3.LansalorPrefs;
import app.settings.AppSettings2;
import app.settings.ReminderSettings;
import tasbihmodel.LansalorItem;

public final class ItemClickListener extends SQLiteOpenHelper
{
	public final Context context;
	/**
	 * Static, so all instances share it; Load_Tasbih, selectTasbih and onUpgrade each overwrite it
	 * with a fresh handle and close it at the end.
	 */
	public static SQLiteDatabase database;
	public Cursor session_cursor;
	public Cursor newsession_cursor;
	public SQLiteStatement updateStatement;
	/**
	 * ReminderSettings store where "TasbihDBVersion" is written after a copy or upgrade.
	 */
	public final ReminderSettings prefs;

	public ItemClickListener(Context context)
	{
		// The helper is registered at version 1, and onUpgrade only does column work for the 1 to
		// 2 step.
		super(context, "TasbihDB.sqlite", null, 1);
		this.context = context;
		this.prefs = ReminderSettings.getInstance(context);
	}

	public final void CopyTasbihDatabase() throws IOException
	{
		InputStream myInput = context.getAssets().open("TasbihDB.sqlite");

		// The version is written before the copy starts, so it is already recorded if reading or
		// writing later throws.
		prefs.putString("TasbihDBVersion", "103");
		prefs.GetSetting();

		String outFileName = "/data/data/com.SydaTro.IslamicCalFree/databases";
		File f = new File(outFileName);
		// mkdir creates only the last directory level, so the parent directory must already exist.
		if (!f.exists())
		{
			f.mkdir();
		}

		// FileOutputStream truncates any existing file, so a previous TasbihDB.sqlite is fully
		// replaced by the asset.
		OutputStream myOutput = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/" + "TasbihDB.sqlite");
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// The asset is copied in chunks of up to 1024 bytes until read returns -1 at end of
		// stream.
		while ((length = myInput.read(buffer)) > 0)
		{
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Same copy as CopyTasbihDatabase, but for TasbihDB1.sqlite and without touching the version
	 * pref; onUpgrade deletes this file afterwards.
	 */
	public final void copySecondaryDatabase() throws IOException {
		InputStream myInput = context.getAssets().open("TasbihDB1.sqlite");
		String outFileName = "/data/data/com.SydaTro.IslamicCalFree/databases";
		File f = new File(outFileName);
		if (!f.exists()) {
			f.mkdir();
		}
		OutputStream myOutput = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/" + "TasbihDB1.sqlite");
// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Reads the row whose id is in AppSettings2.lansalorId, or one random row when that id is null
	 * or empty, and saves the first result's id as "tasbeehid".
	 */
	public final LansalorItem Load_Tasbih(HomeScreen homeScreen, AppSettings2 setMgr)
	{
		ArrayList<LansalorItem> itms = new ArrayList<LansalorItem>();
		database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/TasbihDB.sqlite", null,
				SQLiteDatabase.OPEN_READWRITE);
		String string;
		String[] selectionArgs;
		if ((AppSettings2.lansalorId != null) && (AppSettings2.lansalorId.length() != 0))
		{
			// CAST makes the bound string compare as a number, e.g. "12" matches a row whose
			// tasbihTitleId is the integer 12.
			string = "SELECT * from tblTasbih where tasbihTitleId = CAST(? AS INTEGER)";
			selectionArgs = new String[] { AppSettings2.lansalorId };
		}
		else
		{
			// With no id set, exactly one row is picked at random.
			string = "SELECT * from tblTasbih ORDER BY RANDOM() LIMIT 1";
			selectionArgs = null;
		}

		session_cursor = database.rawQuery(string, selectionArgs);
		// All matching rows are collected, but only the first is saved and returned.
		if (session_cursor != null && session_cursor.getCount() > 0)
		{
			session_cursor.moveToFirst();
			do
			{
				LansalorItem tasbih_field = new LansalorItem();
				tasbih_field.titleId = session_cursor.getString(session_cursor.getColumnIndex("tasbihTitleId"));
				tasbih_field.word = session_cursor.getString(session_cursor.getColumnIndex("tasbihWord"));
				tasbih_field.translation = session_cursor
						.getString(session_cursor.getColumnIndex("" + homeScreen.getResources().getString(R.string.tasbihcolu) + ""));
				tasbih_field.userCreated = session_cursor.getString(session_cursor.getColumnIndex("userCreated"));
				tasbih_field.isSelected = session_cursor.getString(session_cursor.getColumnIndex("isSelected"));
				tasbih_field.arabicText = session_cursor.getString(session_cursor.getColumnIndex("arabicText"));
				itms.add(tasbih_field);
			}
			while (session_cursor.moveToNext());
		}

		session_cursor.close();
		database.close();

        /* saving the id of the first tasbih item */
		if (itms.size() != 0)
		{
			// Written only when a row was found, so a missing id leaves the stored "tasbeehid"
			// unchanged.
			setMgr.putStringPref("tasbeehid", itms.get(0).titleId);
		}
		// Returns null when nothing matched, e.g. an id that is not in tblTasbih.
		return itms.isEmpty() ? null : itms.get(0);
	}

	/**
	 * Clears isSelected on every row first, so afterwards only rows with itm.titleId have it set;
	 * the id is also kept in LansalorPrefs under "tasbihid".
	 */
	public final void selectTasbih(LansalorItem itm)
	{

		database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/TasbihDB.sqlite", null,
				SQLiteDatabase.OPEN_READWRITE);
		// Clearing comes before the targeted update; in the reverse order the new selection would
		// be wiped as well.
		database.execSQL("UPDATE tblTasbih SET isSelected = '0'");

		// The returned instance is discarded; the call only runs before the static fields below
		// are used.
		LansalorPrefs.getInstance(context);
		LansalorPrefs.selectedTasbihId = itm.titleId;
		// Stored under "tasbihid" in LansalorPrefs, which is a different key and store from the
		// "tasbeehid" that Load_Tasbih writes.
		LansalorPrefs.setString("tasbihid", LansalorPrefs.selectedTasbihId);

		String strUpdate = "UPDATE tblTasbih SET isSelected = '1' WHERE tasbihTitleId = ?";
		database.execSQL(strUpdate, new Object[] { itm.titleId });
		database.close();
	}

	/**
	 * Intentionally empty: the schema comes from the copied asset file, not from statements run
	 * here.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

		ArrayList<HashMap<String, String>> oldTasbih = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> newTasbih = new ArrayList<HashMap<String, String>>();
		// This opens the file by path alongside the db handed in; CREATE_IF_NECESSARY yields an
		// empty file if none exists.
		database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/TasbihDB.sqlite", null,
				SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		/*Adding extra lanugage fields*/
		if ((oldVersion == 1) && (newVersion == 2))
		{
			try
			{
				// If a column already exists, execSQL throws, and the empty catch below skips the
				// whole copy step.
				database.execSQL("ALTER TABLE tblTasbih ADD  tasbihbanglaMeaning TEXT");
				database.execSQL("ALTER TABLE tblTasbih ADD  tasbihturkishMeaning TEXT");
				database.execSQL("ALTER TABLE tblTasbih ADD  tasbihfrenchMeaning TEXT");
				database.execSQL("ALTER TABLE tblTasbih ADD  tasbihrussianMeaning TEXT");
				database.execSQL("ALTER TABLE tblTasbih ADD  tasbihurduMeaning TEXT");
				database.execSQL("ALTER TABLE tblTasbih ADD  tasbihfarsiMeaning TEXT");

				// The ids come from the path-opened handle, while the ids with their meanings are
				// read through the helper's db.
				session_cursor = database.rawQuery(
						"select tasbihTitleId from tblTasbih order by tasbihTitleId ASC  ",
						null);
				newsession_cursor = db.rawQuery(
						"select tasbihTitleId,tasbihbanglaMeaning,tasbihturkishMeaning,tasbihfrenchMeaning,tasbihrussianMeaning,tasbihurduMeaning,tasbihfarsiMeaning from tblTasbih order by tasbihTitleId ASC",
						null);
				if (session_cursor != null)
				{
					if (session_cursor.getCount() > 0)
					{
						session_cursor.moveToFirst();
						do
						{
							HashMap hashmap = new HashMap();
							hashmap.put("tasbihTitleId", session_cursor.getString(session_cursor.getColumnIndex("tasbihTitleId")));
							oldTasbih.add(hashmap);
						} while (session_cursor.moveToNext());
					}
				}
				if (newsession_cursor != null)
				{
					if (newsession_cursor.getCount() > 0)
					{
						newsession_cursor.moveToFirst();
						do
						{
							HashMap hashmap = new HashMap();
							hashmap.put("tasbihTitleId", newsession_cursor.getString(newsession_cursor.getColumnIndex("tasbihTitleId")));
							hashmap.put("tasbihbanglaMeaning", newsession_cursor.getString(newsession_cursor.getColumnIndex("tasbihbanglaMeaning")));
							hashmap.put("tasbihturkishMeaning", newsession_cursor.getString(newsession_cursor.getColumnIndex("tasbihturkishMeaning")));
							hashmap.put("tasbihfrenchMeaning", newsession_cursor.getString(newsession_cursor.getColumnIndex("tasbihfrenchMeaning")));
							hashmap.put("tasbihrussianMeaning", newsession_cursor.getString(newsession_cursor.getColumnIndex("tasbihrussianMeaning")));
							hashmap.put("tasbihurduMeaning", newsession_cursor.getString(newsession_cursor.getColumnIndex("tasbihurduMeaning")));
							hashmap.put("tasbihfarsiMeaning", newsession_cursor.getString(newsession_cursor.getColumnIndex("tasbihfarsiMeaning")));
							newTasbih.add(hashmap);
						} while (newsession_cursor.moveToNext());
					}
				}
				database.beginTransaction();
				updateStatement = database.compileStatement("UPDATE tblTasbih SET tasbihbanglaMeaning = ?,tasbihturkishMeaning = ?,tasbihfrenchMeaning = ?,tasbihrussianMeaning = ?,tasbihurduMeaning = ?,tasbihfarsiMeaning = ? where tasbihTitleId = ?");
				// Rows are paired by position in both id-sorted lists and updated only when the
				// ids match. For example, old [1,2,3] and new [1,2,4] update ids 1 and 2 and skip
				// the third. A longer new list throws IndexOutOfBoundsException, so all updates
				// roll back.
				for (int initialSize = 0; initialSize < newTasbih.size(); initialSize++)
				{
					if (oldTasbih.get(initialSize).get("tasbihTitleId").toString().equals(newTasbih.get(initialSize).get("tasbihTitleId").toString()))
					{
						// The six meanings fill slots 1 through 6 in the order of the SET clause.
						CardDatabaseHelper.bindValue(updateStatement, 1, newTasbih.get(initialSize).get("tasbihbanglaMeaning"));
						CardDatabaseHelper.bindValue(updateStatement, 2, newTasbih.get(initialSize).get("tasbihturkishMeaning"));
						CardDatabaseHelper.bindValue(updateStatement, 3, newTasbih.get(initialSize).get("tasbihfrenchMeaning"));
						CardDatabaseHelper.bindValue(updateStatement, 4, newTasbih.get(initialSize).get("tasbihrussianMeaning"));
						CardDatabaseHelper.bindValue(updateStatement, 5, newTasbih.get(initialSize).get("tasbihurduMeaning"));
						CardDatabaseHelper.bindValue(updateStatement, 6, newTasbih.get(initialSize).get("tasbihfarsiMeaning"));
						updateStatement.bindString(7, newTasbih.get(initialSize).get("tasbihTitleId").toString());
						updateStatement.execute();
					}
				}
				// Only reached when every update succeeded; without it, endTransaction in the
				// finally block rolls back.
				database.setTransactionSuccessful();
			}
			catch (Exception e)
			{
			}
			finally
			{
				// The guard is needed because an exception before beginTransaction leaves no
				// transaction to end.
				if (database.inTransaction())
				{
					database.endTransaction();
				}
				if (session_cursor != null)
				{
					session_cursor.close();
				}
				if (newsession_cursor != null)
				{
					newsession_cursor.close();
				}
			}
		}
		// These steps run for every version pair, whether the upgrade succeeded or not.
		database.close();
		context.deleteDatabase("TasbihDB1.sqlite");
		// The version pref is reset to "101" here, unlike the "103" written by CopyTasbihDatabase.
		prefs.putString("TasbihDBVersion", "101");
		prefs.GetSetting();
	}
}
