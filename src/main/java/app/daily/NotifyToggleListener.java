/*
 * Switch listener that saves the notification on/off flag for one content kind and reschedules
 * that kind's alarm. Mode 1 and mode 2 each have their own key, and every other mode falls to the
 * third key. Each branch follows the same order: write the flag, commit, reload settings,
 * reschedule.
 */
package app.daily;

import android.app.Activity;
import android.widget.CompoundButton;

import app.syvetia.AlarmScheduler;
import app.settings3.AppSettings;

public final class NotifyToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final int mode;

    public NotifyToggleListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
        // Called before the static prefsEditor and loadSettings are used; its return value is
        // discarded.
        AppSettings.getInstance(activity);
        if (mode == 1) {
            // The key includes its trailing space, so any reader of this flag must use the
            // identical string.
            AppSettings.prefsEditor.putBoolean("quranVerseneednotify ", isChecked);
            // commit writes synchronously, so loadSettings and the scheduler that follow already
            // see the new value.
            AppSettings.prefsEditor.commit();
            AppSettings.loadSettings();
            AlarmScheduler.scheduleQuranVerseAlarm(activity);
        } else if (mode == 2) {
            AppSettings.prefsEditor.putBoolean("hadithneednotify ", isChecked);
            AppSettings.prefsEditor.commit();
            AppSettings.loadSettings();
            AlarmScheduler.scheduleHadithAlarm(activity);
        } else {
            AppSettings.prefsEditor.putBoolean("quoteneednotify ", isChecked);
            AppSettings.prefsEditor.commit();
            AppSettings.loadSettings();
            AlarmScheduler.scheduleQuoteAlarm(activity);
        }
    }
}
