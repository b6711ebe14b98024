/*
 * Runnable that does one of two jobs chosen by kind. Kind 0 opens ViewVerse from the verse
 * activity, with the argument string as its description. Any other kind reads a Bundle of fields,
 * builds the objects from them and passes the assembled c_2 to service.s().n. It stops early when
 * the service check fails or the expired event cannot be built.
 */
package app.syvetia;

import android.content.Intent;
import android.os.Bundle;

import com.Melletix.ViewVerse;
import com.Melletix.syveTia;

import qa.c_2;
import qa.d4_2;
import qa.h6_2;
import qa.l6_2;
import qa.r1_2;
import qa.t2_2;
import qa.t_2;

// Runnable whose work depends on kind: 0 opens ViewVerse, any other value clears a conditional property
@SuppressWarnings("unchecked")
public final class TaskRunner implements Runnable {
    /**
     * 0 selects the ViewVerse job; every other value selects the Bundle job.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Kind 0 needs a syveTia target and a String argument. Any other kind needs a d4_2
        // target and a Bundle. A wrong pairing throws ClassCastException.
        switch (kind) {
            case 0:
                syveTia activity = (syveTia) target;
                // No screen is started from an activity that is already finishing or destroyed.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                Intent intent = new Intent(activity, ViewVerse.class);
                // Fixed extras: SelectPos 0 and tblSelectType 1; the argument string becomes
                // Description.
                intent.putExtra("SelectPos", 0);
                intent.putExtra("tblSelectType", 1);
                intent.putExtra("Description", (String) argument);
                activity.startActivity(intent);
                break;
            default:
                d4_2 analytics = (d4_2) target;
                Bundle params = (Bundle) argument;
                analytics.i();
                analytics.j();
                String eventName = params.getString("name");
                com.google.android.gms.common.internal.r_2.f(eventName);
                t2_2 service = analytics.a;
                // When this check fails, the message goes to log.n.a and the method returns
                // without building anything.
                if (!service.g()) {
                    r1_2 log = service.i;
                    t2_2.k(log);
                    log.n.a("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                h6_2 eventField = new h6_2(0L, null, eventName, "");
                t_2 expiredEvent;
                try {
                    l6_2 dao = service.l;
                    t2_2.i(dao);
                    params.getString("app_id");
                    String expiredEventName = params.getString("expired_event_name");
                    Bundle expiredEventParams = params.getBundle("expired_event_params");
                    // An IllegalArgumentException while building the expired event ends the job
                    // with nothing passed on.
                    expiredEvent = dao.n0(expiredEventName, expiredEventParams, "", params.getLong("creation_timestamp"), true);
                } catch (IllegalArgumentException e) {
                    return;
                }
                // Missing Bundle keys give null strings, 0 for longs and false for active.
                c_2 conditionalEvent = new c_2(
                        params.getString("app_id"),
                        "",
                        eventField,
                        params.getLong("creation_timestamp"),
                        params.getBoolean("active"),
                        params.getString("trigger_event_name"),
                        null,
                        params.getLong("trigger_timeout"),
                        null,
                        params.getLong("time_to_live"),
                        expiredEvent
                );
                service.s().n(conditionalEvent);
                break;
        }
    }
}
