package app.data.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

/** The reader's bookmarks on hadiths. */
public class TagsLoader {
	public static TagsLoader instance;
	public final BookDatabase databaseHelper;

	private TagsLoader(Context context) {
		databaseHelper = OpenHelperManager.getHelper(context, BookDatabase.class);
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new TagsLoader(context);
		}
	}

	/** How many bookmarks the hadith has in the given book table. */
	public long countBookmarks(int hadithId, String tableName) {
		try {
			return databaseHelper.getBookmarkDao().queryBuilder().where().eq("hadith_id", hadithId).and()
					.eq("table_name", tableName).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
