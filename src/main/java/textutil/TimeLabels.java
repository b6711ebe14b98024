package textutil;

/** Joins a clock time and its AM/PM label for the home wall text. */
public final class TimeLabels {
    /** "5:12" and "AM" give "5:12 AM"; an empty label gives the time alone. */
    public static String combine(String time, String ampm) {
        String t = time == null ? "" : time.trim();
        String a = ampm == null ? "" : ampm.trim();
        if (a.isEmpty() || t.endsWith(a)) {
            return t;
        }
        return t + " " + a;
    }
}
