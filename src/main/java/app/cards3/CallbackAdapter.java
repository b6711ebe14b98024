/*
 * One adapter object that implements five unrelated listener interfaces, so a single class can be
 * handed to the gallery, the tracker, the zakat steps, the settings panel and a Play services
 * task. Each method casts target to the type that its caller supplied. kind is read only by
 * onAdClosed.
 */
package app.cards3;

import units.UnitsHelper;
import app.ramadan.listeners.MultiTaskRunnable;
import app.ramadan.listeners.TrackerStore;
import app.settings2.SettingsPanel;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerActivity;

import java.util.concurrent.CountDownLatch;

public final class CallbackAdapter implements InterstitialAdManager.AdClosedCallback, TrackerActivity.OnValuePickedListener, ZakatStepsActivity.ValueListener, SettingsPanel.SegmentListener, Continuation {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.Mirefen.v2.ZakatStepsActivity.ValueListener
    public final void onValueChanged(double d) {
        ((ZakatStepsActivity) target).form.extraIncome = d;
    }

    /**
     * Kind 0 runs an ActivityLaunchTask, which is how ClickHandler registers it; any other kind
     * runs a MultiTaskRunnable.
     */
    @Override // com.utils.InterstitialAdManager.AdClosedCallback
    public final void onAdClosed() {
        switch (kind) {
            case 0:
                ((ActivityLaunchTask) target).run();
                return;
            default:
                ((MultiTaskRunnable) target).run();
                return;
        }
    }

    @Override // com.utils.tracker.TrackerActivity.OnValuePickedListener
    public final void onValuePicked(int i) {
        int textColor = TrackerActivity.textColor;
        TrackerActivity trackerActivity = (TrackerActivity) target;
        // The number of fasts still owed is read fresh from TrackerStore and passed with the
        // picked value, so that adjustQada works from stored data.
        int fastsOwed = TrackerStore.fastsOwed(trackerActivity);
        trackerActivity.adjustQada(i, fastsOwed, "fast");
        trackerActivity.refreshContent();
    }

    @Override // app.settings2.SettingsPanel.SegmentListener
    public final void onSelected(int i) {
        SettingsPanel settingsPanel = (SettingsPanel) target;
        settingsPanel.getClass();
        // Row 6 is clicked only when the chosen segment disagrees with the current unit setting:
        // with isImperial false, i = 1 triggers it and i = 0 does not.
        if ((i == 1) != UnitsHelper.isImperial) {
            settingsPanel.performRowClick(6);
        }
        settingsPanel.refreshOnResume();
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        ((CountDownLatch) target).countDown();
        return null;
    }
}
