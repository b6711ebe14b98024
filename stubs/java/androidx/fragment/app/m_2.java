// Stand-in for AndroidX Fragment's DialogFragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

/** A fragment shown as a dialog; d(Bundle) makes the dialog and a(boolean, boolean) closes it. */
public class m_2 extends DialogFragment {
    /** Closes the dialog, letting state loss pass when allowStateLoss is set. */
    public void a(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public Dialog d(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        return d(savedInstanceState);
    }
}
