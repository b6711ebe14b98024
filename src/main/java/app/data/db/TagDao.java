/*
 * Holds the shared BookDatabase helper for tag work, created by the first init call; later calls
 * leave it unchanged.
 */
package app.data.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/** The reader's tags. */
public class TagDao {
	public static TagDao instance;
	public final BookDatabase database;

	private TagDao(Context context) {
		database = OpenHelperManager.getHelper(context, BookDatabase.class);
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new TagDao(context);
		}
	}
}
