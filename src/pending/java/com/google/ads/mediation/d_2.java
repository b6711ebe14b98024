/*
 * Relays the interstitial's open (C) and close (y) events to an s_2 listener cast to oy, each
 * after passing a main-UI-thread message to q_2.d and logging via l.b.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.oy;

import s8.q_2;

import v7.l;

import x7.s_2;

public final class d_2 extends android.support.v4.media.a_2 {

    public final s_2 c;

    public d_2(AbstractAdViewAdapter abstractAdViewAdapter, s_2 c) {
        this.c = c;
    }

    @Override
    public final void C() {
        oy listener = (oy) c;
        listener.getClass();
        q_2.d("#008 Must be called on the main UI thread.");
        l.b("Adapter called onAdOpened.");
        // A RemoteException from the listener's a field is logged via l.i and swallowed, so the
        // callback returns normally.
        try {

            listener.a.q0();

        } catch (RemoteException e) {
            l.i("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void y() {
        oy listener = (oy) c;
        listener.getClass();
        q_2.d("#008 Must be called on the main UI thread.");
        l.b("Adapter called onAdClosed.");
        try {

            listener.a.z();


        } catch (RemoteException e) {
            l.i("#007 Could not call remote method.", e);
        }
    }
}
