package shared.util.text.helpers;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

/** String and database helpers for the book screens. */
public final class StringUtils {
	private StringUtils() {
	}

	/** Opens the database file name inside folder with the given SQLiteDatabase flags. */
	public static SQLiteDatabase openDatabase(String folder, String name,
			SQLiteDatabase.CursorFactory factory, int flags) {
		return SQLiteDatabase.openDatabase(folder + name, factory, flags);
	}

	public static StringBuilder newQuery(String start) {
		return new StringBuilder(start);
	}

	public static StringBuilder buildUpdate(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			builder.append(part);
		}
		return builder;
	}

	public static String concat(StringBuilder builder, String value, String suffix) {
		return builder.append(value).append(suffix).toString();
	}

	/** Shows the number prefix followed by text. */
	public static void setNumberedText(StringBuilder number, String text, TextView view) {
		view.setText(number.append(text).toString());
	}
}
