package app.parcelable;

import android.os.Parcelable;

/** Base of the app's parcelable models: none of them carries file descriptors. */
public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
