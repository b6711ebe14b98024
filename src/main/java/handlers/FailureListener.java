package handlers;

import com.google.android.gms.tasks.OnFailureListener;

import dramerex.ErrorLogger;

/**
 * Logs a failed Places request: kind 0 is a place fetch of the mosque finder, kind 1 an
 * autocomplete query of the map screen's area search.
 */
public final class FailureListener implements OnFailureListener {
    public final int kind;

    public FailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        if (kind == 0) {
            ErrorLogger.log("fetchPlace failed: ", e, "MosqueSearch");
        } else {
            ErrorLogger.log("autocomplete failed: ", e, "MapActivity");
        }
    }
}
