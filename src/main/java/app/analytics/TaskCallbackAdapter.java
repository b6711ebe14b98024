/*
 * One class serves two callback interfaces, and each callback reads the two Object fields as
 * different types. onCountChanged updates a TrackerV2Activity's made-up fast count and refreshes
 * its sheet and content. onResult turns an account deletion status into a result message.
 */
package app.analytics;

import app.account.AccountUtils;
import app.account.DeleteAccountCallback;
import app.ramadan.listeners.TrackerStore;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.Settingview;
import com.utils.tracker.TrackerV2Activity;

/**
 * Shared callback for fast counts and account deletion results.
 */
public final class TaskCallbackAdapter implements TrackerV2Activity.CountListener, AccountUtils.ResultCallback {
    /**
     * The field types depend on which method runs: (TrackerV2Activity, BottomSheetBuilder) or
     * (DeleteAccountCallback, Settingview).
     */
    public final Object first;

    public final Object second;

    public TaskCallbackAdapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onCountChanged(int count) {
        TrackerV2Activity activity = (TrackerV2Activity) first;
        BottomSheetBuilder sheet = (BottomSheetBuilder) second;
        int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
        // The owed-fasts total from TrackerStore goes in with the "fast" label; the sheet is then
        // refilled before bindContent redraws the screen.
        activity.adjustMadeUp(count, TrackerStore.fastsOwed(activity), "fast");
        activity.fillFastsOwedSheet(sheet);
        activity.bindContent();
    }

    @Override
    public void onResult(String status) {
        DeleteAccountCallback callback = (DeleteAccountCallback) first;
        Settingview settings = (Settingview) second;
        // "ok" deletes through deleteAccountIfConfirmed and then reports "ok"; "network" is passed
        // on as "network"; any other status, null included, is reported as "partly".
        if (!"ok".equals(status)) {
            callback.onResult(!"network".equals(status) ? "partly" : "network");
            return;
        }
        AccountUtils.deleteAccountIfConfirmed(settings);
        callback.onResult("ok");
    }
}
