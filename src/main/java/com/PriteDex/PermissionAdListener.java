/*
 * Bridges two callbacks to their owners: a storage-permission result that starts or fails an
 * export, and an interstitial close that opens the Ramadan upgrade screen.
 */
package com.PriteDex;

import androidx.activity.result.ActivityResultCallback;

import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanContent;
import com.utils.InterstitialAdManager;

/**
 * One class serves two owners. onActivityResult() casts owner to SettingMoreFragment and
 * onAdClosed() casts it to RamadanContent.
 */
public final class PermissionAdListener
implements ActivityResultCallback<Boolean>,
InterstitialAdManager.AdClosedCallback {
    public final Object owner;

    public PermissionAdListener(Object object) {
        this.owner = object;
    }

    @Override
    public void onActivityResult(Boolean bl) {
        SettingMoreFragment fragment = (SettingMoreFragment)this.owner;
        // The result can arrive after the fragment is detached. Returning here avoids
        // requireContext() throwing.
        if (!fragment.isAdded()) {
            return;
        }
        // When permission is granted, the export task runs. When it is refused, a long toast is
        // shown and an export-failed result with the permission message is delivered.
        if (bl.booleanValue()) {
            fragment.new ExportTask().execute(new Void[0]);
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.allow_permission_storage_access), Toast.LENGTH_LONG).show();
            fragment.deliverExportResult(R.string.export_failed_alert_title, R.string.allow_permission_storage_access, null, false);
        }
    }

    @Override
    public void onAdClosed() {
        ((RamadanContent)this.owner).openUpgradeScreen();
    }
}
