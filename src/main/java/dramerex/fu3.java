package dramerex;

/** Two values joined. */
public final class fu3 {
    private fu3() {
    }

    public static String a(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
