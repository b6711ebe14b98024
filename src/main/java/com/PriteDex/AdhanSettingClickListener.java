/*
 * Click handler bound to one adhan row position. A click passes that index to selectAdhan on the
 * settings screen.
 */
package com.PriteDex;

import android.view.View;

public final class AdhanSettingClickListener
implements View.OnClickListener {

    public final SettingPrayerAdhan settings;
    public final int index;

    public AdhanSettingClickListener(SettingPrayerAdhan settingPrayerAdhan, int n) {
        this.settings = settingPrayerAdhan;
        this.index = n;
    }

    @Override
    public final void onClick(View view) {
        String tag = SettingPrayerAdhan.ADHAN_DARUL_ULOOM;
        this.settings.selectAdhan(this.index);
    }
}
