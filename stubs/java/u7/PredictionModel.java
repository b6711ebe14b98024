// Stand-in for the Facebook SDK's suggested-events model.
package u7;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PredictionModel {
    public final PredictionSpec spec;

    public PredictionModel(PredictionSpec spec) {
        this.spec = spec;
    }

    /** What a prediction is about; records each predicted event per event name. */
    public static final class PredictionSpec {
        public static final Map<String, String> recorded = new LinkedHashMap<>();
        public final String name;

        public PredictionSpec(String name) {
            this.name = name;
        }

        public static synchronized void record(String predictedEvent, String eventName, float[] features) {
            recorded.put(eventName, predictedEvent);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
