package androidx.activity;

/** The title of the daily verse last read from the verse table. */
public final class VerseTitleHolder {
    public static String title;

    private VerseTitleHolder() {}
}
