package com.PriteDex;

import com.WheelView.ayaWheelView;

/**
 * Wheel listener bound to a PrayerCalMethod: the Isha wheel's pick becomes its ishaIndex.
 */
public final class PrayerCalMethodWheelListener extends ayaWheelView.WheelListener {
	public final PrayerCalMethod prayerCalMethod;

	public PrayerCalMethodWheelListener(PrayerCalMethod prayerCalMethod) {
		this.prayerCalMethod = prayerCalMethod;
	}

    /** The wheel's index counts its offset rows, as the stored index does. */
    @Override
    public void onSelected(int selectedIndex, String item) {
        prayerCalMethod.ishaIndex = selectedIndex;
    }
}
