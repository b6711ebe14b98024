package app.quran.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Runs after the hub has fallen back to its in-pager search page: kind 0 puts the cursor in that
 * page's search field and opens the keyboard.
 */
public final class AudioHost implements Runnable {
    public final QuranHubIndex index;
    public final int kind;

    public AudioHost(QuranHubIndex index, int kind) {
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 0) return;
        for (Fragment fragment : index.activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment && ((SearchFragment) fragment).searchInput != null) {
                SearchFragment search = (SearchFragment) fragment;
                search.searchInput.requestFocus();
                InputMethodManager keyboard = (InputMethodManager) index.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboard != null) keyboard.showSoftInput(search.searchInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
    }
}
