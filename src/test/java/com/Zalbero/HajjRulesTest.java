/*
 * Drives the Hajj hub in Robolectric and follows its Tawaf tile into the counter screen. The hub's
 * click must start an intent carrying "tawaf" under the "hajj_v2_mode" extra, and the counter is
 * then built from that same intent, so the mode reaches it only through the extra.
 */
package com.Zalbero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import app.settings3.Screens;

/** The hub's Tawaf counter: each tap counts a round, undo takes one back, the seventh round completes. */
@RunWith(RobolectricTestRunner.class)
public class HajjRulesTest {
    @Test
    public void tawafCounterCountsUndoesAndCompletesAtSeven() {
        HajjHubActivity hub = Robolectric.buildActivity(HajjHubActivity.class).setup().get();
        View tile = Screens.find(hub.getWindow().getDecorView(), hub.getString(R.string.hj2_tawaf));
        Screens.clickable(tile).performClick();
        // The started intent is reused to build the counter, so the counter sees exactly the
        // extras the hub put in.
        Intent toCounter = shadowOf(hub).getNextStartedActivity();
        assertEquals("tawaf", toCounter.getStringExtra("hajj_v2_mode"));
        HajjCounterActivity counter = Robolectric.buildActivity(HajjCounterActivity.class, toCounter).setup().get();

        for (int i = 0; i < 3; i++) counter.findViewById(R.id.hajjV2BigButton).performClick();
        assertEquals(3, counter.getWalkCount());
        // Undo is found by its content description; the count should drop from 3 to 2.
        Screens.withDescription(counter.getWindow().getDecorView(), counter.getString(R.string.hj2_undo)).performClick();
        assertEquals(2, counter.getWalkCount());
        // The count's own description, "2 " plus the rounds text, has to follow the undone count.
        assertNotNull(Screens.withDescription(counter.getWindow().getDecorView(), "2 " + counter.getString(R.string.hj2_of_7_rounds)));

        // Five taps from 2 make 7, the round at which the done text is expected.
        for (int i = 0; i < 5; i++) counter.findViewById(R.id.hajjV2BigButton).performClick();
        assertEquals(7, counter.getWalkCount());
        assertNotNull(Screens.find(counter.getWindow().getDecorView(), counter.getString(R.string.hj2_rounds_done)));
    }
}
