/*
 * Turns an incoming push message into a notification that opens an app screen when tapped.
 * onMessageReceived takes the title and body from the message's notification part and falls back
 * to the data fields title, then body, then message. The message is dropped if title and body are
 * both still blank; otherwise a notification is posted on the NOTIFICATION_ISLAMIC channel. The
 * data fields topic and url go through buildTargetIntent, which maps topic strings to screens, and
 * its intent becomes the notification's content PendingIntent.
 */
package com.RenvoNor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.datastore.preferences.protobuf.m1_2;

import app.config.NotificationChannelConfig;
import app.settings3.NotificationChannelHelper;

import com.ZalreLia.Allahname.NamesList;
import com.Solnodex.Activityy.cardsView;
import com.Donation;
import com.Selteria.DuaActivity;
import com.Event_Hajj;
import com.Event_Kahf;
import com.Event_Qadar;
import com.Event_Ramdan;
import com.Zalbero.HajjView;
import com.CydeNex.MapActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.Hijricalender;
import com.PriteDex.HomeScreen;
import com.PriteDex.InAppWeb;
import com.PriteDex.Makkah_madina_live;
import com.PriteDex.PrayersTime;
import com.PriteDex.Qibla;
import com.PriteDex.Settingview;
import com.Garvalix.Quranview;
import com.Obritra.RamadanView;
import com.Lansalor.Activityy.LansalorCounter;
import com.Melletix.syveTia;
import com.Mirefen.mirefenCalculationSave;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.quran.ui.NotificationHelper;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Random;

import app.settings3.ChannelNames;
import app.settings3.NoOpHelper;
import app.settings3.ChannelVibrationHelper;

import top.defaults.colorpicker.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Whitespace counts as blank: both null and "  " return true.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // The data pairs leave out the transport keys (the "google." and "gcm." prefixes, from,
        // message_type and collapse_key), so only the sender's own fields remain. A copy, so the
        // lookups below work on their own map rather than on the message's.
        HashMap<String, String> payload = new HashMap<>(remoteMessage.getData());

        // The notification part is built from the message's notification extras, when it has
        // them; otherwise title and body come from the data fields alone.
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        // Extract notification fields
        String title = notification != null ? notification.getTitle() : null;
        String body = notification != null ? notification.getBody() : null;

        // Fallback: if title or body is blank, use data fields
        if (isBlank(title)) {
            title = payload.get("title");
        }
        if (isBlank(body)) {
            body = payload.get("body");
        }
        // body tries data "body" and then "message". For example, data {message=Hi} with no
        // notification part gives the body Hi.
        if (isBlank(body)) {
            body = payload.get("message");
        }

        System.out.println("RECIVED MESSAGE >>>> AND DATA ");

        // Do not show if still blank
        if (isBlank(title) && isBlank(body)) {
            return;
        }
        // Final fallback for blank title only
        if (isBlank(title)) {
            // A message with only a body is still shown, under the app name.
            title = getString(R.string.app_name);
        }

        // Notification action or URL
        String action = payload.get("topic") != null ? payload.get("topic") : "";
        String url = payload.get("url") != null ? payload.get("url") : "";

        // NotificationManager
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // For Android 8+ Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NoOpHelper.doNothing();
            // The channel is set up on every message, before notify. The name comes from
            // ChannelNames, called with the key NOTIFICATION_ISLAMIC and the text Islamic
            // Notifications.
            NotificationChannel channel = NotificationHelper.createChannel(
                    ChannelNames.getChannelName(
                            this,
                            "NOTIFICATION_ISLAMIC",
                            "Islamic Notifications"));
            NotificationChannelHelper.clearDescription(channel);
            NotificationChannelConfig.setLockscreenPublic(channel);
            ChannelVibrationHelper.enableVibration(channel);
            notificationManager.createNotificationChannel(channel);
        }

        // Intent mapping — key matches the "topic" values (1–30)
        Intent intent = buildTargetIntent(url, action, this);
        // If the target activity is already in the task, the activities above it are closed rather
        // than a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One random value serves as both the notification ID and the request code. Separate
        // messages therefore seldom replace one another; a collision would update the earlier
        // notification.
        int notificationId = new Random().nextInt();
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "NOTIFICATION_ISLAMIC");
        builder.setColor(getResources().getColor(com.SydaTro.IslamicCalFree.R.color.google_blue));
        builder.setSmallIcon(com.SydaTro.IslamicCalFree.R.drawable.notification_icon_orignal);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        // This sound applies on devices below Android 8. From Android 8 onward, the channel's
        // settings decide the sound.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pendingIntent);
        builder.setColor(getResources().getColor(com.SydaTro.IslamicCalFree.R.color.google_blue));

        notificationManager.notify(notificationId, builder.build());
    }


    /**
     * Maps a notification "topic" key to the app feature it opens. Topics 23
     * and 24 open the url in the app or in a viewer; without a url they fall
     * back to the home screen.
     */
    public static Intent buildTargetIntent(String url, String topicKey, ContextWrapper context) {
        // A null topic is treated as empty and reaches the default case.
        String key = topicKey != null ? topicKey : "";
        // Keys must match exactly: "01" or " 3" fall to the default case.
        switch (key) {
            case "1":  return new Intent(context, NamesList.class);
            case "2":  return new Intent(context, Quranview.class);
            case "3":  return new Intent(context, PrayersTime.class);
            case "4":  return new Intent(context, Hijricalender.class);
            case "5":  return new Intent(context, Qibla.class);
            case "6":  return new Intent(context, DuaActivity.class);
            case "7":  return new Intent(context, LansalorCounter.class);
            case "8":  return new Intent(context, cardsView.class);
            case "9":  return new Intent(context, MapActivity.class);
            case "10": return new Intent(context, HomeScreen.class);
            case "11": return new Intent(context, mirefenCalculationSave.class);
            case "12": return new Intent(context, RamadanView.class);
            case "13": return new Intent(context, HajjView.class);
            case "14": return new Intent(context, Settingview.class);
            case "15": return new Intent(context, UpgradeInAppActivity.class);
            case "16": {
                // Topics 16, 17 and 18 open the same screen and differ only in the selectversetab
                // extra: 1, 2 and 3.
                Intent i = new Intent(context, syveTia.class);
                i.putExtra("selectversetab", "1");
                i.putExtra("daily_door", "today");
                return i;
            }
            case "17": {
                Intent i = new Intent(context, syveTia.class);
                i.putExtra("selectversetab", "2");
                i.putExtra("daily_door", "today");
                return i;
            }
            case "18": {
                Intent i = new Intent(context, syveTia.class);
                i.putExtra("selectversetab", "3");
                i.putExtra("daily_door", "today");
                return i;
            }
            // Topics 10, 19, 21, 22 and 26, like the default case, open HomeScreen.
            case "19": return new Intent(context, HomeScreen.class);
            case "20": return new Intent(context, Donation.class);
            case "21": return new Intent(context, HomeScreen.class);
            case "22": return new Intent(context, HomeScreen.class);
            case "23":
                // Opens the url inside InAppWeb only when m1_2.h(url) returns true. The url is
                // passed untrimmed.
                if (m1_2.h(url)) {
                    Intent i = new Intent(context, InAppWeb.class);
                    i.putExtra("url", url);
                    return i;
                }
                return new Intent(context, HomeScreen.class);
            case "24":
                if (m1_2.h(url)) {
                    // Topic 24 trims the url and hands it to whatever app handles ACTION_VIEW; no
                    // component is set.
                    return new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
                }
                return new Intent(context, HomeScreen.class);
            case "25": return new Intent(context, Makkah_madina_live.class);
            case "26": return new Intent(context, HomeScreen.class);
            case "27": return new Intent(context, Event_Hajj.class);
            case "28": return new Intent(context, Event_Ramdan.class);
            case "29": return new Intent(context, Event_Kahf.class);
            case "30": return new Intent(context, Event_Qadar.class);
            default:   return new Intent(context, HomeScreen.class);
        }
    }
}
