package com.utils.myday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings3.FreshProcess;
import app.settings3.Screens;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My Day: the home's badge opens the journey; ticking Fajr there marks it done and the day as kept. */
@RunWith(RobolectricTestRunner.class)
public class JourneyJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();
    @Test
    public void badgeOpensJourneyAndTickedFajrMarksTheDay() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.badgeLayout.performClick();
        Intent toJourney = shadowOf(home).getNextStartedActivity();
        assertEquals(JourneyV2Activity.class.getName(), toJourney.getComponent().getClassName());

        JourneyV2Activity journey = Robolectric.buildActivity(JourneyV2Activity.class, toJourney).setup().get();
        View root = journey.getWindow().getDecorView();
        String fajr = journey.getString(R.string.fajr).trim();
        assertNull(Screens.find(root, journey.getString(R.string.my_day_done_today)));
        // The day's list shows below the header, in the page's scroll view.
        Screens.assertOnScreen(journey.contentLayout.getChildAt(0));
        withDescription(root, fajr).performClick();
        root = journey.getWindow().getDecorView();
        assertNotNull(withDescription(root, fajr + ", \u2713"));
        assertNotNull(Screens.find(root, journey.getString(R.string.my_day_done_today)));
    }

    private static View withDescription(View v, String description) {
        if (description.equals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withDescription(((ViewGroup) v).getChildAt(i), description);
                if (found != null) return found;
            }
        return null;
    }
}
