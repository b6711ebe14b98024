// Stand-in for the Facebook SDK's exception analyzer: it switches off the SDK features whose code
// shows in a crash. No such feature runs here (FeatureManager reports all off), so there is none to
// switch off; nothing is sent.
package instrument;

public final class ExceptionAnalyzer {

    public static void analyze(Throwable throwable) {
        // Every SDK feature is off in the stand-in: nothing to switch off.
    }
}
