/*
 * Runs a foreground service whose ongoing notification shows the current prayer name and the saved
 * location, with a refresh action that routes back through start3. start3 reuses the live instance
 * through a ForegroundNotifier thread or starts the service, and onStartCommand posts a simple
 * "loading" notification at once before starting a ForegroundNotifier of its own.
 * buildNotification computes today's prayer schedule and falls back to the simple notification on
 * any failure. updateKeepAlive and onDestroy share the player under a lock on the service, and the
 * static instance is set in onCreate and cleared in onDestroy.
 */
package com;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;

import app.prayer.ipc.TimeZoneUtils;

import androidx.core.app.NotificationCompat;

import app.config.RemoteConfig;
import app.config.NotificationChannelConfig;
import app.config.MusicChannelFactory;
import app.config.ForegroundNotifier;

import app.settings3.NetworkUtils;
import app.settings3.NoOpHelper;
import app.settings3.PrayerTimeUtils;
import app.settings3.PrayerSettings;
import app.settings3.ChannelNames;

import app.prayer.result.PrayerSchedule;
import app.prayer.model.TimeFormatter;


public class MusicService1 extends Service {
    /**
     * Volatile so start3 on any thread sees the value written by onCreate and cleared by
     * onDestroy.
     */
    public static volatile MusicService1 instance;
    public MediaPlayer player;

    public static void start3(final Context context) {
        // Read once into a local so a concurrent onDestroy clearing the field cannot null it
        // between the check and its use.
        MusicService1 running = instance;
        if (running != null) {
            new Thread(new ForegroundNotifier(running, false), "prayer-bar").start();
            return;
        }
        final Intent intent = new Intent(context, MusicService1.class);
        // From Android 8.0 a service started from the background must use startForegroundService
        // and then call startForeground soon after, which onStartCommand does first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    // Loops a silent track while the "silent_keepalive_enable" flag is set, otherwise releases it.
    public final void updateKeepAlive() {
        boolean enabled;
        // A failure reading the flag is treated as disabled, which releases any playing track.
        try {
            enabled = RemoteConfig.getBoolean("silent_keepalive_enable", false);
        } catch (final Throwable ignored) {
            enabled = false;
        }
        // Locked on the service, as in onDestroy, so the player cannot be released while it is
        // being created or started.
        synchronized (this) {
            try {
                if (enabled) {
                    if (player == null) {
                        // create returns null on failure; start is then skipped and tried again on
                        // the next call.
                        player = MediaPlayer.create(this, R.raw.silent_new);
                        if (player != null) {
                            player.setLooping(true);
                        }
                    }
                    if (player != null && !player.isPlaying()) {
                        player.start();
                    }
                } else if (player != null) {
                    try {
                        if (player != null) {
                            player.stop();
                            player.release();
                        }
                    } catch (final Exception ignored) {
                    }
                    // Cleared so a later enabled call creates a fresh player.
                    player = null;
                }
            } catch (final Exception ignored) {
            }
        }
    }

    public final Notification buildNotification() {
        try {
            createNotificationChannel();
            String name = "";
            String loc = "";
            try {
                final PrayerSettings settings = PrayerSettings.getInstance(this);
                settings.getClass();
                PrayerSettings.loadSettings();

                // Uses the local calendar, so the prayer named is the one for the current local
                // day.
                final PrayerSchedule times = new PrayerSchedule();
                TimeZoneUtils.calculatePrayerTimes(this, times, settings, PrayerTimeUtils.getLocalCalendar(this), true);

                final TimeFormatter active = times.getCurrentPrayer();
                if (active != null) {
                    // Flag 0 shows Fajr, 1 or 2 Dhuhr, 3 Asr, 5 Maghrib and 6 Isha; any other
                    // value such as 4 leaves the name empty, so the title is just the label.
                    final int ev = active.enabledFlag;
                    if (ev == 0) {
                        name = NetworkUtils.getLocalizedString(this, R.string.fajr, PrayerSettings.languageType);
                    } else if (ev == 1 || ev == 2) {
                        name = NetworkUtils.getLocalizedString(this, R.string.dhur, PrayerSettings.languageType);
                    } else if (ev == 3) {
                        name = NetworkUtils.getLocalizedString(this, R.string.asr, PrayerSettings.languageType);
                    } else if (ev == 5) {
                        name = NetworkUtils.getLocalizedString(this, R.string.maghrib, PrayerSettings.languageType);
                    } else if (ev == 6) {
                        name = NetworkUtils.getLocalizedString(this, R.string.isha, PrayerSettings.languageType);
                    }
                }

                loc = PrayerSettings.location;
                // A null or blank location, such as "   ", is replaced by the localized not-found
                // text.
                if (loc == null || loc.trim().isEmpty()) {
                    loc = NetworkUtils.getLocalizedString(this, R.string.location_not_found, PrayerSettings.languageType);
                }
            } catch (final Exception e) {
                loc = NetworkUtils.getLocalizedString(this, R.string.location_not_found, PrayerSettings.languageType);
                e.printStackTrace();
                name = "";
            }

            final String next_prayer = NetworkUtils.getLocalizedString(this, R.string.prayer_bar_next, PrayerSettings.languageType);
            String finalName = next_prayer;
            // A label L and a name N give the title "L - N"; an empty name leaves just L.
            if (name != null && !name.trim().isEmpty()) {
                finalName = next_prayer + " - " + name;
            }

            final PendingIntent content = createContentIntent();

            // The refresh action is a broadcast handled by NotificationUpdateRecevier, which calls
            // start3 again.
            final Intent refreshIntent = new Intent(this, NotificationUpdateRecevier.class);
            refreshIntent.setAction("REFRESH_NOTIFICATION");
            // The same flags createContentIntent passes.
            final PendingIntent refresh = PendingIntent.getBroadcast(this, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The channel id must match the one createNotificationChannel registers, or the
            // notification is not shown on Android 8.0 and later.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "music_playback_channel");
            builder.setSmallIcon(R.drawable.notification_icon_orignal);
            builder.setColor(getResources().getColor(R.color.google_blue));
            builder.setContentTitle(finalName);
            builder.setContentText(loc);
            builder.setOngoing(true);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setCategory("service");
            builder.setGroup("islamic_cal_group");
            builder.setContentIntent(content);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Later updates of the same notification do not sound or vibrate again.
            builder.setOnlyAlertOnce(true);
            builder.addAction(R.drawable.ref, NetworkUtils.getLocalizedString(this, R.string.notification_refresh, PrayerSettings.languageType), refresh);

            return builder.build();
        } catch (final Exception e) {
            Log.e("MusicService1", "buildNotification failed, falling back to skeleton", e);
            return this.buildFallbackNotification("");
        }
    }

    /**
     * Does not compute prayer times, so it is cheap and can be posted the moment the service
     * starts; it uses low priority and the app name as its title.
     */
    public final Notification buildFallbackNotification(final String body) {
        this.createNotificationChannel();
        final PendingIntent content = this.createContentIntent();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "music_playback_channel");
        builder.setSmallIcon(R.drawable.notification_icon_orignal);
        builder.setColor(this.getResources().getColor(R.color.google_blue));
        builder.setContentTitle(NetworkUtils.getLocalizedString(this, top.defaults.colorpicker.R.string.app_name, PrayerSettings.languageType));
        builder.setContentText(body);
        builder.setOngoing(true);
        builder.setCategory("service");
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setContentIntent(content);
        return builder.build();
    }

    /**
     * Notification channels exist only from Android 8.0; creating a channel whose id already
     * exists does not add a second one.
     */
    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NoOpHelper.doNothing();
            final NotificationChannel channel = MusicChannelFactory.createMusicChannel(
                    ChannelNames.getChannelName(this, "music_playback_channel", "Music Playback"));
            NotificationChannelConfig.setLockscreenPublic(channel);
            final NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }

    /**
     * The fixed request code 1001 with FLAG_UPDATE_CURRENT makes each call reuse one
     * PendingIntent, and FLAG_IMMUTABLE satisfies Android 12's rule that a mutability flag is set.
     */
    public final PendingIntent createContentIntent() {
        final Intent intent = new Intent(this, SplashScreen.class);
        intent.putExtra("PRAYER", "Y");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(this, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public final void onDestroy() {
        instance = null;
        synchronized (this) {
            try {
                if (player != null) {
                    player.stop();
                    player.release();
                }
            } catch (final Exception ignored) {
            }
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        try {
            this.startForeground(101, this.buildFallbackNotification(NetworkUtils.getLocalizedString(this, R.string.loading, PrayerSettings.languageType)));
        } catch (final Throwable t) {
            try {
                this.stopSelf(startId);
                return 2;
            } catch (final Exception ignored) {
                return 1;
            }
        }
        try {
            new Thread(new ForegroundNotifier(this, true), "prayer-bar").start();
            return 1;
        } catch (final Exception ignored) {
            return 1;
        }
    }

}
