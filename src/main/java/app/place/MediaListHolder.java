package app.place;

import android.net.Uri;
import android.os.Parcelable;

import java.util.List;

/** The routing summary of a place: the legs of the route to it and the directions address. */
public abstract class MediaListHolder implements Parcelable {
    public abstract List<RouteLegValue> getLegs();

    public abstract Uri getDirectionsUri();
}
