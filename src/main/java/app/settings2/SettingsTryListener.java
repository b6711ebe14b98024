package app.settings2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.settings3.RewardedAdHelper;

/**
 * "Try for a day" on a locked wallpaper theme's sheet: closes the sheet and shows a rewarded video;
 * TrialCallback starts the theme's trial once it is watched.
 */
public final class SettingsTryListener implements View.OnClickListener {
    public final SettingsPanel panel;
    public final BottomSheetDialog sheet;
    public final int theme;

    public SettingsTryListener(SettingsPanel panel, BottomSheetDialog sheet, int theme) {
        this.panel = panel;
        this.sheet = sheet;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        try {
            sheet.dismiss();
        } catch (Throwable ignored) {
        }
        RewardedAdHelper.showRewarded(panel.activity, new TrialCallback(panel, panel.activity, theme));
    }
}
