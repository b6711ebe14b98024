/*
 * Activity for the upgrade-to-pro screen. In onCreate, and again on back press, it writes
 * isFirstTime and isWeekDayShow as true through the shared settings editor, copies them into the
 * PrayerSettings instance and reloads the settings. onCreate builds the two-colour header and help
 * text from HTML font tags, applies one asset font to seven labels, and connects the get-pro label
 * and the close area. onBackPressed relies on appState, which onCreate assigns.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;

public class upgrade_Pro extends Activity implements View.OnClickListener {

    public TextView upgradeText;
    public RelativeLayout closeLayout;
    /**
     * Static, so every onCreate replaces the typefaces that all instances share.
     */
    public static Typeface headerTypeface;
    public static Typeface bodyTypeface;
    public PrayerSettings appState;
    public TextView headerText;
    public TextView helpText;
    public TextView proDataText;
    public TextView proAlertText;
    public TextView supportText;
    public TextView getProText;

    @Override
    public final void onBackPressed() {
        // Repeats the flag writes from onCreate before the default back handling finishes the
        // activity.
        Boolean weekDayShow = true;
        Boolean isFirstTime = true;
        PrayerSettings.settingsEditor.putBoolean("isFirstTime", isFirstTime);
        // apply queues an asynchronous write of the editor's pending changes. Each of the two
        // calls flushes whatever has been put so far.
        PrayerSettings.settingsEditor.apply();
        PrayerSettings.settingsEditor.putBoolean("isWeekDayShow", weekDayShow);
        PrayerSettings.settingsEditor.apply();
        appState.weekDayShow = weekDayShow;
        appState.isFirstTime = isFirstTime;
        appState.loadSettings();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.upgrade_pro);

        // Must run before the settings writes below and before any back press, since both use
        // appState.
        appState = PrayerSettings.getInstance(this);
        Boolean weekDayShow = true;
        Boolean isFirstTime = true;
        PrayerSettings.settingsEditor.putBoolean("isFirstTime", isFirstTime);
        PrayerSettings.settingsEditor.apply();
        PrayerSettings.settingsEditor.putBoolean("isWeekDayShow", weekDayShow);
        PrayerSettings.settingsEditor.apply();
        appState.weekDayShow = weekDayShow;
        appState.isFirstTime = isFirstTime;
        appState.loadSettings();

        headerText = findViewById(R.id.lblheader);
        supportText = findViewById(R.id.lblsupportus);
        helpText = findViewById(R.id.lblhelpus);
        proDataText = findViewById(R.id.lblprodata);
        getProText = findViewById(R.id.lblgetpro);
        proAlertText = findViewById(R.id.lblproalert);
        upgradeText = findViewById(R.id.lblupgrade);
        closeLayout = findViewById(R.id.rlClose);

        // Font tags give each half of the string its own colour. Html.fromHtml turns the markup
        // into styled text for the label.
        String upgradeTextStr = "<font color=#ffffff>" + getResources().getString(R.string.upgrade_to) + " </font><font color=#f8f893>"
                + getResources().getString(R.string.pro) + "</font>";
        headerText.setText(Html.fromHtml(upgradeTextStr));
        String helpTextStr = "<font color=#535252>" + getResources().getString(R.string.help_us) + " </font><font color=#000000>"
                + getResources().getString(R.string.adfree) + "</font>";
        helpText.setText(Html.fromHtml(helpTextStr));

        // Both typefaces load the same asset file. createFromAsset throws if the asset is missing.
        headerTypeface = Typeface.createFromAsset(getAssets(), "fonts/Saira-SemiCondensed-ExtraLight.ttf");
        bodyTypeface = Typeface.createFromAsset(getAssets(), "fonts/Saira-SemiCondensed-ExtraLight.ttf");

        headerText.setTypeface(headerTypeface);
        supportText.setTypeface(bodyTypeface);
        proDataText.setTypeface(bodyTypeface);
        getProText.setTypeface(bodyTypeface);
        proAlertText.setTypeface(bodyTypeface);
        helpText.setTypeface(bodyTypeface);
        upgradeText.setTypeface(bodyTypeface);

        getProText.setOnClickListener(this);
        // The close area gets a separate listener that holds this activity, while the get-pro
        // label uses this activity's onClick.
        closeLayout.setOnClickListener(new UpgradeCloseClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // The application context only names the target class. The launch goes through this
        // activity's startActivity, so the new screen opens in the current task.
        Intent upgradeIntent = new Intent(getApplicationContext(), UpgradeInAppActivity.class);
        this.startActivity(upgradeIntent);

    }
}
