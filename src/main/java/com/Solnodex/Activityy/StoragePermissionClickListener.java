/*
 * Handles a save click on the card editor. It first prepares the card's shared overlay views for
 * capture, then either starts the activity's SaveImageTask or asks for a storage-related
 * permission first. It changes static state in CardEditActivity, ResizableOverlay,
 * DraggableViewGroup and SharedPrefsHolder directly. When a permission is missing and the stored
 * deny flag is set, it shows a settings dialog instead of the system prompt.
 */
package com.Solnodex.Activityy;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.draggable.DraggableViewGroup;
import app.draggable.ResizableOverlay;

import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings.SharedPrefsHolder;

public final class StoragePermissionClickListener implements View.OnClickListener {
    /**
     * The editor whose container, save counter and inner SaveImageTask this listener uses; it is
     * fixed at construction.
     */
    public final CardEditActivity activity;

    public StoragePermissionClickListener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SharedPrefsHolder.mode = 1;
        if (CardEditActivity.currentSticker != null) {
            // Takes the selected sticker out of edit mode; this is skipped when no sticker is
            // current.
            CardEditActivity.currentSticker.setInEdit(false);
        }
        // Hides both overlays' borders and controls so they are not captured in the saved image.
        ResizableOverlay.controlFrame.setVisibility(View.GONE);
        ResizableOverlay.imageViewScale.setVisibility(View.GONE);
        DraggableViewGroup.borderView.setVisibility(View.GONE);
        DraggableViewGroup.scaleImageView.setVisibility(View.GONE);
        activity.cardContainer.setDrawingCacheEnabled(false);
        // Counted on every click, before the permission check decides whether a save actually
        // starts.
        activity.saveCount++;
        int sdkInt = Build.VERSION.SDK_INT;
        // Before API 23, permissions are granted at install time, so the else branch saves
        // directly.
        if (sdkInt >= 23) {
            // The permission to check depends on the Android version
            int permissionState;
            if (sdkInt >= 33) {
                permissionState = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.READ_MEDIA_AUDIO");
            } else if (sdkInt >= 30) {
                permissionState = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
            } else {
                permissionState = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
            }
            // When permission is already granted, the image is saved without asking.
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                activity.new SaveImageTask().execute(new String[0]);
            } else if (AppSettings2.getBooleanPref("keyIsStorageDeny", false)) {
                AppUtils.showPermissionSettingsDialog(activity);
            } else if (sdkInt >= 33) {
                // Request code 5000 comes back to the activity's onRequestPermissionsResult. The
                // requested set mirrors the permission checked for each API range, except that API
                // 30 to 32 asks for read and write together.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_AUDIO"}, 5000);
            } else if (sdkInt >= 30) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"}, 5000);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 5000);
            }
        } else {
            activity.new SaveImageTask().execute(new String[0]);
        }
    }
}
