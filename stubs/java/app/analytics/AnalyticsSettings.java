// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

import java.util.HashMap;
import java.util.Map;

/** The settings: values set for the app, else each flag's default. */
public final class AnalyticsSettings {
    public final Map<String, Object> values = new HashMap<>();

    public boolean isEnabled(String appId, Flag flag) {
        Object v = values.containsKey(flag.name) ? values.get(flag.name) : flag.defaultValue;
        return Boolean.TRUE.equals(v);
    }

    public long readLong(String appId, Flag flag) {
        Object v = values.containsKey(flag.name) ? values.get(flag.name) : flag.defaultValue;
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    /** A boolean setting, or null when it is not set. */
    public Boolean readBoolean(String key) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : null;
    }

    public String readString(String key) {
        Object v = values.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** Settings come from no server here, so there is nothing to refresh. */
    public void refreshSettings() {}
}
