package com.PriteDex;

import app.settings2.SettingsPanel;

/**
 * Runs after the settings panel's cloud-backup choice is settled (kind 7): a restore or a replace
 * changed what the panel shows, so it refreshes.
 */
public final class DeleteConfirmAction implements Runnable {
    public final Object target;
    public final int kind;

    public DeleteConfirmAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((SettingsPanel) target).refreshOnResume();
        }
    }
}
