/*
 * Serves two callbacks, and target and arg must match the one in use: an AppCompatActivity and an
 * ActionRunnable for onAdClosed, or SharedPreferences and a Runnable for onChanged. Calling the
 * other method throws ClassCastException.
 */
package app.briviren.ui;

import android.app.Activity;
import android.content.SharedPreferences;

import app.task.ActionRunnable;

import com.utils.InterstitialAdManager;

public final class SettingsActionHandler implements ReaderSettingsDialog.TranslitListener, InterstitialAdManager.AdClosedCallback {

    // What both values hold depends on which of the callbacks this instance serves.
    public final Object target;
    public final Object arg;

    public SettingsActionHandler(Object target, Object arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onAdClosed() {
        Activity activity = (androidx.appcompat.app.AppCompatActivity) target;
        ActionRunnable action = (ActionRunnable) arg;
        // The pending callback is cleared before the action runs, and runOnUiThread runs the
        // action on the main thread whichever thread reports the ad closing.
        InterstitialAdManager.pendingCloseCallback = null;
        activity.runOnUiThread(action);
    }

    @Override
    public void onChanged(boolean isChecked) {
        SharedPreferences preferences = (SharedPreferences) target;
        Runnable onChanged = (Runnable) arg;
        preferences.edit().putBoolean("translit", isChecked).apply();
        onChanged.run();
    }
}
