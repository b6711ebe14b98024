package com.PriteDex;

import android.app.Activity;
import android.content.Intent;

import dramerex.InputResultCallback;

import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;

import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;

import app.ramadan.listeners.TrackerStore;

/**
 * Runnable that runs one of several deferred actions, chosen by {@link #kind}.
 */
public final class DeferredActionRunnable3 implements Runnable {

    /** Selects which action {@link #run} performs. */
    public final int kind;
    /** The object the selected action works on. */
    public final Object target;

    /**
     * The target must match the type the case for kind casts to, or run() throws
     * ClassCastException.
     */
    public DeferredActionRunnable3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                PrayerSettingsActivity owner = (PrayerSettingsActivity) target;
                PrayerSettingsActivity self = owner;
                self.startActivity(new Intent(self, PrayerManualAdjust.class));
                break;
            }
            case 1: {
                // Single-entry arrays because the choice dialog takes parallel label and count
                // arrays. Only the first fast count is shown.
                final int[] counts = new int[1];
                final String[] labels = new String[1];
                TrackerActivity owner = (TrackerActivity) target;
                String title = owner.getString(com.SydaTro.IslamicCalFree.R.string.tracker_qada_estimate);
                String body = owner.getString(com.SydaTro.IslamicCalFree.R.string.tracker_fast_estimate_body);
                labels[0] = owner.getString(com.SydaTro.IslamicCalFree.R.string.tracker_fasts_owed_short);
                counts[0] = TrackerStore.qadaRow(owner, "fast")[0];
                TrackerChoiceDialog.showInputDialog(owner, title, body, labels, counts, new InputResultCallback(owner));
                break;
            }
            case 2: {
                TrackerActivity.OnValuePickedListener owner = (TrackerActivity.OnValuePickedListener) target;
                owner.onValuePicked(1);
                break;
            }
            case 3: {
                ((ImportExportPage) target).restartApp();
                break;
            }
            default: {
                SettingsPanel owner = (SettingsPanel) target;
                SettingsPanel self = owner;
                Activity host = self.activity;
                // Does nothing once the host is finishing or destroyed. Otherwise the account
                // state is reloaded, trusting cached backup info up to 60 seconds old, and the
                // screen is redrawn.
                if (host.isFinishing() || host.isDestroyed()) break;
                self.loadAccount(60000L);
                self.refreshOnResume();
                break;
            }
        }
    }
}
