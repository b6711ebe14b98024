/*
 * Immutable parcelable describing a profile: a required title plus optional texts, an image Uri,
 * an action label and URL, a tag and ProfileExtras. Equality and hash cover all nine values, and
 * writeToParcel stores them as fields 1 to 9 in declaration order.
 */
package app.parcel.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.extras.ProfileExtras;
import app.format.CalendarText;
import app.parcelable.BaseParcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

@Deprecated
public final class ProfileInfo extends BaseParcelable {

    public static final Parcelable.Creator<ProfileInfo> CREATOR =
            new ArtClickListener();

    public final String title;
    public final String subtitle;
    public final String description;
    public final String thumbnailText;
    public final Uri imageUri;
    public final String actionLabel;
    public final String actionUrl;
    public final String tag;
    public final ProfileExtras extras;

    public ProfileInfo(String title, String subtitle, String description,
                       String thumbnailText, Uri imageUri,
                       String actionLabel, String actionUrl,
                       String tag, ProfileExtras extras) {
        // title is the only field that is checked; all eight others may be null.
        Preconditions.checkNotNull(title);
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.thumbnailText = thumbnailText;
        this.imageUri = imageUri;
        this.actionLabel = actionLabel;
        this.actionUrl = actionUrl;
        this.tag = tag;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProfileInfo)) return false;

        ProfileInfo other = (ProfileInfo) obj;
        // All nine fields are compared, and Objects.equal treats two nulls as equal, so two
        // profiles with only the same title and everything else null are equal.
        return Objects.equal(title, other.title)
                && Objects.equal(subtitle, other.subtitle)
                && Objects.equal(description, other.description)
                && Objects.equal(thumbnailText, other.thumbnailText)
                && Objects.equal(imageUri, other.imageUri)
                && Objects.equal(actionLabel, other.actionLabel)
                && Objects.equal(actionUrl, other.actionUrl)
                && Objects.equal(tag, other.tag)
                && Objects.equal(extras, other.extras);
    }

    @Override
    public int hashCode() {
        // The hash uses the same nine values in the same order as equals, which keeps equal
        // objects hashing alike.
        return Arrays.hashCode(new Object[]{title, subtitle, description,
                thumbnailText, imageUri, actionLabel, actionUrl, tag, extras});
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int contentStart = CalendarText.beginObjectHeader(out, 20293);
        CalendarText.writeStringField(out, 1, title);
        CalendarText.writeStringField(out, 2, subtitle);
        CalendarText.writeStringField(out, 3, description);
        CalendarText.writeStringField(out, 4, thumbnailText);
        // The Uri is written as a nested parcelable, not as a string, and receives the caller's
        // flags.
        CalendarText.writeParcelableField(out, 5, imageUri, flags);
        CalendarText.writeStringField(out, 6, actionLabel);
        CalendarText.writeStringField(out, 7, actionUrl);
        CalendarText.writeStringField(out, 8, tag);
        // extras is nested last as field 9; its own writeToParcel decides its layout inside this
        // object.
        CalendarText.writeParcelableField(out, 9, extras, flags);
        CalendarText.finishObjectHeader(out, contentStart);
    }
}
