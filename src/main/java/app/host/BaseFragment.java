package app.host;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

/**
 * The app's fragments: each is hosted by an AppContext screen. Older screens reach the context,
 * resources, added state and screen start under short names: h(), j(), m(), q() and W(intent).
 */
public class BaseFragment extends Fragment {

    /** The screen this fragment is attached to, or null while detached. */
    public final AppContext getHostActivity() {
        return (AppContext) getActivity();
    }

    public final AppContext h() {
        return (AppContext) getActivity();
    }

    public final Context j() {
        return requireContext();
    }

    public final Resources m() {
        return getResources();
    }

    public final boolean q() {
        return isAdded();
    }

    public final void W(Intent intent) {
        startActivity(intent);
    }
}
