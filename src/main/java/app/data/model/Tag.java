package app.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A tag the reader names; selected marks it in the tag dialog's list. */
@DatabaseTable(tableName = "tags")
public class Tag {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String name;
	public boolean selected;
}
