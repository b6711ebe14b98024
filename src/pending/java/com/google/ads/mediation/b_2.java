/*
 * Relays ad events from the adapter to an m_2 listener cast to oy. Each relay method passes a
 * main-UI-thread message to q_2.d and logs the event name via l.b. It then calls the listener's a
 * field, catching any RemoteException and logging it via l.i so a failed remote call never reaches
 * the caller. Errors in f go to oy.b as they are.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.oy;

import k7.k_2;

import s8.q_2;

import v7.l;

import x7.m_2;

public final class b_2 extends k7.d_2 implements l7.c_2, r7.a_2 {

    public final m_2 a;

    public b_2(AbstractAdViewAdapter adapter, m_2 a) {
        this.a = a;
    }

    @Override
    public final void o(String str, String str2) {
        oy listener = (oy) a;
        // getClass throws a NullPointerException when the listener is null, so a missing listener
        // fails before anything is logged.
        listener.getClass();
        q_2.d("#008 Must be called on the main UI thread.");
        l.b("Adapter called onAppEvent.");
        try {


            listener.a.n4(str, str2);

        } catch (RemoteException e) {
            l.i("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void b() {
        oy listener = (oy) a;
        listener.getClass();
        q_2.d("#008 Must be called on the main UI thread.");
        l.b("Adapter called onAdClosed.");
        try {


            listener.a.z();


        } catch (RemoteException e) {
            l.i("#007 Could not call remote method.", e);
        }
    }

    /**
     * Unlike the other callbacks, no thread message or log is issued here; oy.b receives the k_2
     * error unchanged.
     */
    @Override
    public final void f(k_2 adError) {
        ((oy) a).b(adError);
    }

    @Override
    public final void j() {
        oy listener = (oy) a;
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
    public final void l() {
        oy listener = (oy) a;
        listener.getClass();

        q_2.d("#008 Must be called on the main UI thread.");
        l.b("Adapter called onAdOpened.");
        try {

            listener.a.q0();


        } catch (RemoteException e) {
            l.i("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void I() {
        oy listener = (oy) a;
        listener.getClass();

        q_2.d("#008 Must be called on the main UI thread.");
        l.b("Adapter called onAdClicked.");
        try {

            listener.a.B();


        } catch (RemoteException e) {
            l.i("#007 Could not call remote method.", e);
        }
    }

}
