// Stand-in for the Facebook SDK's on-device model runner.
package r7;

public final class ModelRunner {
    public enum ModelTask {
        MTML_APP_EVENT_PREDICTION
    }

    /** The predicted labels for the features: null, as no model is loaded. */
    public static String[] runModel(ModelTask task, float[][] features, String[] keys) {
        return null;
    }
}
