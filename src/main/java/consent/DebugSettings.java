package consent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug settings of a consent information request: the geography the device is treated as being
 * in and the test device ids.
 */
public final class DebugSettings {
    public final int debugGeography;
    public final List<String> testDeviceIds;

    public DebugSettings(DebugSettingsBuilder builder) {
        this.debugGeography = builder.debugGeography;
        this.testDeviceIds = new ArrayList<>(builder.testDeviceIds);
    }

    public static final class DebugSettingsBuilder {
        public final Context context;
        /** 0 disabled, 1 EEA, 2 not EEA. */
        public int debugGeography;
        public final List<String> testDeviceIds = new ArrayList<>();

        public DebugSettingsBuilder(Context context) {
            this.context = context.getApplicationContext();
        }

        public DebugSettings build() {
            return new DebugSettings(this);
        }
    }
}
