package app.settings3;

import com.android.billingclient.api.e_2;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that walk a product's subscription offers and their pricing phases.
 */
public final class SubscriptionPeriods {

    /**
     * Prefers the first offer whose {@code a} is null and that has a pricing phase;
     * otherwise the first offer whose first pricing phase has a non-zero price, or null.
     */
    public static e_2.d_2 pickOffer(e_2 details) {
        // An offer list that is null or empty yields null without looping.
        ArrayList<e_2.d_2> offers = details != null && details.h != null && !details.h.isEmpty()
                ? details.h : null;
        if (offers == null) return null;

        for (e_2.d_2 offer : offers) {
            // Null offers are skipped here; in the second loop a null offer gets a null phase and
            // is skipped too.
            if (offer == null || offer.a != null) continue;
            if (firstPricingPhase(offer) != null) return offer;
        }
        // Otherwise return the first paid offer.
        for (e_2.d_2 offer : offers) {
            e_2.b_2 phase = firstPricingPhase(offer);
            // A phase with price 0 is never picked as paid, so an offer whose phases are all free
            // returns null here.
            if (phase != null && phase.b > 0) return offer;
        }
        return null;
    }

    /** First pricing phase of an offer, or null. */
    public static e_2.b_2 firstPricingPhase(e_2.d_2 offer) {
        ArrayList<e_2.b_2> phases = offer != null && offer.c != null
                && offer.c.a != null && !offer.c.a.isEmpty()
                ? offer.c.a : null;
        // The first element is returned as stored, so a null entry at index 0 also gives null.
        return phases != null ? phases.get(0) : null;
    }

    /** Field {@code a} of the last pricing phase with a non-zero price, or null. */
    public static String lastBillingPeriod(e_2.d_2 offer) {
        ArrayList<e_2.b_2> phases = offer != null && offer.c != null
                && offer.c.a != null && !offer.c.a.isEmpty()
                ? offer.c.a : null;
        if (phases != null) {
            // Walks backwards so later paid phases win; for a free phase then a paid phase, the
            // paid phase's a is returned.
            for (int i = phases.size() - 1; i >= 0; i--) {
                e_2.b_2 phase = phases.get(i);
                if (phase != null && phase.b > 0) {
                    return phase.a;
                }
            }
        }
        return null;
    }

    /**
     * Length in days of a free first pricing phase, multiplied by its cycle count
     * (at least 1); 0 if the first phase is missing or not free.
     * Parses ISO 8601 periods made of D/W/M/Y parts (a month counts as 30 days, a year as 365).
     */
    public static int trialDays(e_2.d_2 offer) {
        e_2.b_2 phase = firstPricingPhase(offer);
        // Only a zero-price first phase counts as a trial; any non-zero price gives 0 days.
        if (phase == null || phase.b != 0) return 0;
        int days = durationInDays(phase.d);
        // A cycle count of 0 or less is treated as 1, e.g. "P1W" with count 0 gives 7 and with
        // count 2 gives 14.
        return Math.max(1, phase.e) * days;
    }

    public static final Pattern durationPattern = Pattern.compile("(\\d+)([DWMY])");

    private static int durationInDays(String isoPeriod) {
        if (isoPeriod == null) return 0;
        String value = isoPeriod.trim().toUpperCase(Locale.ROOT);
        // "P" plus at least one digit and unit is needed; any "T" part rejects the whole value, so
        // hour or minute periods give 0.
        if (!value.startsWith("P") || value.length() < 3 || value.contains("T")) return 0;
        Matcher matcher = durationPattern.matcher(value.substring(1));
        int cursor = 0;
        int total = 0;
        while (matcher.find()) {
            // Each match must start where the previous one ended, so stray characters between
            // parts give 0.
            if (matcher.start() != cursor) return 0;
            cursor = matcher.end();
            int amount;
            try {
                amount = Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException ignored) {
                return 0;
            }
            String unit = matcher.group(2);
            switch (unit) {
                case "D":
                    total += amount;
                    break;
                case "W":
                    total += amount * 7;
                    break;
                case "M":
                    total += amount * 30;
                    break;
                default:
                    total += amount * 365;
                    break;
            }
        }
        // The matcher runs on the text after "P", hence the minus one: "P1W3D" consumes all 4
        // characters and gives 7 + 3 = 10.
        return cursor == value.length() - 1 ? total : 0;
    }
}
