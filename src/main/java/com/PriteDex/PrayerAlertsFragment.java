/*
 * Onboarding page where the user picks which of the five daily prayers get alerts. When alarms
 * can't be scheduled, it also shows a card that leads to the missing permission or setting.
 * onCreateView loads PrayerSettings, starts LocationTask, wires the card and its button and saves
 * the current five flags. It then registers this fragment as click listener for the five switches
 * and the save button, and sets each switch's tag and image from its flag. A switch click flips
 * its flag, image and tag together; the save click writes the flags and moves the host
 * welcomescreen to page 4. Both onCreateView and onResume refresh the card, so it follows
 * permission changes made elsewhere.
 */
package com.PriteDex;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.host.AppContext;
import app.host.BaseFragment;
import app.settings3.ExactAlarmHelper;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;

/**
 * Acts as its own click listener; onClick tells the views apart by id.
 */
public class PrayerAlertsFragment extends BaseFragment implements WelcomePage, View.OnClickListener {
    /**
     * Inflated from wscreen4 in onCreateView; every findViewById below goes through it.
     */
    public View rootView;
    public TextView headerLabel;
    public RelativeLayout fajrSwitch;
    public RelativeLayout dhuhrSwitch;
    public RelativeLayout asrSwitch;
    public RelativeLayout maghribSwitch;
    public RelativeLayout ishaSwitch;
    public ImageView fajrSwitchImage;
    public ImageView dhuhrSwitchImage;
    public ImageView asrSwitchImage;
    public ImageView maghribSwitchImage;
    public ImageView ishaSwitchImage;
    public TextView saveButton;
    /**
     * Defaults are Fajr, Maghrib and Isha on, Dhuhr and Asr off. They must match the tags set in
     * onCreateView and are saved as soon as the view is built.
     */
    public boolean fajrEnabled = true;
    public boolean dhuhrEnabled = false;
    public boolean asrEnabled = false;
    public boolean maghribEnabled = true;
    public boolean ishaEnabled = true;

    /**
     * Assigned in onCreateView from PrayerSettings.getInstance; savePrayerToggles dereferences it,
     * so it must be set first.
     */
    public PrayerSettings settingsStore;

    /**
     * Created in onCreateView before LocationTask starts, since the task reads it both in the
     * background and afterwards.
     */
    public GPSTracker locationTracker;

    /**
     * May be null when the layout has no such view; refreshExactTimingCard then returns at once.
     */
    public View exactTimingCard;
    public TextView exactTimingTitle;
    public TextView exactTimingDesc;

    public PrayerAlertsFragment() {
    }

    /**
     * Results are not handled here; the card shows the new state the next time
     * refreshExactTimingCard runs, as it does in onResume.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // ── Exact-timing quick-access card ────────────────────────────────────────

    @Override
    public final void onResume() {
        super.onResume();
        // Re-checks on each resume, so returning from a system settings screen updates the card.
        refreshExactTimingCard();
    }

    /**
     * Shows the card only when a host exists and alarms can't be scheduled. It then picks texts by
     * state: 1 uses the notification strings, 2 the exact-alarm strings, and any other value the
     * battery strings, e.g. state 3 or 0 shows the battery texts.
     */
    public final void refreshExactTimingCard() {
        if (exactTimingCard == null) return;
        AppContext ctx = getHostActivity();
        // With no host, needsAction is false and the card is hidden.
        boolean needsAction = ctx != null && !PrayerAlertsHelper.canScheduleAlarms(getHostActivity());
        exactTimingCard.setVisibility(needsAction ? View.VISIBLE : View.GONE);
        if (needsAction) {
            int state = PrayerAlertsHelper.getExactAlarmState(getHostActivity());
            // Title and description are null-checked separately, so a layout missing one still
            // gets the other.
            if (exactTimingTitle != null)
                exactTimingTitle.setText(state == 1
                        ? R.string.alerts_ask_notify_title
                        : state == 2 ? R.string.alerts_ask_exact_title : R.string.alerts_ask_battery_title);
            if (exactTimingDesc != null)
                exactTimingDesc.setText(state == 1
                        ? R.string.alerts_ask_notify_desc
                        : state == 2 ? R.string.alerts_ask_exact_desc : R.string.alerts_ask_battery_desc);
        }
    }

    /**
     * Writes each flag under its isplay key, applying after every put, then calls
     * PrayerSettings.loadSettings. All five keys are written on every call, even for prayers the
     * user did not touch.
     */
    public final void savePrayerToggles(boolean fajr, boolean dhuhr, boolean asr, boolean maghrib, boolean isha) {
        if (fajr) {
            PrayerSettings.settingsEditor.putBoolean("isplayfajr", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            PrayerSettings.settingsEditor.putBoolean("isplayfajr", false);
            PrayerSettings.settingsEditor.apply();
        }
        if (dhuhr) {
            PrayerSettings.settingsEditor.putBoolean("isplaydhuhr", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            PrayerSettings.settingsEditor.putBoolean("isplaydhuhr", false);
            PrayerSettings.settingsEditor.apply();
        }
        if (asr) {
            PrayerSettings.settingsEditor.putBoolean("isplayasr", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            PrayerSettings.settingsEditor.putBoolean("isplayasr", false);
            PrayerSettings.settingsEditor.apply();
        }
        if (maghrib) {
            PrayerSettings.settingsEditor.putBoolean("isplaymaghrib", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            PrayerSettings.settingsEditor.putBoolean("isplaymaghrib", false);
            PrayerSettings.settingsEditor.apply();
        }
        if (isha) {
            PrayerSettings.settingsEditor.putBoolean("isplayisha", true);
            PrayerSettings.settingsEditor.apply();
        } else {
            PrayerSettings.settingsEditor.putBoolean("isplayisha", false);
            PrayerSettings.settingsEditor.apply();
        }
        // getClass throws NullPointerException when settingsStore is null, so this method must run
        // after onCreateView has assigned it.
        this.settingsStore.getClass();
        PrayerSettings.loadSettings();
    }

    /**
     * Nothing happens here; the flags are stored only by the save click and by onCreateView.
     */
    @Override
    public final void onWelcomePageDone() {
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.lblsave:
                savePrayerToggles(fajrEnabled, dhuhrEnabled, asrEnabled, maghribEnabled, ishaEnabled);
                // With no host the flags are still saved but nothing navigates; a host that isn't
                // a welcomescreen fails the cast with ClassCastException.
                if (getHostActivity() != null) {
                    ((welcomescreen) getHostActivity()).goToPage(4);
                    break;
                }
                break;
            case R.id.rlasrswitch:
                // Tag 1 means off. A click on an off switch turns it on and sets tag 2, and the
                // reverse. This relies on the tag set in onCreateView, since a null tag throws here.
                if (this.asrSwitch.getTag().equals(Integer.valueOf(1))) {
                    asrEnabled = true;
                    asrSwitchImage.setBackgroundResource(R.drawable.switchon);
                    asrSwitch.setTag(Integer.valueOf(2));
                    break;
                } else {
                    asrEnabled = false;
                    asrSwitchImage.setBackgroundResource(R.drawable.switchoff);
                    asrSwitch.setTag(Integer.valueOf(1));
                    break;
                }
            case R.id.rldhuhrswitch:
                // Same tag toggle as the Asr case: tag 1 turns Dhuhr on and sets tag 2, and any
                // other tag turns it off and sets tag 1.
                if (this.dhuhrSwitch.getTag().equals(Integer.valueOf(1))) {
                    dhuhrEnabled = true;
                    dhuhrSwitchImage.setBackgroundResource(R.drawable.switchon);
                    dhuhrSwitch.setTag(Integer.valueOf(2));
                    break;
                } else {
                    dhuhrEnabled = false;
                    dhuhrSwitchImage.setBackgroundResource(R.drawable.switchoff);
                    dhuhrSwitch.setTag(Integer.valueOf(1));
                    break;
                }
            case R.id.rlfajrswitch:
                // Autoboxed 1 equals Integer.valueOf(1), so this test matches the Asr and Dhuhr
                // ones; the same holds for the Isha and Maghrib cases.
                if (this.fajrSwitch.getTag().equals(1)) {
                    fajrEnabled = true;
                    fajrSwitchImage.setBackgroundResource(R.drawable.switchon);
                    fajrSwitch.setTag(2);
                    break;
                } else {
                    fajrEnabled = false;
                    fajrSwitchImage.setBackgroundResource(R.drawable.switchoff);
                    fajrSwitch.setTag(1);
                    break;
                }
            case R.id.rlishaswitch:
                if (this.ishaSwitch.getTag().equals(1)) {
                    ishaEnabled = true;
                    ishaSwitchImage.setBackgroundResource(R.drawable.switchon);
                    ishaSwitch.setTag(2);
                    break;
                } else {
                    ishaEnabled = false;
                    ishaSwitchImage.setBackgroundResource(R.drawable.switchoff);
                    ishaSwitch.setTag(1);
                    break;
                }
            case R.id.rlmaghribswitch:
                if (this.maghribSwitch.getTag().equals(1)) {
                    maghribEnabled = true;
                    maghribSwitchImage.setBackgroundResource(R.drawable.switchon);
                    maghribSwitch.setTag(2);
                    break;
                } else {
                    maghribEnabled = false;
                    maghribSwitchImage.setBackgroundResource(R.drawable.switchoff);
                    maghribSwitch.setTag(1);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned unattached and the fragment's container
        // adds it.
        rootView = inflater.inflate(R.layout.wscreen4, container, false);
        // settingsStore is set here, ahead of the savePrayerToggles call below, which dereferences
        // it.
        this.settingsStore = PrayerSettings.getInstance(this.getHostActivity());
        this.settingsStore.getClass();

        PrayerSettings.loadSettings();
        // The tracker exists before the task starts, since doInBackground falls back to its
        // contextRef.
        locationTracker = new GPSTracker(this.getHostActivity().getApplicationContext());
        // The application context, not the activity, is passed as the task's context.
        new LocationTask().execute(new Context[]{this.getHostActivity().getApplicationContext()});
        headerLabel = rootView.findViewById(R.id.lblheader);
        saveButton = rootView.findViewById(R.id.lblsave);
        exactTimingCard = rootView.findViewById(R.id.cardExactTiming);
        exactTimingTitle = rootView.findViewById(R.id.lblExactTimingTitle);
        exactTimingDesc = rootView.findViewById(R.id.lblExactTimingDesc);
        View exactAllowBtn = rootView.findViewById(R.id.btnExactTimingAllow);
        if (exactAllowBtn != null) {
            // The tap repeats the state check rather than relying on the card text. 1 asks for
            // notification permission, 2 opens the exact alarm settings and 3 asks for the battery
            // exemption. Any other state does nothing, although the card text shows battery
            // strings for it.
            exactAllowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AppContext ctx = getHostActivity();
                    if (ctx == null) return;
                    int state = PrayerAlertsHelper.getExactAlarmState(ctx);
                    if (state == 1) {
                        PrayerAlertsHelper.requestNotificationPermission(ctx);
                    } else if (state == 2) {
                        ExactAlarmHelper.openExactAlarmSettings(ctx);
                    } else if (state == 3) {
                        PrayerAlertsHelper.requestBatteryExemption(ctx);
                    }
                }
            });
        }
        // Sets the card before the first draw, ahead of onResume.
        refreshExactTimingCard();
        fajrSwitch = rootView.findViewById(R.id.rlfajrswitch);
        dhuhrSwitch = rootView.findViewById(R.id.rldhuhrswitch);
        asrSwitch = rootView.findViewById(R.id.rlasrswitch);
        maghribSwitch = rootView.findViewById(R.id.rlmaghribswitch);
        ishaSwitch = rootView.findViewById(R.id.rlishaswitch);
        fajrSwitchImage = rootView.findViewById(R.id.imgfajrswitch);
        dhuhrSwitchImage = rootView.findViewById(R.id.imgdhuhrswitch);
        asrSwitchImage = rootView.findViewById(R.id.imgasrswitch);
        maghribSwitchImage = rootView.findViewById(R.id.imgmaghribswitch);
        ishaSwitchImage = rootView.findViewById(R.id.imgishaswitch);
        headerLabel.setText(Html.fromHtml(this.getResources().getString(R.string.wscreen4_title)));
        // The stored alert keys are overwritten with the fields' values, so on a new instance any
        // earlier choices under those keys are replaced by the defaults.
        savePrayerToggles(fajrEnabled, dhuhrEnabled, asrEnabled, maghribEnabled, ishaEnabled);
        // Listeners are set before the tags below, but clicks arrive on the main thread only after
        // onCreateView returns, so the tags are in place first.
        fajrSwitch.setOnClickListener(this);
        dhuhrSwitch.setOnClickListener(this);
        asrSwitch.setOnClickListener(this);
        maghribSwitch.setOnClickListener(this);
        ishaSwitch.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Tag 2 marks a switch as on, tag 1 as off.
        fajrSwitch.setTag(fajrEnabled ? 2 : 1);
        dhuhrSwitch.setTag(dhuhrEnabled ? 2 : 1);
        asrSwitch.setTag(asrEnabled ? 2 : 1);
        maghribSwitch.setTag(maghribEnabled ? 2 : 1);
        ishaSwitch.setTag(ishaEnabled ? 2 : 1);
        // Images follow the same flags as the tags, so the first click on a switch flips from a
        // matching state.
        fajrSwitchImage.setBackgroundResource(fajrEnabled ? R.drawable.switchon : R.drawable.switchoff);
        dhuhrSwitchImage.setBackgroundResource(dhuhrEnabled ? R.drawable.switchon : R.drawable.switchoff);
        asrSwitchImage.setBackgroundResource(asrEnabled ? R.drawable.switchon : R.drawable.switchoff);
        maghribSwitchImage.setBackgroundResource(maghribEnabled ? R.drawable.switchon : R.drawable.switchoff);
        ishaSwitchImage.setBackgroundResource(ishaEnabled ? R.drawable.switchon : R.drawable.switchoff);
        return rootView;
    }

     /**
      * Runs TimezoneAdjuster.adjustTimezone off the UI thread with the fragment's tracker, then
      * shows the tracker's settings alert on a true result.
      */
     public final class LocationTask extends AsyncTask<Context, Void, Boolean> {
         @Override
         public final Boolean doInBackground(Context... params) {
                Context ctx = null;
                // Uses the first Context passed in; with none, it falls back to the tracker's
                // contextRef, which may also give null.
                if (params != null && params.length > 0) {
                    ctx = params[0];
                }
                if (ctx == null) {
                    ctx = locationTracker.contextRef == null ? null : locationTracker.contextRef.get();
                }
                return TimezoneAdjuster.adjustTimezone(ctx, locationTracker);
        }

         @Override
         public final void onPostExecute(Boolean result) {
            try {
                // Boolean.TRUE.equals treats a null result as false, and the alert appears only
                // while the fragment is still added and has a host; any exception from it is
                // dropped.
                if (Boolean.TRUE.equals(result) && PrayerAlertsFragment.this.isAdded()) {
                    if (PrayerAlertsFragment.this.getHostActivity() != null) {
                        locationTracker.showSettingsAlert();
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
