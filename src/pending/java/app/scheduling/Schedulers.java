/*
 * Hands runnable work specs to a set of schedulers. Inside one database transaction it fetches the
 * pending specs and a batch of eligible specs, stamps both as scheduled at the current time, and
 * reads every eligible spec. After the commit, schedulers with limited slots get the stamped batch
 * and all other schedulers get the full eligible list. No scheduler is called while the
 * transaction is open.
 */
package app.scheduling;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.firebase_auth_api.u2_2;

import app.work.Logger2;

import app.work.model.WorkSpec;
import app.work.model.WorkSpecDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Schedulers {
    public static final int DEFAULT_FLAGS = 0;

    static {
        Logger2.createTag("Schedulers");
    }

    /**
     * The time is read once, so every spec in the list gets the same timestamp. An empty list
     * touches nothing.
     */
    public static void markScheduled(WorkSpecDao workSpecDao, u2_2 clock, List list) {
        if (list.size() > 0) {
            clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                workSpecDao.markWorkSpecScheduled(currentTimeMillis, ((WorkSpec) it.next()).id);
            }
        }
    }

    public static void schedule(Configuration configuration, WorkDatabase workDatabase, List<ExecutionScheduler> list) {
        // A null or empty scheduler list returns before any database access.
        if (list == null || list.size() == 0) {
            return;
        }
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        // If any step throws, endTransaction runs without setTransactionSuccessful, the scheduled
        // marks roll back, and the exception propagates before any scheduler is called.
        workDatabase.beginTransaction();
        ArrayList eligibleWorkSpecs;
        ArrayList allEligibleWorkSpecs;
        try {
            ArrayList pendingWorkSpecs = workSpecDao.getPendingWorkSpecs();
            markScheduled(workSpecDao, configuration.d, pendingWorkSpecs);
            eligibleWorkSpecs = workSpecDao.getEligibleWorkSpecs(configuration.k);
            markScheduled(workSpecDao, configuration.d, eligibleWorkSpecs);
            // Limited schedulers receive the eligible specs first, followed by the pending ones.
            eligibleWorkSpecs.addAll(pendingWorkSpecs);
            allEligibleWorkSpecs = workSpecDao.getAllEligibleWorkSpecs();
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Schedulers with limited slots get the marked batch, the others get every eligible spec.
        if (eligibleWorkSpecs.size() > 0) {
            WorkSpec[] workSpecArr = (WorkSpec[]) eligibleWorkSpecs.toArray(new WorkSpec[eligibleWorkSpecs.size()]);
            for (ExecutionScheduler executionScheduler : list) {
                if (executionScheduler.hasLimitedSlots()) {
                    executionScheduler.schedule(workSpecArr);
                }
            }
        }
        // The full eligible list is read inside the same transaction, after the marks, so it
        // reflects them.
        if (allEligibleWorkSpecs.size() > 0) {
            WorkSpec[] workSpecArr2 = (WorkSpec[]) allEligibleWorkSpecs.toArray(new WorkSpec[allEligibleWorkSpecs.size()]);
            for (ExecutionScheduler executionScheduler2 : list) {
                if (!executionScheduler2.hasLimitedSlots()) {
                    executionScheduler2.schedule(workSpecArr2);
                }
            }
        }
    }
}
