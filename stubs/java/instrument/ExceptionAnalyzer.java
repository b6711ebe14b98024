// Stand-in for the Facebook SDK's exception analyzer.
package instrument;

public final class ExceptionAnalyzer {
    public static void analyze(Throwable throwable) {
        // Every SDK feature is off: nothing to switch off.
    }
}
