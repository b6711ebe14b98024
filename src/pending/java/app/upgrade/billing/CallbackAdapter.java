/*
 * Lets one object serve many callback interfaces. Each interface method casts the shared target to
 * the type it needs and acts on it, so an instance works only for the methods matching the target
 * it was built with. The type field chooses between two behaviours in n and zza_5, and the other
 * methods ignore it.
 */
package app.upgrade.billing;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.ResultReceiver;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.ads.ak;
import com.google.android.gms.internal.ads.ez0;
import com.google.android.gms.internal.ads.fl0;
import com.google.android.gms.internal.ads.fm0;
import com.google.android.gms.internal.ads.fz0;
import com.google.android.gms.internal.ads.hk;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.jo0;
import com.google.android.gms.internal.ads.n01;
import com.google.android.gms.internal.ads.nm;
import com.google.android.gms.internal.ads.om;
import com.google.android.gms.internal.ads.pa2;
import com.google.android.gms.internal.ads.sg1;
import com.google.android.gms.internal.ads.si1;
import com.google.android.gms.internal.ads.t82;
import com.google.android.gms.internal.ads.v82;
import com.google.android.gms.internal.ads.w20;
import com.google.android.gms.internal.ads.wm0;
import com.google.android.gms.internal.ads.xi1;
import com.google.android.gms.internal.ads.xm;
import com.google.android.gms.internal.ads.ym;
import com.google.android.gms.internal.firebase_auth_api.cb_2;
import com.google.android.gms.internal.firebase_auth_api.hd_2;
import com.google.android.gms.internal.firebase_auth_api.tc_2;
import com.google.android.gms.internal.firebase_auth_api.zb_2;
import com.google.android.gms.internal.measurement.v4_2;
import com.google.firebase.FirebaseNetworkException;

import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.NoSuchPaddingException;

import ads.client.i4_2;

import w9.b5_2;

import y.SlideTypes;

public final class CallbackAdapter implements f.b_2, wm0, fm0, ak, ez0, q7.g_2, t82, q8.l, ca.h, ca.f_2, fh.e_2 {
    public final int type;

    public CallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final Object target;

    /**
     * Reads column 0 as the key and column 1 as the value from each cursor row, so a later row
     * with a repeated key replaces the earlier value. Returns an empty map when the query yields
     * no cursor or zero rows.
     */
    public final Object a() {
        Map hashMap;
        Cursor query = ((v4_2) this.target).a.query(((v4_2) this.target).b, v4_2.i, null, null, null);
        if (query == null) {
            return Collections.emptyMap();
        }
        // The finally block closes the cursor on every exit, including the zero-row return.
        try {
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // At most 256 rows go into a v.a_2 sized to the row count. Larger results use a
            // HashMap with load factor 1.0 and capacity equal to the count: 300 rows give
            // HashMap(300, 1.0f), whose threshold of at least 300 means filling it never resizes.
            if (count <= 256) {
                hashMap = new v.a_2(count);
            } else {
                hashMap = new HashMap(count, 1.0f);
            }
            while (query.moveToNext()) {
                hashMap.put(query.getString(0), query.getString(1));
            }
            return hashMap;
        } finally {
            query.close();
        }
    }

    @Override
    public final void b(View view) {
    }

    @Override
    public final void c(Object obj) {
        // Forwards billing's response code and the intent extras to the stored receiver if one is
        // set, logs unexpected outcomes, then always finishes the activity.
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        f.a_2 result = (f.a_2) obj;
        proxyBillingActivityV2.getClass();
        Intent intent = result.b;
        int responseCode = com.google.android.gms.internal.play_billing.v_2.b(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.d;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        // -1 is Activity.RESULT_OK, so any other result code, or a nonzero response code, is
        // logged: resultCode 0 with responseCode 0 still logs.
        if (result.a != -1 || responseCode != 0) {
            com.google.android.gms.internal.play_billing.v_2.e("ProxyBillingActivityV2", String.format("External offer dialog finished with resultCode: %s and billing's responseCode: %s", Integer.valueOf(result.a), Integer.valueOf(responseCode)));
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public final void e(Exception exc) {
        // Only network failures reschedule a refresh; other exceptions are ignored.
        if (exc instanceof FirebaseNetworkException) {
            v8.a_2 logger = ac.h.f;
            logger.d("Failure to refresh token; scheduling refresh after failure");
            ac.h refresher = (ac.h) ((b5_2) this.target).c;
            long delay = refresher.b;
            int delayValue = (int) delay;
            // double the delay up to 960, otherwise fall back to 30
            if (delayValue == 30 || delayValue == 60 || delayValue == 120 || delayValue == 240 || delayValue == 480) {
                delay += delay;
            } else if (delayValue != 960) {
                delay = 30;
            } else {
                delay = 960;
            }
            refresher.b = delay;
            long currentTimeMillis = System.currentTimeMillis();
            long delaySeconds = refresher.b;
            // The delay is in seconds and the refresh time is in epoch milliseconds: a delay of
            // 480 becomes 960, so a = now + 960000.
            refresher.a = currentTimeMillis + (1000 * delaySeconds);
            long refreshAt = refresher.a;
            StringBuilder sb = new StringBuilder(43);
            sb.append("Scheduling refresh for ");
            sb.append(refreshAt);
            logger.d(sb.toString());
            // Posts the refresh runnable on refresher.d after the same delay, converted to
            // milliseconds.
            refresher.d.postDelayed(refresher.e, refresher.b * 1000);
        }
    }

    @Override
    public final Object zza_4(String str) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Delegates to the v82 target with a null second argument; its crypto exceptions propagate
        // to the caller.
        return ((v82) this.target).a(str, null);
    }

    @Override
    public final mb.c_2 m(w20 w20) {
        return ((n01) ((fz0) this.target).c.zzb()).z5(w20.h);
    }

    @Override
    public final void n(com.google.android.gms.common.api.a_2.e_2 client, Object obj) {
        switch (this.type) {
            // Type 10 wraps the completion source in g9.i_2 and passes it to q5 on the client's
            // y() result, and any other type sends the tc_2 request below.
            case 10:
                ((g9.e_2) ((g9.h) client).y()).q5(new g9.i_2((ca.k_2) obj));
                return;
            default:
                tc_2 request = (tc_2) this.target;
                hd_2 authClient = (hd_2) client;
                ca.k_2 completionSource = (ca.k_2) obj;
                request.getClass();
                // request.m wraps the request and completion source and is assigned before the
                // call is sent.
                request.m = new zb_2(request, completionSource);
                yb.f_2 source = request.d;
                yb.d_2 params = request.n;
                // getClass() throws NullPointerException here if params is null, before any field
                // is written.
                params.getClass();
                // X0() from the source and flag e are both set on params before the payload is
                // built from them.
                params.d = source.X0();
                params.e = true;
                cb_2 payload = new cb_2(params);
                authClient.C().P3(payload, request.b);
                return;
        }
    }

    /**
     * Calls v() on the a field of the ca.k_2 target.
     */
    @Override
    public final void onCanceled() {
        ((ca.k_2) this.target).a.v();
    }

    @Override
    public final void q(xm message) {
        // Builds inner first, because the outer builder takes the inner's f() result and the
        // message takes the outer's; each builder's h() is called before its setter.
        pa2 outerBuilder = ((hk) message.b.N().u());
        pa2 innerBuilder = ((nm) message.b.N().F().u());
        String str = ((si1) ((xi1) this.target).b.b).b;
        innerBuilder.h();
        om.E((om) innerBuilder.b, str);
        outerBuilder.h();
        ik.E((ik) outerBuilder.b, (om) innerBuilder.f());
        message.h();
        ym.I(message.b, (ik) outerBuilder.f());
    }

    @Override
    public final boolean test(Object obj) {
        long start;
        long end;
        xd.z_2 display = (xd.z_2) this.target;
        af.b_2 campaign = (af.b_2) obj;
        // When display.k.b is set, every campaign passes with no time check.
        if (display.k.b) {
            return true;
        }
        // I() matching 1 takes the window from L() and matching 2 from G(); any other value fails
        // the test.
        if (SlideTypes.matches(campaign.I(), 1)) {
            start = campaign.L().H();
            end = campaign.L().E();
        } else if (SlideTypes.matches(campaign.I(), 2)) {
            start = campaign.G().H();
            end = campaign.G().E();
        } else {
            return false;
        }
        long now = display.d.a();
        // Both bounds are exclusive: with start 100 and end 200, now at 100 or 200 fails and 150
        // passes.
        return now > start && now < end;
    }

    @Override
    public final void w() {
        Object obj = this.target;
        ((jo0) obj).t().zza();
        ((jo0) obj).u().zza();
    }

    /**
     * Type 3 passes the target as a Context to fl0.s, and every other type passes it as an i4_2 to
     * sg1.j.
     */
    @Override
    public final void zza_5(Object obj) {
        switch (this.type) {
            case 3:
                ((fl0) obj).s((Context) this.target);
                return;
            default:
                ((sg1) obj).j((i4_2) this.target);
                return;
        }
    }

    @Override
    public final void zzb() {
        ((jo0) this.target).n().I();
    }

    public CallbackAdapter(jo0 jo) {
        this.type = 7;
        this.target = jo;
    }

    public CallbackAdapter(v82 factory) {
        this.type = 9;
        this.target = factory;
    }
}
