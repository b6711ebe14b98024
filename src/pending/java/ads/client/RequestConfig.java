/*
 * Read-only snapshot of a request configuration taken from a RequestConfigBuilder. The set and map
 * fields are wrapped in unmodifiable views, while ids and the two Bundles keep the builder's own
 * objects.
 */
package ads.client;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class RequestConfig {

    public final ArrayList ids;
    public final Set keywords;
    public final Bundle extras;
    public final Map mappings;

    public final int versionCode;
    public final Set excludes;
    public final Bundle options;
    public final Set categories;

    public final boolean enabled;

    public final int mode;

    /**
     * Starts at zero and is the only field that is not final.
     */
    public long lastUpdate = 0L;

    public RequestConfig(RequestConfigBuilder builder) {
        // Throws NullPointerException on a null builder before any field is read.
        builder.getClass();
        this.ids = builder.ids;

        // Unmodifiable views wrap the builder's collections rather than copying them, so later
        // changes made through the builder still show through here.
        this.keywords = Collections.unmodifiableSet(builder.keywords);
        this.extras = builder.extras;
        this.mappings = Collections.unmodifiableMap(builder.mappings);
        this.versionCode = builder.versionCode;
        this.excludes = Collections.unmodifiableSet(builder.excludes);
        this.options = builder.options;
        this.categories = Collections.unmodifiableSet(builder.categories);
        this.enabled = builder.enabled;
        this.mode = builder.mode;
    }
}
