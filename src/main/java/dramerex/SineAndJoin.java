package dramerex;

/** A sine step and a three-part join. */
public final class SineAndJoin {
    private SineAndJoin() {
    }

    /** sin(angle) * scale + offset. */
    public static double scaledSine(double angle, double scale, double offset) {
        return Math.sin(angle) * scale + offset;
    }

    public static String join(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }
}
