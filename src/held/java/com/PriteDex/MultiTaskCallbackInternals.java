// Held out: Play services' remote-call bodies (a service call with a task completion source) and
// Play Billing's external-offer result handler of ProxyBillingActivityV2, merged into
// MultiTaskCallback; the program builds none of them.
package com.PriteDex;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.a0_2;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One object serves several callback shapes. The kind chooses the branch that accept takes, and
 * target holds whatever that branch casts it to, so the constructor used has to match the kind.
 */
public final class MultiTaskCallbackInternals implements com.google.android.gms.common.api.internal.n_2, g.b_2 {
    public final int kind;
    public Object target;

    /** Creates the kind 1 callback; {@link #target} is assigned by the caller. */
    public MultiTaskCallbackInternals() {
        this.kind = 1;
    }

    /**
     * Kind 1 sends its request through the bound service with a callback wrapping the completion
     * source. Any other kind writes the callback binder and then the summary into a parcel
     * obtained from the service, and sends it with code 3. In both branches the second argument is
     * cast to a task completion source.
     */
    public void accept(Object o, Object o2) {
        switch (kind) {
            case 1:
                e9.c_2 request = ((e9.c_2) target);
                com.google.android.gms.common.internal.d_2 client = ((f9.i_2) o);
                TaskCompletionSource completer = ((TaskCompletionSource) o2);
                f9.g_2 callback = new f9.g_2(completer);
                ((f9.d_2) client.getService()).s0(request, callback);
                return;
            default:
                com.google.android.gms.common.internal.d_2 jClient = (z9.j_2) o;
                TaskCompletionSource jCompleter = (TaskCompletionSource) o2;
                z9.h_2 jCallback = new z9.h_2(jCompleter);
                z9.a_2 service = (z9.u_2) jClient.getService();
                b9.c_2 summary = (b9.c_2) target;
                Parcel jp = service.R0();
                int parcelMarker = z9.m_2.a;
                // The callback binder is written ahead of the summary, and swapping these two
                // writes changes the layout of the parcel that is sent.
                jp.writeStrongBinder(jCallback);
                z9.m_2.c(jp, summary);
                service.B1(jp, 3);
                return;
        }
    }

    /**
     * The billing response code read from the returned intent goes to the activity's result
     * receiver when one is set. A warning is logged unless the result is OK and the code is 0; for
     * example, RESULT_OK with code 3 still logs. The activity then finishes either way.
     */
    public void d(Object o) {
        ProxyBillingActivityV2 activity = ((ProxyBillingActivityV2) target);
        g.a_2 result = ((g.a_2) o);
        Intent data = result.c;
        int code = a0_2.e(data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.i;
        if (receiver != null) {
            // A null intent sends no extras, but the receiver still gets the code.
            receiver.send(code, data == null ? null : data.getExtras());
        }
        int resultCode = result.b;
        if (resultCode != Activity.RESULT_OK || code != 0) {
            a0_2.h("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + code);
        }
        activity.finish();
    }

    /**
     * Used for d, where target has to be the ProxyBillingActivityV2 that d casts it to.
     */
    public MultiTaskCallbackInternals(Activity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    /**
     * Only the summary is kept, as target; it is what the default branch of accept writes into the
     * parcel.
     */
    public MultiTaskCallbackInternals(z9.i_2 client, b9.c_2 summary) {
        this.kind = 3;
        this.target = summary;
    }
}
