/*
 * Handles two kinds of button, chosen by action. Action 0 steps a BrivirenScreen one item forward
 * when enabled is true and one item back otherwise. Any other value flips the "living_motion"
 * wallpaper setting from a SettingsPanel.
 */
package app.briviren.ui;

import android.content.Context;
import android.view.View;

import app.analytics.PrayerTrackerHelper;

import app.settings2.SettingsPanel;

import com.Selteria.briviren.BrivirenScreen;

public final class ClickActionListener implements View.OnClickListener {

    public final int action;
    public final boolean enabled;

    public final Object owner;

    public ClickActionListener(Object owner, boolean enabled, int action) {
        this.action = action;
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:

                BrivirenScreen screen = (BrivirenScreen) this.owner;
                boolean forward = this.enabled;
                int index = screen.index;
                index = forward ? index + 1 : index - 1;
                screen.goToItem(index);
                break;

            default:
                SettingsPanel panel = (SettingsPanel) this.owner;
                Context context = panel.activity;
                // enabled holds the current setting, so the click stores its opposite and the
                // event name records the new state: enabled true writes false and logs
                // "AND_Settings_LivingMotion_Off".
                boolean livingMotion = !this.enabled;
                try {
                    context.getApplicationContext().getSharedPreferences("wallpaper_v2", Context.MODE_PRIVATE).edit().putBoolean("living_motion", livingMotion).apply();
                } catch (Throwable ignored) {
                }
                // If the preference write fails, the error is ignored, but the event is still
                // logged and the panel is refreshed.
                StringBuilder event = new StringBuilder();
                event.append("AND_Settings_LivingMotion_");
                String state = this.enabled ? "Off" : "On";
                String eventName = event.append(state).toString();
                PrayerTrackerHelper.logEvent(context.getApplicationContext(), eventName);
                panel.refreshOnResume();
        }

    }
}
