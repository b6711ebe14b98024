/*
 * Carries a book's name, table and introduction between screens as a Parcelable.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A hadith book as the hadith screens receive it: its name, its table and its introduction. */
public class BookDetails implements Parcelable {
	public String bookName;
	public String tableName;
	public String info;

	public BookDetails(String bookName, String tableName, String info) {
		this.bookName = bookName;
		this.tableName = tableName;
		this.info = info;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three strings are read back by position, so this order must match createFromParcel.
		dest.writeString(bookName);
		dest.writeString(tableName);
		dest.writeString(info);
	}

	public static final Creator<BookDetails> CREATOR = new Creator<BookDetails>() {
		@Override
		public BookDetails createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the reads fill bookName, tableName and
			// info in turn.
			return new BookDetails(source.readString(), source.readString(), source.readString());
		}

		@Override
		public BookDetails[] newArray(int size) {
			return new BookDetails[size];
		}
	};
}
