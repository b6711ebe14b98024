// Stand-in for the copy of the Tink crypto library inside Firebase Authentication.
package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;

/** Thrown when a protocol message cannot be parsed. */
public class a6_2 extends IOException {
    public a6_2(String message) {
        super(message);
    }
}
