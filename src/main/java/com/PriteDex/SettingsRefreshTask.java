package com.PriteDex;

/**
 * Applies {@code value} to the settings view's action bar and redraws it.
 */
public final class SettingsRefreshTask implements Runnable {
    public final Settingview settingsView;
    public final int value;

    public SettingsRefreshTask(Settingview settingview, int value) {
        this.settingsView = settingview;
        this.value = value;
    }

    @Override
    public final void run() {
        Settingview settingview = this.settingsView;
        // After value is applied to the action bar, requestLayout and invalidate make the bar
        // re-measure and redraw with it.
        Settingview.applyLayoutDirectionRecursive(settingview.actionBar, value);
        settingview.actionBar.requestLayout();
        settingview.actionBar.invalidate();
    }
}
