package app.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A bookmark on a hadith of a book's table. */
@DatabaseTable(tableName = "bookmarks")
public class Bookmark {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public int hadith_id;
	@DatabaseField
	public String table_name;
}
