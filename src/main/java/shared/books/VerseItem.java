package shared.books;

/**
 * One row of a book table in Books1.sqlite, as BookDetail reads it.
 */
public class VerseItem {
	public String verseId;
	public String verseTitle;
	public String verseDetail;
	public String favorite;
}
