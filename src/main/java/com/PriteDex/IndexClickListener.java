/*
 * Click listener that passes a fixed index to one of two targets chosen by mode. Mode 0 casts the
 * target to SettingPrayerAdhan and calls selectAdhan. Every other mode casts it to
 * CardStudioActivity.IndexCallback and calls onSelected. A target of the wrong type for its mode
 * throws ClassCastException on click.
 */
package com.PriteDex;

import android.view.View;

import com.Solnodex.v2.CardStudioActivity;

public final class IndexClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;
    public final int mode;

    public IndexClickListener(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int selectedMode = this.mode;
        int selectedIndex = this.index;
        Object selectedTarget = this.target;

        switch (selectedMode) {
            case 0: {
                String str = SettingPrayerAdhan.adhanAudioDir;
                ((SettingPrayerAdhan) selectedTarget).selectAdhan(selectedIndex);
                break;
            }
            default: {
                int n = CardStudioActivity.INITIAL_TAB;
                ((CardStudioActivity.IndexCallback) selectedTarget).onSelected(selectedIndex);
                break;
            }
        }
    }
}
