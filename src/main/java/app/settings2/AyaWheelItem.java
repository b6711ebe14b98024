/*
 * Wheel callback for the aya wheel view that keeps the PrayerCalMethod it was built with and
 * overrides nothing.
 */
package app.settings2;

import com.PriteDex.PrayerCalMethod;
import com.WheelView.ayaWheelView;

public final class AyaWheelItem extends ayaWheelView.WheelCallback {
    public final PrayerCalMethod method;

    public AyaWheelItem(PrayerCalMethod method) {
        this.method = method;

    }
}
