/*
 * Runs one of two database jobs picked by kind, with target as the receiver and arg1 and arg2 as
 * its inputs. Any kind other than 0 allocates a target for a query in a local store: it takes the
 * next id from the store's generator, records that id and a new TargetData in the caller's holder,
 * and adds the same TargetData to the target cache.
 */
package app.tasks3;

import query.filter.Target;

import com.google.android.gms.internal.ads.ei_2;

import d2.DatabaseQuery;

import ed.LocalStore;
import ed.QueryPurpose;
import ed.TargetData;

import ki.Checks;

public final class QueryRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;


    public QueryRunnable(int kind, Object target, Object arg1, Object arg2) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        Object query = this.arg1;
        Object obj = this.target;

        switch (currentKind) {
            case 0:
                QueryInterceptorDatabase interceptorDatabase = (QueryInterceptorDatabase) obj;
                DatabaseQuery databaseQuery = (DatabaseQuery) query;
                QueryInterceptorProgram program = (QueryInterceptorProgram) this.arg2;
                Checks.checkNotNullParameter(interceptorDatabase, "this$0");
                Checks.checkNotNullParameter(databaseQuery, "$query");
                Checks.checkNotNullParameter(program, "$queryInterceptorProgram");
                databaseQuery.getSql();
                throw null;
            default:
                LocalStore localStore = (LocalStore) obj;
                LocalStore.AllocateQueryHolder holder = (LocalStore.AllocateQueryHolder) query;
                Target queryTarget = (Target) this.arg2;
                ei_2 idGenerator = localStore.targetIdGenerator;
                // Ids step by two, e.g. a counter at 4 hands out 4 and is left at 6, so each id
                // keeps the parity of the starting value.
                int targetId = idGenerator.a;
                idGenerator.a = targetId + 2;
                holder.targetId = targetId;
                // The TargetData carries the store's current sequence number and the LISTEN
                // purpose, and the holder keeps it in cached for the caller.
                TargetData targetData = holder.cached = new TargetData(queryTarget, targetId,
                        localStore.persistence.getReferenceDelegate().getCurrentSequenceNumber(), QueryPurpose.LISTEN);
                localStore.targetCache.addTargetData(targetData);
                return;
        }
    }
}
