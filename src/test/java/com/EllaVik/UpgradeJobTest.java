package com.EllaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import app.settings3.PrayerSettings;
import app.settings3.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The upgrade tile opens the upgrade offer; with no billing service a purchase attempt leaves the app unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class UpgradeJobTest {
    @Test
    public void upgradeTileShowsOfferAndPurchaseAttemptStaysUnpaid() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.upgradeLayout.performClick();

        UpgradeInAppActivity upgrade = Screens.open(home, UpgradeInAppActivity.class);
        Screens.idle(2000);
        assertEquals(upgrade.getString(R.string.free), upgrade.statusText.getText().toString());
        assertTrue(upgrade.tryFreeButton.isEnabled() && upgrade.mostLayout.isEnabled());
        // The plans, the status, Continue and Restore are drawn where the user sees them.
        for (android.view.View v : new android.view.View[] {upgrade.easyLayout, upgrade.mostLayout,
                upgrade.bestLayout, upgrade.statusText, upgrade.tryFreeButton, upgrade.restoreButton})
            Screens.assertOnScreen(v);
        Screens.assertOnScreen(Screens.find(upgrade, upgrade.getString(R.string.yearly)));

        upgrade.mostLayout.performClick();
        upgrade.tryFreeButton.performClick();
        Screens.idle(5000);
        // The store answers no products, so no purchase flow starts.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase details not loaded"));
        assertFalse(PrayerSettings.isPurchased());
        assertEquals(upgrade.getString(R.string.free), upgrade.statusText.getText().toString());
    }
}
