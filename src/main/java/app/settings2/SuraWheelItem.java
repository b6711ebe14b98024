/*
 * Wheel callback for the sura wheel view that keeps the PrayerCalMethod it was built with and
 * overrides nothing.
 */
package app.settings2;

import com.PriteDex.PrayerCalMethod;
import com.WheelView.suraWheelView;

public final class SuraWheelItem extends suraWheelView.WheelCallback {
    public final PrayerCalMethod method;

    public SuraWheelItem(PrayerCalMethod method) {
        this.method = method;

    }


}
