/*
 * Counts and fetches the reader's notes through the shared BookDatabase helper, which the first
 * init call creates; each query swallows SQL errors and returns 0 or null instead.
 */
package app.data.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.List;

import app.data.model.Note;

/** The reader's notes on hadiths. */
public class DatabaseManager {
	public static DatabaseManager instance;
	public final BookDatabase database;

	private DatabaseManager(Context context) {
		database = OpenHelperManager.getHelper(context, BookDatabase.class);
	}

	public static void init(Context context) {
		// Later init calls, even with another context, keep the first instance and its helper.
		if (instance == null) {
			instance = new DatabaseManager(context);
		}
	}

	/** How many notes the hadith has in the given book table. */
	public long countNotes(int hadithId, String tableName) {
		try {
			return database.getNoteDao().queryBuilder().where().eq("hadith_id", hadithId).and()
					.eq("table_name", tableName).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The note kept on a hadith, or null. */
	public Note getNote(int bookId, int hadithId, String hadithNo) {
		try {
			// Several notes can match the same book, hadith id and number; only the first returned
			// is used.
			List<Note> notes = database.getNoteDao().queryBuilder().where().eq("book_id", bookId).and()
					.eq("hadith_id", hadithId).and().eq("hadithNo", hadithNo).query();
			return notes.isEmpty() ? null : notes.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
