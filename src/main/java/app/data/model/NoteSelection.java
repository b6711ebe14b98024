package app.data.model;

/**
 * One hadith as the hadith reader shows it (a row of a book's table in HadithDB.sqlite), with the
 * marks the reader keeps on it: bookmarked, tagged and noted.
 */
public class NoteSelection {
	public int hadithId;
	public String hadithNo;
	public String content;
	public String chapterName;
	public String chapterNumber;
	public int bookId;
	public String bookName;
	public String section;
	public String subtitle;
	public String heading;
	public boolean bookmarked;
	public boolean tagged;
	public boolean hasNote;

	public int getHadithId() {
		return hadithId;
	}

	public String getHadithNo() {
		return hadithNo;
	}

	public String getContent() {
		return content;
	}

	public String getChapterName() {
		return chapterName;
	}

	public String getChapterNumber() {
		return chapterNumber;
	}

	/** The chapter as a number: the stored chapter text, which some books zero-pad. */
	public int getChapterId() {
		return Integer.parseInt(chapterNumber.trim());
	}

	public int getBookId() {
		return bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public String getSection() {
		return section;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getHeading() {
		return heading;
	}

	public void setBookmarked(boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	public void setTagged(boolean tagged) {
		this.tagged = tagged;
	}

	public void setHasNote(boolean hasNote) {
		this.hasNote = hasNote;
	}
}
