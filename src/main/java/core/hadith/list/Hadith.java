package core.hadith.list;

import com.j256.ormlite.field.DatabaseField;

/**
 * One hadith row of a chapter list, as ChapterListFragment reads it: number, text and index id.
 * Its fields name the columns of the book tables, for BookDatabase's DAO.
 */
public class Hadith {
	@DatabaseField(columnName = "hadithNumber")
	public String hadithNumber;
	@DatabaseField(columnName = "hadith")
	public String hadithText;
	@DatabaseField(columnName = "indexID", id = true)
	public String indexId;
}
