package app.place;

import android.os.Parcelable;

import java.util.List;

/** The landmarks and areas that describe where a place's address lies. */
public abstract class AddressDescriptor implements Parcelable {
    public abstract List getLandmarks();

    public abstract List getAreas();
}
