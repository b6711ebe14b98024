package com.utils.myday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.RemoteConfig;
import app.settings3.FreshProcess;
import app.settings3.Screens;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My Day: the home's badge opens the journey; ticking Fajr there marks it done and the day as kept.
 *  With the remote "journey_v2" switch off, it opens the older journey, which shows the streak and the day's acts. */
@RunWith(RobolectricTestRunner.class)
public class JourneyJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void badgeOpensJourneyAndTickedFajrMarksTheDay() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.badgeLayout.performClick();

        JourneyV2Activity journey = Screens.open(home, JourneyV2Activity.class);
        View root = journey.getWindow().getDecorView();
        String fajr = journey.getString(R.string.fajr).trim();
        assertNull(Screens.find(root, journey.getString(R.string.my_day_done_today)));
        // The day's list shows below the header, in the page's scroll view.
        Screens.assertOnScreen(journey.contentLayout.getChildAt(0));
        // Each of the day's tiles (Quran, Daily Quran Verse, ...) shows its own icon.
        Screens.assertShapesDiffer(java.util.Arrays.stream(JourneyV2Activity.tileIds)
                .mapToObj(id -> Screens.icon(journey.findViewById(id))).toArray(android.graphics.drawable.Drawable[]::new));
        Screens.withDescription(root, fajr).performClick();
        root = journey.getWindow().getDecorView();
        assertNotNull(Screens.withDescription(root, fajr + ", \u2713"));
        assertNotNull(Screens.find(root, journey.getString(R.string.my_day_done_today)));
        // The Calendar link opens the month of kept days on this month, its name and year on top.
        Screens.clickable(Screens.find(root, journey.getString(R.string.jv2_calendar))).performClick();
        Screens.idle();
        String month = new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
        Screens.assertOnScreen(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), month));
        // The badges' What opens? shows the gifts on a card whose OK stands in the middle of its button.
        Screens.clickable(Screens.find(root, journey.getString(R.string.jv2_what_opens))).performClick();
        Screens.idle();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.jv2_gift_ok);
        Screens.assertWhole(ok);
        assertEquals(ok.getWidth() / 2f, ok.getLayout().getLineLeft(0) + ok.getLayout().getLineWidth(0) / 2, ok.getWidth() / 10f);
    }

    /** The journey's info button explains My Day on a card, in the dark theme too: its icon, its readable title and text and a worded OK. */
    @Test
    @Config(qualifiers = "night")
    public void infoShowsOnACard() {
        RuntimeEnvironment.setQualifiers("+night");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.badgeLayout.performClick();
        JourneyV2Activity journey = Screens.open(home, JourneyV2Activity.class);
        journey.findViewById(R.id.jv2_info).performClick();
        Screens.idle();
        Dialog info = ShadowDialog.getLatestDialog();
        View card = (View) info.findViewById(R.id.flMyDayDialogIcon).getParent();
        assertNotNull("the page shows through the card", card.getBackground());
        Screens.assertWhole(info.findViewById(R.id.imgMyDayDialogIcon));
        TextView title = Screens.find(card, journey.getString(R.string.my_day_info_title));
        Screens.assertWhole(title);
        assertTrue(Screens.contrast(title) >= 4.5);
        assertTrue(Screens.contrast((TextView) info.findViewById(R.id.tvMyDayDialogDesc)) >= 4.5);
        Screens.assertWhole(Screens.find(card, journey.getString(R.string.ok)));
    }

    @Test
    public void olderJourneyShowsTheStreakAndTheDaysActs() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RemoteConfig.prefs.edit().putBoolean("journey_v2", false).commit();
        home.badgeLayout.performClick();
        MyJourneyActivity journey = Screens.open(home, MyJourneyActivity.class);
        Screens.idle();
        Screens.assertOnScreen(journey.findViewById(R.id.lblStreakNumber));
        Screens.assertOnScreen(((ViewGroup) journey.findViewById(R.id.llWeek)).getChildAt(0));
        Screens.assertOnScreen(((ViewGroup) journey.findViewById(R.id.llActs)).getChildAt(0));
        // Fajr's circle, empty and then tapped done, shows two shapes.
        ViewGroup prayers = journey.findViewById(R.id.llPrayers);
        Screens.assertOnScreen(Screens.scrolledTo(prayers.getChildAt(0)));
        android.graphics.drawable.Drawable empty = ((ViewGroup) prayers.getChildAt(0)).getChildAt(0).getBackground();
        prayers.getChildAt(0).performClick();
        Screens.assertShapesDiffer(empty, ((ViewGroup) prayers.getChildAt(0)).getChildAt(0).getBackground());
    }
}
