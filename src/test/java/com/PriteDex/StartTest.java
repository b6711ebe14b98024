package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.settings3.FreshProcess;
import app.settings3.ReplacementRule;
import app.settings3.Screens;
import com.IslamicApplication;
import com.PriteDex.location.LocationV2Activity;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The program starts as Android starts it: the application, then the launcher, then the welcome pages and the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void firstLaunchLeadsToWelcomeThenHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IslamicApplication);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // The splash's preload runs on a real background thread; its result reaches the main
        // looper only once that thread is done, so the looper is run until the next screen starts.
        Intent next = null;
        for (long end = System.currentTimeMillis() + 60_000; next == null && System.currentTimeMillis() < end; ) {
            Screens.idle(12000);
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) Thread.yield();
        }
        assertNotNull(next);
        // A first launch has not shown the welcome pages yet.
        assertEquals(welcomescreen.class.getName(), next.getComponent().getClassName());
        ActivityController<welcomescreen> welcomeStart = Robolectric.buildActivity(welcomescreen.class, next).setup();
        welcomescreen welcome = welcomeStart.get();
        Screens.idle(2000);
        // The first page shows today's hijri date and its Continue button.
        TextView hijri = welcome.findViewById(R.id.ob2_today_hijri);
        // Worked out on the page's own thread, which needs real time.
        ReplacementRule.until(() -> hijri.getText().length() > 0);
        assertTrue(hijri.getText().length() > 0);
        ViewPager pager = welcome.findViewById(R.id.pager);
        welcome.getWindow().getDecorView().requestLayout();
        Screens.idle(500);
        View cta = onScreen(pager, welcome.getString(R.string.strcontinue));
        Screens.assertOnScreen(cta);
        cta.performClick();
        Screens.idle(500);
        assertEquals(1, pager.getCurrentItem());
        // The place is chosen by hand: offline, the city search finds Jakarta in the bundled city
        // database, and back on the welcome pages the alerts page shows Jakarta's five times. The
        // pager's scroll to a page ends as the screen draws its frames.
        pager.computeScroll();
        welcome.getWindow().getDecorView().requestLayout();
        Screens.idle(500);
        onScreen(pager, welcome.getString(R.string.selectmanually)).performClick();
        LocationV2Activity search = Screens.open(welcome, LocationV2Activity.class);
        search.searchField.setText("Jakarta");
        search.onSearchTextChanged(true);
        ReplacementRule.until(() -> Screens.find(search.resultsList, "Jakarta, Indonesia") != null);
        TextView jakarta = Screens.find(search.resultsList, "Jakarta, Indonesia");
        Screens.assertOnScreen(jakarta);
        jakarta.performClick();
        assertTrue(search.isFinishing());
        welcomeStart.pause().resume();
        TextView fajr = welcome.findViewById(R.id.ob2_time_fajr);
        ReplacementRule.until(() -> fajr.getText().length() > 0);
        assertEquals(2, pager.getCurrentItem());
        Screens.idle(500);
        pager.computeScroll();
        // Fajr in Jakarta falls between 04:00 and 04:59 on every day of the year.
        assertTrue(fajr.getText().toString(), fajr.getText().toString().matches("(?i)0?4:[0-5]\\d am"));
        for (int id : OnboardingAlertsFragment.timeIds) {
            assertTrue(((TextView) welcome.findViewById(id)).length() > 0);
            Screens.assertOnScreen(welcome.findViewById(id));
        }
        // Its OK shows and reads on its button.
        TextView ok = onScreen(pager, welcome.getString(R.string.ok));
        Screens.assertOnScreen(ok);
        assertTrue(Screens.contrast(ok) >= 4.5);
        // Skip ends the welcome pages at the home screen.
        Screens.assertOnScreen(welcome.findViewById(R.id.ob2_skip));
        welcome.findViewById(R.id.ob2_skip).performClick();
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        Screens.idle(1000);
        assertTrue(!home.isFinishing());
        // The home's cards are on screen, not hidden with its top bar.
        assertTrue(home.findViewById(R.id.rvHomeBoxes).isShown());
        // The menu button is on screen and opens the menu with its features.
        View menu = home.findViewById(R.id.rlMenu);
        Screens.assertOnScreen(menu);
        menu.performClick();
        Screens.idle(1000);
        assertTrue(home.backHandler.isOpen);
        Screens.assertOnScreen(Screens.find(home.backHandler.drawer, home.getString(R.string.prayer_times)));
    }

    /**
     * With splash_v2 off, the older welcome's first page shows its title and Continue, which opens
     * the location page; there the worded allow button asks for location and, once given, moves
     * on. Its alerts page names each prayer beside its switch; Dhuhr's tap and Save keep its adhan on.
     * Save leads to the last page: its title, the My Day widget's preview at a readable size, the
     * worded control that pins the widget (this launcher can pin one) and Done, and its page dots show.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void olderWelcomeAsksForLocationAndItsAlertsPageTogglesAPrayerByName() {
        app.config.RemoteConfig.prefs.edit().putBoolean("splash_v2", false).commit();
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setRequestPinAppWidgetSupported(true);
        try {
            welcomescreen welcome = Robolectric.buildActivity(welcomescreen.class).setup().get();
            Screens.idle(500);
            ViewPager pager = welcomescreen.pager;
            Screens.assertOnScreen(onScreen(pager, welcome.getString(R.string.app_name)));
            TextView start = onScreen(pager, welcome.getString(R.string.strcontinue));
            Screens.assertOnScreen(start);
            assertEquals(R.id.lblstart, start.getId());
            assertTrue(Screens.contrast(start) >= 4.5);
            start.performClick();
            Screens.idle(500);
            assertEquals(welcome.indexOfPage(1), pager.getCurrentItem());
            pager.computeScroll();
            welcome.getWindow().getDecorView().requestLayout();
            Screens.idle(500);
            Screens.assertOnScreen(onScreen(pager, welcome.getString(R.string.wscreen2_title)));
            TextView allow = onScreen(pager, welcome.getString(R.string.locationfound));
            Screens.assertOnScreen(allow);
            assertEquals(R.id.lblallowlocation, allow.getId());
            assertTrue(Screens.contrast(allow) >= 4.5);
            allow.performClick();
            assertEquals(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
            assertEquals(welcome.indexOfPage(1), pager.getCurrentItem());
            shadowOf(welcome.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            welcome.onRequestPermissionsResult(111, new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
            assertTrue(welcome.pages.get(pager.getCurrentItem()) >= 2);
            welcome.goToPage(3);
            Screens.idle(500);
            welcomescreen.pager.computeScroll();
            welcome.getWindow().getDecorView().requestLayout();
            Screens.idle(500);
            TextView dhuhr = onScreen(welcomescreen.pager, welcome.getString(R.string.dhur));
            Screens.assertOnScreen(dhuhr);
            Screens.clickable(dhuhr).performClick();
            onScreen(welcomescreen.pager, welcome.getString(R.string.daily_save)).performClick();
            Screens.idle();
            assertTrue(app.settings3.PrayerSettings.playDhuhr);
            Screens.idle(500);
            welcomescreen.pager.computeScroll();
            welcome.getWindow().getDecorView().requestLayout();
            Screens.idle(1000);
            assertEquals(welcome.indexOfPage(4), welcomescreen.pager.getCurrentItem());
            Bitmap drawn = Screens.drawn(welcome);
            for (int words : new int[] {R.string.wscreen5_title, R.string.my_day_widget_offer_title, R.string.done}) {
                TextView text = onScreen(welcomescreen.pager, welcome.getString(words));
                Screens.assertWhole(text);
                assertTrue("unreadable: " + text.getText(), Screens.contrast(drawn, text) >= 4.5);
            }
            View preview = welcome.findViewById(R.id.imageView298);
            Screens.assertWhole(preview);
            assertTrue(preview.getWidth() >= welcomescreen.pager.getWidth() * 3 / 4);
            ViewGroup dots = welcome.findViewById(R.id.circleindicator);
            int page = Screens.commonest(drawn, dots);
            for (int i = 0; i < dots.getChildCount(); i++) {
                Rect dot = new Rect();
                dots.getChildAt(i).getGlobalVisibleRect(dot);
                assertTrue("dot " + i + " does not show", Screens.contrast(drawn.getPixel(dot.centerX(), dot.centerY()), page) >= 3);
            }
            shadowOf(welcome).clearNextStartedActivities();
            onScreen(welcomescreen.pager, welcome.getString(R.string.done)).performClick();
            assertEquals(HomeScreen.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        } finally {
            app.config.RemoteConfig.prefs.edit().remove("splash_v2").commit();
        }
    }

    /** The pager's text that shows on screen: each page that is laid out beside it holds its own. */
    private static TextView onScreen(ViewPager pager, String text) {
        return Screens.first(pager, TextView.class, v -> text.equals(v.getText().toString()) && Screens.onScreen(v));
    }
}
