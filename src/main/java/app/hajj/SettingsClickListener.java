/*
 * Click handler for three unrelated screens that dispatches on kind; its untyped target must match
 * the kind's cast. Kind 0 defers a guide step in the list activity, kind 1 moves the moon screen
 * to another day, and every other kind applies a wallpaper theme on the settings panel. A theme
 * that is not unlocked instead opens a bottom sheet offering sign-in, upgrade or a one-day trial.
 * The sheet is built from the panel's view helpers and stored in the panel's importExportSheet
 * field.
 */
package app.hajj;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjListActivity;
import com.PriteDex.DialogDismissListener;
import com.PriteDex.Settingview;
import com.PriteDex.moon.MoonActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.moon.LocationSettings;
import app.moon.MoonFormatter;
import app.listeners.CardClickListener;
import app.listeners.MultiClickListener;
import app.analytics.PrayerTrackerHelper;
import app.settings2.SettingsPanel;
import app.settings2.SettingsTryListener;
import app.settings3.WallpaperThemes;
import app.account.AccountUtils;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final int value;
    /**
     * Object because the three kinds cast it to different types.
     */
    public final Object target;

    public SettingsClickListener(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            // Kind 0 matches ListClickListener: the step is deferred through the list activity's
            // runWhenConsented.
            case 0:
                HajjListActivity activity = (HajjListActivity) target;
                int v2 = HajjListActivity.INITIAL_VALUE;
                DeferredListAction action = new DeferredListAction(activity, value, 0);
                activity.runWhenConsented(action);
                break;
            case 1:
                MoonActivity activity2 = (MoonActivity) target;
                LocationSettings locationSettings = activity2.location;
                MoonActivity.MoonData moonData = activity2.moonData;
                // The offset is the day difference, under the activity's location settings,
                // between the moon data time and the day time at index value; value must be a
                // valid index into dayTimes, or the array access throws here.
                activity2.setOffset(MoonFormatter.dayDifference(locationSettings, moonData.timeMillis, moonData.dayTimes[value]));
                // Scrolling the moon view back to the top is best effort; a missing view or one of
                // another type is ignored.
                try {
                    ((ScrollView) activity2.findViewById(R.id.svMoon)).smoothScrollTo(0, 0);
                } catch (Throwable t) {
                }
                break;
            default:
                SettingsPanel pp = (SettingsPanel) target;
                // An unlocked theme is applied at once and logged as an analytics event named
                // after the theme number ("AND_Settings_Wallpaper_4" for value 4), then the panel
                // is refreshed.
                if (WallpaperThemes.isThemeUnlocked(pp.activity, value)) {
                    Settingview settingview = pp.activity;
                    WallpaperThemes.chooseTheme(settingview, value);
                    Context ctx = settingview.getApplicationContext();
                    StringBuilder sb = new StringBuilder();
                    sb.append("AND_Settings_Wallpaper_");
                    sb.append(value);
                    PrayerTrackerHelper.logEvent(ctx, sb.toString());
                    pp.refreshOnResume();
                } else if (!pp.activity.isFinishing()) {
                    try {
                        // Any earlier sheet is dismissed first, so importExportSheet refers to
                        // only one open sheet at a time.
                        if (pp.importExportSheet != null) {
                            try {
                                pp.importExportSheet.dismiss();
                            } catch (Throwable t2) {
                            }
                        }
                        BottomSheetDialog incognito = new BottomSheetDialog(pp.activity);
                        pp.importExportSheet = incognito;
                        // Views are added top to bottom in the order they are built: theme
                        // preview, title, body, optional sign-in, unlock, trial, the note after
                        // the video, then Not now.
                        LinearLayout sheet = pp.buildSheetContainer();
                        sheet.addView(pp.buildThemePreview(value));
                        // The title is the theme's name trimmed of surrounding whitespace.
                        TextView title = pp.buildText(WallpaperThemes.getThemeName(pp.activity, value).trim(), 15.0f, pp.colorTitle, true);
                        LinearLayout.LayoutParams titleParams = SettingsPanel.fullWidthParams();
                        pp.setMargins(titleParams, 0.0f, 8.0f, 0.0f, 2.0f);
                        sheet.addView(title, titleParams);
                        TextView body = pp.buildText(pp.activity.getString(R.string.sv2_lock_body), 11.5f, pp.colorMuted, false);
                        LinearLayout.LayoutParams bodyParams = SettingsPanel.fullWidthParams();
                        pp.setMargins(bodyParams, 0.0f, 0.0f, 0.0f, 8.0f);
                        sheet.addView(body, bodyParams);
                        boolean needsSignIn = false;
                        // Only theme 13 can ask for sign-in, and only when the account feature is
                        // on and no user is signed in; if that check throws, no sign-in button is
                        // added.
                        if (value == 13) {
                            try {
                                if (AccountUtils.isAccountFeatureEnabled() && !AccountUtils.hasUser()) {
                                    needsSignIn = true;
                                }
                            } catch (Throwable t3) {
                                needsSignIn = false;
                            }
                        }
                        if (needsSignIn) {
                            View signIn = pp.buildPillButton(pp.activity.getString(R.string.acc_lock_signin), true, R.drawable.acc_ic_gift);
                            signIn.setOnClickListener(new MultiClickListener(4, pp, incognito));
                            signIn.setId(R.id.sv2LockSignIn);
                            LinearLayout.LayoutParams signParams = SettingsPanel.fullWidthParams();
                            pp.setMargins(signParams, 0.0f, 7.0f, 0.0f, 0.0f);
                            sheet.addView(signIn, signParams);
                        }
                        // The boolean flag is true only when there is no sign-in pill, so exactly
                        // one of the sign-in and unlock pills gets it; the trial pill never does.
                        View unlock = pp.buildPillButton(pp.activity.getString(R.string.quran_unlock_pro), !needsSignIn, R.drawable.sv2_ic_crown);
                        unlock.setOnClickListener(new CardClickListener(3, pp, incognito));
                        unlock.setId(R.id.sv2LockUnlock);
                        LinearLayout.LayoutParams upgradeParams = SettingsPanel.fullWidthParams();
                        pp.setMargins(upgradeParams, 0.0f, 7.0f, 0.0f, 0.0f);
                        sheet.addView(unlock, upgradeParams);
                        View tryDay = pp.buildPillButton(pp.activity.getString(R.string.sv2_try_day), false, R.drawable.sv2_ic_play);
                        tryDay.setOnClickListener(new SettingsTryListener(pp, incognito, value));
                        tryDay.setId(R.id.sv2LockTry);
                        LinearLayout.LayoutParams tryParams = SettingsPanel.fullWidthParams();
                        pp.setMargins(tryParams, 0.0f, 7.0f, 0.0f, 0.0f);
                        sheet.addView(tryDay, tryParams);
                        TextView afterVideo = pp.buildCenteredText(pp.activity.getString(R.string.sv2_after_video), 10.0f, pp.colorSubtitle, false);
                        LinearLayout.LayoutParams afterParams = SettingsPanel.fullWidthParams();
                        pp.setMargins(afterParams, 0.0f, 3.0f, 0.0f, 0.0f);
                        sheet.addView(afterVideo, afterParams);
                        TextView notNow = pp.buildCenteredText(pp.activity.getString(R.string.btn_not_now), 12.5f, pp.colorSubtitle, true);
                        // The minimum height is 44 dp, converted to pixels.
                        notNow.setMinHeight(pp.toPixels(44.0f));
                        notNow.setGravity(Gravity.CENTER);
                        notNow.setBackground(pp.rippleFor(null));
                        notNow.setOnClickListener(new DialogDismissListener(incognito, 11));
                        notNow.setId(R.id.sv2LockLater);
                        LinearLayout.LayoutParams notNowParams = SettingsPanel.fullWidthParams();
                        pp.setMargins(notNowParams, 0.0f, 4.0f, 0.0f, 0.0f);
                        sheet.addView(notNow, notNowParams);
                        // The sheet is shown only after every view is in place; if any step above
                        // throws, the catch logs it and nothing is shown, while importExportSheet
                        // already refers to the new sheet.
                        pp.showSheet(incognito, sheet);
                    } catch (Throwable t4) {
                        Log.e("SettingsV2", "lock", t4);
                    }
                }
                break;
        }
    }
}
