package com.Melletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.quran.ui.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily verse alarm posts today's verse from the bundled Quran database, once a day. */
@RunWith(RobolectricTestRunner.class)
public class DailyVerseJobTest {
    @Test
    public void alarmPostsTodaysVerseOncePerDay() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        app.sendBroadcast(new Intent(app, DailyQuranVerseAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf(manager).getNotification(1010);
        assertNotNull(posted);
        String verse = new DatabaseHelper(app).getTodaysVerse().text;
        assertTrue(!verse.isEmpty());
        assertEquals(verse, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A second alarm the same day posts nothing more.
        manager.cancelAll();
        app.sendBroadcast(new Intent(app, DailyQuranVerseAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(1010));
    }
}
