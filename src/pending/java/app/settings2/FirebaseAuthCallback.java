/*
 * Adapter that keeps one target object and acts as two kinds of callback. As a ClientCall it casts
 * the target to zc_2, sets a zb_2 on it built from the request and the result source, then calls
 * J4 on the client's C(). As an ie_2 it casts the target to gd_2 and passes it either a Status
 * built from a string or the response signal. Each constructor only stores the target; the
 * no-argument one stores a new Rect.
 */
package app.settings2;

import android.graphics.Rect;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.gd_2;
import com.google.android.gms.internal.firebase_auth_api.gf_2;
import com.google.android.gms.internal.firebase_auth_api.hd_2;
import com.google.android.gms.internal.firebase_auth_api.ie_2;
import com.google.android.gms.internal.firebase_auth_api.zb_2;
import com.google.android.gms.internal.firebase_auth_api.zc_2;
import remote.ClientCall;
import tasks.ResultSource;

public final class FirebaseAuthCallback implements ie_2, ClientCall {

    public final Object target;

    public FirebaseAuthCallback(gd_2 callback) {
        this.target = callback;
    }

    public FirebaseAuthCallback(Object obj) {
        this.target = obj;
    }

    public FirebaseAuthCallback() {
        this.target = new Rect();
    }

    @Override
    public final void call(com.google.android.gms.common.api.a_2.e_2 client, Object obj) {
        zc_2 request = (zc_2) this.target;
        hd_2 authClient = (hd_2) client;
        ResultSource resultSource = (ResultSource) obj;
        request.getClass();
        // The field is set before the remote call, so the request already holds the result source
        // when J4 runs.
        request.m = new zb_2(request, resultSource);
        authClient.C().J4(request.n, request.b);
    }

    @Override
    public final void zza_6(String str) {
        // The incoming string is turned into a Status, which is handed to the target's d.
        Status status = androidx.activity.q0_2.b0(str);
        ((gd_2) this.target).d(status);
    }

    @Override
    public final void zzb(Object obj) {
        gf_2 response = (gf_2) obj;
        gd_2 callback = (gd_2) this.target;
        callback.getClass();
        // A RemoteException is logged with a fixed message and an empty argument array instead of
        // being thrown.
        try {
            callback.a.M();
        } catch (RemoteException e) {
            Object[] objArr = new Object[0];
            callback.b.b("RemoteException when sending email verification response.", e, objArr);
        }
    }
}
