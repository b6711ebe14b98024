package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.Lansalor.Activityy.LansalorCounter;
import com.Lansalor.v2.LansalorCounterV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tasbih: home opens the counter, which forwards to the v2 counter; each tap on the counter raises the count shown. */
@RunWith(RobolectricTestRunner.class)
public class TasbihTest {
    @Test
    public void tappingCounterRaisesCountShown() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Intent toCounter = home.intentForTarget("7", null);
        assertEquals(LansalorCounter.class.getName(), toCounter.getComponent().getClassName());

        LansalorCounter old = Robolectric.buildActivity(LansalorCounter.class, toCounter).create().get();
        Intent toV2 = shadowOf(old).getNextStartedActivity();
        assertNotNull(toV2);
        assertEquals(LansalorCounterV2Activity.class.getName(), toV2.getComponent().getClassName());

        LansalorCounterV2Activity counter = Robolectric.buildActivity(LansalorCounterV2Activity.class, toV2).setup().get();
        assertEquals("0", counter.countText.getText().toString());
        // The tap area holds the bead frame that holds the count.
        View tapArea = (View) counter.countText.getParent().getParent().getParent().getParent();
        tapArea.performClick();
        tapArea.performClick();
        tapArea.performClick();
        assertEquals("3", counter.countText.getText().toString());
    }
}
