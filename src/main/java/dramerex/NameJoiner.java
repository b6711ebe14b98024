package dramerex;

/** Shared helper: a value and a suffix appended to a builder. */
public final class NameJoiner {
    private NameJoiner() {
    }

    public static String join(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
