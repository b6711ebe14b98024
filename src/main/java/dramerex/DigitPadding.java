package dramerex;

/** Shared helper: a one-digit number padded with 0. */
public final class DigitPadding {
    private DigitPadding() {
    }

    public static String pad(String digits, StringBuilder sb) {
        return sb.append("0").append(digits).toString();
    }
}
