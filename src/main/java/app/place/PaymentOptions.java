package app.place;

import android.os.Parcelable;

/** The payment options a place accepts. */
public abstract class PaymentOptions implements Parcelable {
}
