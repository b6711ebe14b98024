/*
 * Dispatches many callbacks to one stored target, casting it in each method. kind matters only in
 * onAdClosed, where it chooses among three destinations. The other methods turn a list row choice
 * into an export, write a fasting qada count, refresh a names list, store a zakat gold amount, and
 * pass a credential success or a rewarded-ad grant to the target.
 */
package androidx.credentials.playservices;

import android.app.Activity;

import com.ZalreLia.v2.FontSizeDialogs;
import com.ZalreLia.names.NamesHomeActivity;
import com.PriteDex.DeferredActionRunnable2;
import com.PriteDex.HomeScreen;
import com.PriteDex.PrayerSettingsActivity;
import com.PriteDex.SettingMoreFragment;
import com.Garvalix.QuranDialogs;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;

import im.l_2;

import app.settings3.PrayerSettings;
import app.settings3.RewardedAdHelper;

import app.ramadan.listeners.TrackerStore;

public final class c_2 implements OnSuccessListener, InterstitialAdManager.AdClosedCallback,
        QuranDialogs.RowSelectedListener, TrackerV2Activity.ResultListener,
        ZakatStepsActivity.ValueListener, OnUserEarnedRewardListener,
        FontSizeDialogs.ConfirmCallback {
    /**
     * Read only by onAdClosed: 1 opens the tracker, 2 opens prayer settings, and any other value
     * runs the target.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onRowSelected(int which) {
        SettingMoreFragment host = (SettingMoreFragment) target;
        // Row 0 maps to 0 and any other row maps to 1, so startExport only ever sees 0 or 1.
        host.startExport(which == 0 ? 0 : 1);
    }

    @Override
    public void onResult(int[] values) {
        TrackerV2Activity screen = (TrackerV2Activity) target;
        int[] names = TrackerV2Activity.PRAYER_NAMES;
        String key = "fast";
        // The stored row is read first, so rec[1] is written back unchanged and only the count
        // taken from values[0] changes.
        int[] rec = TrackerStore.qadaRow(screen, key);
        int newQada = values[0];
        String bucket = "fast";
        TrackerStore.setQada(newQada, rec[1], screen, bucket);
        // Rebinding after the write makes the screen show the new count.
        screen.bindContent();
    }

    @Override
    public void onConfirm() {
        NamesHomeActivity host = (NamesHomeActivity) target;
        // The detail panel may not exist yet, and when it is null there is nothing to refresh.
        if (host.detailPanel != null) host.detailPanel.adapter.notifyDataSetChanged();
    }

    @Override
    public void onValueChanged(double v) {
        ((ZakatStepsActivity) target).form.goldAssets = v;
    }

    @Override
    public void onAdClosed() {
        switch (kind) {
            case 1: {
                HomeScreen host = (HomeScreen) target;
                PrayerSettings settings = HomeScreen.settings;
                // Launches the tracker from the home screen, passing 0 and the tag rail.
                TrackerActivity.launch(0, host, "rail");
                break;
            }
            case 2:
                PrayerSettingsActivity.openSettings((Activity) target);
                break;
            default:
                ((DeferredActionRunnable2) target).run();
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((l_2) target, obj);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ((RewardedAdHelper.RewardCallback) target).onRewarded();
    }

    public c_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
