/*
 * Checks the two static functions of RamadanPhase: classifyPhase, which takes two hijri
 * month-and-day pairs, a minute of the day and two times, and computeProgress for the ring.
 */
package com.Obritra;

import static com.Obritra.RamadanPhase.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Ramadan screen's phase of the day and its progress ring. */
public class RamadanPhaseTest {
    @Test
    public void phaseFollowsHijriMonthAndTimeOfDay() {
        // Ramadan 5: before suhoor starts, during suhoor, the half hour after it, then the evening.
        assertEquals(PHASE_LAST10, classifyPhase(9, 5, 9, 6, 200, 290, 370));
        assertEquals(PHASE_SAHUR, classifyPhase(9, 5, 9, 6, 300, 290, 370));
        // 399 falls in the half hour after 370, and 400 is past it.
        assertEquals(PHASE_FAST, classifyPhase(9, 5, 9, 6, 399, 290, 370));
        assertEquals(PHASE_LAST10, classifyPhase(9, 5, 9, 6, 400, 290, 370));
        assertEquals(PHASE_LAST10_DAY, classifyPhase(9, 20, 9, 21, 400, 290, 370));
        assertEquals(PHASE_OTHER_MONTH, classifyPhase(9, 29, 10, 1, 400, 290, 370));
        // -1 for both times means no times are known, whatever the date.
        assertEquals(PHASE_NO_TIMES, classifyPhase(9, 5, 9, 6, 400, -1, -1));
        assertEquals(PHASE_OTHER_MONTH, classifyPhase(10, 3, 10, 4, 400, 290, 370));
        assertEquals(PHASE_ALL_DONE, classifyPhase(10, 4, 10, 5, 400, 290, 370));
        // On the eve of month 9 the phase is BEFORE between 290 and 370, and LAST10 after it.
        assertEquals(PHASE_BEFORE, classifyPhase(8, 29, 9, 1, 300, 290, 370));
        assertEquals(PHASE_LAST10, classifyPhase(8, 29, 9, 1, 400, 290, 370));
        assertEquals(PHASE_NONE, classifyPhase(7, 6, 7, 7, 400, 290, 370));
    }

    @Test
    public void progressCoversSuhoorTheNightAcrossMidnightAndTheCountdown() {
        // (330 - 290) / (370 - 290) is 40/80, half of the suhoor span.
        assertEquals(50, computeProgress(PHASE_SAHUR, 330, 290, 370, -1, 0));
        // 61 fits the night from 370 to 285 of the next day: 830 of its 1355 minutes.
        assertEquals(61, computeProgress(PHASE_LAST10, 1200, 290, 370, 285, 0));
        assertEquals(0, computeProgress(PHASE_LAST10, 1200, 290, 370, 370, 0));
        assertEquals(50, computeProgress(PHASE_BEFORE, 0, -1, -1, -1, 15));
        assertEquals(0, computeProgress(PHASE_BEFORE, 0, -1, -1, -1, 54));
    }
}
