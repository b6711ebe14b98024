/*
 * Keeps a foreground service and a media session in step with an in-app Quran player, so playback
 * can be driven from a notification and from system media controls. Callers push title, subtitle
 * and play state through showPlayback. It either updates the running instance in place on the main
 * thread or starts the service with an intent that onStartCommand reads. The static isRunning,
 * instance and controller fields are the state shared between the player side and the service.
 * Button taps arrive at QuranAudioActionReceiver, session callbacks arrive in the callback set up
 * in onCreate, and both relay to the controller; release or stopAudio tear everything down.
 */
package com.Garvalix;

import androidx.core.app.NotificationCompat;
import app.quran.ui.ThemeUtils;
import app.quran.ui.NotificationChannels;
import app.quran.ui.ReminderNotificationChannels;
import app.quran.ui.MultiTaskRunner;
import app.settings3.NoOpHelper;
import app.settings3.ChannelNames;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;
import app.config.NotificationChannelConfig;
import app.place.AudioAttributesHelper;
import channels.ChannelHelper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Foreground service that shows a media-style notification (previous / play-pause / next / stop
 * and a seek bar) backed by a {@link MediaSessionCompat}.
 *
 * State is pushed in through {@link #showPlayback} and the registered {@link #controller};
 * transport actions are relayed back through {@link PlaybackController}.
 */
public final class QuranAudioSession extends Service {

    /** Implemented by the player so notification and session controls can drive it. */
    public interface PlaybackController {
        /**
         * Serves both play and pause requests. The session callbacks call it only when the cached
         * playing flag says the state must change, and the action receiver uses it for any action
         * that is not previous, next or stop.
         */
        void togglePlayPause();
        void skipToNext();
        void skipToPrevious();
        /**
         * Receives the session's seek position in milliseconds unchanged; seeking is only
         * advertised to the session while getPlaybackProgress returns data.
         */
        void seekTo(long positionMs);
        void stop();
        /** @return [position, duration, speed*1000] or null. */
        long[] getPlaybackProgress();
    }

    /**
     * Shared by startForeground and the in-place notify, so an update replaces the existing
     * notification instead of posting a second one.
     */
    private static final int NOTIFICATION_ID = 35001;
    /**
     * onStartCommand treats any action other than ACTION_STOP as a show request, so this value
     * itself is never compared.
     */
    static final String ACTION_SHOW = "com.Garvalix.QURAN_AUDIO_SHOW";
    private static final String ACTION_STOP = "com.Garvalix.QURAN_AUDIO_STOP";

    /**
     * Set in onStartCommand and cleared in release and onDestroy; volatile because showPlayback
     * and stopAudio may read it from any thread.
     */
    public static volatile boolean isRunning = false;
    /**
     * Only used for in-place work when the caller is on the main thread, which is also where the
     * service lifecycle methods run.
     */
    public static QuranAudioSession instance = null;
    /**
     * Held weakly; readers go through getController, which yields null once the referent has been
     * collected.
     */
    public static WeakReference<PlaybackController> controller = null;

    /**
     * Null when creation failed in onCreate or after release, so every use checks it first.
     */
    public MediaSessionCompat mediaSession;
    public String title = "";
    public String subtitle = "";
    /**
     * Cached play state that decides the toggle icon and label, the reported speed and the session
     * state, and which session play or pause requests are forwarded.
     */
    public boolean playing;

    // Retries pushing the session state every 400 ms until the controller reports progress.
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Remaining retries for stopPoller. With 10 and a 400 ms delay the poller runs at most ten
     * times, the last about 4 s after the push that armed it.
     */
    public int stopCountdown;
    public final Runnable stopPoller = new Runnable() {
        @Override
        public void run() {
            // A successful update ends polling before the counter is touched; the pre-decrement
            // stops reposting once the count reaches zero.
            if (!updateMediaState() && --stopCountdown > 0) {
                handler.postDelayed(this, 400);
            }
        }
    };

    /** Returns the registered controller, or null if none is registered or it was collected. */
    public static PlaybackController getController() {
        // Reads the field once so a concurrent reassignment cannot slip between the null check and
        // get.
        WeakReference<PlaybackController> ref = controller;
        return ref == null ? null : ref.get();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void ensureNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so older versions need nothing here.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
            return;
        }
        if ((context == null)) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if ((manager == null)) {
                return;
            }
            // Creation is skipped once findChannel returns a channel, so the repeated calls from
            // every onCreate do not rebuild it.
            if (NotificationChannels.findChannel(manager) != null) {
                return;
            }
            NoOpHelper.doNothing();
            // The name lookup is keyed by the same string the notification builder later passes as
            // its channel id.
            NotificationChannel channel = ReminderNotificationChannels.createReminderChannel(
                    ChannelNames.getChannelName(context, "ISLAMIC1021", "Quran audio"));
            ChannelHelper.prepare(channel);
            app.names.ui.NotificationChannelConfig.disableVibration(channel);
            NotificationChannelConfig.hideBadge(channel);
            manager.createNotificationChannel(channel);
        } catch (Throwable ignored) {
        }
    }

    /** (Re)show the notification.  No-op unless {@link ThemeUtils#isReaderV2Enabled()}. */
    public static void showPlayback(Activity activity, String title, String stripped, boolean playing) {
        // When the gate is off nothing is shown or updated, and no service is started.
        if ((!app.quran.ui.ThemeUtils.isReaderV2Enabled())) {
            return;
        }
        // Hot path: already running → update state in place, never re-create the foreground service.
        QuranAudioSession live = instance;
        // All three conditions are needed for the in-place update; a running service reached from
        // another thread takes the intent path instead, which re-enters onStartCommand.
        if (isRunning && (live != null) && (Looper.myLooper() == Looper.getMainLooper())) {
            // Nulls become empty strings here, matching the normalisation done on the intent
            // extras below.
            live.title = title == null ? "" : title;
            live.subtitle = stripped == null ? "" : stripped;
            live.playing = playing;
            try {
                NotificationManager manager = (NotificationManager) live.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.notify(NOTIFICATION_ID, live.buildNotification());
                }
            } catch (Throwable ignored) {
            }
            Handler h = live.handler;
            // Clears any pending retry chain first, so at most one poller runs and its countdown
            // restarts from 10 on each push.
            h.removeCallbacks(live.stopPoller);
            if (!live.updateMediaState()) {
                live.stopCountdown = 10;
                h.postDelayed(live.stopPoller, 400);
            }
            return;
        }
        try {
            // A null activity throws here; the Throwable is caught and only logged.
            Intent intent = new Intent(activity.getApplicationContext(), QuranAudioSession.class);
            intent.setAction(ACTION_SHOW);
            intent.putExtra("title", title == null ? "" : title);
            intent.putExtra("sub", stripped == null ? "" : stripped);
            intent.putExtra("playing", playing);
            // From API 26 the intent is handed to AudioAttributesHelper.startForegroundService;
            // older versions use a plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributesHelper.startForegroundService(activity.getApplicationContext(), intent);
            } else {
                activity.getApplicationContext().startService(intent);
            }
        } catch (Throwable t) {
            Log.e("QuranAudioSession", "could not start", t);
        }
    }

    /**
     * Snapshots the player's progress as {@code [position, duration, speed*1000]}.  Returns
     * {@code null} when the player is not playing and still at the start, when the duration is
     * unknown or longer than one hour, or when the player cannot be queried.
     */
    public static long[] getProgress(MediaPlayer player) {
        // Example traces: playing at 12000 ms of a 300000 ms track at speed 1.25 gives [12000,
        // 300000, 1250]; paused at 0 gives null; a 4000000 ms duration exceeds the one-hour limit
        // and gives null.
        if ((player == null)) {
            return null;
        }
        try {
            boolean playing = player.isPlaying();
            long position = player.getCurrentPosition();
            if (!playing && (position <= 0)) {
                return null;
            }
            long duration = player.getDuration();
            if ((duration <= 0) || (duration > 3_600_000L)) {
                return null;
            }
            long speed1000 = 1000;
            try {
                // Speed is read only while playing, so a paused player at 5000 ms reports 1000. A
                // failed speed query keeps the default of 1000.
                speed1000 = player.isPlaying() ? Math.round(player.getPlaybackParams().getSpeed() * 1000f) : 1000;
            } catch (Throwable ignored) {
            }
            // Position is clamped into [0, duration], and a non-positive speed falls back to 1000
            // so consumers never divide by or scale with zero.
            return new long[]{Math.max(0, Math.min(position, duration)), duration,
                    speed1000 > 0 ? speed1000 : 1000};
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before onStartCommand posts the foreground notification on it.
        ensureNotificationChannel(this);
        try {
            mediaSession = new MediaSessionCompat(this, "QuranAudio");
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public void onPause() {
                    PlaybackController c = getController();
                    // Forwarded only while the cached flag says playing, so a pause request on
                    // paused audio does not toggle it back on.
                    if (c != null && playing) {
                        c.togglePlayPause();
                    }
                }

                @Override
                public void onPlay() {
                    PlaybackController c = getController();
                    // Mirror of the pause case: forwarded only when the cached flag says paused.
                    if (c != null && !playing) {
                        c.togglePlayPause();
                    }
                }

                @Override
                public void onSkipToNext() {
                    PlaybackController c = getController();
                    if (c != null) {
                        c.skipToNext();
                    }
                }

                @Override
                public void onSkipToPrevious() {
                    PlaybackController c = getController();
                    if (c != null) {
                        c.skipToPrevious();
                    }
                }

                @Override
                public void onSeekTo(long posMs) {
                    PlaybackController c = getController();
                    if (c != null) {
                        c.seekTo(posMs);
                        final Handler h = handler;
                        // The MultiTaskRunner bound to this service runs on the main-looper
                        // handler 150 ms after the seek is handed over; nothing is posted when no
                        // controller exists.
                        h.postDelayed(new MultiTaskRunner(QuranAudioSession.this,0), 150);
                    }
                }

                @Override
                public void onStop() {
                    PlaybackController c = getController();
                    if (c != null) {
                        c.stop();
                    }
                    // Runs whether or not a controller exists, so a stop from the session always
                    // tears the service down.
                    release();
                }
            });
            mediaSession.setActive(true);
        } catch (Throwable ignored) {
            Log.e("QuranAudioSession", "no media session", ignored);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent keeps the previous title, subtitle and play state and simply re-posts the
        // notification.
        String action = intent == null ? null : intent.getAction();
        if ((ACTION_STOP.equals(action))) {
            release();
            return START_NOT_STICKY;
        }
        if ((intent != null)) {
            // Missing extras leave title or subtitle null, which updateMediaState maps to empty
            // strings; playing defaults to true.
            title = intent.getStringExtra("title");
            subtitle = intent.getStringExtra("sub");
            playing = intent.getBooleanExtra("playing", true);
        }
        try {
            // The static state is published before going foreground; if anything below throws,
            // release resets it again.
            isRunning = true;
            instance = this;
            startForeground(NOTIFICATION_ID, buildNotification());
            final Handler h = handler;
            h.removeCallbacks(stopPoller);
            if (!updateMediaState()) {
                stopCountdown = 10;
                h.postDelayed(stopPoller, 400);
            }
        } catch (Throwable t) {
            // Couldn't post a foreground notification — abort cleanly rather than crash.
            Log.e("QuranAudioSession", "could not go foreground", t);
            release();
        }
        // The system will not recreate the service after killing it; state only comes back through
        // a later showPlayback.
        return START_NOT_STICKY;
    }

    public Notification buildNotification() {
        // Button labels are resolved in the app's chosen language from PrayerSettings.languageType
        // rather than the device locale.
        Context languageContext = LocaleHelper.wrapContext(this, PrayerSettings.languageType);
        Class<?> activity = null;
        PlaybackController c = getController();
        // A tap on the notification reopens the controller's own activity class when the
        // controller is an Activity, otherwise Quranview.
        if (c instanceof Activity) {
            activity = c.getClass();
        }
        if ((activity == null)) {
            activity = Quranview.class;
        }
        Intent open = new Intent(this, activity);
        // NEW_TASK is needed because the intent is launched from a service context;
        // REORDER_TO_FRONT brings an existing instance forward.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        flags |= PendingIntent.FLAG_IMMUTABLE;
        // Request code 3501 keeps this PendingIntent apart from the button intents, which use 3502
        // to 3505.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 3501, open, flags);
        if ((mediaSession != null)) {
            mediaSession.setSessionActivity(contentIntent);
        }

        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "ISLAMIC1021");
        b.setSmallIcon(R.drawable.ic_ayah_play);
        b.setContentTitle(title);
        b.setContentText(subtitle);
        b.setContentIntent(contentIntent);
        b.setOngoing(playing);
        b.setShowWhen(false);
        b.setOnlyAlertOnce(true);
        b.setPriority(Notification.PRIORITY_LOW);
        b.setVisibility(Notification.VISIBILITY_PUBLIC);
        String previousText = languageContext.getString(R.string.quran_previous);
        // Buttons are added in the order previous, toggle, next, stop, each with its own request
        // offset from createActionIntent.
        b.addAction(R.drawable.imgpreviousplay_white, previousText, createActionIntent(2, "prev"));
        // Icon and label follow the cached playing flag, so the button shows pause while playing
        // and play while paused.
        int toggleIconId = playing ? R.drawable.ic_ayah_pause : R.drawable.ic_ayah_play;
        String toggleText = playing ? languageContext.getString(R.string.quran_pause) : languageContext.getString(R.string.quran_play);
        b.addAction(toggleIconId, toggleText, createActionIntent(3, "toggle"));
        String nextText = languageContext.getString(R.string.next);
        b.addAction(R.drawable.imgnextplay_white, nextText, createActionIntent(4, "next"));
        String closeText = languageContext.getString(R.string.stop_playing);
        b.addAction(R.drawable.ic_quran_close, closeText, createActionIntent(5, "stop"));

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setShowActionsInCompactView(0, 1, 2);
        if ((mediaSession != null)) {
            style.setMediaSession(mediaSession.getSessionToken());
        }
        b.setStyle(style);
        return b.build();
    }

    public PendingIntent createActionIntent(int requestOffset, String action) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent intent = new Intent(this, QuranAudioActionReceiver.class);
        // "prev" becomes com.Garvalix.QURAN_AUDIO_PREV, which the receiver matches by suffix;
        // Locale.ROOT keeps the casing independent of the device language.
        intent.setAction("com.Garvalix.QURAN_AUDIO_" + action.toUpperCase(Locale.ROOT));
        // Request code 3500 plus offset, for example 3503 for toggle, keeps each button's
        // PendingIntent distinct under FLAG_UPDATE_CURRENT.
        return PendingIntent.getBroadcast(this, 3500 + requestOffset, intent, flags);
    }

    /**
     * Pushes live {@code PlaybackState} and metadata to the session so the seek thumb tracks.
     * @return true when there is no session or the controller reported progress
     */
    public boolean updateMediaState() {
        if ((mediaSession == null)) {
            // No session counts as success, so callers stop polling instead of retrying something
            // that can never update.
            return true;
        }
        long[] progress = null;
        try {
            PlaybackController c = getController();
            if (c != null) {
                // An exception from the controller is swallowed and treated the same as no
                // progress.
                progress = c.getPlaybackProgress();
            }
        } catch (Throwable ignored) {
        }
        long position = progress == null ? PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN : progress[0];
        // Speed is 0 while paused.
        float speed = !playing ? 0f : (progress == null ? 1f : progress[2] / 1000f);
        try {
            PlaybackStateCompat.Builder sb = new PlaybackStateCompat.Builder();
            long actions = PlaybackStateCompat.ACTION_PLAY
                    | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_PLAY_PAUSE
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_STOP;
            if (progress != null) {
                // Seeking is only offered once progress, and therefore a duration, is known.
                actions |= PlaybackStateCompat.ACTION_SEEK_TO;
            }
            sb.setActions(actions);
            sb.setState(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                    position, speed);
            mediaSession.setPlaybackState(sb.build());

            MediaMetadataCompat.Builder mb = new MediaMetadataCompat.Builder();
            mb.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title == null ? "" : title);
            mb.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle == null ? "" : subtitle);
            if (progress != null) {
                mb.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, progress[1]);
            }
            mediaSession.setMetadata(mb.build());
        } catch (Throwable ignored) {
        }
        // The result depends only on progress; a failure while pushing state above still counts as
        // success if progress was read.
        return progress != null;
    }

    /**
     * Safe to reach twice: the session is nulled after the first pass, and static state is cleared
     * only when it still points at this instance.
     */
    public void release() {
        isRunning = false;
        if (instance == this) instance = null;
        // Stops any pending retry so no poller touches the session after teardown.
        handler.removeCallbacks(stopPoller);
        try {
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }
        } catch (Throwable ignored) {
        }
        try {
            stopForeground(true);
        } catch (Throwable ignored) {
        }
        // stopSelf leads to onDestroy, which repeats the cleanup harmlessly.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Repeats release's cleanup for when the system destroys the service without release
        // having run.
        isRunning = false;
        if (instance == this) instance = null;
        handler.removeCallbacks(stopPoller);
        try {
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }
        } catch (Throwable ignored) {
        }
        super. onDestroy();
    }

    /**
     * Relays notification button taps to the registered {@link PlaybackController}; stops the
     * service when no controller is registered.
     */
    public static final class QuranAudioActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives an empty string; a null action becomes the string "null".
            // Neither matches a suffix, so both fall through to toggle.
            String action = intent == null ? "" : String.valueOf(intent.getAction());
            PlaybackController c = getController();
            if ((c == null)) {
                // With no controller the buttons have nothing to drive, so any tap stops the
                // service.
                stopAudio(context);
                return;
            }
            if (action.endsWith("_PREV")) {
                c.skipToPrevious();
            } else if (action.endsWith("_NEXT")) {
                c.skipToNext();
            } else if (action.endsWith("_STOP")) {
                c.stop();
                // The controller is stopped first, then the service is torn down.
                stopAudio(context);
            } else {
                c.togglePlayPause();
            }
        }
    }

    /** Tears the service down if it is running. */
    public static void stopAudio(Context context) {
        if ((context == null)) {
            return;
        }
        // A service that is not running gets no stop intent, so this never starts it just to stop
        // it.
        if (!isRunning) {
            return;
        }
        // On the main thread with a live instance: release it directly.
        QuranAudioSession live = instance;
        if ((live != null) && (Looper.myLooper() == Looper.getMainLooper())) {
            live.release();
            return;
        }
        // Off the main thread, or with no instance, ACTION_STOP is delivered through
        // onStartCommand, which calls release.
        try {
            Intent intent = new Intent(context.getApplicationContext(), QuranAudioSession.class);
            intent.setAction(ACTION_STOP);
            context.getApplicationContext().startService(intent);
        } catch (Throwable ignored) {
        }
    }
}
