package dramerex;

/** Shared helper: a value and a suffix appended to a builder. */
public final class x04 {
    private x04() {
    }

    public static String b(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
