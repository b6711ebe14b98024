package app.place;

import android.os.Parcelable;

/** A review text: its title and description, and its plain and source forms. */
public abstract class ReviewTextParcelBase implements Parcelable {
    public final String title;
    public final String description;
    public final String plainText;
    public final String sourceText;

    public ReviewTextParcelBase(String title, String description, String plainText, String sourceText) {
        this.title = title;
        this.description = description;
        this.plainText = plainText;
        this.sourceText = sourceText;
    }
}
