/*
 * Routes a click to one of fifteen actions, chosen by the integer kind fixed at construction.
 * onClick switches on kind, casts the stored target to the type that branch expects and calls into
 * it, so each kind must be paired with a target of that type or the cast throws ClassCastException
 * at click time. Kinds 1 to 14 have their own branches. Any other kind, including 0 and the 15 set
 * by the single-argument constructor, falls to the default branch, which treats the target as
 * NamesPlayerView.PlayerControls.
 */
package app.listeners;

import app.quran.ui.DialogActionListener;

import dramerex.FollowUpRunnable;
import dramerex.InputResultCallback;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.settings2.SettingsPanel;
import app.settings3.HijriAdjustSheet;
import app.calendar.hijri.IntentLauncher;

import com.ZalreLia.names.NamesHomeActivity;
import com.ZalreLia.names.NamesPlayerView;
import com.Solnodex.v2.CardStudioActivity;
import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.YoutubePlayerActivity;
import com.PriteDex.hijri.EventsV2Activity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.Obritra.RamadanContent;
import com.Obritra.RamadanDialogs;
import com.Lansalor.v2.DhikrListBuilder;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.Mirefen.v2.ZakatResultActivity;
import com.utils.InterstitialAdManager;

/**
 * One listener type serves many screens: the pair of kind and target replaces a separate listener
 * class per button.
 */
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 1 to 14 pick a case, and every other value reaches the
     * default branch.
     */
    public final int kind;
    /**
     * Receiver of the click action; its runtime type must match what the branch for kind casts it
     * to.
     */
    public final Object target;

    /**
     * Kind 15 matches no case, so clicks on this listener reach the default branch and call
     * onAdClicked on the controls.
     */
    public ActivityClickListener(NamesPlayerView.PlayerControls host) {
        this.kind = 15;
        this.target = host;
    }

    /**
     * Nothing is checked here; a kind paired with the wrong target type only fails when the view
     * is clicked.
     */
    public ActivityClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1:
                ((BottomSheetBuilder) this.target).dismiss();
                return;
            case 2:
                ((YoutubePlayerActivity) this.target).replay(true);
                return;
            case 3:
                ((CardStudioActivity) this.target).onBackPressed();
                return;
            case 4:
                RamadanContent ramadanContent = (RamadanContent) this.target;
                // The dialog is shown on the content's host view, with a FollowUpRunnable built
                // from the same content and 1 as its last argument.
                RamadanDialogs.showAlertsDialog(ramadanContent.host, new FollowUpRunnable(ramadanContent, 1));
                return;
            case 5:
                ((DhikrListBuilder) this.target).DhikrItemClick.onItemClick();
                return;
            case 6:
                MosqueFinderActivity mosqueFinderActivity = (MosqueFinderActivity) this.target;
                // The close callback is registered before the ad is tried, so it is already in
                // place when tryShowInterstitial shows one.
                InterstitialAdManager.pendingCloseCallback = new InputResultCallback(mosqueFinderActivity);
                // When no interstitial is shown, the callback is cleared so none stays registered,
                // and the upgrade screen is opened directly instead.
                if (!InterstitialAdManager.tryShowInterstitial(mosqueFinderActivity, mosqueFinderActivity)) {
                    InterstitialAdManager.pendingCloseCallback = null;
                    mosqueFinderActivity.startActivity(new Intent(mosqueFinderActivity.getApplicationContext(), UpgradeInAppActivity.class));
                }
                return;
            case 7:
                ((Runnable) this.target).run();
                return;
            case 8:
                EventsV2Activity eventsV2Activity = (EventsV2Activity) this.target;
                // The year is changed before renderContent so the redraw reads the new value;
                // ToolbarClickListener kind 9 is the matching year++ step, and no bound is checked
                // in either.
                eventsV2Activity.year--;
                eventsV2Activity.renderContent();
                return;
            case 9:
                HijriCalendarRenderer hijriCalendarRenderer = (HijriCalendarRenderer) this.target;
                Intent intent = new Intent(hijriCalendarRenderer.activity, (Class<?>) EventsV2Activity.class);
                // The hv2_tab extra is set to 0, and the launch goes through IntentLauncher rather
                // than startActivity on the activity.
                intent.putExtra("hv2_tab", 0);
                IntentLauncher.launchActivity(hijriCalendarRenderer.activity, intent);
                return;
            case 10:
                ZakatChoicesActivity zakatChoicesActivity = (ZakatChoicesActivity) this.target;
                // Value 2 here pairs with NavigationClickListener kind 9 (value 1) and
                // ShortcutClickListener kind 11 (value 0); buildContent must run after the
                // assignment for the screen to show the new choice.
                zakatChoicesActivity.jewelChoice = 2;
                zakatChoicesActivity.buildContent();
                return;
            case 11:
                ZakatResultActivity zakatResultActivity = (ZakatResultActivity) this.target;
                // Title, message and button label all come from string resources; the confirm
                // action is a DialogActionListener built with the activity and 6.
                zakatResultActivity.showConfirm(zakatResultActivity.getString(R.string.zv2_delete_title), zakatResultActivity.getString(R.string.remove_zakaahalert), zakatResultActivity.getString(R.string.zv2_delete), new DialogActionListener(zakatResultActivity, 6));
                return;
            case 12:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) this.target).dismiss();
                return;
            case 13:
                SettingsPanel settingsPanel = (SettingsPanel) this.target;
                // refreshOnResume is handed to the sheet as a method reference, so the panel's
                // refresh runs whenever the sheet invokes that callback.
                HijriAdjustSheet.show(settingsPanel.activity, settingsPanel.isDark, settingsPanel::refreshOnResume);
                return;
            case 14:
                NamesHomeActivity namesHomeActivity = (NamesHomeActivity) this.target;
                // Search state and the field are emptied before refreshList, so the list is
                // refiltered against an empty query.
                namesHomeActivity.searchActive = true;
                namesHomeActivity.query = "";
                namesHomeActivity.searchBar.setVisibility(View.VISIBLE);
                namesHomeActivity.searchBox.setText("");
                // Focus is requested before showSoftInput because the keyboard is asked for on the
                // searchBox view, which must be the focused one.
                namesHomeActivity.searchBox.requestFocus();
                // getSystemService can return null, so the keyboard step is skipped then while the
                // list still refreshes; flag 1 is InputMethodManager.SHOW_IMPLICIT.
                InputMethodManager inputMethodManager = (InputMethodManager) namesHomeActivity.getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(namesHomeActivity.searchBox, 1);
                }
                namesHomeActivity.refreshList();
                return;
            default:
                ((NamesPlayerView.PlayerControls) this.target).onAdClicked();
                return;
        }
    }
}
