// Stand-in for the Facebook SDK's prediction history.
package u7;

import java.util.HashMap;
import java.util.Map;

public final class PredictionStore {
    public static final Map<String, String> predictions = new HashMap<>();

    public static synchronized void store(String key, String predictedEvent) {
        predictions.put(key, predictedEvent);
    }
}
