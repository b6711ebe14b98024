package host;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.host.AppContext;

/**
 * Base of the app's dialog fragments: the subclass builds its dialog in onCreateDialog(), reaches
 * its context through requireContext() and its screen through getHostActivity(), and closes
 * itself through dismissInternal.
 */
public class AppDialogFragment extends DialogFragment {
    /** Cleared before a subclass closes itself from onCreate. */
    public boolean dismissed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return onCreateDialog();
    }

    public Dialog onCreateDialog() {
        return super.onCreateDialog(null);
    }

    /** The screen this dialog is shown over. */
    public final AppContext getHostActivity() {
        return (AppContext) requireActivity();
    }

    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
