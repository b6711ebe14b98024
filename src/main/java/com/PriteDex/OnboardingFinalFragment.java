/*
 * Runs the last onboarding page. It shows the header and renders a My Day widget preview. It
 * offers a pin-widget button when pinning is supported and no widget is installed, then waits for
 * Done. The Done button and the storage-permission results lead to finishOnboarding. That method
 * resets the stored location permission, sets one of two alert-preference flags, starts HomeScreen
 * with the host's intent extras and finishes the host.
 */
package com.PriteDex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.host.AppContext;
import app.host.BaseFragment;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.utils.widgets.MyDayWidget;

public class OnboardingFinalFragment extends BaseFragment implements WelcomePage, View.OnClickListener {

    public View rootView;
    public PrayerSettings settingsHelper;
    public TextView headerText;
    public TextView doneButton;


    @Override
    public void onWelcomePageDone() {

    }

    @Override
    public void onClick(View v) {
        // Only the Done label's id finishes onboarding; clicks from other views are ignored.
        if (v.getId() == R.id.lbldone) {
            finishOnboarding();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 5000: // Storage permission (Android 11+)
                // Below Android 11 this result is ignored. On 11 and above, a refusal only shows a
                // toast and leaves the user on this page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        // User granted storage access
                        finishOnboarding();
                    } else {
                        // User denied storage access
                        Toast.makeText(getHostActivity(),
                                getResources().getString(R.string.allow_permission_storage_access),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {

            // Request 5000 finishes onboarding whatever grantResults holds; other request codes
            // are ignored.
            case 5000: {

                finishOnboarding();

            }
            return;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wscreen5, container, false);
        headerText = rootView.findViewById(R.id.lblheader);
        doneButton = rootView.findViewById(R.id.lbldone);
        // getInstance runs with the host before the static loadSettings call.
        settingsHelper = PrayerSettings.getInstance(getHostActivity());
        PrayerSettings.loadSettings();

        // fromHtml lets the title resource carry markup.
        headerText.setText(Html.fromHtml(getResources().getString(R.string.wscreen5_title)));
        doneButton.setOnClickListener(this);

        // Preview of the My Day widget: drop the placeholder background and
        // switch to FIT_CENTER before rendering.
        final ImageView previewImg = rootView.findViewById(R.id.imageView298);
        if (previewImg != null) {
            previewImg.setBackground(null);
            previewImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            MyDayWidget.renderPreview(previewImg);
        }

        // Optional "pin My Day widget now" CTA — only when pinning is
        // supported and no instance is already installed.
        final View addWidget = rootView.findViewById(R.id.lblAddWidget);
        // Both widget checks need a host; without one, the pin button keeps the visibility set by
        // the layout.
        if (addWidget != null && getHostActivity() != null
                && MyDayWidget.isPinSupported(getHostActivity())
                && !MyDayWidget.hasInstalledWidgets(getHostActivity())) {
            addWidget.setVisibility(View.VISIBLE);
            // The pin button is handled by ActionClickListener4 with kind 2.
            addWidget.setOnClickListener(new ActionClickListener4(this, 2));
        }

        return rootView;
    }

    public void finishOnboarding() {
        // Writes 0 both to storage and to the static field, so the saved value and the value in
        // memory agree.
        PrayerSettings.putInt(0, "LocationPermission");
        PrayerSettings.locationPermission = 0;

        // The preference flags need a host; with none they are left untouched and navigation still
        // proceeds.
        if (getHostActivity() != null) {
            AppContext host = getHostActivity();
            final SharedPreferences sp = PrayerAlertsHelper.getAlertPrefs(host);
            if (sp.getBoolean("onboard_declined", false)) {
                // Declined during onboarding: clear the flag
                sp.edit().putBoolean("onboard_declined", false).apply();
                PrayerAlertsHelper.recordAskShown(host);
            } else {
                // Otherwise mark the first alert check as pending
                PrayerAlertsHelper.getAlertPrefs(host).edit()
                        .putBoolean("pending_first_check", true)
                        .apply();
            }
        }

        Intent intent = new Intent(requireContext(), HomeScreen.class);
        // CLEAR_TOP closes activities above an existing HomeScreen in the task instead of stacking
        // a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The host's launch extras are copied, so anything the host was started with reaches
        // HomeScreen.
        if (getHostActivity() != null && getHostActivity().getIntent().getExtras() != null)
            intent.putExtras(getHostActivity().getIntent().getExtras());

        launchActivity(intent);
        // The host is finished after launching, so going back does not return to onboarding.
        getHostActivity().finish();
    }


    public final void launchActivity(Intent intent) {
        startActivity(intent);
    }
}
