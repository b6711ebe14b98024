package app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.data.model.Bookmark;
import app.data.model.Note;
import app.data.model.NoteSelection;
import app.data.model.Tag;
import app.data.model.TagLink;
import core.hadith.list.Hadith;

/**
 * The hadith books (HadithDB.sqlite, one table per book: indexID, hadithNumber, hadith,
 * chapterName, chapterNumber, the book's id and name, section, subtitle, heading and the reader's
 * marks) and the reader's notes, tags, tag links and bookmarks, copied from assets on first use
 * and opened through ORMLite.
 */
public class BookDatabase extends OrmLiteSqliteOpenHelper {
	public static final String DATABASE_NAME = "HadithDB.sqlite";

	private Dao<Hadith, String> hadithDao;
	private Dao<Note, Integer> noteDao;
	private Dao<Tag, Integer> tagDao;
	private Dao<TagLink, Integer> tagLinkDao;
	private Dao<Bookmark, Integer> bookmarkDao;

	public BookDatabase(Context context) {
		super(copyFromAssets(context), DATABASE_NAME, null, 1);
	}

	private static Context copyFromAssets(Context context) {
		File file = context.getDatabasePath(DATABASE_NAME);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = context.getAssets().open(DATABASE_NAME);
					OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} catch (IOException e) {
				file.delete();
				throw new IllegalStateException("Could not copy " + DATABASE_NAME + " from assets", e);
			}
		}
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// The tables come with the shipped file.
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<Hadith, String> getHadithDao() throws SQLException {
		if (hadithDao == null) {
			hadithDao = getDao(Hadith.class);
		}
		return hadithDao;
	}

	public Dao<Note, Integer> getNoteDao() throws SQLException {
		if (noteDao == null) {
			noteDao = getDao(Note.class);
		}
		return noteDao;
	}

	public Dao<Tag, Integer> getTagDao() throws SQLException {
		if (tagDao == null) {
			tagDao = getDao(Tag.class);
		}
		return tagDao;
	}

	public Dao<TagLink, Integer> getTagLinkDao() throws SQLException {
		if (tagLinkDao == null) {
			tagLinkDao = getDao(TagLink.class);
		}
		return tagLinkDao;
	}

	public Dao<Bookmark, Integer> getBookmarkDao() throws SQLException {
		if (bookmarkDao == null) {
			bookmarkDao = getDao(Bookmark.class);
		}
		return bookmarkDao;
	}

	private static String table(String tableName) {
		return "\"" + tableName.replace("\"", "\"\"") + "\"";
	}

	/** The hadith of a book's table with the given index id, or null when there is none. */
	public NoteSelection getHadith(String tableName, String indexId) {
		try {
			GenericRawResults<String[]> rows = getHadithDao().queryRaw("select indexID, hadithNumber, hadith, chapterName,"
					+ " chapterNumber, bookId, bookName, section, subtitle, heading, isBookmarked, isTagged, hasNote from "
					+ table(tableName) + " where indexID = ?", indexId);
			NoteSelection hadith = null;
			for (String[] row : rows) {
				hadith = new NoteSelection();
				hadith.hadithId = Integer.parseInt(row[0]);
				hadith.hadithNo = row[1];
				hadith.content = row[2];
				hadith.chapterName = row[3];
				hadith.chapterNumber = row[4];
				hadith.bookId = Integer.parseInt(row[5]);
				hadith.bookName = row[6];
				hadith.section = row[7];
				hadith.subtitle = row[8];
				hadith.heading = row[9];
				hadith.bookmarked = "1".equals(row[10]);
				hadith.tagged = "1".equals(row[11]);
				hadith.hasNote = "1".equals(row[12]);
			}
			rows.close();
			return hadith;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Stores the hadith's marks; true when its row was found. */
	public boolean updateHadith(String tableName, NoteSelection hadith) {
		try {
			return getHadithDao().updateRaw("update " + table(tableName)
					+ " set isBookmarked = ?, isTagged = ?, hasNote = ? where indexID = ?",
					hadith.bookmarked ? "1" : "0", hadith.tagged ? "1" : "0", hadith.hasNote ? "1" : "0",
					String.valueOf(hadith.hadithId)) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	private int index(String function, String tableName, String column, String value) {
		try {
			return (int) getHadithDao().queryRawValue("select " + function + "(cast(indexID as integer)) from "
					+ table(tableName) + " where " + column + " = ?", value);
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** The first index id of a chapter, by its number. */
	public int getMinIndex(String tableName, String chapterNumber) {
		return index("min", tableName, "chapterNumber", chapterNumber);
	}

	/** The last index id of a chapter, by its number. */
	public int getMaxIndex(String tableName, String chapterNumber) {
		return index("max", tableName, "chapterNumber", chapterNumber);
	}

	/** The first index id of a chapter, by its name. */
	public int getFirstIndex(String tableName, String chapterName) {
		return index("min", tableName, "chapterName", chapterName);
	}

	/** The last index id of a chapter, by its name. */
	public int getLastIndex(String tableName, String chapterName) {
		return index("max", tableName, "chapterName", chapterName);
	}

	/** The distinct chapter numbers of a book's table; an unreadable table gives an empty list. */
	public List<Integer> getChapterNumbers(String tableName) {
		List<Integer> numbers = new ArrayList<Integer>();
		try {
			GenericRawResults<String[]> rows = getHadithDao().queryRaw("select distinct chapterNumber from \""
					+ tableName.replace("\"", "\"\"") + "\"");
			for (String[] row : rows) {
				numbers.add(Integer.parseInt(row[0].trim()));
			}
			rows.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numbers;
	}
}
