/*
 * Decides when to nudge the user to update the app, and runs the in-app update flow with the store
 * page as fallback. checkForUpdate asks the update manager for update info at most once per
 * configured number of hours and hands the result to UpdateInfoListener and failures to
 * UpdateCheckFailureListener. In debug mode it writes the app_update_health values directly
 * instead. maybePromptUpdate later reads those values and, when an update is due and nothing else
 * blocks it, posts AppUpdateCheck after a delay. The static manager, install listener and two
 * flags are process-wide state shared by all these calls.
 */
package app.settings3;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;

import app.config.RemoteConfig;
import listeners.UpdateCheckFailureListener;
import updatecheck.UpdateInfoListener;

public final class AppUpdateHealth {
    /**
     * Preference file with the last check time, stale days, available version code, priority and
     * ask history. isUpdateDue and maybePromptUpdate read it; the debug branch of checkForUpdate
     * writes it.
     */
    private static final String PREFS_NAME = "app_update_health";
    private static final String KEY_STALE_DAYS = "stale_days";
    private static final String KEY_AVAILABLE_CODE = "available_code";
    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_CHECKED_AT = "checked_at";
    private static final String KEY_ASK_COUNT = "ask_count";
    private static final String KEY_LAST_ASKED_AT = "last_asked_at";
    /**
     * Set once the last-asked time has been copied from the old gate preferences, so that copy
     * runs a single time per install.
     */
    private static final String KEY_SEEDED_FROM_OLD_GATE = "seeded_from_old_gate";
    private static final String OLD_GATE_PREFS_NAME = "in_app_update_gate_prefs";
    private static final String KEY_OLD_LAST_ASKED_AT = "last_asked_at_millis";
    private static final String TAG = "AppUpdateHealth";
    /**
     * Remote config keys. Every read of them below is wrapped in try/catch and keeps a hard-coded
     * default when the read throws.
     */
    private static final String CONFIG_UPDATE_CHECK_HOURS = "update_check_hours";
    private static final String CONFIG_NUDGE_ENABLE = "update_nudge_enable";
    private static final String CONFIG_MAX_ASKS = "update_max_asks";
    private static final String CONFIG_DIALOG_MIN_DAYS = "update_dialog_min_days";
    private static final String CONFIG_REPEAT_DAYS = "update_repeat_days";
    /**
     * Version code written in debug mode so isUpdateDue sees an available update; any value above
     * zero passes that check.
     */
    private static final int DEBUG_AVAILABLE_CODE = 999999;

    /**
     * Built lazily by getAppUpdateManager and reused by every later call, including the listener
     * registration and the restart action.
     */
    public static tc.b_2 updateManager;

    /**
     * The listener currently registered with the manager. startUpdateFlow unregisters the previous
     * one before registering a new one, so repeated flows keep one attached.
     */
    public static AppUpdateListener installListener;
    /**
     * Set while the request from checkForUpdate is pending; new checks are skipped while it is
     * true. Here it is cleared only when starting the request throws.
     */
    public static boolean isPromptShowing;
    /**
     * Set by maybePromptUpdate before it posts AppUpdateCheck; while it is true, later
     * maybePromptUpdate calls return at once.
     */
    public static boolean isCheckInFlight;

    /**
     * Returns the integer in the debug.update.state system property, but only for debuggable
     * builds. A release build, a null context, a non-numeric value or any reflection failure all
     * give 0.
     */
    public static int getDebugUpdateState(Context context) {
        try {
            if (context == null || (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                return 0;
            }
            // SystemProperties.get(key, default) is reached by reflection, with "0" as the default
            // when the property is unset.
            String string = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "debug.update.state", "0");
            String trimmedString = string.trim();
            return Integer.parseInt(trimmedString);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Starts a throttled, asynchronous update-info request. It does nothing while the activity is
     * finishing, the nudge is disabled or a request is already pending.
     */
    public static void checkForUpdate(HomeScreen activity) {
        if (activity.isFinishing()) {
            return;
        }
        Context context = activity.getApplicationContext();
        int state = getDebugUpdateState(context);
        // Debug override: state 2 records 30 stale days and any other positive state records 7,
        // together with the fake code and priority 0, and the real check is skipped. With the
        // default dialog threshold of 30, state 2 makes isUpdateDue true and state 1 does not.
        if (state > 0) {
            int staleDays = state == 2 ? 30 : 7;
            SharedPreferences healthPrefs = getPrefs(context);
            healthPrefs.edit()
                    .putLong(KEY_CHECKED_AT, System.currentTimeMillis())
                    .putInt(KEY_STALE_DAYS, staleDays)
                    .putInt(KEY_AVAILABLE_CODE, DEBUG_AVAILABLE_CODE)
                    .putInt(KEY_PRIORITY, 0)
                    .apply();
            return;
        }
        boolean enabled = true;
        try {
            enabled = RemoteConfig.getBoolean(CONFIG_NUDGE_ENABLE, true);
        } catch (Exception e) {
        }
        if (!enabled || isPromptShowing) {
            return;
        }
        SharedPreferences prefs = getPrefs(context);
        long lastCheck = prefs.getLong(KEY_CHECKED_AT, 0);
        long sinceLastCheck = System.currentTimeMillis() - lastCheck;
        // A negative gap means the stored time lies in the future, for example after the clock was
        // moved back. In that case the throttle is skipped and the check runs.
        if (sinceLastCheck >= 0) {
            long delayHours = 24;
            try {
                delayHours = RemoteConfig.getInt(24, CONFIG_UPDATE_CHECK_HOURS);
            } catch (Exception e) {
            }
            // delayHours is a long, so the product cannot overflow. With the default 24 hours, a
            // check made 23 hours ago is skipped because 82,800,000 < 86,400,000 ms.
            if (sinceLastCheck < delayHours * 60 * 60 * 1000) {
                return;
            }
        }
        // The flag is set before the asynchronous request, so a second call arriving before the
        // result is ignored.
        isPromptShowing = true;
        try {
            getAppUpdateManager(context).b()
                    .addOnSuccessListener(new UpdateInfoListener(context))
                    .addOnFailureListener(new UpdateCheckFailureListener());
        } catch (Exception e) {
            String error = e.getMessage();
            isPromptShowing = false;
        }
    }

    /**
     * Builds the manager once and caches it in updateManager. The shared component in tc.d_2.a is
     * created under a lock on that class, so callers racing into this block reuse one instance.
     * The application context is passed in, never the activity itself.
     */
    public static tc.b_2 getAppUpdateManager(Context context) {
        if (updateManager == null) {
            Context appContext = context.getApplicationContext();
            kk.v_2 component;

            synchronized (tc.d_2.class) {
                if (tc.d_2.a == null) {
                    Context innerContext = appContext.getApplicationContext();
                    com.google.android.gms.internal.measurement.y5_2 client =
                            new com.google.android.gms.internal.measurement.y5_2(innerContext != null ? innerContext : appContext);
                    tc.d_2.a = new kk.v_2(client);
                }
                component = tc.d_2.a;
            }
            updateManager = (tc.b_2) ((uc.c_2) component.b).zza();
        }
        return updateManager;
    }

    /**
     * Decides whether to show the update prompt now. Every gate below must pass before
     * AppUpdateCheck is posted.
     */
    public static void maybePromptUpdate(HomeScreen activity, androidx.activity.result.ActivityResultLauncher launcher) {
        if (activity.isFinishing() || isCheckInFlight) return;

        // Minimum stale days (default 30) unless the priority forces the update; see isUpdateDue.
        int threshold = 30;
        try {
            threshold = RemoteConfig.getInt(30, CONFIG_DIALOG_MIN_DAYS);
        } catch (Exception ignored) {
        }
        if (!isUpdateDue(activity, threshold)) return;

        // One-time seed of the last-asked time from the old gate prefs
        android.content.SharedPreferences h = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        android.content.SharedPreferences oldGate = null;
        // One-time migration. The seeded flag is written even when the old preferences hold
        // nothing or cannot be read, so this block runs only once.
        if (!h.getBoolean(KEY_SEEDED_FROM_OLD_GATE, false)) {
            long oldLastAskedAt = 0L;
            try {
                oldGate = activity.getSharedPreferences(OLD_GATE_PREFS_NAME, Context.MODE_PRIVATE);
                oldLastAskedAt = oldGate.getLong(KEY_OLD_LAST_ASKED_AT, 0L);
            } catch (Exception ignored) {
            }
            android.content.SharedPreferences.Editor editor = h.edit().putBoolean(KEY_SEEDED_FROM_OLD_GATE, true);
            // Copies the old time only when one exists and no new last-asked time is stored. For
            // example, an old value of 1000 with a stored 0 is copied, while an existing new time
            // is kept.
            if (oldLastAskedAt > 0 && h.getLong(KEY_LAST_ASKED_AT, 0L) == 0L) {
                editor.putLong(KEY_LAST_ASKED_AT, oldLastAskedAt);
            }

            editor.apply();
        }

        // Read after apply(); SharedPreferences updates its in-memory values at once, so a seeded
        // time is already visible here.
        android.content.SharedPreferences hh = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int askCount = hh.getInt(KEY_ASK_COUNT, 0);

        int maxAsks = 3;
        try {
            maxAsks = RemoteConfig.getInt(3, CONFIG_MAX_ASKS);
        } catch (Exception ignored) {
        }

        // At most maxAsks prompts in total (default 3). The count is compared here but not changed
        // by this method.
        if (askCount >= maxAsks) return;

        long lastAskedAt = hh.getLong(KEY_LAST_ASKED_AT, 0L);
        long sinceAsk = System.currentTimeMillis() - lastAskedAt;
        // The remote day count is multiplied by 24L first, so the math is done in long. For
        // example, 30 days gives 2,592,000,000 ms, which is more than an int can hold.
        long repeatMs = 30L * 24 * 60 * 60 * 1000;
        try {
            repeatMs = RemoteConfig.getInt(30, CONFIG_REPEAT_DAYS) * 24L * 60 * 60 * 1000;
        } catch (Exception ignored) {
        }

        // A stored last-asked time of 0 makes sinceAsk about the current epoch millis, so a first
        // prompt passes this gap.
        if (sinceAsk <= repeatMs) return;

        // The update nudge yields to other prompts: a pending or due prayer alert, the
        // interstitial minimum gap, or an upgrade prompt each suppress it. Exceptions from the
        // last two checks are ignored and do not block.
        if (PrayerAlertsHelper.alertScheduled || PrayerAlertsHelper.shouldShowAlert(activity)) {
            return;
        }

        try {
            if (com.utils.InterstitialAdManager.isWithinMinGap()) return;
        } catch (Exception ignored) {
        }

        try {
            if (app.settings3.UpgradePromptHelper.shouldShowUpgrade(activity)) return;
        } catch (Exception ignored) {
        }

        // The flag is set before posting, so repeated calls during the 1.5-second delay do not
        // queue more checks. AppUpdateCheck runs on the main looper and receives the handler and
        // launcher.
        isCheckInFlight = true;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new AppUpdateCheck(activity, handler, launcher), 1500);
    }

    /**
     * Due when the nudge is enabled, an available update is known, and either its
     * priority is at least 4 or it has been stale for at least the given number of days.
     */
    public static boolean isUpdateDue(HomeScreen activity, int autoLagDays) {
        boolean enable = true;
        try {
            enable = RemoteConfig.getBoolean(CONFIG_NUDGE_ENABLE, true);
        } catch (Exception ignored) {
        }
        if (!enable) {
            return false;
        }
        if (activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_AVAILABLE_CODE, 0) <= 0) {
            return false;
        }
        // Priority 4 and above bypasses the staleness threshold entirely.
        boolean forced = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_PRIORITY, 0) >= 4;
        if (forced) {
            return true;
        }
        // A value of -1 means no stale value was ever stored. With threshold 30, a stored 7 is not
        // due and a stored 30 is.
        int stale = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_STALE_DAYS, -1);
        return stale != -1 && stale >= autoLagDays;
    }

    /**
     * Tries the in-app flow through the launcher. Every other path ends at openStorePage: no
     * launcher, debug mode, a failed info request, null info, a status other than 2, no pending
     * intent, an exception, or d() returning false.
     */
    public static void startUpdateFlow(final Activity activity, final androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> launcher) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (launcher == null || getDebugUpdateState(activity) > 0) {
            openStorePage(activity);
            return;
        }
        try {
            final tc.b_2 manager = getAppUpdateManager(activity);
            manager.b().addOnSuccessListener(new OnSuccessListener() {
                @Override
                public final void onSuccess(Object result) {
                    tc.a_2 info = (tc.a_2) result;
                    boolean started = false;
                    if (info != null) {
                        try {
                            // 2: an update is available
                            if (info.b == 2) {
                                // Options validation; all required properties are always set
                                byte setFlags = (byte) ((byte) (0 | 1) | 2);
                                if (setFlags != 3) {
                                    StringBuilder missing = new StringBuilder();
                                    if ((setFlags & 1) == 0) {
                                        missing.append(" appUpdateType");
                                    }
                                    if ((setFlags & 2) == 0) {
                                        missing.append(" allowAssetPackDeletion");
                                    }
                                    throw new IllegalStateException("Missing required properties:"
                                            .concat(missing.toString()));
                                }
                                new tc.o_2();
                                // The flow is attempted only when the info carries a pending
                                // intent.
                                PendingIntent pendingIntent = info.f;
                                if (pendingIntent != null) {
                                    Context appContext = activity.getApplicationContext();
                                    // Removes the previously registered listener from the cached
                                    // manager before replacing it, so listeners do not pile up
                                    // across flows. Failures while removing are ignored.
                                    if (installListener != null && appContext != null) {
                                        try {
                                            getAppUpdateManager(appContext).e(installListener);
                                        } catch (Exception e) {
                                        }
                                        installListener = null;
                                    }
                                    // The new listener is kept in installListener so a later flow
                                    // can unregister it.
                                    installListener = new AppUpdateListener(activity);
                                    try {
                                        getAppUpdateManager(appContext).c(installListener);
                                    } catch (Exception e) {
                                    }
                                    byte optionFlags = (byte) ((byte) (0 | 1) | 2);
                                    if (optionFlags != 3) {
                                        StringBuilder missing = new StringBuilder();
                                        if ((optionFlags & 1) == 0) {
                                            missing.append(" appUpdateType");
                                        }
                                        if ((optionFlags & 2) == 0) {
                                            missing.append(" allowAssetPackDeletion");
                                        }
                                        throw new IllegalStateException("Missing required properties:"
                                                .concat(missing.toString()));
                                    }
                                    // started takes d()'s return value; false falls through to the
                                    // store page below.
                                    started = manager.d(info, launcher, new tc.o_2());
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "startUpdateFlowForResult failed", e);
                        }
                    }
                    if (!started) {
                        openStorePage(activity);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception e) {
                    openStorePage(activity);
                }
            });
        } catch (Exception e) {
            openStorePage(activity);
        }
    }

    /**
     * Shows an indefinite snackbar with text in the current language, whose action calls a() on
     * the cached manager. The anchor is used only when it is visible, and any failure is swallowed
     * so no prompt appears.
     */
    public static void showRestartSnackbar(final Activity activity, View anchorView) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            try {
                View rootView = activity.findViewById(android.R.id.content);
                if (rootView != null) {
                    int languageType = PrayerSettings.languageType;
                    Snackbar snackbar = Snackbar.make(
                            rootView,
                            NetworkUtils.getLocalizedString(activity, R.string.update_to_sttart, languageType), Snackbar.LENGTH_INDEFINITE);
                    if (anchorView != null && anchorView.getVisibility() == View.VISIBLE) {
                        snackbar.setAnchorView(anchorView);
                    }
                    snackbar.setAction(
                            NetworkUtils.getLocalizedString(activity, R.string.resart, languageType),
                            new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    try {
                                        AppUpdateHealth.getAppUpdateManager(activity).a();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                    snackbar.show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the store app through a market: URI limited to the com.android.vending package. When
     * no activity handles it, the https details page is opened instead. Failures in the fallback
     * are swallowed by the outer catch.
     */
    public static void openStorePage(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        try {
            try {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName));
                marketIntent.setPackage("com.android.vending");
                // NEW_TASK is required because callers may pass a non-activity context, such as
                // the application context.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(webIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Single accessor for the app_update_health preference file used throughout this class.
     */
    public static android.content.SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

}
