// Stand-in for the Facebook SDK's feature extractor for suggested events (the name the app's code
// gives it): the extraction rules come from Facebook's servers, which are not reached here, so no
// features are ever extracted.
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
