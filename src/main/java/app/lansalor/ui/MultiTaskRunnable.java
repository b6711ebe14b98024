/*
 * Acts only when actionType is 0: it treats target as the history activity and extra as a tasbih
 * id, stores the id, then refreshes the history. Any other type returns without doing anything.
 */
package app.lansalor.ui;

import com.Lansalor.v2.LansalorHistoryV2Activity;

/**
 * Runs one of several deferred actions, selected by {@code actionType}.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int actionType;
    public final Object target;
    public final Object extra;

    public MultiTaskRunnable(int actionType, Object target, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int actionType = this.actionType;
        Object target = this.target;
        Object extra = this.extra;
        switch (actionType) {
            case 0:
                {
                    // The casts throw ClassCastException if target or extra has another type.
                    LansalorHistoryV2Activity activity = (LansalorHistoryV2Activity) target;
                    activity.selectedTasbihId = (String) extra;
                    activity.refreshHistory();
                    return;
                }
        }
    }
}
