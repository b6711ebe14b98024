package app.data.adapter;

/**
 * One hadith row of a chapter, as HadithChapterPreview reads it: number, text and index.
 */
public class Hadith {
	public String number;
	public String text;
	public String index;
}
