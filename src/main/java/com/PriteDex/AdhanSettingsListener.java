/*
 * Click listener that asks the owning SettingPrayerAdhan screen to play the adhan at a fixed list
 * position.
 */
package com.PriteDex;

import android.view.View;

public final class AdhanSettingsListener implements View.OnClickListener {
    public final SettingPrayerAdhan settings;
    public final int position;

    public AdhanSettingsListener(SettingPrayerAdhan settings, int position) {
        this.settings = settings;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String adhanAudioDir = SettingPrayerAdhan.adhanAudioDir;
        // The position is captured when the listener is built, so each row plays its own entry.
        this.settings.playAdhan(this.position);
    }
}
