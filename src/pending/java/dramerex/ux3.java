package dramerex;

/** Shared helper: two values joined. */
public final class ux3 {
    private ux3() {
    }

    public static String b(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
