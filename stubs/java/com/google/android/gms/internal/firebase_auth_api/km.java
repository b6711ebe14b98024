// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** A remote (KMS) key message: version 0 and its format. */
public final class km {
    public mm b;

    public static MessageBuilder y() {
        return new MessageBuilder(new km());
    }

    public static void x(km key, mm format) {
        key.b = format;
    }

    /** The message in the protocol buffer wire format: field 2 holds the format, whose field 1 is the URI. */
    public o4_2 a() {
        ByteArrayOutputStream format = new ByteArrayOutputStream();
        if (b != null && !b.a.isEmpty()) {
            byte[] uri = b.a.getBytes(StandardCharsets.UTF_8);
            format.write(0x0a);
            mk_2.writeVarint(format, uri.length);
            format.write(uri, 0, uri.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (b != null) {
            out.write(0x12);
            mk_2.writeVarint(out, format.size());
            out.write(format.toByteArray(), 0, format.size());
        }
        return new o4_2(out.toByteArray());
    }
}
