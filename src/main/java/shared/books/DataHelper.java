package shared.books;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import shared.content.BookManager;

/** Open helper of the books database (Books1.sqlite), whose tables ship with the file. */
public class DataHelper extends SQLiteOpenHelper {
	public DataHelper(Context context) {
		super(context, BookManager.DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
