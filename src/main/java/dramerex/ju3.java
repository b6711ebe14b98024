package dramerex;

import android.app.NotificationChannel;

/** A new Qiyam reminder channel. */
public final class ju3 {
    private ju3() {
    }

    public static NotificationChannel a(int importance, String name) {
        return new NotificationChannel("ISLAMIC1028", name, importance);
    }
}
