/*
 * Orders MasjidVenue objects by their distance strings, parsed as doubles, so a sort puts the
 * nearest venue first.
 */
package com.CydeNex;

import java.util.Comparator;

import app.mosque.MasjidVenue;

// sorting by distance, nearest first
public final class DistanceComparator implements Comparator {
    @Override
    public final int compare(Object one, Object two)
    {
        MasjidVenue obj1 = (MasjidVenue) one;
        MasjidVenue obj2 = (MasjidVenue) two;

        // A distance that does not parse as a number throws out of the sort; equal distances
        // compare as 0.
        double obj1Distance = Double.parseDouble(obj1.distance);
        double obj2Distance = Double.parseDouble(obj2.distance);

        if (obj1Distance > obj2Distance)
        {
            return 1;
        }
        else if (obj1Distance < obj2Distance)
        {
            return -1;
        }
        return 0;
    }

}
