package app.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A tag put on a hadith of a book's table. */
@DatabaseTable(tableName = "tag_links")
public class TagLink {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String tableName;
	@DatabaseField
	public int kitabId;
	@DatabaseField
	public int tagId;
}
