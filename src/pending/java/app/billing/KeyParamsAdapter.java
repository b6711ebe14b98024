/*
 * Implements many single-method callback interfaces in one class, and the public mode field
 * chooses the behavior where one method serves several roles. The key methods convert between
 * serialized key records and parameter objects: e reads an AES-GCM key record into parameters
 * after checking its type URL and version, and i turns AES-CMAC parameters into a record. zza_7
 * returns -1 for mode 12 and otherwise builds a fixed parameter set. zza_5 casts its argument to a
 * listener type chosen by mode and calls one method on it. The other methods are stateless
 * conversions: byte slicing, JSON wrapping, binder-to-interface resolution and reading a value
 * from a logged entry.
 */
package app.billing;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.a62;
import com.google.android.gms.internal.ads.a81;
import com.google.android.gms.internal.ads.as1;
import com.google.android.gms.internal.ads.ez1;
import com.google.android.gms.internal.ads.fa2;
import com.google.android.gms.internal.ads.fm0;
import com.google.android.gms.internal.ads.gc2;
import com.google.android.gms.internal.ads.i42;
import com.google.android.gms.internal.ads.ix0;
import com.google.android.gms.internal.ads.k02;
import com.google.android.gms.internal.ads.kh1;
import com.google.android.gms.internal.ads.l02;
import com.google.android.gms.internal.ads.lb0;
import com.google.android.gms.internal.ads.m72;
import com.google.android.gms.internal.ads.mb0;
import com.google.android.gms.internal.ads.mz1;
import com.google.android.gms.internal.ads.n72;
import com.google.android.gms.internal.ads.nb0;
import com.google.android.gms.internal.ads.o52;
import com.google.android.gms.internal.ads.oj2;
import com.google.android.gms.internal.ads.pa2;
import com.google.android.gms.internal.ads.pm2;
import com.google.android.gms.internal.ads.s92;
import com.google.android.gms.internal.ads.t32;
import com.google.android.gms.internal.ads.tw;
import com.google.android.gms.internal.ads.u62;
import com.google.android.gms.internal.ads.v32;
import com.google.android.gms.internal.ads.w12;
import com.google.android.gms.internal.ads.w32;
import com.google.android.gms.internal.ads.wm0;
import com.google.android.gms.internal.ads.x42;
import com.google.android.gms.internal.ads.y20;
import com.google.android.gms.internal.ads.y52;
import com.google.android.gms.internal.ads.z30;
import com.google.android.gms.internal.ads.zzgyn;
import com.google.android.gms.internal.play_billing.m4_2;
import com.google.android.gms.internal.vision.q0_2;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import org.json.JSONObject;

import ads.client.b1_2;

public final class KeyParamsAdapter implements v6.g_2, q8.m_2, v7.m_2, wm0, fm0, tw, kh1, as1, t32, w32, ix0, pm2, q0_2 {
    /**
     * Chooses the branch in zza_7 and zza_5. Every constructor sets it (21 by default), and
     * because it is public it can change after construction.
     */
    public int mode;

    @Override
    public byte[] I(int offset, int length, byte[] bytes) {
        // Returns bytes[offset, offset + length); e.g. offset 2 and length 3 on an 8-byte array
        // copy indices 2, 3 and 4. An end past the array pads with zeros, an offset past the array
        // length throws, and a negative length throws.
        return Arrays.copyOfRange(bytes, offset, length + offset);
    }

    @Override
    public Object c(JSONObject params) {
        return new y20(params);
    }

    @Override
    public Object zza_7() {
        switch (this.mode) {
            case 12:
                // Mode 12 skips the parameter builder and returns a boxed -1.
                return -1;
            default:
                // Every other mode fills a new builder on each call, with b(32) and d set to
                // l02.b.
                k02 builder = new k02();
                builder.a();
                builder.b(32);
                builder.c();
                builder.d = l02.b;
                ez1 parameters = builder.d();
                return parameters;
        }
    }

    @Override
    public ez1 e(i42 key) throws GeneralSecurityException {
        u62 format;
        v32 converter = w12.a;
        n72 keyData = key.b;
        // A wrong type URL throws IllegalArgumentException, not the declared
        // GeneralSecurityException, so callers that catch only the latter will not see it.
        if (!keyData.L().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            String typeUrl = String.valueOf(keyData.L());
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseParameters: ".concat(typeUrl));
        }
        try {
            s92 value = keyData.K();
            fa2 registry = fa2.b;
            gc2 defaults = gc2.c;
            // A failure while parsing the record's value bytes is rethrown as
            // GeneralSecurityException with the original as its cause.
            format = u62.I(value, fa2.c);
        } catch (zzgyn e) {
            throw new GeneralSecurityException("Parsing AesGcmParameters failed: ", e);
        }
        // Any format version other than 0 is rejected before the builder is touched.
        if (format.F() != 0) {
            throw new GeneralSecurityException("Only version 0 parameters are accepted");
        }
        k02 builder = new k02();
        // b takes E() from the parsed format, and d is derived from the record's J() through
        // w12.a.
        builder.b(format.E());
        builder.a();
        builder.c();
        builder.d = w12.a(keyData.J());
        return builder.d();
    }

    @Override
    public i42 i(mz1 s) throws GeneralSecurityException {
        // Any mz1 that is not an x42 fails here with ClassCastException.
        x42 cmacParameters = (x42) s;
        v32 converter = o52.a;
        m72 keyData = n72.E();
        keyData.j("type.googleapis.com/google.crypto.tink.AesCmacKey");
        pa2 formatBuilder = y52.F();
        pa2 paramsBuilder = a62.F();
        // Nested build: the tag size from b goes into an a62, which is placed in a y52 together
        // with a, and the y52's a() becomes the record value. Each static setter on a builder's b
        // is preceded by h().
        int tagSize = cmacParameters.b;
        paramsBuilder.h();
        a62.I((a62) paramsBuilder.b, tagSize);
        a62 params = (a62) paramsBuilder.f();
        formatBuilder.h();
        y52.K((y52) formatBuilder.b, params);
        formatBuilder.h();
        y52.J((y52) formatBuilder.b, cmacParameters.a);
        y52 format = (y52) formatBuilder.f();
        keyData.k(format.a());
        // The record's last field comes from converting c with o52.b.
        keyData.i(o52.b(cmacParameters.c));
        return i42.a((n72) keyData.f());
    }

    @Override
    public Object zza(Object binder) {
        nb0 manager;
        int i2 = mb0.a;
        // A null binder gives null instead of a wrapper.
        if (binder == null) {
            manager = null;
        } else {
            // For a binder in this process queryLocalInterface returns the implementation itself,
            // which is used directly. A remote binder is wrapped in an lb0.
            IInterface queryLocalInterface = ((IBinder) binder).queryLocalInterface("com.google.android.gms.ads.measurement.IMeasurementManager");
            if (queryLocalInterface instanceof nb0) {
                manager = (nb0) queryLocalInterface;
            } else {
                manager = new lb0((IBinder) binder);
            }
        }
        return manager;
    }

    @Override
    public void zza_5(Object target) {
        // Each mode casts target to a different type, so a target that does not match the mode
        // throws ClassCastException.
        switch (this.mode) {
            case 5:
                e8.a_2 listener = (e8.a_2) target;
                listener.f();
                return;
            case 6:
                a81 adListener = (a81) target;
                adListener.s();
                return;
            case 7:
                a81 clickListener = (a81) target;
                clickListener.zza();
                return;
            case 9:
                b1_2 callback = (b1_2) target;
                callback.zzb();
                return;
            case 10:
                ((z30) target).B();
                return;
            case 16:
                {
                    oj2 receiver = (oj2) target;
                    return;
                }
            case 17:
                {
                    oj2 receiver = (oj2) target;
                    return;
                }
            default:
                {
                    oj2 receiver = (oj2) target;
                    return;
                }
        }
    }

    @Override
    public Object apply(Object entry) {
        // Casts the entry to m4_2, so any other type throws ClassCastException, and returns its
        // d().
        return ((m4_2) entry).d();
    }

    public KeyParamsAdapter(int mode) {
        this.mode = mode;
    }

    public KeyParamsAdapter() {
        // Mode 21 falls to the default branches of zza_7 and zza_5.
        this(21);
    }

    /**
     * The second argument is ignored, so this behaves the same as the one-argument constructor.
     */
    public KeyParamsAdapter(int mode, int unused) {
        this.mode = mode;
    }
}
