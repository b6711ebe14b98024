// Stand-in for the Facebook SDK's feature extractor for suggested events.
package u7;

import org.json.JSONObject;

public final class PredictionFeatures {
    /** The features of an event's parameters: none, as no extraction rules are loaded. */
    public static float[] extract(String locale, JSONObject eventParams) {
        return null;
    }

    /** The key a prediction is stored under: event name, spec and locale. */
    public static String buildKey(String eventName, PredictionModel.PredictionSpec spec, String locale) {
        return eventName + "|" + spec + "|" + locale;
    }
}
