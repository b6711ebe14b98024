package com.utils.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.config.RemoteConfig;
import app.settings3.FreshProcess;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import app.settings3.Screens;

/**
 * Prayer tracker: the v3 home's Discover row opens the tracker; ticking Fajr marks it prayed,
 * and the home's tracker row then counts it among the week's 35 prayers. With the remote "tracker_v2" switch
 * off, the row opens the older tracker, whose cards span the page.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();
    @Test
    public void discoverRowOpensTrackerAndTickedFajrShowsAsPrayed() throws Exception {
        ActivityController<HomeScreen> homeController = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = homeController.get();
        View trackerRow = discoverRow(home, home.getString(R.string.home_v3_tracker_row));
        assertEquals(home.getString(R.string.home_v3_tracker_new), textAfter(trackerRow, home.getString(R.string.home_v3_tracker_row)));
        trackerRow.performClick();
        homeController.pause();

        TrackerV2Activity tracker = Screens.open(home, TrackerV2Activity.class);
        // From home the tracker opens on its fasting tab; the prayers segment switches over.
        Screens.find(tracker.tabsContainer, tracker.getString(R.string.tracker_prayers_tab)).performClick();
        String fajr = tracker.prayerName(0);
        Screens.withDescription(tracker.contentLayout, fajr + ", " + TrackerActivity.statusLabel(tracker, 0)).performClick();
        assertNotNull(Screens.withDescription(tracker.contentLayout, fajr + ", " + TrackerActivity.statusLabel(tracker, 1)));
        // Long-pressed, Fajr's sheet shows each status a prayer can take with its own icon.
        Screens.withDescription(tracker.contentLayout, fajr + ", " + TrackerActivity.statusLabel(tracker, 1)).performLongClick();
        Screens.idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.assertShapesDiffer(java.util.stream.IntStream.rangeClosed(1, 6).mapToObj(status -> (View) Screens.find(sheet, TrackerActivity.statusLabel(tracker, status)).getParent().getParent())
                .map(Screens::scrolledTo).peek(Screens::assertOnScreen).map(Screens::icon).toArray(Drawable[]::new));

        // Back on the home, this week's count holds the one prayer, out of seven days of five.
        homeController.resume();
        assertEquals(home.getString(R.string.home_v3_tracker_line, "1", "35"),
                textAfter(discoverRow(home, home.getString(R.string.home_v3_tracker_row)), home.getString(R.string.home_v3_tracker_row)));
    }

    @Test
    public void olderTrackerDrawsTheDaysPrayersAcrossThePage() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RemoteConfig.prefs.edit().putBoolean("tracker_v2", false).commit();
        discoverRow(home, home.getString(R.string.home_v3_tracker_row)).performClick();
        TrackerActivity tracker = Screens.open(home, TrackerActivity.class);
        Screens.idle();
        // The fasting month's previous arrow, and the next one that shows once it is tapped, show two shapes.
        ImageView previous = (ImageView) Screens.withDescription(tracker.contentLayout, "previous");
        Screens.assertOnScreen(Screens.scrolledTo(previous));
        Drawable back = previous.getDrawable();
        previous.performClick();
        Screens.idle();
        ImageView next = (ImageView) Screens.withDescription(tracker.contentLayout, "next");
        Screens.assertOnScreen(Screens.scrolledTo(next));
        Screens.assertShapesDiffer(back, next.getDrawable());
        Screens.clickable(Screens.find(tracker, tracker.getString(R.string.tracker_prayers_tab))).performClick();
        Screens.idle();
        Screens.assertOnScreen(Screens.find(tracker.contentLayout, tracker.dayName(0)));
    }

    private static View discoverRow(HomeScreen home, String title) {
        Screens.idle();
        home.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        home.recyclerView.layout(0, 0, 1080, 20000);
        ViewGroup rows = home.recyclerView.findViewById(R.id.hv3DiscoverRows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.find(rows.getChildAt(i), title) != null) return rows.getChildAt(i);
        }
        return null;
    }

    private static String textAfter(View row, String title) {
        java.util.List<String> texts = Screens.texts(row);
        return texts.get(texts.indexOf(title) + 1);
    }
}
