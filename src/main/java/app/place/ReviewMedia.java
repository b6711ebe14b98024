package app.place;

import android.net.Uri;
import android.os.Parcel;

import java.util.List;

/** A routing summary that can be written to a parcel: its legs, then its directions address. */
public final class ReviewMedia extends RoutingSummary {
    public ReviewMedia(List legs, Uri directionsUri) {
        super(legs, directionsUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(legs);
        dest.writeParcelable(directionsUri, flags);
    }
}
