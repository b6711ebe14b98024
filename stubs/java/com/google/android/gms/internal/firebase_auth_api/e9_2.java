// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

/** A key in its serialized form: type URL a, value b, material type c, prefix d and id e. */
public final class e9_2 {
    public final String a;
    public final o4_2 b;
    public final db_2 d;
    public final Integer e;

    private e9_2(String typeUrl, o4_2 value, h9_2 type, db_2 prefix, Integer id) {
        this.a = typeUrl;
        this.b = value;
        this.d = prefix;
        this.e = id;
    }

    /** A RAW key has no id; every other prefix needs one. */
    public static e9_2 a(String typeUrl, o4_2 value, h9_2 type, db_2 prefix, Integer id) {
        if (prefix == db_2.RAW ? id != null : id == null) {
            throw new IllegalArgumentException("The id requirement does not match the output prefix type");
        }
        return new e9_2(typeUrl, value, type, prefix, id);
    }
}
