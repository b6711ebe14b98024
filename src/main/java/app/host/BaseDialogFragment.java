package app.host;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The app's dialog fragments: a subclass builds its dialog in onCreateDialog(), and one that has
 * nothing to show turns showsDialog off and dismisses itself from onCreate.
 */
public class BaseDialogFragment extends DialogFragment {
    /** Whether the fragment shows its content as a dialog; applied when it dismisses itself. */
    public boolean showsDialog = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return onCreateDialog();
    }

    public Dialog onCreateDialog() {
        return super.onCreateDialog(null);
    }

    /** Dismisses this fragment, allowing state loss when asked (as when called from onCreate). */
    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        setShowsDialog(showsDialog);
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
