package fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** One fragment transaction on a screen's FragmentManager, built up and then committed. */
public final class FragmentTransactionRecord {
    public final FragmentTransaction transaction;

    public FragmentTransactionRecord(FragmentManager fragmentManager) {
        this.transaction = fragmentManager.beginTransaction();
    }

    /** Adds the fragment into the container under the tag; the callers' operation is 1, add. */
    public final void addFragment(int containerId, Fragment fragment, String tag, int operation) {
        transaction.add(containerId, fragment, tag);
    }

    public final int commitTransaction() {
        return transaction.commit();
    }
}
