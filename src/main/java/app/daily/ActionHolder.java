/*
 * Plain holder that bundles an activity, an integer mode and an array of callbacks into one object
 * with final fields.
 */
package app.daily;

import android.app.Activity;

public final class ActionHolder {
    public final Activity activity;
    public final int mode;
    public final Runnable[] callbacks;

    public ActionHolder(Activity activity, int mode, Runnable[] callbacks) {
        this.activity = activity;
        this.mode = mode;
        this.callbacks = callbacks;
    }
}
