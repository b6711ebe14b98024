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

import core.hadith.list.Hadith;

/**
 * The hadith books (HadithDB.sqlite, one table per book: indexID, hadithNumber, hadith,
 * chapterName, chapterNumber), copied from assets on first use and opened through ORMLite.
 */
public class BookDatabase extends OrmLiteSqliteOpenHelper {
	public static final String DATABASE_NAME = "HadithDB.sqlite";

	private Dao<Hadith, String> hadithDao;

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
