// Stand-in for AndroidX Fragment's FragmentStatePagerAdapter.
package androidx.fragment.app;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * A pager adapter over fragments: c() the count, n(int) the fragment, e(int) the title, d() the
 * position answer for every item, f() the page width.
 */
public abstract class f0_2 extends FragmentStatePagerAdapter {
    /** Notifying it refreshes the pager. */
    public final DataSetObservable a = new DataSetObservable() {
        @Override public void notifyChanged() {
            super.notifyChanged();
            f0_2.super.notifyDataSetChanged();
        }
    };
    /** An extra observer told of changes. */
    public DataSetObserver b;

    @SuppressWarnings("deprecation")
    public f0_2(FragmentManager fm) {
        super(fm);
    }

    public abstract int c();

    public abstract Fragment n(int position);

    public int d() {
        return POSITION_UNCHANGED;
    }

    public CharSequence e(int position) {
        return null;
    }

    public float f() {
        return 1.0f;
    }

    @Override public final int getCount() {
        return c();
    }

    @Override public final Fragment getItem(int position) {
        return n(position);
    }

    @Override public int getItemPosition(Object object) {
        return d();
    }

    @Override public CharSequence getPageTitle(int position) {
        return e(position);
    }

    @Override public float getPageWidth(int position) {
        return f();
    }
}
