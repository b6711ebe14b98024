package core.hadith.list;

/**
 * One hadith row of a chapter list, as ChapterListFragment reads it: number, text and index id.
 */
public class Hadith {
	public String hadithNumber;
	public String hadithText;
	public String indexId;
}
