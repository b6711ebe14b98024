/*
 * Runs one deferred action on a target object, picked by an integer kind, after casting the target
 * to the type that action needs. Kind 0 shows the intro overlay on an Activity. Kind 4 toggles
 * play-all on a duas chapter screen.
 */
package app.quran.ui;

import android.app.Activity;

import com.Selteria.rabbnaDuasChapterDetails;

/**
 * Runs one task chosen by kind.
 */
public final class ActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds other than 0 and 4 do nothing.
        switch (kind) {
            case 0: {
                // A target of the wrong type for its kind makes this cast throw
                // ClassCastException.
                Activity activity = (Activity) target;
                IntroOverlay.showIntro(activity, ThemeUtils.getLayoutMode(activity), true);
                break;
            }
            case 4: {
                rabbnaDuasChapterDetails activity = (rabbnaDuasChapterDetails) target;
                String directory = rabbnaDuasChapterDetails.storedMediaPath;
                activity.togglePlayAll();
                break;
            }
        }
    }
}
