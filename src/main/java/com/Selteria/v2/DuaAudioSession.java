/*
 * Keeps a foreground media notification and a media session in step with the shared DuaAudioPlayer
 * while a dua plays. syncWithSettings is the single entry point: it starts the service, refreshes
 * the notification, or stops the service, depending on the player's playing flag and the static
 * running and current fields. onStartCommand sends the service to the foreground, then either
 * stops it or mirrors the player into the media session. Notification buttons and media-session
 * callbacks change the player, and the Actions receiver then calls syncWithSettings again so the
 * notification reflects the new state.
 */
package com.Selteria.v2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.app.NotificationCompat;

import channels.ChannelHelper;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredActionRunner;

import app.config.NotificationChannelConfig;

import app.format2.ReminderUtils;

import java.util.Locale;

import app.place.AudioAttributesHelper;

import app.settings3.ChannelNames;
import app.settings3.LocaleHelper;
import app.settings3.NoOpHelper;
import app.settings3.PrayerSettings;

import app.quran.ui.NotificationHelper;

/**
 * <p>Foreground service that shows the Dua audio media notification and mirrors the
 * player's state into a media session. {@link Actions} routes the notification buttons
 * back to the player.</p>
 *
 * <p>The service stops itself when the player is no longer playing, and a start request
 * that finds no playback stops it right away.</p>
 */
public final class DuaAudioSession extends Service {

    /** Notification id of the foreground notification. */
    private static final int NOTIFICATION_ID = 35003;
    /** Delay for the deferred runner re-posted after each refresh. */
    private static final long STOP_GRACE_MS = 300L;

    /** The live service instance (null when not running). */
    @SuppressLint("StaticFieldLeak")
    public static DuaAudioSession current;
    /** True from the start request until the service stops. */
    public static volatile boolean running;

    /**
     * Null when MediaSessionCompat creation failed in onCreate or after stopPlayback or onDestroy
     * released it; every user checks for null first.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Main-looper handler, so the stop runnable is posted and removed on one queue no matter which
     * thread calls syncWithSettings.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DeferredActionRunner stopRunnable = new DeferredActionRunner(this, 3);

    /**
     * Starts, refreshes, or stops the foreground service to match the player's
     * playing state.
     */
    public static void syncWithSettings(@Nullable Context context) {
        // A null context can't reach the player or start the service, so the call is ignored.
        if (context == null) {
            return;
        }
        DuaAudioPlayer player = DuaAudioPlayer.getInstance(context);
        DuaAudioSession service = current;
        if (player.playing) {
            // Both conditions are needed. running can be true while current is still null, when a
            // start request has not reached onStartCommand yet.
            if (running && service != null) {
                // running: refresh the notification and the media session
                try {
                    NotificationManager manager = (NotificationManager) service.getSystemService(
                            Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.notify(NOTIFICATION_ID, service.buildNotification());
                    }
                } catch (Throwable ignored) {
                }
                service.updatePlayback();
                // Removing the runnable before posting keeps at most one pending post, pushed back
                // by STOP_GRACE_MS on every refresh.
                service.handler.removeCallbacks(service.stopRunnable);
                service.handler.postDelayed(service.stopRunnable, STOP_GRACE_MS);
                return;
            }
            // When running is already true but current is null, a start is in flight. Nothing is
            // done, so the same call can't start the service twice.
            if (!running) {
                try {
                    Intent intent = new Intent(context.getApplicationContext(), DuaAudioSession.class);
                    intent.setAction(Actions.ACTION_SHOW);
                    // set before starting; reset below when the start fails
                    running = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AudioAttributesHelper.startForegroundService(context.getApplicationContext(), intent);
                    } else {
                        context.getApplicationContext().startService(intent);
                    }
                } catch (Throwable e) {
                    running = false;
                    Log.e("DuaAudioSession", "could not start", e);
                }
            }
        } else if (service != null) {
            // A live instance is stopped directly: it releases the session, leaves the foreground
            // and calls stopSelf.
            service.stopPlayback();
        } else if (running) {
            // a start request that has not reached onStartCommand yet
            try {
                // The pending start can't be cancelled. A STOP intent is queued behind it, and
                // onStartCommand then goes foreground briefly and stops.
                context.getApplicationContext().startService(
                        new Intent(context.getApplicationContext(), DuaAudioSession.class)
                                .setAction(Actions.ACTION_STOP));
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureChannel();
        try {
            mediaSession = new MediaSessionCompat(this, "DuaAudio");
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public void onPlay() {
                    DuaAudioPlayer player = DuaAudioPlayer.getInstance(DuaAudioSession.this);
                    // Resumes only a paused session and pauses only an unpaused one, so repeated
                    // play or pause presses from a controller don't flip the state back.
                    if (player.playing && player.paused) {
                        player.resume();
                    }
                }

                @Override
                public void onPause() {
                    DuaAudioPlayer player = DuaAudioPlayer.getInstance(DuaAudioSession.this);
                    if (player.playing && !player.paused) {
                        player.pause();
                    }
                }

                @Override
                public void onSkipToNext() {
                    DuaAudioPlayer.getInstance(DuaAudioSession.this).skipTrack(1);
                }

                @Override
                public void onSkipToPrevious() {
                    DuaAudioPlayer.getInstance(DuaAudioSession.this).skipTrack(-1);
                }

                @Override
                public void onStop() {
                    DuaAudioPlayer.getInstance(DuaAudioSession.this).stop();
                }
            });
            // The session must be active for the media-style notification and external controllers
            // to route their buttons here.
            mediaSession.setActive(true);
        } catch (Throwable e) {
            // no media session; the notification is still built without it
            Log.e("DuaAudioSession", "no media session", e);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // The static state is set before startForeground, so syncWithSettings calls made while the
        // notification is built already see a live instance.
        running = true;
        current = this;
        try {
            // On Android O and up, a service started with startForegroundService must call
            // startForeground soon, so the service goes foreground even for a STOP request before
            // it stops.
            startForeground(NOTIFICATION_ID, buildNotification());
        } catch (Throwable e) {
            // the service cannot go foreground, so it must not stay alive
            Log.e("DuaAudioSession", "could not go foreground", e);
            stopPlayback();
            // START_NOT_STICKY keeps the system from recreating the service after it is killed.
            // Playback must restart it through syncWithSettings.
            return START_NOT_STICKY;
        }
        // anything but a STOP request keeps the service while the player is playing
        if (Actions.ACTION_STOP.equals(action) || !DuaAudioPlayer.getInstance(this).playing) {
            stopPlayback();
        } else {
            updatePlayback();
        }
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // This repeats the cleanup in stopPlayback because the system can destroy the service
        // without stopPlayback having run.
        running = false;
        if (current == this) {
            current = null;
        }
        handler.removeCallbacks(stopRunnable);
        try {
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }

    // ── notification + media session ────────────────────────────────────────

    /** Releases the media session, leaves the foreground and stops the service. */
    public void stopPlayback() {
        running = false;
        if (current == this) {
            current = null;
        }
        handler.removeCallbacks(stopRunnable);
        try {
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }
        } catch (Throwable ignored) {
        }
        try {
            // The true argument also removes the notification, so no stale player controls remain.
            stopForeground(true);
        } catch (Throwable ignored) {
        }
        stopSelf();
    }

    /** Creates the Dua audio notification channel on Android O and up when it does not exist yet. */
    private void ensureChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when NotificationHelper.getChannel finds none, so user
            // changes to an existing channel are not overwritten.
            if (manager == null || NotificationHelper.getChannel(manager) != null) {
                return;
            }
            NoOpHelper.doNothing();
            // The id "ISLAMIC1024" must match the channel id given to NotificationCompat.Builder
            // in buildNotification.
            NotificationChannel channel = new NotificationChannel("ISLAMIC1024", ChannelNames.getChannelName(this,
                    "ISLAMIC1024", "Dua audio"), NotificationManager.IMPORTANCE_LOW);
            ChannelHelper.prepare(channel);
            app.names.ui.NotificationChannelConfig.disableVibration(channel);
            NotificationChannelConfig.hideBadge(channel);
            manager.createNotificationChannel(channel);
        } catch (Throwable ignored) {
        }
    }

    /** Builds the notification for the current track — title, position, play/pause action. */
    @NonNull
    public Notification buildNotification() {
        // Strings for the action labels come from this language-wrapped context, so they follow
        // the in-app language instead of the system locale.
        Context context = LocaleHelper.wrapContext(this, PrayerSettings.languageType);
        DuaAudioPlayer player = DuaAudioPlayer.getInstance(this);
        // The buttons and the ongoing flag show "playing" only when the player is playing and not
        // paused. A paused player counts as not playing here.
        boolean playing = player.playing && !player.paused;

        String[] labels = dhikrLabels(player);
        String dhikrTitle = labels[0];
        String position = labels[1];

        // tapping the notification opens the current dua in the reader
        String table = player.category;
        if (table == null) {
            table = "tbl_data";
        }
        // A current track of 0 or below is raised to 1, so the reader always gets a positive dua
        // id.
        int duaId = Math.max(1, player.getCurrentTrack());
        Intent duaIntent = new Intent(this, DuaReaderActivity.class)
                .putExtra("table", table)
                .putExtra("dua_id", duaId)
                .putExtra("quiet", false);
        duaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ISLAMIC1024");
        builder.setSmallIcon(R.drawable.ic_ayah_play);
        builder.setContentTitle(dhikrTitle);
        builder.setContentText(position);
        // Request code 3531 sits just below the action codes, which run from 3532 to 3536 (3530
        // plus offsets 2 to 6), so the codes don't collide.
        builder.setContentIntent(PendingIntent.getActivity(this, 3531, duaIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // dismissing the notification stops playback
        builder.setDeleteIntent(actionPendingIntent(6, "stop"));
        // While paused the notification is not ongoing, so the user can swipe it away, and the
        // delete intent then stops playback.
        builder.setOngoing(playing);
        builder.setShowWhen(false);
        builder.setOnlyAlertOnce(true);
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        // previous/next only when audio is available for the whole category
        int[] compact;
        // This check must match the skip actions in updatePlayback, so the notification and the
        // media session offer the same controls.
        if (DuaAudioPlayer.isAudioAvailable(this) && DuaAudioPlayer.hasAllAudioFiles(player.category)) {
            builder.addAction(R.drawable.ic_names_prev, context.getString(R.string.quran_previous), actionPendingIntent(2, "prev"));
            builder.addAction(playing ? R.drawable.ic_names_pause : R.drawable.ic_names_play, context.getString(playing ? R.string.quran_pause : R.string.quran_play), actionPendingIntent(3, "toggle"));
            builder.addAction(R.drawable.ic_names_next, context.getString(R.string.next), actionPendingIntent(4, "next"));
            builder.addAction(R.drawable.ic_names_close, context.getString(R.string.stop_playing), actionPendingIntent(5, "stop"));
            // The compact view shows previous, toggle and next (indices 0 to 2). Stop appears only
            // in the expanded view. MediaStyle allows at most three compact actions.
            compact = new int[]{0, 1, 2};
        } else {
            builder.addAction(playing ? R.drawable.ic_names_pause : R.drawable.ic_names_play, context.getString(playing ? R.string.quran_pause : R.string.quran_play), actionPendingIntent(3, "toggle"));
            builder.addAction(R.drawable.ic_names_close, context.getString(R.string.stop_playing), actionPendingIntent(5, "stop"));
            // With two actions, both toggle and stop show in the compact view.
            compact = new int[]{0, 1};
        }

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setShowActionsInCompactView(compact);
        // Without a session the notification still shows its buttons, but the system media
        // controls get no session token.
        if (mediaSession != null) {
            style.setMediaSession(mediaSession.getSessionToken());
        }
        builder.setStyle(style);
        return builder.build();
    }

    /**
     * For example, "toggle" with offset 3 gives action "com.Selteria.DUA_AUDIO_TOGGLE" and request
     * code 3533. Actions handles it through its play/pause branches.
     */
    public PendingIntent actionPendingIntent(int requestOffset, String action) {
        Intent intent = new Intent(this, Actions.class);
        // "stop" becomes "com.Selteria.DUA_AUDIO_STOP", equal to ACTION_STOP. Locale.ROOT keeps the
        // uppercasing independent of locale rules such as Turkish dotted i.
        intent.setAction("com.Selteria.DUA_AUDIO_" + action.toUpperCase(Locale.ROOT));
        // FLAG_IMMUTABLE keeps the receiving app from changing the broadcast intent.
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same request code in
        // place.
        return PendingIntent.getBroadcast(this, 3530 + requestOffset, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Mirrors playback state and track labels into the media session. */
    public void updatePlayback() {
        if (mediaSession == null) {
            return;
        }
        DuaAudioPlayer player = DuaAudioPlayer.getInstance(this);
        boolean playing = player.playing && !player.paused;
        // A null progress reports an unknown position and leaves out the duration. Otherwise index
        // 0 is the position and index 1 the duration, both in milliseconds as the media APIs
        // expect.
        long[] progress = DuaAudioPlayer.getProgress();
        // skip actions only when audio is available for the whole category
        long actions = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                | (DuaAudioPlayer.isAudioAvailable(this) && DuaAudioPlayer.hasAllAudioFiles(player.category)
                ? PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS : 0);
        try {
            // A speed of 1 and the elapsedRealtime timestamp let controllers move the position
            // forward between updates. A speed of 0 freezes it while paused.
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(
                            playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                            progress == null ? PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN : progress[0],
                            playing ? 1f : 0f, SystemClock.elapsedRealtime())
                    .setActions(actions)
                    .build());
            String[] labels = dhikrLabels(player);
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            // These literal keys are the values of MediaMetadataCompat's title and artist keys.
            // The position line is shown in the artist slot.
            builder.putString("android.media.metadata.TITLE", labels[0]);
            builder.putString("android.media.metadata.ARTIST", labels[1]);
            if (progress != null) {
                builder.putLong("android.media.metadata.DURATION", progress[1]);
            }
            mediaSession.setMetadata(builder.build());
        } catch (Throwable ignored) {
        }
    }

    /**
     * The current dua's localized title plus a localized position line
     * (collection name, then "n of m").
     */
    @NonNull
    public String[] dhikrLabels(@NonNull DuaAudioPlayer player) {
        Context context = LocaleHelper.wrapContext(this, PrayerSettings.languageType);
        int language = PrayerSettings.languageType;
        String title = "";
        try {
            String category = player.category;
            // Any lookup failure or a null result leaves the title empty, and the position line is
            // still built.
            DuaDatabase.Dua dua = DuaDatabase.getDua(player.getCurrentTrack(), language, this, category);
            if (dua != null) {
                // Entries for which isDataTable is true use their chapter reference as the title.
                // All others use their localized title.
                title = dua.isDataTable() ? dua.getChapterRef(this, language) : dua.localTitle;
            }
        } catch (Throwable ignored) {
        }
        // Only "tbl_data" selects the Quran-duas name. Any other category, null included, selects
        // the prophet-duas name.
        String collection = context.getString(
                "tbl_data".equals(player.category)
                        ? R.string.dv2_quran_duas : R.string.dv2_prophet_duas);
        // the collection name is wrapped in directional isolates for mixed-direction text
        String position = "\u2068" + collection + "\u2069 \u2014 " + context.getString(R.string.dv2_n_of_m,
                ReminderUtils.formatNumberByLocale(player.getCurrentTrack()),
                ReminderUtils.formatNumberByLocale(player.trackCount));
        return new String[]{title, position};
    }

    /** Routes notification button presses to the player, then syncs the service. */
    public static final class Actions extends BroadcastReceiver {
        /**
         * Both constants are private to this receiver, yet the outer class uses them. That is
         * legal because nested-class members are visible inside the enclosing class.
         */
        private static final String ACTION_SHOW = "com.Selteria.DUA_AUDIO_SHOW";
        private static final String ACTION_STOP = "com.Selteria.DUA_AUDIO_STOP";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is matched by suffix. SHOW, TOGGLE, a null action (which becomes the text
            // "null") and a null intent all fall through to the play/pause branches.
            String action = intent == null ? "" : String.valueOf(intent.getAction());
            DuaAudioPlayer player = DuaAudioPlayer.getInstance(context);
            if (action.endsWith("_PREV")) {
                player.skipTrack(-1);
            } else if (action.endsWith("_NEXT")) {
                player.skipTrack(1);
            } else if (action.endsWith("_STOP")) {
                player.stop();
            } else if (player.playing && !player.paused) {
                player.pause();
            } else if (player.playing) {
                player.resume();
            }
            // Called after every action, so a stop or a finished track takes the service down and
            // any other action refreshes the notification.
            syncWithSettings(context);
        }
    }

}
