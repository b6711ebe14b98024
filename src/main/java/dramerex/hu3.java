package dramerex;

/** A sine step and a three-part join. */
public final class hu3 {
    private hu3() {
    }

    /** sin(angle) * scale + offset. */
    public static double d(double angle, double scale, double offset) {
        return Math.sin(angle) * scale + offset;
    }

    public static String f(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }
}
