package app.place;

import android.os.Parcel;

import java.util.List;

/** Fuel options that can be written to a parcel: the list of fuel prices. */
public final class AdRemoveClickListener extends CardTask {
    public final List fuelPrices;

    public AdRemoveClickListener(List fuelPrices) {
        this.fuelPrices = fuelPrices;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(fuelPrices);
    }
}
