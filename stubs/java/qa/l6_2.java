// Stand-in for Firebase Analytics' measurement internals.
package qa;

import android.os.Bundle;

public class l6_2 {
    /** The event of the given name and parameters; a missing name is not allowed. */
    public t_2 n0(String name, Bundle params, String origin, long timestamp, boolean checkName) {
        if (name == null) {
            if (checkName) return null;
            throw new IllegalArgumentException("Event name is missing");
        }
        return new t_2(name, params == null ? new Bundle() : new Bundle(params), timestamp);
    }
}
