/*
 * Holds seven parking features as final tri-state values and writes them to a parcel one after
 * another; the order of the seven writes is the whole layout, so a reader that expects another
 * order gets the values under the wrong features.
 */
package app.place;

import android.os.Parcel;

/** Parking options that can be written to a parcel: seven tri-state features. */
public final class ReviewImages extends ParkingOptions {
    public final Place.TriState freeParkingLot;
    public final Place.TriState paidParkingLot;
    public final Place.TriState freeStreetParking;
    public final Place.TriState paidStreetParking;
    public final Place.TriState valetParking;
    public final Place.TriState freeGarageParking;
    public final Place.TriState paidGarageParking;

    public ReviewImages(Place.TriState freeParkingLot, Place.TriState paidParkingLot,
                        Place.TriState freeStreetParking, Place.TriState paidStreetParking,
                        Place.TriState valetParking, Place.TriState freeGarageParking,
                        Place.TriState paidGarageParking) {
        this.freeParkingLot = freeParkingLot;
        this.paidParkingLot = paidParkingLot;
        this.freeStreetParking = freeStreetParking;
        this.paidStreetParking = paidStreetParking;
        this.valetParking = valetParking;
        this.freeGarageParking = freeGarageParking;
        this.paidGarageParking = paidGarageParking;
    }

    @Override
    public int describeContents() {
        // 0 says that no file descriptors are among the written values.
        return 0;
    }

    /** Written in the order ImageListCreator reads them back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeParcelable stores the value's class and then its contents, and a null feature
        // leaves a null marker that reads back as null.
        dest.writeParcelable(freeParkingLot, flags);
        dest.writeParcelable(paidParkingLot, flags);
        dest.writeParcelable(freeStreetParking, flags);
        dest.writeParcelable(paidStreetParking, flags);
        dest.writeParcelable(valetParking, flags);
        dest.writeParcelable(freeGarageParking, flags);
        dest.writeParcelable(paidGarageParking, flags);
    }
}
