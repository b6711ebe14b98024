// Stand-in for the Facebook SDK (obfuscated names as the app calls them): no Facebook service is
// reached; features that ask the server are reported off, and nothing is sent.
package com.facebook.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs feature checks off the caller's thread. */
public final class n_2 {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private n_2() {}

    public static void c(Runnable check) {
        EXECUTOR.execute(check);
    }
}
