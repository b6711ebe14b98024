package shared.content;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import shared.books.VerseItem;

/**
 * Holds the book chosen in BooksView (title, table, info file) and the rows of the open book;
 * open() puts Books1.sqlite in the app's databases folder, where the book screens read it.
 */
public class BookManager {
	public static final String DB_NAME = "Books1.sqlite";

	public static String bookTitle;
	public static String tableName;
	public static String infoFile;
	public static ArrayList<VerseItem> verses = new ArrayList<VerseItem>();

	private static BookManager instance;
	private final Context context;

	private BookManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static BookManager getInstance(Context context) {
		if (instance == null) {
			instance = new BookManager(context);
		}
		return instance;
	}

	/** Copies the bundled book database from assets unless it is there already. */
	public void open() {
		// The folder the book screens open it from.
		File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/", DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DB_NAME);
				OutputStream out = new FileOutputStream(dbFile)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			dbFile.delete();
		}
	}
}
