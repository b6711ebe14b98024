package dramerex;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Shared helper: two values joined. An instance is also the result callback of the home screen's
 * app-update request, whose result the app does not act on.
 */
public final class ux3 implements ActivityResultCallback<ActivityResult> {
    public ux3() {
    }

    public static String b(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
