package app.settings3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.android.billingclient.api.e_2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The upgrade offer's trial length and the offer it buys, read from the store's offers. */
public class SubscriptionPeriodsTest {
    private static e_2.d_2 offer(String id, e_2.b_2... phases) {
        return new e_2.d_2(id, "token", new e_2.c_2(new ArrayList<>(Arrays.asList(phases))), new ArrayList<String>());
    }

    private static e_2.b_2 phase(long micros, String period, int cycles) {
        return new e_2.b_2("x", micros, "USD", period, cycles);
    }

    @Test
    public void trialDaysComeFromAFreeFirstPhaseOnly() {
        e_2.b_2 yearly = phase(39_990_000L, "P1Y", 0);
        // Weeks and days add up; the cycle count multiplies.
        assertEquals(10, SubscriptionPeriods.trialDays(offer("t", phase(0, "P1W3D", 1), yearly)));
        assertEquals(14, SubscriptionPeriods.trialDays(offer("t", phase(0, "P1W", 2), yearly)));
        // A paid first phase, a time-of-day period or stray characters give no trial.
        assertEquals(0, SubscriptionPeriods.trialDays(offer("t", yearly)));
        assertEquals(0, SubscriptionPeriods.trialDays(offer("t", phase(0, "PT12H", 1), yearly)));
        assertEquals(0, SubscriptionPeriods.trialDays(offer("t", phase(0, "P1W-3D", 1), yearly)));
        // The renewal price is the last paid phase.
        assertEquals("x", SubscriptionPeriods.lastBillingPeriod(offer("t", phase(0, "P1W", 1), yearly)));
    }

    @Test
    public void baseOfferIsPreferredThenTheFirstPaidOne() {
        e_2.d_2 trial = offer("trial", phase(0, "P1W", 1), phase(39_990_000L, "P1Y", 0));
        e_2.d_2 base = offer(null, phase(39_990_000L, "P1Y", 0));
        e_2.d_2 promo = offer("promo", phase(29_990_000L, "P1Y", 0));
        assertSame(base, SubscriptionPeriods.pickOffer(new e_2("y", "subs", null, new ArrayList<>(Arrays.asList(trial, promo, base)))));
        assertSame(promo, SubscriptionPeriods.pickOffer(new e_2("y", "subs", null, new ArrayList<>(Arrays.asList(trial, promo)))));
        assertNull(SubscriptionPeriods.pickOffer(new e_2("y", "subs", null, new ArrayList<>(Arrays.asList(trial)))));
    }
}
