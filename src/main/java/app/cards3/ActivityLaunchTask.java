/*
 * Carries one of two deferred UI actions, chosen by the constructor and stored in the action
 * field. Action 0 opens a detail screen from the cards gallery, either straight from ClickHandler
 * or later through the CallbackAdapter that fires when an interstitial closes. Action 1 restyles a
 * login tab and a sign-up tab. The four object fields are untyped and reused by both actions, and
 * run casts them back according to the action.
 */
package app.cards3;

import android.content.Intent;
import android.widget.TextView;

import app.account.AccountSheet;
import com.Solnodex.v2.CardsGalleryActivity;
import com.utils.InterstitialAdManager;

public final class ActivityLaunchTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object extra;
    /**
     * One-element array shared by reference with the creator, so a change made in run is visible
     * to every holder; action 0 uses it as the launched flag, action 1 reads it as whether the
     * login tab is selected.
     */
    public final boolean[] flags;
    public final Object payload;

    /**
     * Action 0: the container holds the ad-close callback that was registered for this launch, and
     * the task compares it with the global pending callback.
     */
    public ActivityLaunchTask(CardsGalleryActivity activity, InterstitialAdManager.AdClosedCallback[] callbackContainer, boolean[] proceeded, Intent detailIntent) {
        this.action = 0;
        this.target = activity;
        this.extra = callbackContainer;
        this.flags = proceeded;
        this.payload = detailIntent;
    }

    /**
     * Action 1: extra holds the login tab and payload holds the sign-up tab; run depends on that
     * order.
     */
    public ActivityLaunchTask(AccountSheet.SheetBuilder sheetBuilder, TextView loginTab, TextView signUpTab, boolean[] onLogin) {
        this.action = 1;
        this.target = sheetBuilder;
        this.extra = loginTab;
        this.payload = signUpTab;
        this.flags = onLogin;
    }

    @Override
    public final void run() {
        int action = this.action;
        boolean[] flags = this.flags;
        Object payload = this.payload;
        Object extra = this.extra;
        Object target = this.target;
        switch (action) {
            case 0:
                int defaultMode = CardsGalleryActivity.DEFAULT_MODE;
                CardsGalleryActivity cardsGalleryActivity = (CardsGalleryActivity) target;
                InterstitialAdManager.AdClosedCallback[] callbackContainer = (InterstitialAdManager.AdClosedCallback[]) extra;
                Intent intent = (Intent) payload;
                cardsGalleryActivity.getClass();
                InterstitialAdManager.AdClosedCallback adClosedCallback = callbackContainer[0];
                // Clears the global callback only while it is still this launch's own, so a
                // callback registered later by another click is left in place.
                if (InterstitialAdManager.pendingCloseCallback == adClosedCallback) {
                    InterstitialAdManager.pendingCloseCallback = null;
                }
                // Start the activity only once, whichever path gets here first
                if (!flags[0] && !cardsGalleryActivity.isFinishing() && !cardsGalleryActivity.isDestroyed()) {
                    // The flag is set before startActivity, so a second run of the same task
                    // returns without launching again.
                    flags[0] = true;
                    cardsGalleryActivity.startActivity(intent);
                    return;
                }
                return;
            default:
                AccountSheet.SheetBuilder sheetBuilder = (AccountSheet.SheetBuilder) target;
                TextView loginTab = (TextView) extra;
                TextView signUpTab = (TextView) payload;
                sheetBuilder.getClass();
                // Index 0 styles the login tab and index 1 the sign-up tab.
                for (int i = 0; i < 2; i++) {
                    TextView tab = i == 0 ? loginTab : signUpTab;
                    // With flags[0] true, the login tab is selected (true == true) and the sign-up
                    // tab is not (false == true); with false, the reverse holds.
                    boolean selected = (i == 0) == flags[0];
                    tab.setTextColor(selected ? sheetBuilder.buttonTextColor : sheetBuilder.subtitleColor);
                    // Only the selected tab gets a rounded background, whose second color is 0 in
                    // dark theme and the divider color otherwise; an unselected tab's background
                    // is set to null.
                    tab.setBackground(selected ? sheetBuilder.roundedRect(sheetBuilder.surfaceColor, sheetBuilder.dark ? 0 : sheetBuilder.dividerColor, 99.0f, 1.0f) : null);
                    tab.setSelected(selected);
                }
                return;
        }
    }
}
