package app.solver;

/** Maps a case of an enum to its index in the order the enum declares. */
public final class CaseMapping {
    private CaseMapping() {
    }

    public static int index(Enum<?> value) {
        return value.ordinal();
    }
}
