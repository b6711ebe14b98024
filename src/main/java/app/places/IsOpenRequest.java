/*
 * Immutable request that asks whether a place is open at a given time. It holds a Place, a place
 * ID, a UTC time in milliseconds and a cancellation token. The object fields may be null. equals
 * compares against any PlaceLikelihoodBase through its getters, hashCode mixes the same four
 * values, and toString prints them with labels.
 */
package app.places;

import com.google.android.gms.tasks.CancellationToken;

import app.place.Place;

public final class IsOpenRequest extends PlaceLikelihoodBase {
    public final Place place;
    public final String placeId;
    public final long utcTimeMillis;
    public final CancellationToken cancellationToken;

    public IsOpenRequest(Place place, String placeId, long utcTimeMillis,
            CancellationToken cancellationToken) {
        // Stores the arguments as given, without checking that place and placeId are set or agree.
        this.place = place;
        this.placeId = placeId;
        this.utcTimeMillis = utcTimeMillis;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public final CancellationToken getCancellationToken() {
        return this.cancellationToken;
    }

    @Override
    public final Place getPlace() {
        return this.place;
    }

    @Override
    public final String getPlaceId() {
        return this.placeId;
    }

    @Override
    public final long getTimestamp() {
        return this.utcTimeMillis;
    }

    /**
     * Compares place, placeId, timestamp and then token, stopping at the first mismatch. All
     * fields come from any PlaceLikelihoodBase through getters.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof PlaceLikelihoodBase) {
            PlaceLikelihoodBase placeLikelihoodBase = (PlaceLikelihoodBase) o;

            Place place = this.place;
            Place other = placeLikelihoodBase.getPlace();
            if (place == null ? other == null : place.equals(other)) {
                if (this.placeId == null ? placeLikelihoodBase.getPlaceId() == null :
                        this.placeId.equals(
                                placeLikelihoodBase.getPlaceId())) {
                    long utcTime = this.utcTimeMillis;
                    long referenceUtcTime = placeLikelihoodBase.getTimestamp();
                    // The long times must be exactly equal, so a one-millisecond difference makes
                    // two requests unequal.
                    if (utcTime == referenceUtcTime) {
                        return this.cancellationToken == null ?
                                placeLikelihoodBase.getCancellationToken() == null :
                                this.cancellationToken.equals(
                                        placeLikelihoodBase.getCancellationToken());
                    }


                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A null place, placeId or token contributes 0.
        int location = this.place == null ? 0 : this.place.hashCode();
        int placeIdHash = this.placeId == null ? 0 : this.placeId.hashCode();
        int cancellationTokenHash = this.cancellationToken != null ?
                this.cancellationToken.hashCode() : 0;
        long utcTimeMillis = this.utcTimeMillis;
        // Folds place, then placeId, then time, multiplying by 1000003 and XORing each part, and
        // finally XORs in the token hash. The time is reduced to an int as its low 32 bits XOR its
        // high 32 bits: 1 gives 1, and 4294967297 (both halves 1) gives 0.
        return cancellationTokenHash ^ ((1000003 * (placeIdHash ^ 1000003 * (location ^ 1000003)))
                ^ (int) (utcTimeMillis ^ utcTimeMillis >>> 32)) * 1000003;
    }

    @Override
    public final String toString() {
        // String.valueOf prints a null place, placeId or token as "null".
        String placeString = String.valueOf(this.place);
        String las = String.valueOf(this.cancellationToken);
        int placeStringLength = placeString.length();
        String pid = String.valueOf(this.placeId);
        int pidLength = pid.length();
        long utcTime = this.utcTimeMillis;
        String time = String.valueOf(utcTime);
        // Only an initial size made from the value lengths and label allowances; the builder grows
        // as needed.
        StringBuilder builder = new StringBuilder(placeStringLength + 30 + pidLength + 16 +
                time.length() + 20 + las.length());
        builder.append("IsOpenRequest{place=");
        builder.append(placeString);
        builder.append(", placeId=");
        builder.append(pid);
        builder.append(", utcTimeMillis=");
        builder.append(time);
        builder.append(", cancellationToken=");
        builder.append(las);
        builder.append("}");
        String str = builder.toString();

        return str;
    }


}
