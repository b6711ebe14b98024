package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.qibla.QiblaV2Activity;
import com.SydaTro.IslamicCalFree.R;

import app.config.RemoteConfig;
import app.settings3.FreshProcess;
import app.settings3.PrayerSettings;
import app.settings3.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The qibla tile opens Qibla, which hands on to the new qibla screen: it shows the bearing and distance to the Kaaba from the saved city. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class QiblaJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeOpensQiblaWithTheBearingAndDistanceFromLondon() {
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        PrayerSettings.putString("userLatitude", "51.5074");
        PrayerSettings.putString("userLongitude", "-0.1278");
        PrayerSettings.putString("userCity", "London");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        QiblaV2Activity compass = openQibla(home);
        // London to the Kaaba on the WGS84 ellipsoid: initial bearing 118.87°, 4,794.8 km.
        Screens.assertOnScreen(Screens.find(compass, "London"));
        Screens.assertOnScreen(compass.headingText);
        assertTrue(compass.headingText.getText().toString(), compass.headingText.getText().toString().endsWith(" / 119°"));
        Screens.assertOnScreen(compass.distanceText);
        assertEquals(compass.getString(R.string.qibla_distance, "4,795 km"), compass.distanceText.getText().toString());
        // The needle points up, the way the code turns it to the bearing: its tip is drawn at the top and nothing at the bottom.
        Bitmap needle = ((BitmapDrawable) compass.needleView.getDrawable()).getBitmap();
        assertTrue(Color.alpha(needle.getPixel(needle.getWidth() / 2, needle.getHeight() / 10)) > 0);
        assertEquals(0, Color.alpha(needle.getPixel(needle.getWidth() / 2, needle.getHeight() * 19 / 20)));
    }

    /** A city picked from the country and city lists gives the qibla from that city. */
    @Test
    public void cityPickedFromTheListsGivesItsQibla() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Screens.idle(500);
        selectcountry countries = Robolectric.buildActivity(selectcountry.class).setup().visible().get();
        pick(countries.countryList, Screens.find(countries, "Indonesia"));
        selectcity cities = Screens.open(countries, selectcity.class);
        pick(cities.stateList, Screens.find(cities, "Jakarta"));
        assertTrue(cities.isFinishing());

        QiblaV2Activity compass = openQibla(home);
        Screens.assertOnScreen(Screens.find(compass, "Jakarta"));
        // Jakarta lies 7,922 km from the Kaaba.
        Screens.assertOnScreen(Screens.find(compass, compass.getString(R.string.qibla_distance, "7,922 km")));
    }

    /** With the new qibla screen turned off, the older screen shows its dial with the needle over it and the angle, and its dial strip shows the lock on a locked dial and none on the free one; a locked dial offers its unlock card, whose video button shows Loading while the video is sought. */
    @Test
    public void olderQiblaMarksLockedDials() {
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        PrayerSettings.putString("userLatitude", "51.5074");
        PrayerSettings.putString("userLongitude", "-0.1278");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RemoteConfig.prefs.edit().putBoolean("qibla_v2", false).commit();
        home.qiblaLayout.performClick();
        Screens.idle();
        Qibla screen = Screens.open(home, Qibla.class);
        Screens.idle(2000);
        Screens.assertOnScreen(screen.imgCompass);
        Screens.assertOnScreen(screen.imgQibla);
        Rect dial = new Rect(), needle = new Rect();
        screen.imgCompass.getGlobalVisibleRect(dial);
        screen.imgQibla.getGlobalVisibleRect(needle);
        assertEquals(dial.exactCenterX(), needle.exactCenterX(), 1);
        assertEquals(dial.exactCenterY(), needle.exactCenterY(), 1);
        Screens.assertOnScreen(screen.lblQAngle);
        assertTrue(screen.lblQAngle.getText().toString(), screen.lblQAngle.getText().toString().endsWith(" 118.87°"));
        assertFalse(Screens.onScreen(screen.llQiblaDials.getChildAt(0).findViewById(R.id.imgQiblaDialLock)));
        ImageView lock = screen.llQiblaDials.getChildAt(1).findViewById(R.id.imgQiblaDialLock);
        Screens.assertOnScreen(lock);
        assertEquals(R.drawable.lock_ns, shadowOf(lock.getDrawable()).getCreatedFromResId());

        // A locked dial offers the unlock card. Its video button shows Loading while the video is
        // sought; with no ad to show, it leaves the dial locked and says so.
        screen.llQiblaDials.getChildAt(1).performClick();
        Screens.idle();
        String title = screen.getString(R.string.qibla_dial_locked_title), text = screen.getString(R.string.qibla_dial_locked_desc);
        Screens.assertInfoCard(title, text).findViewById(R.id.btnWatchAd).performClick();
        Screens.idle();
        Screens.assertOnScreen(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.loading)));
        Screens.idle(6000);
        assertEquals(screen.getString(R.string.ads_failed_to_show), ShadowToast.getTextOfLatestToast());
        Screens.assertOnScreen(lock);
        // Get Pro opens the upgrade screen, and the user stays unpaid.
        screen.llQiblaDials.getChildAt(1).performClick();
        Screens.idle();
        Screens.assertInfoCard(title, text).findViewById(R.id.btnGetPro).performClick();
        Screens.open(screen, UpgradeInAppActivity.class);
        assertFalse(PrayerSettings.purchased);
    }

    /** Once the user moves to another city, the older screen stops saying they face the qibla until they face the new city's bearing. */
    @Test
    public void facingLabelGoesWhenTheCityChanges() {
        PrayerSettings.getInstance(RuntimeEnvironment.getApplication());
        PrayerSettings.putString("userLatitude", "51.5074");
        PrayerSettings.putString("userLongitude", "-0.1278");
        Robolectric.buildActivity(HomeScreen.class).setup();
        RemoteConfig.prefs.edit().putBoolean("qibla_v2", false).commit();
        ActivityController<Qibla> controller = Robolectric.buildActivity(Qibla.class).setup().visible();
        Qibla screen = controller.get();
        float londonHeading = screen.qiblaBearing - screen.declination;
        screen.updateCompassRotation(londonHeading);
        Screens.idle();
        Screens.assertOnScreen(screen.lblFacing);

        // The user picks Jakarta and comes back, still holding the phone towards London's qibla.
        controller.pause();
        PrayerSettings.putString("userLatitude", "-6.2146");
        PrayerSettings.putString("userLongitude", "106.8451");
        controller.resume();
        screen.updateCompassRotation(londonHeading);
        Screens.idle();
        assertFalse(Screens.onScreen(screen.lblFacing));
    }

    private static QiblaV2Activity openQibla(HomeScreen home) {
        home.qiblaLayout.performClick();
        Screens.idle();
        Qibla screen = Screens.open(home, Qibla.class);
        Screens.idle(2000);
        // With the default remote flag the old screen hands on to the new qibla screen.
        return Screens.open(screen, QiblaV2Activity.class);
    }

    /** Taps the list's row that shows the text, which must be on screen. */
    private static void pick(ListView list, TextView text) {
        Screens.assertOnScreen(text);
        int position = list.getPositionForView(text);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }
}
