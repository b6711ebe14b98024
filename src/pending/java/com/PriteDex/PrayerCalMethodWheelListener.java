package com.PriteDex;

import com.WheelView.ayaWheelView;

/**
 * Wheel listener that keeps its PrayerCalMethod screen and overrides no callbacks.
 */
public final class PrayerCalMethodWheelListener extends ayaWheelView.WheelListener {
	public final PrayerCalMethod prayerCalMethod;

	public PrayerCalMethodWheelListener(PrayerCalMethod prayerCalMethod) {
		this.prayerCalMethod = prayerCalMethod;
	}
}
