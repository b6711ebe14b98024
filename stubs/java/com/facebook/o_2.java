// Stand-in for the Facebook SDK's user settings manager.
package com.facebook;

import java.util.concurrent.atomic.AtomicBoolean;

public final class o_2 {
    public static final o_2 a = new o_2();
    /** Whether the settings have been set up. */
    public static final AtomicBoolean c = new AtomicBoolean(false);
    /** Automatic app-event logging. */
    public static final a_2 g = new a_2(true);

    private o_2() {}

    /** Whether automatic app-event logging is on. */
    public static boolean c() {
        a.e();
        return g.a();
    }

    /** Sets the settings up once. */
    public void e() {
        c.compareAndSet(false, true);
    }

    /** Stores a setting whose value and time the caller has set. */
    public void m(a_2 setting) {
        e();
        if (setting.d == 0L) setting.d = System.currentTimeMillis();
    }

    /** One setting: its value once set, the time it was set, and its default. */
    public static final class a_2 {
        public Boolean c;
        public long d;
        private final boolean defaultValue;

        a_2(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }

        public boolean a() {
            Boolean value = c;
            return value == null ? defaultValue : value;
        }
    }
}
