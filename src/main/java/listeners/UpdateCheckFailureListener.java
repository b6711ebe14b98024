package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed update check; the stored update state stays as it was. */
public final class UpdateCheckFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.w("AppUpdateHealth", "update check failed", e);
    }
}
