package app.settings2;

import android.util.Log;

import ads.AdsInitializer;
import app.settings3.PrayerSettings;
import com.PriteDex.HomeScreen;
import consent.ConsentFormError;
import consent.ConsentRequirement;
import consent.FormHelper;

public final class ConsentInfoListener implements FormHelper.FormErrorCallback {

    public final HomeScreen screen;

    public ConsentInfoListener(HomeScreen homeScreen) {
        this.screen = homeScreen;
    }

    @Override
    public final void onConsentFormDismissed(ConsentFormError formError) {
        HomeScreen homeScreen = this.screen;
        // A null error means no failure, and only a non-null error is logged.
        if (formError != null) {
            HomeScreen.HomeSection[] homeSectionArr = HomeScreen.sections;
            homeScreen.getClass();
            Log.w("TAG", String.format("%s: %s", new Object[]{Integer.valueOf(formError.code), formError.message}));
        }
        // getAndSet(true) makes ad initialization run at most once per screen, even if this
        // listener fires again.
        if (homeScreen.consentInfo.canRequestAds() && !homeScreen.formShown.getAndSet(true)) {
            AdsInitializer.getInstance().initialize(homeScreen, null);
        }
        // The consent flag is stored as "1" when the requirement is REQUIRED and "0" otherwise,
        // whether or not there was a form error.
        if (homeScreen.consentInfo.getPrivacyRequirement() == ConsentRequirement.REQUIRED) {
            PrayerSettings appPreferences = homeScreen.settings;
            int num = PrayerSettings.circleValue;
            appPreferences.getClass();
            PrayerSettings.putString("isUMPConsent", "1");
            return;
        }
        PrayerSettings appPreferences2 = homeScreen.settings;
        int num2 = PrayerSettings.circleValue;
        appPreferences2.getClass();
        PrayerSettings.putString("isUMPConsent", "0");
    }
}
