// Held out: the Facebook SDK's feature-manager callback that switches one of its features on from
// the fetched app settings, merged into ProviderInitializer; the program builds no such callback.
package app.cards;

import config.ItemDetailClickListener;
import config.LoadedSettings;
import config.SettingsLoader;

import features.DescriptionOnAdClosed;

import safety.CrashGuard;

/**
 * On a positive result, loads app settings into DescriptionOnAdClosed's static featureConfig and
 * then sets its static enabled flag.
 */
public final class ProviderInitializerInternals implements ItemDetailClickListener.DayEntry {
    @Override
    public void onResult(boolean enabled) {
        // A false result changes nothing; this callback never clears enabled.
        if (enabled) {
            // The whole step is skipped while CrashGuard reports the class as crashing.
            if (!CrashGuard.isCrashing(DescriptionOnAdClosed.class)) {
                try {
                    DescriptionOnAdClosed instance = DescriptionOnAdClosed.INSTANCE;
                    if (!CrashGuard.isCrashing(instance)) {
                        try {
                            // A load failure is handed to CrashGuard against the instance, and the
                            // check below still runs on whatever featureConfig held before.
                            LoadedSettings settings = SettingsLoader.load(com.facebook.e_2.c(), false);
                            // A null result leaves any previously loaded config in place.
                            if (settings != null) {
                                DescriptionOnAdClosed.featureConfig = settings.featureConfig;
                            }
                        } catch (Throwable e) {
                            CrashGuard.handle(instance, e);
                        }
                    }
                    // The feature is switched on only when some config exists, which may come from
                    // an earlier call.
                    if (DescriptionOnAdClosed.featureConfig != null) {
                        DescriptionOnAdClosed.enabled = true;
                    }
                } catch (Throwable e) {
                    CrashGuard.handle(DescriptionOnAdClosed.class, e);
                }
            }
        }
    }
}
