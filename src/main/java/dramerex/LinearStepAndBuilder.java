package dramerex;

/** A linear step and a five-part builder. */
public final class LinearStepAndBuilder {
    private LinearStepAndBuilder() {
    }

    /** (a - b) * t + base: with a = to, b = from, base = from it is the lerp from from to to. */
    public static float linearStep(float a, float b, float t, float base) {
        return (a - b) * t + base;
    }

    public static StringBuilder builder(String s1, Object v1, String s2, Object v2, String s3) {
        return new StringBuilder(s1).append(v1).append(s2).append(v2).append(s3);
    }
}
