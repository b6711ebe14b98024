package androidx.credentials.playservices.controllers;

import android.app.Activity;

import app.settings2.SettingsPanel;
import app.settings3.RewardedAdHelper;

import com.Selteria.briviren.BrivirenScreen;

/**
 * Holds the app's deferred action a_2, named after the package that the code gives it.
 */
public final class CreatePublicKeyCredential {
    private CreatePublicKeyCredential() {}

    /**
     * One deferred action picked by kind: 2 moves a finished briviren item on to the next one, 8
     * opens the language section of the settings, 9 preloads the rewarded ad for the activity.
     * target must be the type that the kind casts it to.
     */
    public static final class a_2 implements Runnable {
        public final Object target;
        public final int kind;

        public a_2(Object target, int kind) {
            this.target = target;
            this.kind = kind;
        }

        @Override
        public void run() {
            switch (kind) {
                case 2: {
                    // The full ring has shown; taps count again from the next item on.
                    BrivirenScreen screen = (BrivirenScreen) target;
                    screen.animating = false;
                    screen.goToItem(screen.index + 1);
                    break;
                }
                case 8:
                    ((SettingsPanel) target).selectSection(7);
                    break;
                case 9:
                    RewardedAdHelper.preload((Activity) target);
                    break;
                default:
                    break;
            }
        }
    }
}
