// Held out: Material's side sheet settle step (kind 2), Firebase Firestore's bundle schema and stream-open runnables (kind 4 and the default), and kind 3, another version's zakat AI card that ZakatStepsActivity does not have, from DeferredAction; the program builds only kinds 0, 1 and 5.
package app.quran.ui;

import dramerex.UiUpdateRunnable;

import android.database.sqlite.SQLiteDatabase;

import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Runs one of four unrelated jobs picked by kind, each casting the shared target to the type that
 * job expects; pairing a kind with the wrong target type fails with ClassCastException.
 */
public final class DeferredActionInternals implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 2:
                {
                    SideSheetBehavior.d_2 tracker = (SideSheetBehavior.d_2) target;
                    // The b flag is cleared first, whichever path follows, including the one where
                    // neither condition holds and nothing else happens.
                    tracker.b = false;
                    SideSheetBehavior behavior = tracker.this$0;
                    k1.c_2 dragHelper = behavior.j;
                    if (dragHelper != null && dragHelper.f()) {
                        tracker.a(tracker.a);
                    } else if (behavior.i == 2) {
                        behavior.x(tracker.a);
                    }
                    return;
                }
            case 3:
                {
                    ZakatStepsActivity activity = (ZakatStepsActivity) target;
                    // Setting status 2 before the refreshes means both refresh calls read the new
                    // value; the card is redrawn before the steps.
                    activity.aiCard.status = 2;
                    activity.refreshAiCard();
                    activity.refreshSteps();
                    return;
                }
            case 4:
                {
                    SQLiteDatabase db = ((uf.v0_2) target).a;
                    // Neither statement says IF NOT EXISTS, so this job expects a database holding
                    // neither table; SQLite throws if one already exists, and if the first fails
                    // the second table is not created.
                    db.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)");
                    db.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)");
                    return;
                }
            default:
                {
                    Object[] args = new Object[1];
                    yf.a_2 stream = ((yf.a_2.c_2) target).this$0;
                    String simpleName = stream.getClass().getSimpleName();
                    // The stream's identity hash fills the %x slot, so the log line names both the
                    // class and the particular instance in hex.
                    args[0] = System.identityHashCode(stream);
                    zf.h_2.a(simpleName, "(%x) Stream is open", args);
                    stream.h = yf.a0_2.Open;
                    stream.l.a();
                    // start the health check timer once the stream is open
                    if (stream.a == null) {
                        zf.a_2 queue = stream.f;
                        long timeout = yf.a_2.p;
                        UiUpdateRunnable check = new UiUpdateRunnable(stream, 10);
                        stream.a = queue.b(zf.a_2.c_2.HEALTH_CHECK_TIMEOUT, timeout, check);
                    }
                    return;
                }
        }
    }
}
