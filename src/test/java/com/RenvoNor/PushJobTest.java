/*
 * Finds the app's messaging service through the manifest, feeds it a data message, and checks the
 * posted notification's title and the screen its tap opens. The other tests build the tap intent
 * directly with MyFirebaseMessagingService.buildTargetIntent. They cover event topics 27 to 30,
 * whose pages' Quran rows start Quranview, and the Jumuah page, whose Read surah opens Quranview
 * and then Al-Kahf. FreshProcess is applied as a rule to every test.
 */
package com.RenvoNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.TextView;

import app.settings3.FreshProcess;
import app.settings3.PrayerSettings;
import app.settings3.Screens;
import com.Event_Kahf;
import com.Garvalix.QuranSurahDetail;
import com.Garvalix.Quranview;
import com.SydaTro.IslamicCalFree.R;
import com.Melletix.syveTia;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message: the manifest's messaging service posts it with its title, and its tap opens what its topic names. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void messageWithTopicOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A user past the welcome: a screen opened from a notification before it goes to the start instead.
        PrayerSettings.putBool("striswelcomeshow", false);
        // Settings are reloaded after the write and before any screen reads them.
        PrayerSettings.loadSettings();
        // Looking up MESSAGING_EVENT within the app's own package finds the service the manifest
        // declares; exactly one must match, so the test never names the service class.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        Class<?> serviceClass = Class.forName(services.get(0).serviceInfo.name);
        // The class is loaded from a string, so the cast to a Service class is unchecked.
        @SuppressWarnings("unchecked")
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService((Class<? extends Service>) serviceClass).create().get();

        Bundle data = new Bundle();
        data.putString("title", "Today's verse");
        data.putString("body", "Read today's verse");
        // Topic "16" must route the tap to syveTia, as the assertions below require.
        data.putString("topic", "16");
        // The message is delivered by calling the handler directly, with a RemoteMessage built
        // from the bundle.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Today's verse", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The shadow returns the intent that the PendingIntent wraps, so its component is the
        // screen a tap would open.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(syveTia.class.getName(), tap.getComponent().getClassName());
        // The screen is built from the tap intent itself, so it runs with the extras the
        // notification set.
        syveTia verses = Robolectric.buildActivity(syveTia.class, tap).setup().get();
        Screens.assertOnScreen(verses.viewPager);
    }

    /** An event message (topics 27 to 30) opens its event page, whose rows show their names: its Quran row opens the Quran. */
    @Test
    @SuppressWarnings("unchecked")
    public void eventMessagesOpenPagesOfNamedRows() throws Exception {
        // Each topic's page class is read from the built intent's component, so one loop covers
        // all four pages.
        for (String topic : new String[] {"27", "28", "29", "30"}) {
            Intent tap = MyFirebaseMessagingService.buildTargetIntent("", topic, RuntimeEnvironment.getApplication());
            Activity page = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(tap.getComponent().getClassName()), tap).setup().get();
            TextView quran = Screens.find(page, page.getString(R.string.quran));
            Screens.assertOnScreen(quran);
            Screens.clickable(quran).performClick();
            // getNextStartedActivity returns the intent that the Quran row's click started.
            assertEquals(Quranview.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The Jumuah page's Read surah opens the Quran, then Al-Kahf on top of it, which stays open. */
    @Test
    public void jumuahPagesReadSurahOpensAlKahf() {
        // Topic 29 leads to Event_Kahf, which is the class built from the intent here.
        Intent tap = MyFirebaseMessagingService.buildTargetIntent("", "29", RuntimeEnvironment.getApplication());
        Event_Kahf page = Robolectric.buildActivity(Event_Kahf.class, tap).setup().get();
        TextView read = Screens.find(page, page.getString(R.string.read_surah));
        Screens.assertOnScreen(read);
        Screens.clickable(read).performClick();
        assertEquals(Quranview.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The idle lets the surah screen be started after Quranview, before Screens.open looks for
        // it.
        Screens.idle(2000);
        QuranSurahDetail kahf = Screens.open(page, QuranSurahDetail.class);
        Screens.idle();
        // A surah screen that is not finishing shows it stayed open; its "18. " heading marks
        // Al-Kahf as the 18th surah.
        assertFalse(kahf.isFinishing());
        Screens.assertOnScreen(Screens.findStartingWith(kahf, "18. "));
    }
}
