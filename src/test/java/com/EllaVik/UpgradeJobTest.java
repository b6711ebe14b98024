package com.EllaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import app.config.RemoteConfig;
import app.settings3.PrayerSettings;
import app.settings3.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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

    /** The gift page's "Add a personal letter" opens a dialog with its title and a Close that closes it. */
    @Test
    public void giftLetterDialogShowsItsTitleAndClose() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.upgradeLayout.performClick();
        UpgradeInAppActivity upgrade = Screens.open(home, UpgradeInAppActivity.class);
        upgrade.giftView.performClick();
        ProLockVersion gifts = Screens.open(upgrade, ProLockVersion.class);
        gifts.findViewById(R.id.lblGiftLetter).performClick();
        Screens.idle();
        Dialog letter = ShadowDialog.getLatestDialog();
        Screens.assertOnScreen(Screens.find(letter.getWindow().getDecorView(), gifts.getString(R.string.gift_letter_pill)));
        View close = letter.findViewById(R.id.btnGiftLetterClose);
        Screens.assertOnScreen(close);
        assertEquals(gifts.getString(R.string.hv2_close), ((TextView) close).getText().toString());
        close.performClick();
        assertFalse(letter.isShowing());
    }

    /** With the v2 upgrade page turned off, Send a Gift opens the older page: its plans, Cancel and Restore show, and Cancel closes it. */
    @Test
    public void olderGiftPageShowsItsPlansAndCancelCloses() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RemoteConfig.prefs.edit().putBoolean("upgrade_page_v2", false).commit();
        home.upgradeLayout.performClick();
        UpgradeInAppActivity upgrade = Screens.open(home, UpgradeInAppActivity.class);
        upgrade.giftView.performClick();
        ProLockVersion gifts = Screens.open(upgrade, ProLockVersion.class);
        Screens.idle();
        Screens.assertOnScreen(Screens.find(gifts, gifts.getString(R.string.gift_pack_1)));
        for (View v : new View[] {gifts.cancelLayout, gifts.unlockAllButton, gifts.gift1Button, gifts.gift4Button,
                gifts.wallpaperButton, gifts.restoreLayout})
            Screens.assertOnScreen(Screens.scrolledTo(v));
        gifts.cancelLayout.performClick();
        assertTrue(gifts.isFinishing());
    }
}
