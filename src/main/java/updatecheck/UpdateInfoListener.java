package updatecheck;

import android.content.Context;

import app.settings3.AppUpdateHealth;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Records the store's answer to an update check in the "app_update_health" prefs: the time of the
 * check, and, when the store has no update (availability other than 2), that none is known.
 */
public final class UpdateInfoListener implements OnSuccessListener<Object> {
    public final Context context;

    public UpdateInfoListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        tc.a_2 info = (tc.a_2) result;
        android.content.SharedPreferences.Editor editor = AppUpdateHealth.getPrefs(context).edit()
                .putLong("checked_at", System.currentTimeMillis());
        if (info == null || info.b != 2) {
            editor.putInt("available_code", 0).putInt("stale_days", -1).putInt("priority", 0);
        }
        editor.apply();
    }
}
