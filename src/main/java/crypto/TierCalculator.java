package crypto;

/** Fee arithmetic for AppUtils.computeCharge, where one tier's fee is added to the last. */
public final class TierCalculator {
    private TierCalculator() {}

    /** base plus rate per `per` of value: tiered(200, 5, 100, 10) is 10 + 200 * 5 / 100 = 20. */
    public static double tiered(double value, double rate, double per, double base) {
        return base + value * rate / per;
    }
}
