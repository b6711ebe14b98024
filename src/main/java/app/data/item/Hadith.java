package app.data.item;

/**
 * One hadith row of a chapter list, as HadithList reads it: number, text and index id.
 */
public class Hadith {
	public String hadithNumber;
	public String text;
	public String indexId;
}
