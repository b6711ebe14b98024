package dramerex;

import java.util.HashMap;

/** Shared helper: a map holding one entry. */
public final class TextSetter {
    private TextSetter() {
    }

    public static HashMap mapOf(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
