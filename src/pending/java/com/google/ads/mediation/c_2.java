/*
 * Receives interstitial load results: B stores the ad on the adapter and reports the load to the
 * oy listener, while z hands the k_2 error to oy.c.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.oy;

import k7.k_2;

import s8.q_2;

import v7.l;

import x7.s_2;

public final class c_2 extends w7.b_2 {

    public final AbstractAdViewAdapter c;
    public final s_2 d;

    public c_2(AbstractAdViewAdapter abstractAdViewAdapter, s_2 d) {
        c = abstractAdViewAdapter;
        this.d = d;
    }

    @Override
    public final void B(Object obj) {
        w7.a_2 interstitialAd = (w7.a_2) obj;
        c.mInterstitialAd = interstitialAd;
        // A d_2 sharing the same listener is attached to the ad before the load is reported, so
        // open and close events reach that listener too.
        interstitialAd.c(new d_2( c, d));


        oy listener = (oy) d;
        listener.getClass();
        q_2.d("#008 Must be called on the main UI thread.");
        l.b("Adapter called onAdLoaded.");
        try {
            listener.a.V();
        } catch (RemoteException e) {
            l.i("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void z(k_2 adError) {
        ((oy) d).c(adError);
    }
}
