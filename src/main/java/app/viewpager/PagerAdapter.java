package app.viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * Base adapter that supplies the pages shown by a {@link ViewPager}.
 *
 * <p>Subclasses must override {@link #instantiateItem(ViewPager, int)} and
 * {@link #destroyItem(ViewGroup, int, Object)}; the default implementations throw.</p>
 */
public abstract class PagerAdapter {
    /**
     * One shared observable per adapter, while observer is a single replaceable slot that holds at
     * most one observer at a time.
     */
    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    /**
     * Return the number of views available.
     *
     * @return The number of views available.
     */
    public abstract int getCount();

    /**
     * Create the page for the given position.
     *
     * @param container The containing ViewPager in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return An Object representing the new page.
     */
    public Object instantiateItem(ViewPager container, int position) {
        // Reached only when a subclass forgets to override; every page creation then fails with
        // this exception.
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * Remove the page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by {@link #instantiateItem(ViewPager, int)}.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Same rule as instantiateItem: subclasses must override, or removing any page throws.
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /**
     * No-op hook; subclasses override as needed.
     */
    public void finishUpdate() {}

    /**
     * Determines whether a page View is associated with a specific key object as returned by
     * {@link #instantiateItem(ViewPager, int)}.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * The default implementation always returns -1.
     */
    public int getItemPosition() {
        // Returns the same -1 for every object, so subclasses that need per-item positions must
        // override this.
        return -1;
    }

    public void startUpdate(final ViewPager container) {}

    /**
     * The default implementation returns 1.
     */
    public float getPageWidth() {
        // Default is the same width, 1, for every page.
        return 1.f;
    }

    /**
     * The default implementation returns no title.
     */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void setPrimaryItem(Object object) {}

    /**
     * The default implementation saves no state and returns null.
     */
    public Parcelable saveState() {
        return null;
    }

    /**
     * The default implementation restores nothing.
     */
    public void restoreState(Parcelable state, ClassLoader loader) {}
}
