/*
 * Bundles many unrelated single-method callbacks in one final class and picks the behaviour from
 * the typeId fixed at construction. The event method casts its argument to a listener type chosen
 * by typeId and calls one method on it. The key-material methods build objects from parameter
 * objects, and the binder method turns an IBinder into a local or proxied creator. The JSON method
 * turns a request/response result into a nested object. The no-argument constructor selects 18, so
 * a caller that needs another branch must pass the id.
 */
package ads.client;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.b6_2;
import com.google.android.gms.internal.ads.c81;
import com.google.android.gms.internal.ads.c92;
import com.google.android.gms.internal.ads.d92;
import com.google.android.gms.internal.ads.fm0;
import com.google.android.gms.internal.ads.g02;
import com.google.android.gms.internal.ads.h42;
import com.google.android.gms.internal.ads.in;
import com.google.android.gms.internal.ads.ix0;
import com.google.android.gms.internal.ads.jm0;
import com.google.android.gms.internal.ads.kh1;
import com.google.android.gms.internal.ads.l22;
import com.google.android.gms.internal.ads.m01;
import com.google.android.gms.internal.ads.o02;
import com.google.android.gms.internal.ads.oj2;
import com.google.android.gms.internal.ads.p12;
import com.google.android.gms.internal.ads.p21;
import com.google.android.gms.internal.ads.p90;
import com.google.android.gms.internal.ads.pa2;
import com.google.android.gms.internal.ads.q12;
import com.google.android.gms.internal.ads.q92;
import com.google.android.gms.internal.ads.r82;
import com.google.android.gms.internal.ads.s92;
import com.google.android.gms.internal.ads.sg1;
import com.google.android.gms.internal.ads.sn;
import com.google.android.gms.internal.ads.uw;
import com.google.android.gms.internal.ads.v01;
import com.google.android.gms.internal.ads.v32;
import com.google.android.gms.internal.ads.w62;
import com.google.android.gms.internal.ads.wm0;
import com.google.android.gms.internal.ads.wq;
import com.google.android.gms.internal.ads.x12;
import com.google.android.gms.internal.ads.x22;
import com.google.android.gms.internal.ads.x4_2;
import com.google.android.gms.internal.ads.x5_2;
import com.google.android.gms.internal.ads.xq;
import com.google.android.gms.internal.ads.y32;
import com.google.android.gms.internal.ads.y6_2;
import com.google.android.gms.internal.ads.yq;
import com.google.android.gms.internal.ads.yu1;
import com.google.android.gms.internal.ads.z12;
import com.google.android.gms.internal.ads.z32;

import java.security.GeneralSecurityException;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.OverlayCallback;
import util.ComponentFunction;
import video.VideoPlayback;

public final class AdComponentFactory implements ComponentFunction, com.google.android.gms.internal.ads.g0_2, com.google.android.gms.internal.ads.v0_2, wm0, fm0, uw, p21, kh1, z32, x22, ix0 {
    /**
     * Selects the branch that zza_5 and b_6 take; it is final, so one instance keeps one behaviour
     * for its whole lifetime.
     */
    public final int typeId;

    public AdComponentFactory() {
        this.typeId = 18;
    }

    public AdComponentFactory(int i) {
        this.typeId = i;
    }

    /**
     * The second argument is ignored; this overload sets typeId exactly as the one-argument
     * constructor does.
     */
    public AdComponentFactory(int i, int unused) {
        this.typeId = i;
    }

    @Override
    public final void zza_5(Object obj) {
        // Each case casts obj to the type that case expects, so an object of another type throws
        // ClassCastException. Cases 18, 19 and every unlisted id only cast to oj2 and then return
        // without doing anything else.
        switch (this.typeId) {
            case 6:
                ((OverlayCallback) obj).onEvent();
                return;
            case 7:
                ((c81) obj).I();
                return;
            case 8:
                ((sg1) obj).E0();
                return;
            case 9:
                ((jm0) obj).zza();
                return;
            case 10:
                ((VideoPlayback.Callbacks) obj).onPlaybackEvent();
                return;
            case 13:
                ((AdEventListener) obj).onAdEvent();
                return;
            case 18:
                {
                    oj2 event = (oj2) obj;
                    return;
                }
            case 19:
                {
                    oj2 event = (oj2) obj;
                    return;
                }
            default:
                {
                    oj2 event = (oj2) obj;
                    return;
                }
        }
    }

    @Override
    public final long c(long j) {
        // Identity mapping: the input comes back unchanged, so 500 gives 500.
        return j;
    }

    @Override
    public final Object zza_7() {
        // Returns a fixed string constant; nothing about it depends on runtime state.
        return "a.1.4.10-google_20240110";
    }

    @Override
    public final com.google.android.gms.internal.ads.s0_2[] a(Uri uri, Map map) {
        int i = p90.H;
        // Builds a fresh three-element array on every call. The uri and map arguments are not
        // read, and the value read from p90.H is discarded.
        return new com.google.android.gms.internal.ads.s0_2[]{new b6_2(), new x4_2(), new x5_2(y6_2.s, 32, yu1.e)};
    }

    @Override
    public final h42 b(KeyMaterial keyMaterial) throws GeneralSecurityException {
        // Casts the key material to o02 and copies its raw key bytes from c into a new w62 message
        // through the pa2 builder. It then packs the serialised message into h42 under the
        // AES-GCM-SIV key type URL, along with params.b.b converted by x12.b and params.e passed
        // through as the last argument.
        o02 params = (o02) keyMaterial;
        v32 init = x12.a;
        pa2 builder = w62.F();
        byte[] keyBytes = params.c.m();
        // Wraps the whole array, from offset 0 to its length, so a 16-byte key yields a 16-byte
        // value.
        q92 keyValue = s92.E(0, keyBytes.length, keyBytes);
        builder.h();
        w62.K((w62) builder.b, keyValue);
        return h42.a("type.googleapis.com/google.crypto.tink.AesGcmSivKey", ((w62) builder.f()).a(), 2, x12.b(params.b.b), params.e);
    }

    @Override
    public final Object b_6(KeyMaterial keyMaterial) throws GeneralSecurityException {
        // Case 14 builds r82 from the g02 key bytes and params.d. Every other id treats the input
        // as p12 and chooses the implementation by whether z12.f yields a Cipher.
        switch (this.typeId) {
            case 14:
                g02 params = (g02) keyMaterial;
                params.getClass();
                return new r82(((d92) params.c.b).b(), params.d);
            default:
                p12 cipherParams = (p12) keyMaterial;
                y32 init = q12.a;
                // When z12.f.get() returns a Cipher, l22 is built with an extra 0 argument; when
                // it returns null, c92 is built from the same key bytes and parameter bytes.
                if (((Cipher) z12.f.get()) != null) {
                    return new l22(((d92) cipherParams.c.b).b(), cipherParams.d.b(), 0);
                }
                return new c92(((d92) cipherParams.c.b).b(), cipherParams.d.b());
        }
    }

    @Override
    public final Object zza(Object obj) {
        int i = xq.a;
        yq creator = null;
        // A null binder yields null. Otherwise, a local object registered under the descriptor is
        // reused when it is already a yq. Any other binder is wrapped in the wq proxy for
        // cross-process calls.
        if (obj != null) {
            IInterface queryLocalInterface = ((IBinder) obj).queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
            if (queryLocalInterface instanceof yq) {
                creator = (yq) queryLocalInterface;
            } else {
                creator = new wq((IBinder) obj);
            }
        }
        return creator;
    }

    @Override
    public final JSONObject zzb(Object obj) throws JSONException {
        m01 result = (m01) obj;
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        JSONObject jSONObject3 = new JSONObject();
        in flag = sn.r8;
        // The request URL and POST body are written only when the sn.r8 flag reads true in the
        // client settings; the base URL and signals are always written.
        if (((Boolean) ClientSettings.instance.flags.get(flag)).booleanValue()) {
            jSONObject2.put("ad_request_url", result.c.f);
            jSONObject2.put("ad_request_post_body", result.c.c);
        }
        jSONObject2.put("base_url", result.c.b);
        jSONObject2.put("signals", result.b);
        v01 response = result.a;
        jSONObject3.put("body", response.c);
        // Headers go through the shared converter's toJson instead of being put in as a raw map.
        jSONObject3.put("headers", BookFragment.instance.converter.toJson(response.b));
        jSONObject3.put("response_code", response.a);
        jSONObject3.put("latency", response.d);
        // Resulting shape: {request: {...}, response: {body, headers, response_code, latency},
        // flags}.
        jSONObject.put("request", jSONObject2);
        jSONObject.put("response", jSONObject3);
        jSONObject.put("flags", result.c.h);
        return jSONObject;
    }
}
