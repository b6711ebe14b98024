package app.host;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A pager of the app's fragments. Subclasses answer one page width and one item position for all
 * pages.
 */
public abstract class FragmentPagerBase extends FragmentPagerAdapter {

    public FragmentPagerBase(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @Override
    public abstract BaseFragment getItem(int position);

    /** PagerAdapter.POSITION_UNCHANGED (-1) or POSITION_NONE (-2) for every page. */
    public int getItemPosition() {
        return POSITION_UNCHANGED;
    }

    @Override
    public final int getItemPosition(Object object) {
        return getItemPosition();
    }

    public float getPageWidth() {
        return 1f;
    }

    @Override
    public final float getPageWidth(int position) {
        return getPageWidth();
    }
}
