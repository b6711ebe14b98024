/*
 * Runs the deferred branch of AppOpenAd.load with the context, ad unit id, request and callback it
 * stored. It builds an ad instance, sets request type 1, stamps the request config with the time
 * read before building, registers a ti_2 made from the callback and ad unit id, and hands over the
 * request. A RemoteException is logged. An IllegalStateException is passed to n10.a(context) under
 * the name "AppOpenAd.load".
 */
package app.ads.appopen;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.jx;
import com.google.android.gms.internal.ads.n10;
import com.google.android.gms.internal.ads.ti_2;

import k7.f_2;

import ads.client.f4_2;
import ads.client.g4_2;
import ads.client.h;
import ads.client.m4_2;
import ads.client.n0_2;
import ads.client.n2_2;
import ads.client.q_2;
import ads.client.s_2;

import v7.l;

public final class AppOpenAdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final f_2 requestCallback;
    /**
     * Fixed at 1, so the type != 3 check below always passes and m4_2(1) is always set.
     */
    public final int requestType = 1;
    public final AppOpenAd.LoadCallback loadCallback;

    public AppOpenAdLoadTask(Context context, String adUnitId, f_2 request, AppOpenAd.LoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestCallback = request;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        f_2 request = this.requestCallback;
        AppOpenAd.LoadCallback callback = this.loadCallback;
        try {
            n2_2 requestConfig = request.a;

            jx signals = new jx();
            try {
                long currentTimeMillis = System.currentTimeMillis();
                g4_2 requestInfo = g4_2.O0();
                q_2 clientHolder = s_2.f.b;
                clientHolder.getClass();
                n0_2 adInstance = (n0_2)new h(clientHolder, context, requestInfo, adUnitId, signals).d(context, false);
                if(adInstance != null) {
                    int type = this.requestType;
                    if(type != 3) {
                        adInstance.e5(new m4_2(type));
                    }

                    requestConfig.k = currentTimeMillis;
                    adInstance.S2(new ti_2(callback, adUnitId));
                    adInstance.N1(f4_2.a(context, requestConfig));
                    return;
                }
            } catch (RemoteException e) {
                l.i("#007 Could not call remote method.", e);
            }
        } catch (IllegalStateException e) {
            n10.a(context).b("AppOpenAd.load", e);
            return;
        }
    }
}
