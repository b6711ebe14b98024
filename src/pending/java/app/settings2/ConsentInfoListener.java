/*
 * Runs after a consent form step on HomeScreen. It logs any form error, starts ad initialization
 * once when consentInfo.a() is true, and stores isUMPConsent as "1" when consentInfo.c() is
 * REQUIRED, or "0" otherwise.
 */
package app.settings2;

import android.util.Log;

import ads.AdsInitializer;
import app.settings3.PrayerSettings;
import com.PriteDex.HomeScreen;

public final class ConsentInfoListener implements ed.b_2.a_2 {

    public final HomeScreen screen;

    public ConsentInfoListener(HomeScreen homeScreen) {
        this.screen = homeScreen;
    }

    @Override
    public final void a(ed.e_2 formError) {
        HomeScreen homeScreen = this.screen;
        if (formError != null) {
            HomeScreen.HomeSection[] homeSectionArr = HomeScreen.sections;
            homeScreen.getClass();
            // Logs the error's two fields joined as "%s: %s" under the tag TAG.
            Log.w("TAG", String.format("%s: %s", new Object[]{Integer.valueOf(formError.a), formError.b}));
        }
        // getAndSet(true) lets only the first caller through, so initialization runs once even if
        // this callback fires again.
        if (homeScreen.consentInfo.a() && !homeScreen.formShown.getAndSet(true)) {
            AdsInitializer.getInstance().initialize(homeScreen, null);
        }
        // The flag is kept as a string; the early return keeps "0" from overwriting the "1".
        if (homeScreen.consentInfo.c() == ed.c_2.c_3.REQUIRED) {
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
