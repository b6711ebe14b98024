/*
 * Each interface method casts the single target field to the type it needs: an error-description
 * string for JSON output, an encoder for UPC-A barcodes, or ad and auth objects whose calls it
 * forwards. The constructor used decides which methods can run without a ClassCastException.
 */
package app.upgrade.billing;

import android.os.Bundle;
import android.util.JsonWriter;

import com.google.android.gms.internal.ads.da0;
import com.google.android.gms.internal.ads.fb0;
import com.google.android.gms.internal.ads.fx1;
import com.google.android.gms.internal.firebase_auth_api.hd_2;
import com.google.android.gms.internal.firebase_auth_api.vc_2;
import com.google.android.gms.internal.firebase_auth_api.zb_2;

import java.io.IOException;
import java.util.EnumMap;

public final class ResponseHelper implements fb0, v7.j_2, fx1, q8.l, ef.d_2 {
    public Object target;

    public ResponseHelper(int i) {
        // Only 9 creates the jf.j_2 that f() needs; any other value leaves target null.
        if (i != 9) {
            return;
        }
        this.target = new jf.j_2();
    }

    public ResponseHelper(Object obj) {
        this.target = obj;
    }

    @Override
    public final void c(JsonWriter jsonWriter) throws IOException {
        Object ignored = v7.k_2.b;
        // Writes a params object and adds error_description only when the target string is
        // non-null. The writer must already be inside an open object for name() to succeed.
        jsonWriter.name("params").beginObject();
        String str = (String) this.target;
        if (str != null) {
            jsonWriter.name("error_description").value(str);
        }
        jsonWriter.endObject();
    }

    @Override
    public final gf.b_2 f(String str, ef.a_2 format, EnumMap enumMap) {
        if (format == ef.a_2.UPC_A) {
            // UPC-A is encoded as EAN-13 with a leading zero, so 012345678905 becomes
            // 0012345678905; every other format throws.
            return ((jf.j_2) this.target).f("0".concat(String.valueOf(str)), ef.a_2.EAN_13, enumMap);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
    }

    @Override
    public final void g(String str, int i, String str2, boolean z) {
        // The arguments are ignored; v0() is called only when delegate d is set.
        da0 delegate = ((t7.q_2) this.target).d;
        if (delegate != null) {
            delegate.v0();
        }
    }

    @Override
    public final mb.c_2 zza_4() {
        b8.l loader = (b8.l) this.target;
        return loader.w5(loader.c, null, "BANNER", null, null, new Bundle()).b();
    }

    @Override
    public final void n(com.google.android.gms.common.api.a_2.e_2 client, Object obj) {
        vc_2 request = (vc_2) this.target;
        hd_2 authClient = (hd_2) client;
        ca.k_2 completionSource = (ca.k_2) obj;
        request.getClass();
        request.m = new zb_2(request, completionSource);
        // Same flow as the auth path in CallbackAdapter.n, but request.n is sent as it stands.
        authClient.C().P3(request.n, request.b);
    }

    public ResponseHelper(ic.m_2 source) {
        this.target = source;
    }
}
