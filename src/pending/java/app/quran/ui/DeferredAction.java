package app.quran.ui;

import dramerex.b04;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.ZalreLia.names.NameDetailView;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.PrayerSettingsActivity;
import com.Garvalix.QuranShareStudio;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.settings3.LocationHelper;

/**
 * Runnable counterpart of the tagged click listener. kind picks the action, and target must match
 * that branch's cast.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target then kind.
     */
    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    QuranShareStudio studio = (QuranShareStudio) target;
                    studio.startActivity(new Intent(studio, UpgradeInAppActivity.class));
                    return;
                }
            case 1:
                LocationHelper.showCityPicker((PrayerSettingsActivity) target);
                return;
            case 2:
                {
                    SideSheetBehavior.d_2 tracker = (SideSheetBehavior.d_2) target;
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
                    // The status is set before both refreshes so they see the new value.
                    activity.aiCard.status = 2;
                    activity.refreshAiCard();
                    activity.refreshSteps();
                    return;
                }
            case 4:
                {
                    // The statements have no IF NOT EXISTS, so execSQL throws if either table
                    // already exists on this database.
                    SQLiteDatabase db = ((uf.v0_2) target).a;
                    db.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, create_time_seconds INTEGER, create_time_nanos INTEGER, schema_version INTEGER, total_documents INTEGER, total_bytes INTEGER)");
                    db.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, read_time_seconds INTEGER, read_time_nanos INTEGER, bundled_query_proto BLOB)");
                    return;
                }
            case 5:
                ((NameDetailView.NameDetailListener) target).onRefresh();
                return;
            default:
                {
                    Object[] args = new Object[1];
                    yf.a_2 stream = ((yf.a_2.c_2) target).this$0;
                    String simpleName = stream.getClass().getSimpleName();
                    // The identity hash is printed in hex by the %x in the log format.
                    args[0] = System.identityHashCode(stream);
                    zf.h_2.a(simpleName, "(%x) Stream is open", args);
                    stream.h = yf.a0_2.Open;
                    stream.l.a();
                    // start the health check timer once the stream is open
                    if (stream.a == null) {
                        zf.a_2 queue = stream.f;
                        long timeout = yf.a_2.p;
                        b04 check = new b04(stream, 10);
                        stream.a = queue.b(zf.a_2.c_2.HEALTH_CHECK_TIMEOUT, timeout, check);
                    }
                    return;
                }
        }
    }
}
