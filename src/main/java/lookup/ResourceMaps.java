package lookup;

import java.util.Map;

/** Fills name-to-resource maps, two entries a call. */
public final class ResourceMaps {

    private ResourceMaps() {
    }

    /** Maps each English name to its string resource id. */
    public static void putMonthNames(int firstResId, Map<String, Integer> map, String firstName,
                                     int secondResId, String secondName) {
        map.put(firstName, firstResId);
        map.put(secondName, secondResId);
    }
}
