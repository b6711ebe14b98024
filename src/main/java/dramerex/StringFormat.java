package dramerex;

/** Shared helper: three values joined. */
public final class StringFormat {
    private StringFormat() {
    }

    public static String join(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }
}
