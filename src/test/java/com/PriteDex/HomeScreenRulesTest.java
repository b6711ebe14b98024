package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CydeNex.MapActivity;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.graphics.Color;

import app.settings3.Screens;

/** The rules of the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenRulesTest {
    @Test
    public void aSecondTapWithinTwoSecondsOpensNothing() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        home.finderLayout.performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Screens.idle(1500);
        home.finderLayout.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The dropped tap did not move the window: two seconds after the first tap, taps count again.
        Screens.idle(500);
        home.finderLayout.performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }

    /** The first card is the event of the day: the next event's name and how far off it is. */
    @Test
    public void eventOfTheDayCardNamesTheNextEvent() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(6000);
        assertNotNull(HomeScreen.eventInfo);
        RecyclerView cards = home.findViewById(R.id.rvHomeBoxes);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 1080, 20000);
        View first = cards.getChildAt(0);
        assertEquals(214, cards.getChildViewHolder(first).getItemViewType());
        assertEquals(HomeScreen.eventInfo.name, ((TextView) first.findViewById(R.id.lblTitle)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.lblDescription)).getText().length() > 0);
    }

    /** In the dark theme the cards' texts and the hijri date are drawn light on the dark page. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-night-hdpi")
    public void darkThemeCardsAndHijriDateAreLight() {
        // The system's own configuration too, which the theme helper reads.
        RuntimeEnvironment.setQualifiers("+night");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(6000);
        assertTrue(NightThemeUtils.nightMode);
        RecyclerView cards = home.findViewById(R.id.rvHomeBoxes);
        TextView[] texts = {home.findViewById(R.id.lblhijrimonth), cards.getChildAt(0).findViewById(R.id.lblTitle),
                cards.getChildAt(0).findViewById(R.id.lblDescription)};
        for (TextView text : texts) {
            Screens.assertOnScreen(text);
            int c = text.getCurrentTextColor();
            assertTrue(text.getText() + " is dark", (Color.red(c) + Color.green(c) + Color.blue(c)) / 3 > 128);
        }
    }
}
