/*
 * Handles Firebase Cloud Messaging callbacks: a refreshed registration token is passed on to a
 * helper that logs it, and each incoming message is handled by payload kind. A message with any
 * data entries enqueues a one-time MyWorker job through WorkManager. A message with a notification
 * part is posted as a system notification that opens HomeScreen when tapped. Both branches can run
 * for the same message, with the data branch first.
 */
package com;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when the registration token is refreshed; the token is only logged.
     */
    @Override
    public final void onNewToken(@NonNull String s) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + s);
        sendRegistrationTokenToServer(s);
    }

    /**
     * Called only from onNewToken; its body writes the token to the debug log and returns.
     */
    private void sendRegistrationTokenToServer(String s) {
        Log.d("MyFirebaseMsgService", "sendRegistrationTokenToServer(" + s + ")");
    }

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // If message contains data payload, schedule a WorkRequest
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            // The request carries no input data, so the worker does not receive the message
            // payload. No unique name is given, so each data message adds a separate request
            // instead of replacing an earlier one.
            OneTimeWorkRequest workRequest =
                    new OneTimeWorkRequest.Builder(MyWorker.class).build();

            WorkManager workScheduler = WorkManager.getInstance(this);
            workScheduler.beginWith(Collections.singletonList(workRequest)).enqueue();
        }

        // If message contains notification payload, display a notification
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());

            String messageBody = remoteMessage.getNotification().getBody();
            String channelId = "fcm_default_channel";

            // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing HomeScreen in the
            // task are removed when the notification is tapped.
            Intent intent = new Intent(this, HomeScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. A fixed
            // request code of 0 with the same intent means each call yields the same
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("FCM Message")
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later a notification is not shown unless its channel exists.
                // Creating a channel with an existing id does not reset settings the user has
                // changed.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 makes each new notification replace the one still shown.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
    /**
     * WorkManager's default factory creates workers by reflection through this (Context,
     * WorkerParameters) constructor, which is why the class is a public static nested class.
     */
    public static class MyWorker extends Worker {

        public MyWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
            super(appContext, params);
        }
        @NonNull
        @Override
        public final Result doWork(){
            // Returning success marks the request finished, so WorkManager does not retry it.
            return Result.success();
        }
    }
}
