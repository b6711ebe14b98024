/*
 * Client-side binder proxy that sends an ad-inspector-closed notification, with its error
 * parceled, to the remote listener as transaction code 1.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.ih_2;
import com.google.android.gms.internal.ads.kh_2;

public final class AdInspectorClosedListenerProxy extends ih_2 implements AdInspectorClosedListener {
    public AdInspectorClosedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override
    public final void onAdInspectorClosed(AdInspectorError error) {
        Parcel data = E0();
        kh_2.c(data, error);
        s1(1, data);
    }
}
