package dramerex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Shared helper: a fixed copy of a map. */
public final class ViewLayoutHelper {
    private ViewLayoutHelper() {
    }

    public static Map build(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
