/*
 * Builds a notification channel with the fixed id ISLAMIC1028, using the caller's name and
 * importance.
 */
package dramerex;

import android.app.NotificationChannel;

/** A new Qiyam reminder channel. */
public final class QiyamChannel {
    private QiyamChannel() {
    }

    public static NotificationChannel newChannel(int importance, String name) {
        return new NotificationChannel("ISLAMIC1028", name, importance);
    }
}
