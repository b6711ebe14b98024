package com.PriteDex;

import com.WheelView.suraWheelView;

/**
 * Wheel callback bound to a PrayerCalMethod: the Fajr wheel's pick becomes its fajrIndex.
 */
public final class PrayerCalMethodWheelItem extends suraWheelView.Callback {
    public final PrayerCalMethod prayerCalMethod;

    public PrayerCalMethodWheelItem(PrayerCalMethod prayerCalMethod) {
        this.prayerCalMethod = prayerCalMethod;
    }

    /** The wheel's index counts its offset rows, as the stored index does. */
    @Override
    public void onSelected(int selectedIndex, String item) {
        prayerCalMethod.fajrIndex = selectedIndex;
    }
}
