/*
 * Builds a column of plain text rows in code, each with its own click listener, and fills their
 * labels from the stored prayer settings through refreshValues. That runs on create and on every
 * resume, so values changed on screens opened from here show on return, and dialog callbacks call
 * it again after a change. Location detection can wait behind a permission request:
 * requestLocationPermission keeps the follow-up and onRequestPermissionsResult runs it once on a
 * grant. Actions that may sit behind an interstitial go through runAfterAd, which runs them when
 * the ad closes or at once.
 */
package com.PriteDex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

import app.settings3.CityLookup;
import app.settings3.LocationHelper;
import app.settings3.LocationSaver;
import app.settings3.PrayerAutoSettings;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;
import app.quran.ui.ClickActionListener;
import app.quran.ui.ClickActionListener2;
import app.quran.ui.TaggedClickListener;
import base.BaseActivity;

/**
 * The prayer settings screen: location, automatic settings, the suhoor and iftar reminders and the
 * pre-adhan reminders, one row each.
 */
public class PrayerSettingsActivity extends BaseActivity {
    public static final int REQUEST_NONE = 0;
    /**
     * The request code that onRequestPermissionsResult matches before running the stored
     * follow-up.
     */
    public static final int REQUEST_LOCATION = 7101;

    /** The screen's look: value is the dark flag its dialogs are built with. */
    public static final class Ui {
        public final boolean value;

        public Ui(boolean dark) {
            this.value = dark;
        }
    }

    /**
     * Set in onCreate before any row exists, so listeners can read ui.value on their first click.
     */
    public Ui ui;
    /**
     * The row fields stay null until onCreate builds them; refreshValues checks locationRow to
     * tell.
     */
    public TextView locationRow;
    public TextView autoRow;
    public TextView suhoorRow;
    public TextView iftarRow;
    public TextView methodRow;
    public TextView asrRow;
    public TextView adjustRow;
    /** Runs once the location permission was granted. */
    public Runnable afterPermission;

    /**
     * An explicit intent with no extras, since the screen reads all it shows from the stored
     * settings.
     */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(activity, PrayerSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadSettings takes no context, so the settings instance is set up with this one before
        // it is called.
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        ui = new Ui(ThemeHelper.isDarkTheme(this));
        ScrollView scroll = new ScrollView(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        locationRow = addRow(column, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationHelper.showLocationScreen(PrayerSettingsActivity.this);
            }
        });
        // This row's label never changes, so its view is not kept for refreshValues.
        addRow(column, new TaggedClickListener(this, 4)).setText(getString(R.string.locationfound));
        autoRow = addRow(column, new ClickActionListener2(this, 2));
        methodRow = addRow(column, new ActionClickListener3(this, 0));
        asrRow = addRow(column, new ClickActionListener(this, 1));
        adjustRow = addRow(column, new ActionClickListener4(this, 1));
        // Kind 0 is suhoor and kind 1 is iftar, matching the indexes refreshValues passes to
        // getModeLabel.
        suhoorRow = addRow(column, new ReminderRowListener(this, 0));
        iftarRow = addRow(column, new ReminderRowListener(this, 1));
        addRow(column, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pre-adhan action goes through runAfterAd, so it may wait for an interstitial
                // to close.
                runAfterAd(new DeferredAction(PrayerSettingsActivity.this, 0));
            }
        }).setText(getString(R.string.pre_adhan_reminder));
        // The content view is set once all rows exist; refreshValues then gives them their text,
        // as they are empty until then.
        setContentView(scroll);
        refreshValues();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshValues();
    }

    private TextView addRow(LinearLayout column, View.OnClickListener listener) {
        TextView row = new TextView(this);
        // 16dp in pixels, rounded: a density of 2.625 gives 42 px.
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(16f);
        row.setOnClickListener(listener);
        column.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Shows the stored values in the rows. */
    public final void refreshValues() {
        // Reloaded before reading, so each refresh shows what is stored now, not what onCreate
        // loaded.
        PrayerSettings.loadSettings();
        // Before the rows are built this only reloads the settings.
        if (locationRow == null) {
            return;
        }
        locationRow.setText(getString(R.string.pv2_choose_city) + ": " + PrayerSettings.getLocationName(this));
        autoRow.setText(getString(R.string.pv2_auto_settings) + ": "
                + getString(PrayerAutoSettings.isAutomaticEnabled(this) ? R.string.pre_adhan_on : R.string.pv2_mode_off));
        methodRow.setText(getString(R.string.calmethod) + ": " + PrayerSettingsText.getMethodName(this));
        asrRow.setText(getString(R.string.pv2_asr_is, PrayerSettingsText.getMadhabName(this)));
        String adjusted = PrayerSettingsText.getEnabledPrayerNames(this);
        // An empty list of adjusted prayers shows the bare label; otherwise the names are appended
        // after a colon.
        adjustRow.setText(adjusted.isEmpty() ? getString(R.string.manualadjust)
                : getString(R.string.manualadjust) + ": " + getString(R.string.pv2_adjusted, adjusted));
        suhoorRow.setText(getString(R.string.pv2_suhoor_reminder) + ": " + ReminderDialogs.getModeLabel(this, 0));
        iftarRow.setText(getString(R.string.pv2_iftar_reminder) + ": " + ReminderDialogs.getModeLabel(this, 1));
    }

    /** Runs the action after an interstitial closes, or now when none is shown. */
    public final void runAfterAd(final Runnable action) {
        // Purchasers get the action at once, with no ad and no callback set.
        if (PrayerSettings.purchased) {
            action.run();
            return;
        }
        // The callback is set before the ad is tried, so closing the ad runs the action.
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public void onAdClosed() {
                action.run();
            }
        };
        if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
            // With no ad shown, the callback is cleared so a later ad close does not run this
            // action a second time, and it runs now instead.
            InterstitialAdManager.pendingCloseCallback = null;
            action.run();
        }
    }

    /** While automatic settings are on, the country sets the prayer settings: says so and offers to turn them off. */
    public final void showAutoDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.pv2_auto_settings)
                .setMessage(R.string.pv2_auto_settings_body)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // OK turns automatic settings off and refreshes so the row reads off; cancel
                    // changes nothing.
                    PrayerAutoSettings.setAutomaticEnabled(this, false);
                    refreshValues();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Finds the current location and saves its city for the prayer times. */
    public final void detectLocation() {
        LocationHelper.requestCurrentLocation(this, new LocationHelper.LocationResultCallback() {
            @Override
            public void onLocation(Location location) {
                CityLookup.lookup(PrayerSettingsActivity.this, location.getLatitude(), location.getLongitude(),
                        new CityLookup.LookupCallback() {
                            @Override
                            public void onLookupSucceeded(double lat, double lng, String city, String country, String region) {
                                // Nothing is saved once the screen is finishing, and the rows
                                // refresh only when saveAutoLocation reports true.
                                if (!isFinishing() && LocationSaver.saveAutoLocation(lat, lng, PrayerSettingsActivity.this, city, country, region)) {
                                    refreshValues();
                                }
                            }
                        });
            }

            // A failed fix changes nothing on screen.
            @Override
            public void onError(LocationHelper.LocationError error) {
            }
        });
    }

    public final void requestLocationPermission(Runnable then) {
        // Only one follow-up is kept; a second request before the result replaces the first.
        afterPermission = then;
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Either permission is enough: index 0 is fine and index 1 coarse, in the order requested.
        // An empty result, as from a cancelled request, runs nothing.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))
                && afterPermission != null) {
            // The field is cleared before running, so the follow-up runs only once and a new
            // request made inside it is not wiped afterwards.
            Runnable then = afterPermission;
            afterPermission = null;
            then.run();
        }
    }

    /** Opens the suhoor (0) or iftar (1) reminder dialog. */
    public static final class ReminderRowListener implements View.OnClickListener {
        public final PrayerSettingsActivity activity;
        public final int kind;

        public ReminderRowListener(PrayerSettingsActivity activity, int kind) {
            this.activity = activity;
            this.kind = kind;
        }

        @Override
        public void onClick(View v) {
            // With automatic settings on, the dialog that explains them opens instead of the
            // reminder dialog.
            if (PrayerAutoSettings.isAutomaticEnabled(activity)) {
                activity.showAutoDialog();
                return;
            }
            // The callback refreshes the rows so the suhoor or iftar label shows the mode just
            // picked.
            ReminderDialogs.showReminderDialog(activity, kind, activity.ui.value, new Runnable() {
                @Override
                public void run() {
                    activity.refreshValues();
                }
            });
        }
    }
}
