// Stand-in for the Facebook SDK's core settings class.
package com.facebook;

import android.content.Context;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class e_2 {
    public static final e_2 a = new e_2();

    /** Debug logging on. */
    public static volatile boolean j;
    /** Automatic app-event logging asked for. */
    public static volatile boolean r;
    /** The Facebook domain the SDK's hosts live under. */
    public static volatile String s = "facebook.com";

    private static volatile boolean fullyInitialized;
    private static Executor executor;

    private e_2() {}

    /** The application context; the SDK must be set up first. */
    public static Context a() {
        return FacebookSdk.a();
    }

    /** The application context; the SDK must be set up first. */
    public static Context b() {
        return FacebookSdk.a();
    }

    /** The executor the SDK's background tasks run on. */
    public static synchronized Executor c() {
        if (executor == null) executor = Executors.newCachedThreadPool();
        return executor;
    }

    /** Marks the SDK fully set up. */
    public static void k() {
        fullyInitialized = true;
    }

    /** Applies the automatic app-event logging flag once the SDK is set up. */
    public static void l() {
        if (fullyInitialized) o_2.g.c = r;
    }
}
