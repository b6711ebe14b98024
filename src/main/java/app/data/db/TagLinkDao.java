package app.data.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

/** The tags put on hadiths. */
public class TagLinkDao {
	public static TagLinkDao instance;
	public final BookDatabase database;

	private TagLinkDao(Context context) {
		database = OpenHelperManager.getHelper(context, BookDatabase.class);
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new TagLinkDao(context);
		}
	}

	/** How many tags the hadith has in the given book table. */
	public int countTags(int hadithId, String tableName) {
		try {
			return (int) database.getTagLinkDao().queryBuilder().where().eq("kitabId", hadithId).and()
					.eq("tableName", tableName).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
