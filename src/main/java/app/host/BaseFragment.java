package app.host;

import androidx.fragment.app.Fragment;

/**
 * The app's fragments: each is hosted by an AppContext screen.
 */
public class BaseFragment extends Fragment {

    /** The screen this fragment is attached to, or null while detached. */
    public final AppContext getHostActivity() {
        return (AppContext) getActivity();
    }
}
