/*
 * Abstract parcelable contract for a review summary. Text and disclosure text are non-null;
 * attribution, both URIs and the disclosure language code may be null. It also declares int rating
 * and vote values.
 */
package app.place;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public abstract class ReviewSummaryBase implements Parcelable {

    @RecentlyNonNull
    public abstract String getText();

    @RecentlyNullable
    public abstract Attribution getAttribution();

    @RecentlyNullable
    public abstract Uri getFlagContentUri();

    @RecentlyNullable
    public abstract Uri getReviewsUri();

    public abstract int getRating();

    public abstract int getVotes();

    @RecentlyNonNull
    public abstract String getDisclosureText();

    @RecentlyNullable
    public abstract String getDisclosureTextLanguageCode();

}
