// Stand-in for the argument checks of the measurement SDK's script interpreter.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class q4_2 {
    /** Requires at least count arguments. */
    public static void i(String name, int count, List<?> args) {
        if (args.size() < count) {
            throw new IllegalArgumentException(name + " requires at least " + count + " parameters found " + args.size());
        }
    }

    /** Requires at most count arguments. */
    public static void j(String name, int count, List<?> args) {
        if (args.size() > count) {
            throw new IllegalArgumentException(name + " requires at maximum " + count + " parameters found " + args.size());
        }
    }
}
