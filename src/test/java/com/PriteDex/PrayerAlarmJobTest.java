package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.settings3.FreshProcess;
import app.settings3.LocationSaver;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.Screens;
import com.SydaTro.IslamicCalFree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Once the home screen is up, the prayer alarms are armed for the saved city (Fajr at its next
 * dawn), and the Fajr alarm, when it goes off, brings the adhan notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmJobTest {
    @Rule
    public final FreshProcess freshProcess = new FreshProcess();

    @Test
    public void homeArmsFajrAlarmThatBringsTheAdhan() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LocationSaver.saveLocation(app, 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0));
        Robolectric.buildActivity(HomeScreen.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm fajr = null;
        // HomeScreen asks PTService to re-arm 5 s after it starts; PTService works on its own thread.
        for (int i = 0; i < 400 && fajr == null; i++) {
            Screens.idle(100);
            Thread.sleep(50);
            for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
                if (a.operation != null && "islamProFree_fazarAlarmForFree".equals(
                        shadowOf(a.operation).getSavedIntent().getAction())) fajr = a;
        }
        assertNotNull(fajr);
        long now = System.currentTimeMillis();
        // The next dawn; alarms here are inexact, so a Fajr that passed under ten minutes ago and
        // has not rung is kept for today and goes off at once (PrayerAlarmScheduler.armAt).
        assertTrue(fajr.triggerAtTime > now - 600_000L && fajr.triggerAtTime <= now + 24 * 3600_000L);
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("Asia/Riyadh"));
        at.setTimeInMillis(fajr.triggerAtTime);
        int hour = at.get(Calendar.HOUR_OF_DAY);
        assertTrue("Fajr alarm at " + at.getTime(), hour == 4 || hour == 5);

        // When it goes off, PTReciver posts the Fajr adhan notification on the Fajr channel.
        try {
            fajr.operation.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification adhan = null;
        for (int i = 0; i < 200 && adhan == null; i++) {
            Screens.idle(100);
            Thread.sleep(50);
            for (Notification n : shadowOf(nm).getAllNotifications())
                if ("ISLAMIC1004".equals(n.getChannelId())) adhan = n;
        }
        assertNotNull(adhan);
        assertTrue(String.valueOf(adhan.extras.getCharSequence(Notification.EXTRA_TITLE)).contains("Fajr"));
    }

    /** The bedtime notification's screen shows its page and its back button, whose tap brings the home. */
    @Test
    public void bedtimeScreenBackBringsTheHome() throws java.io.IOException {
        bedtime screen = Robolectric.buildActivity(bedtime.class).setup().get();
        Screens.assertOnScreen(screen.backLayout);
        // Its page is the bundled bedtime page, shown in the height below the bar.
        assertTrue(screen.webView.isShown() && screen.webView.getMeasuredHeight() > screen.webView.getRootView().getHeight() / 2);
        assertEquals("file:///android_asset/bedtimeinfo.html", shadowOf(screen.webView).getLastLoadedUrl());
        screen.getAssets().open(screen.getString(R.string.bedtimeinfo)).close();
        screen.backLayout.performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** With notifications off, the times screen asks for them on a card whose Continue asks for the permission. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void timesScreenAsksForNotificationsInWords() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(LocationSaver.saveLocation(app, 21.4225, 39.8262, "Makkah", "Saudi Arabia", "SA", true, 0));
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        PrayerAlertsHelper.alertScheduled = false;
        PrayerAlertsHelper.getAlertPrefs(app).edit().putBoolean("pending_first_check", true).commit();
        PrayersTime times = Robolectric.buildActivity(PrayersTime.class).setup().windowFocusChanged(true).get();
        Screens.idle(2000);
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.assertOnScreen(Screens.find(ask, app.getString(R.string.alerts_ask_notify_title)));
        Screens.assertOnScreen(Screens.find(ask, app.getString(R.string.btn_not_now)));
        View go = Screens.find(ask, app.getString(R.string.strcontinue));
        Screens.assertOnScreen(go);
        Screens.clickable(go).performClick();
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(times).getLastRequestedPermission().requestedPermissions[0]);
        // A shown ask keeps later asks of this process back.
        PrayerAlertsHelper.alertScheduled = false;
    }

    /** In Arabic the adhan list's prayer names and their adhans stand off the card's right edge, as they stand off its left one in English. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-hdpi")
    public void adhanListInArabicKeepsItsTextsOffTheCardsEdge() {
        PrayerSettings.putString("LanguageType", "1");
        PrayerSettings.loadSettings();
        PrayerAdhanNotification list = Robolectric.buildActivity(PrayerAdhanNotification.class).setup().get();
        float dp = list.getResources().getDisplayMetrics().density;
        for (int id : new int[]{R.id.textView65, R.id.lblfajradhan, R.id.textView70, R.id.lblishaadhan}) {
            TextView text = list.findViewById(id);
            Screens.assertOnScreen(text);
            Rect r = new Rect(), card = new Rect();
            text.getGlobalVisibleRect(r);
            ((View) text.getParent().getParent()).getGlobalVisibleRect(card);
            assertTrue(text.getText() + " touches the card's edge", card.right - r.right >= 8 * dp);
        }
    }

    /** The adhan list (settings' adhan row) opens the Fajr adhan's settings, whose credits show on their card. */
    @Test
    public void adhanListOpensThePrayersAdhanSettings() {
        PrayerAdhanNotification list = Robolectric.buildActivity(PrayerAdhanNotification.class).setup().get();
        list.fajrLayout.performClick();
        Screens.idle();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingPrayerAdhan.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("adhannotification"));
        SettingPrayerAdhan adhan = Robolectric.buildActivity(SettingPrayerAdhan.class, opened).setup().get();
        // The choices are drawn; picking Makkah's adhan shows it on the list.
        View makkah = Screens.find(adhan, "Makkah");
        Screens.assertOnScreen(makkah);
        Screens.clickable(makkah).performClick();
        Screens.idle(500);
        list = Robolectric.buildActivity(PrayerAdhanNotification.class).setup().get();
        TextView fajr = list.findViewById(R.id.lblfajradhan);
        assertEquals("Adhan Makkah", fajr.getText().toString());
        Screens.assertOnScreen(fajr);

        // Its credits entry shows the recordings' licences on the dialog's card: title, body and OK.
        Screens.clickable(Screens.scrolledTo(Screens.find(adhan, adhan.getString(R.string.adhan_credits)))).performClick();
        Screens.idle();
        View card = ShadowDialog.getLatestDialog().findViewById(R.id.llQuranDialogCard);
        Screens.assertOnScreen(Screens.find(card, adhan.getString(R.string.adhan_credits)));
        Screens.assertOnScreen(Screens.findStartingWith(card, adhan.getString(R.string.adhan_credits_intro)));
        Screens.assertOnScreen(Screens.find(card, adhan.getString(R.string.ok)));

        // The pre-adhan rows are drawn and open their choice.
        PreAdhanSettings preAdhan = Robolectric.buildActivity(PreAdhanSettings.class).setup().get();
        View row = preAdhan.findViewById(R.id.rlPreAdhanRow);
        Screens.assertOnScreen(row);
        Screens.assertOnScreen(preAdhan.findViewById(R.id.lblPreAdhanValue));
        Dialog before = ShadowDialog.getLatestDialog();
        row.performClick();
        Screens.idle(200);
        assertTrue(ShadowDialog.getLatestDialog() != before);
    }
}
