/*
 * Fills the native ad fields of the d0_2 base from an fs source whose a field holds the remote ad
 * object. Each text, rating and image value is read from that object in its own try block, so a
 * RemoteException is logged via l.e and nulls only that one field while the rest still load. The b
 * and d values and the r object in field e come straight from the source, with no remote call.
 */
package com.google.ads.mediation;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.fs;
import com.google.android.gms.internal.ads.sq;

import java.util.HashMap;
import java.util.List;

import k7.r;

import n7.h;
import n7.j_2;

import v7.l;

import x7.d0_2;

public final class a_2 extends d0_2
{

    public a_2(fs adSource) {
        super();

        es ad = (es) adSource.a;

        String headline;
        try {
            headline = ad.C();
        } catch (RemoteException e) {
            l.e("", e);
            headline = null;
        }
        a = headline;
        b = (List) adSource.b;
        String body;
        try {
            body = ad.E();
        } catch (RemoteException e) {
            l.e("", e);
            body = null;
        }
        c = body;
        this.d = (sq) adSource.d;
        String callToAction;
        try {
            callToAction = ad.y();
        } catch (RemoteException e) {
            l.e("", e);
            callToAction = null;
        }
        this.e = callToAction;
        String advertiser;
        try {
            advertiser = ad.x();
        } catch (RemoteException e) {
            l.e("", e);
            advertiser = null;
        }
        f = advertiser;
        Double starRating;
        try {
            double rating = ad.zze();
            // A rating of -1.0 maps to null, so 4.5 is kept but -1.0 leaves g unset, the same as a
            // failed call.
            if (rating != -1.0) {
                starRating = rating;
            } else {
                starRating = null;
            }
        } catch (RemoteException e) {
            l.e("", e);
            starRating = null;
        }
        g = starRating;
        String store;
        try {
            store = ad.O();
        } catch (RemoteException e) {
            l.e("", e);
            store = null;
        }
        h_3 = store;
        String price;
        try {
            price = ad.N();
        } catch (RemoteException e) {
            l.e("", e);
            price = null;
        }
        i = price;

        Object icon = null;
        try {
            a9.b_2 iconWrapper = ad.zzl();
            // Only a non-null wrapper is unwrapped with a9.d_2.s1; otherwise n stays null.
            if (iconWrapper != null) {
                icon = a9.d_2.s1(iconWrapper);
            }
        } catch (RemoteException e) {
            l.e("", e);
        }
        n = icon;

        p = true;
        q = true;

        try {
            // zzh is called twice, once to test and once to pass on, and its result reaches the
            // source's r object only when non-null.
            if (ad.zzh() != null) {
                ((r) adSource.e).b(ad.zzh());
            }
        } catch (RemoteException e) {
            l.e("Exception occurred while getting video controller", e);
        }
        // j gets the source's r object even when zzh failed or returned null.
        j = (r) adSource.e;
    }

    @Override
    public final void a(View view, HashMap hashMap) {
        // Both branches deliberately fail with a NullPointerException.
        if (view instanceof j_2) {
            throw null;
        }
        if ((h) h.a.get(view) != null) {
            throw null;
        }
    }
}
