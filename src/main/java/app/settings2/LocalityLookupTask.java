/*
 * Callable that asks the GPS tracker for geocoder addresses and returns the locality of the first
 * one, falling back to fixed strings instead of null or an exception.
 */
package app.settings2;

import android.app.Activity;
import android.content.Context;
import android.location.Address;

import com.PriteDex.GPSTracker;

import java.util.List;
import java.util.concurrent.Callable;

public final class LocalityLookupTask implements Callable<String> {
    public final GPSTracker tracker;
    public final Context context;

    public LocalityLookupTask(GPSTracker gPSTracker, Activity activity) {
        this.tracker = gPSTracker;
        this.context = activity;
    }

    @Override
    public final String call() {
        try {
            List<Address> addresses = this.tracker.getGeocoderAddress(this.context);
            // Both a null and an empty address list give the empty string.
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            // Only the first address is used; a missing locality yields the padded text " Not
            // Found ", which callers can tell apart from the empty string.
            return addresses.get(0).getLocality() == null ? " Not Found " : addresses.get(0).getLocality();
        } catch (Exception e) {
            System.out.println("EEEE<EE<E<E<<E<EE<");
            e.printStackTrace();
            return "";
        }
    }
}
