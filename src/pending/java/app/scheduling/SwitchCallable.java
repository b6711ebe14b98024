/*
 * Callable with two jobs, chosen by kind. Kind 0 checks an InterstitialListener's work spec: it
 * returns TRUE when the spec is not ENQUEUED, or when it is periodic or retried and its next run
 * time is still ahead, and FALSE otherwise. Any other kind hands out sequential alarm ids kept
 * under next_alarm_manager_id in the preference table of the WorkDatabase taken from the target.
 */
package app.scheduling;

import androidx.work.impl.WorkDatabase;

import com.google.android.libraries.places.internal.d10;

import app.work.Logger2;
import app.work.WorkState;

import app.work.model.PreferenceEntry;
import app.work.model.WorkSpec;

import java.util.concurrent.Callable;

public final class SwitchCallable implements Callable {
    public final int kind;
    public final Object target;

    public SwitchCallable(Object obj, int i6) {
        this.kind = i6;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Boolean bool;
        switch (this.kind) {
            case 0:
                InterstitialListener interstitialListener = (InterstitialListener) this.target;
                WorkSpec workSpec = interstitialListener.workSpec;
                WorkState workState = workSpec.state;
                WorkState workState2 = WorkState.ENQUEUED;
                // Any state other than ENQUEUED returns TRUE at once.
                if (workState != workState2) {
                    String str = WidgetActions.TAG;
                    Logger2 logger = Logger2.get();
                    logger.getClass();
                    bool = Boolean.TRUE;
                } else {
                    // Periodic or retried work is skipped until its next run time.
                    if (workSpec.isPeriodic() || (workSpec.state == workState2 && workSpec.runAttemptCount > 0)) {
                        interstitialListener.clock.getClass();
                        // For example, with calculateNextRunTime at 5000 and a current time of
                        // 4000, the call returns TRUE; from 5000 on it falls through to FALSE.
                        if (System.currentTimeMillis() < workSpec.calculateNextRunTime()) {
                            Logger2 logger2 = Logger2.get();
                            String str2 = WidgetActions.TAG;
                            logger2.getClass();
                            return Boolean.TRUE;
                        }
                    }
                    bool = Boolean.FALSE;
                }
                return bool;
            default:
                WorkDatabase workDatabase = (WorkDatabase) ((d10) this.target).b;
                // A missing preference counts as 0, so the first call returns 0 and stores 1.
                Long storedId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                // The stored long is narrowed to int.
                int currentId = storedId != null ? (int) storedId.longValue() : 0;
                // Stores the following id, wrapping to 0 after Integer.MAX_VALUE.
                workDatabase.preferenceDao().insertPreference(new PreferenceEntry("next_alarm_manager_id", (long) (currentId != Integer.MAX_VALUE ? currentId + 1 : 0)));
                // Returns the id it read, not the stored successor: a stored 41 returns 41 and
                // leaves 42.
                return Integer.valueOf(currentId);
        }
    }
}
