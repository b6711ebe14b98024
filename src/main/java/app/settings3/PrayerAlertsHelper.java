package app.settings3;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;


/**
 * Prayer alerts permission prompt.
 *
 * Shows a popup informing the user that proper alert delivery needs
 * notification permission, exact alarms, and battery optimization
 * exemption so that prayer alerts fire reliably on time.
 */
public final class PrayerAlertsHelper {

    private static final String SP_NAME       = "prayer_alerts_health";
    private static final String K_FIRST_CHK  = "pending_first_check";
    private static final String K_REFUSED     = "exact_refused";

    // Popup frequency rules
    private static final String K_LAST_ASKED     = "last_asked_at";
    private static final String K_ASK_COUNT      = "ask_count";
    // Minimum time between two prompts: 30 days.
    private static final long   ASK_COOLDOWN     = 30L * 24 * 60 * 60 * 1000;
    // No more prompts once this many have been counted.
    private static final int    MAX_ASKS_NUDGING = 3;

    // Set once a prompt has been scheduled, so no further prompt is scheduled.
    public static boolean   alertScheduled    = false;

    // ── Public API ───────────────────────────────────────────────────────────

    /**
     * Returns true if a prompt about missing alert permissions should be shown.
     */
    public static boolean shouldShowAlert(Context context) {
        try {
            SharedPreferences sp = getAlertPrefs(context);
            // Reads the first-check flag without clearing it. Any exception counts as no prompt.
            return shouldPrompt(context, sp.getBoolean(K_FIRST_CHK, false));
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * True when the app meets all requirements for reliable prayer alerts:
     * notifications enabled AND (exact alarm allowed OR battery unrestricted).
     * Does NOT launch any permission-request intent — side-effect-free.
     */
    public static boolean areAlertsEnabled(Context context) {
        return areNotificationsEnabled(context) && canScheduleAlarms(context);
    }

    /** Consumes the pending first-check flag and, if a prompt is due, shows it
     *  after a short delay. */
    public static void checkPendingAlert(final Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        final boolean fullCheck = sp.getBoolean(K_FIRST_CHK, false);
        // Cleared before deciding, so the forced first check is used once even when no prompt
        // follows.
        if (fullCheck) sp.edit().putBoolean(K_FIRST_CHK, false).apply();
        if (!shouldPrompt(activity, fullCheck)) return;
        // Set before posting and never reset here. At most one prompt is scheduled per process,
        // including during the 1500 ms delay.
        alertScheduled = true;
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new WindowFocusWaiter(activity, fullCheck, h), 1500);
    }

    // ── Permission checks ────────────────────────────────────────────────────

    /**
     * Permission state:
     * 0 = fully granted · 1 = notifications blocked · 2 = exact alarm not
     * granted · 3 = battery exemption needed.
     */
    public static int getPermissionState(Context context) {
        // A null context counts as fully granted, so nothing prompts.
        if (context == null) return 0;
        // Notifications are checked first. States 2 and 3 arise only when neither exact alarms nor
        // battery exemption are available.
        if (!areNotificationsEnabled(context)) return 1;
        if (canScheduleAlarms(context)) return 0;
        return getExactAlarmState(context);
    }

    public static int getExactAlarmState(Context context) {
        // Below API 31 there is no exact-alarm grant to ask for, and after a recorded refusal only
        // the battery exemption remains. Both cases give 3.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return 3;
        return getAlertPrefs(context).getBoolean(K_REFUSED, false) ? 3 : 2;
    }

    public static boolean areNotificationsEnabled(Context context) {
        // Unknown state counts as enabled, so a failing check never triggers a prompt.
        if (context == null) return true;
        try {
            androidx.core.app.NotificationManagerCompat nm = androidx.core.app.NotificationManagerCompat.from(context);
            return nm.areNotificationsEnabled();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Null or failing checks return true for the same reason.
     */
    public static boolean canScheduleAlarms(Context context) {
        if (context == null) return true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (app.alarm.ExactAlarmHelper.canScheduleExact(am)) return true;
            }
            // Exact alarm not granted — battery exemption is the fallback.
            return isBatteryUnrestricted(context);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * True when the app is exempt from battery optimization (unrestricted).
     */
    public static boolean isBatteryUnrestricted(Context context) {
        if (context == null) return true;
        try {
            PowerManager pm =
                    (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A missing PowerManager counts as restricted, unlike an exception, which counts as
            // unrestricted.
            return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
        } catch (Exception e) {
            return true;
        }
    }

    // ── Intent helpers ───────────────────────────────────────────────────────

    /** Opens app notification settings, falling back to the app details page. */
    public static void openNotificationSettings(Activity activity) {
        if (activity == null) return;
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            openAppDetailsSettings(activity);
        }
    }

    /** Opens the app's battery settings screen, falling back to app details. */
    public static void openBatterySettings(Activity activity) {
        // With a null activity this fails here and again in openAppDetailsSettings. Both catches
        // swallow it, so nothing opens.
        try {
            Intent intent = new Intent("android.settings.APP_BATTERY_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            openAppDetailsSettings(activity);
        }
    }

    /**
     * Asks the system to exempt the app from battery optimizations.
     * Falls back to the battery screen, then to app details.
     */
    public static void requestBatteryExemption(Activity activity) {
        if (activity == null) return;
        if (isBatteryUnrestricted(activity)) {
            // Already exempt — try to show settings so the user sees the toggle state
            openBatterySettings(activity);
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            openBatterySettings(activity);
        }
    }

    public static void openAppDetailsSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // nothing else to open
        }
    }

    /**
     * Opens the screen for the first missing grant: exact-alarm settings
     * (Android 12+) or the battery exemption request when the app is not
     * battery-unrestricted, else the battery settings screen.
     */
    public static void requestAlertPermissions(androidx.fragment.app.FragmentActivity act) {
        if (act == null) return;
        // The battery check decides both branches. On API 31+ a restricted app goes to exact-alarm
        // settings rather than to the exemption request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isBatteryUnrestricted(act)) {
            ExactAlarmHelper.openExactAlarmSettings(act);
        } else if (!isBatteryUnrestricted(act)) {
            requestBatteryExemption(act);
        } else {
            openBatterySettings(act);
        }
    }

    // ── Frequency bookkeeping ─────────────────────────────────────────────────

    public static SharedPreferences getAlertPrefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void recordAskShown(Context context) {
        SharedPreferences sp = getAlertPrefs(context);
        // The count grows by one from its stored value. apply writes asynchronously.
        sp.edit()
          .putLong(K_LAST_ASKED, System.currentTimeMillis())
          .putInt(K_ASK_COUNT, sp.getInt(K_ASK_COUNT, 0) + 1)
          .apply();
    }

    /**
     * Prompt decision: never when nothing is missing or a prompt is already
     * scheduled; always on a first check; otherwise at most
     * {@link #MAX_ASKS_NUDGING} prompts, spaced by {@link #ASK_COOLDOWN}.
     */
    public static boolean shouldPrompt(Context context, boolean firstCheck) {
        // Once a prompt is queued, alertScheduled blocks even first checks.
        if (context == null || alertScheduled) return false;
        if (getPermissionState(context) == 0) return false;
        if (firstCheck) return true;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getInt(K_ASK_COUNT, 0) >= MAX_ASKS_NUDGING) return false;
        // With no stored time, last asked is 0, so the gap equals the current epoch time and far
        // exceeds 30 days (2,592,000,000 ms). A count of 3 stops prompts earlier.
        return System.currentTimeMillis() - sp.getLong(K_LAST_ASKED, 0L) > ASK_COOLDOWN;
    }

    // ── Inline permission request ────────────────────────────────────────────

    /**
     * Requests the notification permission. Opens the notification settings
     * instead before Android 13, when the permission is already granted, or
     * when it was asked before and no rationale should be shown. Returns true
     * only if the runtime prompt was launched.
     */
    public static boolean requestNotificationPermission(Activity activity) {
        if (activity == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            openNotificationSettings(activity);  // no runtime prompt pre-Android 13
            return false;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            openNotificationSettings(activity);  // nothing to prompt for
            return false;
        }
        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity,
                Manifest.permission.POST_NOTIFICATIONS)
                || !getAlertPrefs(activity).getBoolean("notif_asked", false)) {
            // Set before the request, so a later call with no rationale goes to settings instead
            // of prompting again.
            getAlertPrefs(activity).edit().putBoolean("notif_asked", true).apply();
            androidx.core.app.ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, 132);
            return true;
        }
        // Asked before and no rationale to show — send the user to settings instead.
        openNotificationSettings(activity);
        return false;
    }

    // ── Popup ────────────────────────────────────────────────────────────────

    /**
     * Shows the permission dialog for the given state (1 = notifications,
     * 2 = exact alarm, 3 = battery). "Continue" starts the matching request;
     * "Not now" on the exact-alarm dialog records the refusal.
     */
    public static void showPermissionDialog(final Activity activity, final int kind) {
        // Kind 0 means nothing is missing, so no dialog is shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || kind == 0) return;
        try {
            final Dialog dialog = new Dialog(activity, R.style.TransparentBatteryDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_prayer_alerts);
            AlertDialogStyler.applyThemeToDialog(dialog);
            // Back and outside taps dismiss without recording a refusal.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                // Uses 88% of the shorter screen side, so the width holds across orientations:
                // 1080×2400 gives 950 px.
                int w = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.88);
                dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            TextView title = (TextView) dialog.findViewById(R.id.tvAlertsDialogTitle);
            TextView body  = (TextView) dialog.findViewById(R.id.tvAlertsDialogDesc);
            // Any kind other than 1 or 2 gets the battery texts.
            if (title != null) title.setText(kind == 1
                    ? R.string.alerts_ask_notify_title
                    : (kind == 2 ? R.string.alerts_ask_exact_title : R.string.alerts_ask_battery_title));
            if (body != null) body.setText(kind == 1
                    ? R.string.alerts_ask_notify_desc
                    : (kind == 2 ? R.string.alerts_ask_exact_desc : R.string.alerts_ask_battery_desc));

            View btnContinue = dialog.findViewById(R.id.btnAlertsContinue);
            View btnNotNow   = dialog.findViewById(R.id.btnAlertsNotNow);

            if (btnContinue != null) {
                btnContinue.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (activity == null) return;
                    if (kind == 1) requestNotificationPermission(activity);
                    else if (kind == 2) ExactAlarmHelper.openExactAlarmSettings(activity);
                    else if (kind == 3) requestBatteryExemption(activity);
                });
            }
            if (btnNotNow != null) {
                btnNotNow.setOnClickListener(v -> {
                    // Only the exact-alarm dialog records the refusal. getExactAlarmState then
                    // reports 3, so later prompts ask for the battery exemption.
                    if (kind == 2) getAlertPrefs(activity).edit().putBoolean(K_REFUSED, true).apply();
                    dialog.dismiss();
                });
            }

            // Any failure building or showing the dialog is swallowed, and nothing appears.
            dialog.show();
        } catch (Exception ignored) {}
    }
}
