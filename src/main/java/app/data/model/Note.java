/*
 * Maps one row of the notes table through ORMLite, looked up by book, hadith id, number and table
 * name.
 */
package app.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A reader's note on one hadith. */
@DatabaseTable(tableName = "notes")
public class Note {
	/**
	 * ORMLite assigns it when the note is created.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String text;
	@DatabaseField
	public String section;
	@DatabaseField
	public int hadith_id;
	@DatabaseField
	public String hadithNo;
	@DatabaseField
	public int book_id;
	@DatabaseField
	public String table_name;
}
