/*
 * Orders venues nearest first by parsing each venue's distance text as a double on every
 * comparison.
 */
package com.CydeNex;

import java.util.Comparator;

import app.mosque.MasjidVenue;

public final class VenueDistanceComparator implements Comparator {
    public VenueDistanceComparator() {
    }

    @Override
    public final int compare(Object v0, Object v1) {
        // A null or non-numeric distance makes parseDouble throw, so the sort fails.
        double dT1 = Double.parseDouble(((MasjidVenue) v0).distance);
        double dT2 = Double.parseDouble(((MasjidVenue) v1).distance);
        if (dT1 > dT2) {
            return 1;
        } else if (dT1 < dT2) {
            return -1;
        } else {
            return 0;
        }
    }
}
