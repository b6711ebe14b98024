/*
 * Action holding a kind code and two untyped slots whose contents depend on the constructor used.
 * run casts first to a ValueHolder and second to a Value and stores the converted value in the
 * holder. toString describes kind 2 as database info built from first; other kinds use the
 * default.
 */
package app.location;

import callbacks.Action;
import com.google.android.gms.tasks.TaskCompletionSource;
import convert.ValueConverter;
import database.DatabaseId;
import model.Value;
import state.ValueHolder;

import java.util.Objects;

public final class DeferredRunnable 
implements Action{

    public final int kind;
    public final Object first;
    public final Object second;
    
    public DeferredRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    /**
     * Sets kind 0 with callback in first and taskSource in second. LocationCallbackStub and
     * TaskResultNotifier later read these back by casting. owner is only null-checked, not kept.
     */
    public DeferredRunnable(LocationApiClient owner, com.google.android.gms.common.api.internal.ListenerHolder callback,  TaskCompletionSource taskSource) {
        this(0, callback, taskSource);
        Objects.requireNonNull(owner);
    }
    @Override
    public void run() {
        ValueHolder holder = (ValueHolder)this.first;
        Value value = (Value)this.second;
        holder.value = ValueConverter.convert(value);
    }
    
    @Override
    public String toString() {
        String  res;
        switch(this.kind) {
            case 2:
                res = "DatabaseInfo(databaseId:" + (DatabaseId)this.first + " host:firestore.googleapis.com)";
                break;
            default:
                res = super.toString();
        }
        return res;
    }
}
