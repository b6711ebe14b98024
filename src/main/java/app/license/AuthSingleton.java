/*
 * Creates one shared holder when the class loads, gives it a new yb_2 client, and hands that
 * client out through getClient. Because the field is public and writable, getClient fails with
 * NullPointerException if it has been set to null.
 */
package app.license;

import com.google.android.gms.internal.firebase_auth_api.yb_2;

import java.util.Objects;

public final class AuthSingleton {

    public static final AuthSingleton INSTANCE;

    public yb_2 client;

    static {
        AuthSingleton singleton = new AuthSingleton();
        singleton.client = new yb_2();
        INSTANCE = singleton;
    }

    public static yb_2 getClient() {
        yb_2 client = AuthSingleton.INSTANCE.client;
        Objects.requireNonNull(client);
        return client;
    }
}
