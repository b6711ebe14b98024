package dramerex;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** The result callback of the home screen's app-update request, whose result the app does not act on. */
public final class UpdateResultCallback implements ActivityResultCallback<ActivityResult> {
    public UpdateResultCallback() {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
