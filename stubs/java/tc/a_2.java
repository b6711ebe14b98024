// Stand-in for the Play in-app update library.
package tc;

import android.app.PendingIntent;

/** What the store says about an update. */
public final class a_2 {
    /** Update availability: 1, no update available. */
    public final int b;
    /** Install status: 0, unknown (nothing being installed). */
    public final int c;
    /** The intent that starts the update flow; none without an update. */
    public final PendingIntent f;

    a_2(int availability, int installStatus, PendingIntent intent) {
        this.b = availability;
        this.c = installStatus;
        this.f = intent;
    }
}
