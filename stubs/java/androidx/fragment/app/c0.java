// Stand-in for AndroidX Fragment's FragmentPagerAdapter.
package androidx.fragment.app;

/** A pager adapter over fragments kept in the fragment manager: c() the count, n(int) the fragment. */
public abstract class c0 extends FragmentPagerAdapter {
    @SuppressWarnings("deprecation")
    public c0(FragmentManager fm) {
        super(fm);
    }

    public abstract int c();

    public abstract Fragment n(int position);

    public CharSequence e(int position) {
        return null;
    }

    @Override public final int getCount() {
        return c();
    }

    @Override public final Fragment getItem(int position) {
        return n(position);
    }

    @Override public CharSequence getPageTitle(int position) {
        return e(position);
    }
}
