package app.analytics;

import app.account.AccountUtils;
import app.account.DeleteAccountCallback;
import app.ramadan.listeners.TrackerStore;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.Settingview;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.utils.tracker.TrackerV2Activity;
import crypto.KeyParams;
import crypto.KeyParser;
import keyformat.Serialization;
import presentation.Presenter;
import sync.SyncRequest;
import sync.SyncResult;

import java.security.GeneralSecurityException;

/**
 * Shared callback for fast counts, account deletion results, key parsing and sync tasks.
 */
public final class TaskCallbackAdapter implements TrackerV2Activity.CountListener, AccountUtils.ResultCallback, Continuation {
    /**
     * The field types depend on which method runs: (TrackerV2Activity, BottomSheetBuilder),
     * (KeyParser, KeyParams), (DeleteAccountCallback, Settingview) or (Presenter, SyncRequest).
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
        // Passes the current fasts-owed count under the fixed label "fast", then refills the sheet
        // and tabs.
        activity.adjustMadeUp(count, TrackerStore.fastsOwed(activity), "fast");
        activity.fillFastsOwedSheet(sheet);
        activity.bindContent();
    }

    public Object encrypt(Serialization.Entry input) throws GeneralSecurityException {
        KeyParser parser = (KeyParser) first;
        KeyParams params = (KeyParams) second;
        return parser.parse(input.getValue(), params.getValue());
    }

    @Override
    public void onResult(String status) {
        DeleteAccountCallback callback = (DeleteAccountCallback) first;
        Settingview settings = (Settingview) second;
        // Any status other than ok or network is reported as partly. Only ok runs the local
        // cleanup.
        if (!"ok".equals(status)) {
            callback.onStatus(!"network".equals(status) ? "partly" : "network");
            return;
        }
        AccountUtils.handleDeleted(settings);
        callback.onStatus("ok");
    }

    @Override
    public Object then(Task task) {
        Presenter presenter = (Presenter) first;
        SyncRequest req = (SyncRequest) second;
        // getResult throws for a failed task, so the failure carries into this continuation. The
        // applied result is wrapped in a completed task.
        SyncResult res = (SyncResult) task.getResult();
        return Tasks.forResult(res.apply(req, presenter.executor));
    }
}
